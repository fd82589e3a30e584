/*
 * Butter Knife view binder for MyQRCodeActivity. bind finds the QR image, avatar, name and
 * invite-code views by id and casts each to its field type, and unbind clears the four fields.
 */
package com.blog.www.kamin.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blog.www.kamin.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MyQRCodeActivity$$ViewBinder<T extends MyQRCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.erweima, "field 'erweima'");
    target.erweima = finder.castView(view, R.id.erweima, "field 'erweima'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    // castView checks the found view against the field's declared type, so the avatar id must
    // refer to a RoundedImageView in the layout.
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.yaoqingma_value, "field 'yaoqingma_value'");
    target.yaoqingma_value = finder.castView(view, R.id.yaoqingma_value, "field 'yaoqingma_value'");
  }

  @Override public void unbind(T target) {
    target.erweima = null;
    target.avatar = null;
    target.name = null;
    target.yaoqingma_value = null;
  }
}
