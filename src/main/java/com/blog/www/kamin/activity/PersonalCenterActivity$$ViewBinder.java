/*
 * Connects the eleven bound views of PersonalCenterActivity. bind finds each view by resource id
 * in the source and stores it, cast, into the field of the same name, and unbind sets all of them
 * back to null. The activity's initView depends on bind having filled every field first.
 */
package com.blog.www.kamin.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blog.www.kamin.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class PersonalCenterActivity$$ViewBinder<T extends PersonalCenterActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of lines handles one field. findRequiredView finds the view, and castView converts
     * it to the field's declared type: RoundedImageView for avatar, RelativeLayout for the five
     * menu rows. The quoted string names the field in any error.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
        target.submit = finder.castView(view, R.id.submit, "field 'submit'");
        view = finder.findRequiredView(source, R.id.title_content, "field 'title_content'");
        target.title_content = finder.castView(view, R.id.title_content, "field 'title_content'");
        view = finder.findRequiredView(source, R.id.left, "field 'left'");
        target.left = finder.castView(view, R.id.left, "field 'left'");
        view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
        target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.level, "field 'level'");
        target.level = finder.castView(view, R.id.level, "field 'level'");
        // These five layout rows get their click listeners in the activity after binding.
        view = finder.findRequiredView(source, R.id.my_information_layout, "field 'my_information_layout'");
        target.my_information_layout = finder.castView(view, R.id.my_information_layout, "field 'my_information_layout'");
        view = finder.findRequiredView(source, R.id.my_order_layout, "field 'my_order_layout'");
        target.my_order_layout = finder.castView(view, R.id.my_order_layout, "field 'my_order_layout'");
        view = finder.findRequiredView(source, R.id.my_activity_layout, "field 'my_activity_layout'");
        target.my_activity_layout = finder.castView(view, R.id.my_activity_layout, "field 'my_activity_layout'");
        view = finder.findRequiredView(source, R.id.my_modify_layout, "field 'my_modify_layout'");
        target.my_modify_layout = finder.castView(view, R.id.my_modify_layout, "field 'my_modify_layout'");
        view = finder.findRequiredView(source, R.id.my_album_layout, "field 'my_album_layout'");
        target.my_album_layout = finder.castView(view, R.id.my_album_layout, "field 'my_album_layout'");
    }

    /**
     * Clears exactly the fields that bind set, so the target stops holding the views. Adding a
     * binding means adding a line in both methods.
     */
    @Override
    public void unbind(T target) {
        target.submit = null;
        target.title_content = null;
        target.left = null;
        target.avatar = null;
        target.name = null;
        target.level = null;
        target.my_information_layout = null;
        target.my_order_layout = null;
        target.my_activity_layout = null;
        target.my_modify_layout = null;
        target.my_album_layout = null;
    }
}
