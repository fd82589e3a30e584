/*
 * Lets ModifyPassWordActivity's layout views be assigned to its fields and released again. bind
 * looks up each id in source through the finder, which fails when a view is missing, and then
 * casts the view to the field's declared type. unbind nulls the same seven fields.
 */
package com.blog.www.kamin.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.blog.www.kamin.R;

public class ModifyPassWordActivity$$ViewBinder<T extends com.blog.www.kamin.activity.ModifyPassWordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Ids are looked up and cast one at a time, so the first missing or wrongly typed view stops
   * binding and leaves the later fields unset. Each quoted string names the field in that
   * failure's message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view = finder.findRequiredView(source, R.id.title_content, "field 'title_content'");
    target.title_content = finder.castView(view, R.id.title_content, "field 'title_content'");
    view = finder.findRequiredView(source, R.id.left, "field 'left'");
    target.left = finder.castView(view, R.id.left, "field 'left'");
    view = finder.findRequiredView(source, R.id.mobileEditText, "field 'mobileEditText'");
    target.mobileEditText = finder.castView(view, R.id.mobileEditText, "field 'mobileEditText'");
    view = finder.findRequiredView(source, R.id.passwordEditText, "field 'passwordEditText'");
    target.passwordEditText = finder.castView(view, R.id.passwordEditText, "field 'passwordEditText'");
    view = finder.findRequiredView(source, R.id.repeatEditText, "field 'repeatEditText'");
    target.repeatEditText = finder.castView(view, R.id.repeatEditText, "field 'repeatEditText'");
    view = finder.findRequiredView(source, R.id.loginButton, "field 'loginButton'");
    target.loginButton = finder.castView(view, R.id.loginButton, "field 'loginButton'");
  }

  /**
   * Clears every field that bind set, so no view reference is left on the activity after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.submit = null;
    target.title_content = null;
    target.left = null;
    target.mobileEditText = null;
    target.passwordEditText = null;
    target.repeatEditText = null;
    target.loginButton = null;
  }
}
