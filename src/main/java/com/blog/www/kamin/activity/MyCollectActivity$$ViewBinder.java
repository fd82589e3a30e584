/*
 * Lets MyCollectActivity's submit view, title and pull-to-refresh list be assigned to its fields
 * and cleared on unbind. The list is looked up under authority_listView but stored in
 * mRefreshListView. A missing or wrongly typed view makes bind fail with a message naming that
 * field.
 */
package com.blog.www.kamin.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.blog.www.kamin.R;

public class MyCollectActivity$$ViewBinder<T extends com.blog.www.kamin.activity.MyCollectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view = finder.findRequiredView(source, R.id.title_content, "field 'title_content'");
    target.title_content = finder.castView(view, R.id.title_content, "field 'title_content'");
    view = finder.findRequiredView(source, R.id.authority_listView, "field 'mRefreshListView'");
    target.mRefreshListView = finder.castView(view, R.id.authority_listView, "field 'mRefreshListView'");
  }

  @Override public void unbind(T target) {
    target.submit = null;
    target.title_content = null;
    target.mRefreshListView = null;
  }
}
