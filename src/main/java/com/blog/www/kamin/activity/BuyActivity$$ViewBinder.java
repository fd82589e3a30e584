/*
 * Fills the view fields of BuyActivity and clears them again, through the ButterKnife ViewBinder
 * interface. ButterKnife.bind in the activity finds this class by the $$ViewBinder suffix on the
 * activity's class name. It calls bind once the layout is set, and unbind when the views are
 * released.
 */
package com.blog.www.kamin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blog.www.kamin.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class BuyActivity$$ViewBinder<T extends BuyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, this looks up a required view by its id in the source and casts it to the
   * field's declared type. When an id is missing, ButterKnife fails, and the quoted field text
   * names the field in its error. The same local view variable is reused for every lookup.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view = finder.findRequiredView(source, R.id.title_content, "field 'title_content'");
    target.title_content = finder.castView(view, R.id.title_content, "field 'title_content'");
    view = finder.findRequiredView(source, R.id.left, "field 'left'");
    target.left = finder.castView(view, R.id.left, "field 'left'");
    view = finder.findRequiredView(source, R.id.button, "field 'button'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.level, "field 'level'");
    target.level = finder.castView(view, R.id.level, "field 'level'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.text_vip, "field 'text_vip'");
    target.text_vip = finder.castView(view, R.id.text_vip, "field 'text_vip'");
  }

  /**
   * Sets every bound field back to null, so the activity no longer holds its views after
   * unbinding. Any field used after this call will be null.
   */
  @Override public void unbind(T target) {
    target.submit = null;
    target.title_content = null;
    target.left = null;
    target.button = null;
    target.avatar = null;
    target.name = null;
    target.level = null;
    target.money = null;
    target.text_vip = null;
  }
}
