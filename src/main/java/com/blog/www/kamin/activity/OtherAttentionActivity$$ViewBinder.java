/*
 * Wires the three views that OtherAttentionActivity uses: bind finds each required view by
 * resource id in the source and casts it into the matching field, and unbind clears those same
 * fields. bind must run before the activity reads any of them.
 */
package com.blog.www.kamin.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blog.www.kamin.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class OtherAttentionActivity$$ViewBinder<T extends OtherAttentionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
        target.submit = finder.castView(view, R.id.submit, "field 'submit'");
        view = finder.findRequiredView(source, R.id.title_content, "field 'title_content'");
        target.title_content = finder.castView(view, R.id.title_content, "field 'title_content'");
        // The field mRefreshListView is filled from the authority_listView id, so the field name
        // and the id differ.
        view = finder.findRequiredView(source, R.id.authority_listView, "field 'mRefreshListView'");
        target.mRefreshListView = finder.castView(view, R.id.authority_listView, "field 'mRefreshListView'");
    }

    @Override
    public void unbind(T target) {
        target.submit = null;
        target.title_content = null;
        target.mRefreshListView = null;
    }
}
