/*
 * Looks up the five views of TopicDetailActivity that carry @Bind, casts each to its field's type
 * and stores it on the target, while unbind clears the same fields so the views can be released.
 * bind must run after the activity has set its content view.
 */
package com.blog.www.kamin.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.blog.www.kamin.R;

public class TopicDetailActivity$$ViewBinder<T extends com.blog.www.kamin.activity.TopicDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the field when an id is missing from source, so a
   * layout lacking any of these ids stops binding at that view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.bot_view, "field 'bot_view'");
    target.bot_view = finder.castView(view, R.id.bot_view, "field 'bot_view'");
    view = finder.findRequiredView(source, R.id.left, "field 'left'");
    target.left = finder.castView(view, R.id.left, "field 'left'");
    view = finder.findRequiredView(source, R.id.more, "field 'more'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view = finder.findRequiredView(source, R.id.title_content, "field 'title_content'");
    target.title_content = finder.castView(view, R.id.title_content, "field 'title_content'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
    target.bot_view = null;
    target.left = null;
    target.more = null;
    target.title_content = null;
  }
}
