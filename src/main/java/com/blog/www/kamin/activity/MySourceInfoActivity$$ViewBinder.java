/*
 * Binds MySourceInfoActivity's submit and title texts and its four value texts (jifen, xinyong,
 * user_level, today_jifen) to their layout views. Each id is found with findRequiredView and cast
 * into the field of the same name, and unbind sets all six fields back to null. The quoted field
 * text only appears in ButterKnife's error when a required view is missing or cannot be cast to
 * the field's type.
 */
package com.blog.www.kamin.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blog.www.kamin.R;

public class MySourceInfoActivity$$ViewBinder<T extends MySourceInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * This runs inside ButterKnife.bind(this) in onCreate, after setContentView, so the ids resolve
   * against the activity's layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view = finder.findRequiredView(source, R.id.title_content, "field 'title_content'");
    target.title_content = finder.castView(view, R.id.title_content, "field 'title_content'");
    view = finder.findRequiredView(source, R.id.jifen, "field 'jifen'");
    target.jifen = finder.castView(view, R.id.jifen, "field 'jifen'");
    view = finder.findRequiredView(source, R.id.xinyong, "field 'xinyong'");
    target.xinyong = finder.castView(view, R.id.xinyong, "field 'xinyong'");
    view = finder.findRequiredView(source, R.id.user_level, "field 'user_level'");
    target.user_level = finder.castView(view, R.id.user_level, "field 'user_level'");
    view = finder.findRequiredView(source, R.id.today_jifen, "field 'today_jifen'");
    target.today_jifen = finder.castView(view, R.id.today_jifen, "field 'today_jifen'");
  }

  /**
   * Clearing the fields drops the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.submit = null;
    target.title_content = null;
    target.jifen = null;
    target.xinyong = null;
    target.user_level = null;
    target.today_jifen = null;
  }
}
