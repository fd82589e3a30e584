/*
 * Connects SearchActivity's four bound fields to its layout and clears them again. bind looks up
 * each id in source, throws an exception naming the field if one is missing, and casts the view to
 * the field's type. The list field mRefreshListView is found under R.id.authority_listView, so
 * renaming either side means updating this line. unbind nulls the same four fields.
 */
package com.blog.www.kamin.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blog.www.kamin.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.authority_listView, "field 'mRefreshListView'");
        target.mRefreshListView = finder.castView(view, R.id.authority_listView, "field 'mRefreshListView'");
        view = finder.findRequiredView(source, R.id.sh, "field 'sh'");
        target.sh = finder.castView(view, R.id.sh, "field 'sh'");
        view = finder.findRequiredView(source, R.id.title_content, "field 'title_content'");
        target.title_content = finder.castView(view, R.id.title_content, "field 'title_content'");
        view = finder.findRequiredView(source, R.id.left, "field 'left'");
        target.left = finder.castView(view, R.id.left, "field 'left'");
    }

    @Override public void unbind(T target) {
        target.mRefreshListView = null;
        target.sh = null;
        target.title_content = null;
        target.left = null;
    }
}
