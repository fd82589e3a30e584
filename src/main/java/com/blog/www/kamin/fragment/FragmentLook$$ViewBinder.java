/*
 * Looks up the three indicator image views by id in the given source and stores them in
 * FragmentLook's bound fields. findRequiredView fails with the quoted field description if a view
 * is missing. unbind clears the same fields so the target no longer refers to the views.
 */
package com.blog.www.kamin.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.blog.www.kamin.R;

public class FragmentLook$$ViewBinder<T extends FragmentLook> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = finder.castView(view, R.id.line, "field 'line'");
    view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line2 = finder.castView(view, R.id.line2, "field 'line2'");
    view = finder.findRequiredView(source, R.id.line3, "field 'line3'");
    target.line3 = finder.castView(view, R.id.line3, "field 'line3'");
  }

  @Override
  public void unbind(final T target) {
    target.line = null;
    target.line2 = null;
    target.line3 = null;
  }
}
