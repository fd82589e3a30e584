/*
 * Fills the fields of a MyHomeActivity with views from its layout and clears them again. bind
 * looks up each view by its R.id, casts it to the field's declared type and stores it on the
 * target. unbind later sets every one of those fields back to null.
 */
package com.blog.www.kamin.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blog.www.kamin.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.makeramen.roundedimageview.RoundedImageView;

public class MyHomeActivity$$ViewBinder<T extends MyHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each find is paired with the cast just after it.
    View view;
    // findRequiredView throws if the id is absent from source, and castView throws if the view is
    // not the field's type. The quoted string only names the field in that error message, so a
    // layout missing any of these ids fails at bind time, not later.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.member_id, "field 'member_id'");
    target.member_id = finder.castView(view, R.id.member_id, "field 'member_id'");
    view = finder.findRequiredView(source, R.id.jifen_value, "field 'jifen_value'");
    target.jifen_value = finder.castView(view, R.id.jifen_value, "field 'jifen_value'");
    view = finder.findRequiredView(source, R.id.xin_level_value, "field 'xin_level_value'");
    target.xin_level_value = finder.castView(view, R.id.xin_level_value, "field 'xin_level_value'");
    view = finder.findRequiredView(source, R.id.level, "field 'level'");
    target.level = finder.castView(view, R.id.level, "field 'level'");
    view = finder.findRequiredView(source, R.id.rootScrollView, "field 'rootScrollView'");
    target.rootScrollView = finder.castView(view, R.id.rootScrollView, "field 'rootScrollView'");
    view = finder.findRequiredView(source, R.id.attention_bottom, "field 'attention_bottom'");
    target.attention_bottom = finder.castView(view, R.id.attention_bottom, "field 'attention_bottom'");
    view = finder.findRequiredView(source, R.id.bottom_friend, "field 'bottom_friend'");
    target.bottom_friend = finder.castView(view, R.id.bottom_friend, "field 'bottom_friend'");
    view = finder.findRequiredView(source, R.id.my_attend, "field 'my_attend'");
    target.my_attend = finder.castView(view, R.id.my_attend, "field 'my_attend'");
    view = finder.findRequiredView(source, R.id.my_publish_layout, "field 'my_publish_layout'");
    target.my_publish_layout = finder.castView(view, R.id.my_publish_layout, "field 'my_publish_layout'");
    view = finder.findRequiredView(source, R.id.my_album_layout, "field 'my_album_layout'");
    target.my_album_layout = finder.castView(view, R.id.my_album_layout, "field 'my_album_layout'");
    view = finder.findRequiredView(source, R.id.chat, "field 'chat'");
    target.chat = finder.castView(view, R.id.chat, "field 'chat'");
  }

  @Override
  public void unbind(T target) {
    target.avatar = null;
    target.name = null;
    target.member_id = null;
    target.jifen_value = null;
    target.xin_level_value = null;
    target.level = null;
    target.rootScrollView = null;
    target.attention_bottom = null;
    target.bottom_friend = null;
    target.my_attend = null;
    target.my_publish_layout = null;
    target.my_album_layout = null;
    target.chat = null;
  }
}
