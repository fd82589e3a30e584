/*
 * ViewBinder for InviteActivity, following the same pattern. bind finds each of the ten ids in
 * source and fails, naming the field, if one is missing. It casts each view to the field's type
 * (TextView, ImageView, RelativeLayout or RoundedImageView) and stores it, and unbind sets the
 * same fields back to null. It runs from ButterKnife.bind(this) in InviteActivity.onCreate, after
 * the activity_invite layout is set, so every listed id must exist in that layout.
 */
package com.blog.www.kamin.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.blog.www.kamin.R;

public class InviteActivity$$ViewBinder<T extends InviteActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are assigned in this order, so a missing id stops binding and leaves the fields after
   * it null.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view = finder.findRequiredView(source, R.id.title_content, "field 'title_content'");
    target.title_content = finder.castView(view, R.id.title_content, "field 'title_content'");
    view = finder.findRequiredView(source, R.id.left, "field 'left'");
    target.left = finder.castView(view, R.id.left, "field 'left'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.name2, "field 'name2'");
    target.name2 = finder.castView(view, R.id.name2, "field 'name2'");
    view = finder.findRequiredView(source, R.id.name3, "field 'name3'");
    target.name3 = finder.castView(view, R.id.name3, "field 'name3'");
    view = finder.findRequiredView(source, R.id.my_qq_layout, "field 'my_qq_layout'");
    target.my_qq_layout = finder.castView(view, R.id.my_qq_layout, "field 'my_qq_layout'");
    view = finder.findRequiredView(source, R.id.weichat_rel, "field 'weichat_rel'");
    target.weichat_rel = finder.castView(view, R.id.weichat_rel, "field 'weichat_rel'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.detail, "field 'detail'");
    target.detail = finder.castView(view, R.id.detail, "field 'detail'");
  }

  /**
   * Must clear every field that bind sets, so the activity keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.submit = null;
    target.title_content = null;
    target.left = null;
    target.name = null;
    target.name2 = null;
    target.name3 = null;
    target.my_qq_layout = null;
    target.weichat_rel = null;
    target.avatar = null;
    target.detail = null;
  }
}
