/*
 * Binds MyMoneyActivity's four views by id and casts each to its field type. unbind nulls them
 * again.
 */
package com.blog.www.kamin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blog.www.kamin.R;

public class MyMoneyActivity$$ViewBinder<T extends MyMoneyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout. castView throws if the view is
    // not the field's declared type.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view = finder.findRequiredView(source, R.id.title_content, "field 'title_content'");
    target.title_content = finder.castView(view, R.id.title_content, "field 'title_content'");
    view = finder.findRequiredView(source, R.id.lingqian_value, "field 'lingqian_value'");
    target.lingqian_value = finder.castView(view, R.id.lingqian_value, "field 'lingqian_value'");
    view = finder.findRequiredView(source, R.id.button, "field 'button'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
  }

  @Override
  public void unbind(T target) {
    target.submit = null;
    target.title_content = null;
    target.lingqian_value = null;
    target.button = null;
  }
}
