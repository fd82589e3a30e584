/*
 * Copies nine views from PublishActivity's layout into the activity's fields by resource id, and
 * clears those fields again. bind runs one lookup-then-cast pair per field. unbind nulls the same
 * fields so the activity no longer holds the views.
 */
package com.blog.www.kamin.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blog.www.kamin.R;
import com.blog.www.kamin.view.NoScrollGridView;

public class PublishActivity$$ViewBinder<T extends PublishActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails at bind time, using the quoted field description in its error, when the
   * layout lacks one of these ids. So a missing view shows up at once rather than as a later null
   * field. Each castView converts the found View to that field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_content, "field 'title_content'");
    target.title_content = finder.castView(view, R.id.title_content, "field 'title_content'");
    view = finder.findRequiredView(source, R.id.more, "field 'more'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, R.id.new_message_iv, "field 'new_message_iv'");
    target.new_message_iv = finder.castView(view, R.id.new_message_iv, "field 'new_message_iv'");
    view = finder.findRequiredView(source, R.id.topic_title, "field 'topic_title'");
    target.topic_title = finder.castView(view, R.id.topic_title, "field 'topic_title'");
    view = finder.findRequiredView(source, R.id.send_topic_et, "field 'send_topic_et'");
    target.send_topic_et = finder.castView(view, R.id.send_topic_et, "field 'send_topic_et'");
    view = finder.findRequiredView(source, R.id.left, "field 'left'");
    target.left = finder.castView(view, R.id.left, "field 'left'");
    view = finder.findRequiredView(source, R.id.selectLocationButton, "field 'selectLocationButton'");
    target.selectLocationButton = finder.castView(view, R.id.selectLocationButton, "field 'selectLocationButton'");
    view = finder.findRequiredView(source, R.id.publishNewLocationTv, "field 'publishNewLocationTv'");
    target.publishNewLocationTv = finder.castView(view, R.id.publishNewLocationTv, "field 'publishNewLocationTv'");
  }

  /**
   * Every field assigned in bind is set back to null here, so any field added to bind must also be
   * cleared here.
   */
  @Override public void unbind(T target) {
    target.title_content = null;
    target.more = null;
    target.right_text = null;
    target.new_message_iv = null;
    target.topic_title = null;
    target.send_topic_et = null;
    target.left = null;
    target.selectLocationButton = null;
    target.publishNewLocationTv = null;
  }
}
