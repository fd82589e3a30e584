/*
 * Butter Knife view binder for MyMoneyCashActivity. bind finds each view by id in source, casts it
 * to the type of the matching target field and stores it there, and unbind clears the same fields.
 * ButterKnife.bind in the activity drives this, so it must run after setContentView has inflated a
 * layout that holds every listed id.
 */
package com.blog.www.kamin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blog.www.kamin.R;

public class MyMoneyCashActivity$$ViewBinder<T extends MyMoneyCashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent. A layout
    // missing any of these six ids therefore stops binding at that point.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view = finder.findRequiredView(source, R.id.title_content, "field 'title_content'");
    target.title_content = finder.castView(view, R.id.title_content, "field 'title_content'");
    view = finder.findRequiredView(source, R.id.cash_sum_et, "field 'cash_sum_et'");
    target.cash_sum_et = finder.castView(view, R.id.cash_sum_et, "field 'cash_sum_et'");
    view = finder.findRequiredView(source, R.id.cash_bt, "field 'cash_bt'");
    target.cash_bt = finder.castView(view, R.id.cash_bt, "field 'cash_bt'");
    view = finder.findRequiredView(source, R.id.alipay, "field 'alipay'");
    target.alipay = finder.castView(view, R.id.alipay, "field 'alipay'");
    view = finder.findRequiredView(source, R.id.cash_max, "field 'cash_max'");
    target.cash_max = finder.castView(view, R.id.cash_max, "field 'cash_max'");
  }

  @Override public void unbind(T target) {
    target.submit = null;
    target.title_content = null;
    target.cash_sum_et = null;
    target.cash_bt = null;
    target.alipay = null;
    target.cash_max = null;
  }
}
