/*
 * Looks up each of FragmentMe's bound views by resource id in an inflated hierarchy, casts it to
 * the field's declared type and stores it on the fragment. unbind clears the same fields. bind
 * must run before any of these fields is read; FragmentMe calls it through ButterKnife.bind in
 * onCreateView, before initView. The description string passed with each lookup names the field,
 * so a view that is missing from the layout, or has the wrong type, fails with an error that
 * points at that field.
 */
package com.blog.www.kamin.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.blog.www.kamin.R;

/**
 * The type parameter is bound to FragmentMe, so the target's fields are assigned directly. This
 * works only because those fields are package-private and live in the same package.
 */
public class FragmentMe$$ViewBinder<T extends com.blog.www.kamin.fragment.FragmentMe> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view inflated in FragmentMe.onCreateView. The single local view is reused
   * for every lookup. findRequiredView never returns null here, so each assignment below either
   * stores a real view or aborts the whole bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left, "field 'left'");
    target.left = finder.castView(view, R.id.left, "field 'left'");
    view = finder.findRequiredView(source, R.id.title_content, "field 'title_content'");
    target.title_content = finder.castView(view, R.id.title_content, "field 'title_content'");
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
    view = finder.findRequiredView(source, R.id.money_value, "field 'money_value'");
    target.money_value = finder.castView(view, R.id.money_value, "field 'money_value'");
    view = finder.findRequiredView(source, R.id.level, "field 'level'");
    target.level = finder.castView(view, R.id.level, "field 'level'");
    view = finder.findRequiredView(source, R.id.yaoqingma_value, "field 'yaoqingma_value'");
    target.yaoqingma_value = finder.castView(view, R.id.yaoqingma_value, "field 'yaoqingma_value'");
    // castView infers its target type from the assignment. The view with id rootScrollView in the
    // layout must therefore really be a PullToRefreshScrollView, or binding fails at this line.
    view = finder.findRequiredView(source, R.id.rootScrollView, "field 'rootScrollView'");
    target.rootScrollView = finder.castView(view, R.id.rootScrollView, "field 'rootScrollView'");
    view = finder.findRequiredView(source, R.id.my_lin, "field 'my_lin'");
    target.my_lin = finder.castView(view, R.id.my_lin, "field 'my_lin'");
    view = finder.findRequiredView(source, R.id.my_personal_layout, "field 'my_personal_layout'");
    target.my_personal_layout = finder.castView(view, R.id.my_personal_layout, "field 'my_personal_layout'");
    view = finder.findRequiredView(source, R.id.my_album_layout, "field 'my_album_layout'");
    target.my_album_layout = finder.castView(view, R.id.my_album_layout, "field 'my_album_layout'");
    view = finder.findRequiredView(source, R.id.my_friend_layout, "field 'my_friend_layout'");
    target.my_friend_layout = finder.castView(view, R.id.my_friend_layout, "field 'my_friend_layout'");
    view = finder.findRequiredView(source, R.id.my_attend, "field 'my_attend'");
    target.my_attend = finder.castView(view, R.id.my_attend, "field 'my_attend'");
    view = finder.findRequiredView(source, R.id.my_publish_layout, "field 'my_publish_layout'");
    target.my_publish_layout = finder.castView(view, R.id.my_publish_layout, "field 'my_publish_layout'");
    view = finder.findRequiredView(source, R.id.my_message, "field 'my_message'");
    target.my_message = finder.castView(view, R.id.my_message, "field 'my_message'");
    view = finder.findRequiredView(source, R.id.my_logout, "field 'my_logout'");
    target.my_logout = finder.castView(view, R.id.my_logout, "field 'my_logout'");
    view = finder.findRequiredView(source, R.id.my_team, "field 'my_team'");
    target.my_team = finder.castView(view, R.id.my_team, "field 'my_team'");
    view = finder.findRequiredView(source, R.id.my_join_layout, "field 'my_join_layout'");
    target.my_join_layout = finder.castView(view, R.id.my_join_layout, "field 'my_join_layout'");
    // count is the unread-message badge that FragmentMe.updateMainTabUnread later shows, hides and
    // fills with text.
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
  }

  /**
   * Clears every field that bind assigns, in the same order. A view added to bind must also be
   * nulled here, or the fragment keeps holding it after unbinding.
   */
  @Override public void unbind(T target) {
    target.left = null;
    target.title_content = null;
    target.avatar = null;
    target.name = null;
    target.member_id = null;
    target.jifen_value = null;
    target.xin_level_value = null;
    target.money_value = null;
    target.level = null;
    target.yaoqingma_value = null;
    target.rootScrollView = null;
    target.my_lin = null;
    target.my_personal_layout = null;
    target.my_album_layout = null;
    target.my_friend_layout = null;
    target.my_attend = null;
    target.my_publish_layout = null;
    target.my_message = null;
    target.my_logout = null;
    target.my_team = null;
    target.my_join_layout = null;
    target.count = null;
  }
}
