/*
 * Looks up five views by resource id in the given source, casts each to the type of the matching
 * MyFriendListActivity field and stores it there; unbind sets the same fields back to null.
 */
package com.blog.www.kamin.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blog.www.kamin.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyFriendListActivity$$ViewBinder<T extends MyFriendListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must be present in the source; the quoted field text is what the finder reports if a
   * view is missing, and castView converts the view to the declared field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view = finder.findRequiredView(source, R.id.title_content, "field 'title_content'");
    target.title_content = finder.castView(view, R.id.title_content, "field 'title_content'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.friend_request, "field 'friend_request'");
    target.friend_request = finder.castView(view, R.id.friend_request, "field 'friend_request'");
    view = finder.findRequiredView(source, R.id.left, "field 'left'");
    target.left = finder.castView(view, R.id.left, "field 'left'");
  }

  /**
   * Clears exactly the fields that bind assigned, so the activity stops holding these views.
   */
  @Override public void unbind(T target) {
    target.submit = null;
    target.title_content = null;
    target.listview = null;
    target.friend_request = null;
    target.left = null;
  }
}
