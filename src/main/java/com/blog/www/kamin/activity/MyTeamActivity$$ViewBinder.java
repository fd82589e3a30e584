/*
 * Binds MyTeamActivity's submit and title texts, its pull-to-refresh list and its back image to
 * their layout views. Each view is found by id with findRequiredView and cast into the field of
 * the same name, and unbind clears the four fields.
 */
package com.blog.www.kamin.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blog.www.kamin.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyTeamActivity$$ViewBinder<T extends MyTeamActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Called through ButterKnife.bind(this) in onCreate; before that the four fields are null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view = finder.findRequiredView(source, R.id.title_content, "field 'title_content'");
    target.title_content = finder.castView(view, R.id.title_content, "field 'title_content'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.left, "field 'left'");
    target.left = finder.castView(view, R.id.left, "field 'left'");
  }

  /**
   * After this, any handler that still touches these fields gets null.
   */
  @Override public void unbind(T target) {
    target.submit = null;
    target.title_content = null;
    target.listview = null;
    target.left = null;
  }
}
