/*
 * Looks up fourteen views of a PersonalInfoActivity by resource id and stores each one, cast to
 * the declared type of its field, in the matching field of the activity. It also sets those fields
 * back to null on unbind. ButterKnife calls bind when the activity binds itself, and unbind when
 * the activity is released. The activity's own code may read these fields only after bind has run.
 */
package com.blog.www.kamin.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blog.www.kamin.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class PersonalInfoActivity$$ViewBinder<T extends PersonalInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout that lacks any of these ids fails to bind and reports
   * the quoted field description. castView converts the found View to the type of its field; for
   * example, the avatar id becomes a RoundedImageView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.sex, "field 'sex'");
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.qr_code, "field 'qr_code'");
    target.qr_code = finder.castView(view, R.id.qr_code, "field 'qr_code'");
    view = finder.findRequiredView(source, R.id.real_name, "field 'real_name'");
    target.real_name = finder.castView(view, R.id.real_name, "field 'real_name'");
    view = finder.findRequiredView(source, R.id.id, "field 'id'");
    target.id = finder.castView(view, R.id.id, "field 'id'");
    view = finder.findRequiredView(source, R.id.zhifubao, "field 'zhifubao'");
    target.zhifubao = finder.castView(view, R.id.zhifubao, "field 'zhifubao'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.mobile, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view = finder.findRequiredView(source, R.id.title_content, "field 'title_content'");
    target.title_content = finder.castView(view, R.id.title_content, "field 'title_content'");
    view = finder.findRequiredView(source, R.id.auth, "field 'auth'");
    target.auth = finder.castView(view, R.id.auth, "field 'auth'");
    view = finder.findRequiredView(source, R.id.my_qr, "field 'my_qr'");
    target.my_qr = finder.castView(view, R.id.my_qr, "field 'my_qr'");
    view = finder.findRequiredView(source, R.id.left, "field 'left'");
    target.left = finder.castView(view, R.id.left, "field 'left'");
  }

  /**
   * Clears the same fourteen fields that bind fills, so the activity no longer holds its views. A
   * field added to bind but not cleared here would stay referenced.
   */
  @Override public void unbind(T target) {
    target.avatar = null;
    target.name = null;
    target.sex = null;
    target.email = null;
    target.qr_code = null;
    target.real_name = null;
    target.id = null;
    target.zhifubao = null;
    target.mobile = null;
    target.submit = null;
    target.title_content = null;
    target.auth = null;
    target.my_qr = null;
    target.left = null;
  }
}
