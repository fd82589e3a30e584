/*
 * A loading dialog showing an animated GIF and an optional line of text. newInstance stores the
 * text and a hide flag in the arguments, onCreate reads them back, and onCreateView applies them
 * to the inflated views. show and dismiss wrap the framework calls, swallow their exceptions and
 * keep an isShow flag that callers can query.
 */
package com.blog.www.kamin.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blog.www.kamin.R;
import com.blog.www.kamin.view.GifView;

public class LoadingFragmentDialog extends DialogFragment {


    private static final String ARG_TEXT = "param1";
    private static final String ARG_HIDE_TEXT = "param2";

    public final static String HIDE = "hide_r_t";

    private String mText;
    private String mHideText;
    TextView tv;

    View v;
    GifView bar;
    boolean isShow = false;


    public LoadingFragmentDialog() {
    }


    public static LoadingFragmentDialog newInstance(String text, String hideText) {
        LoadingFragmentDialog fragment = new LoadingFragmentDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        args.putString(ARG_HIDE_TEXT, hideText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle must run before the dialog is created, so it is called ahead of super.onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_No_Border);

        if (getArguments() != null) {
            mText = getArguments().getString(ARG_TEXT);
            mHideText = getArguments().getString(ARG_HIDE_TEXT);
        }
        super.onCreate(savedInstanceState);

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_loading_fragment_dialog, container, false);
        bar = (GifView) v.findViewById(R.id.dialog_loading_bar);
        bar.setMovieResource(R.mipmap.loading_gif);
        tv = (TextView) v.findViewById(R.id.dialog_loading_text);

        // The text view is hidden only when hideText equals HIDE; its text is still set, so
        // setText can fill it later.
        if (mHideText != null && mHideText.equals(LoadingFragmentDialog.HIDE)) {
            tv.setVisibility(View.GONE);
        }
        tv.setText(mText);
        return v;
    }

    /**
     * tv is assigned in onCreateView, so this can only be called once the view has been created.
     */
    public void setText(String content) {
        tv.setText(content);
    }

    public View getTextView() {
        return tv;
    }



    @Override
    public void show(FragmentManager manager, String tag) {
        // isShow tracks calls rather than what is on screen: it is set before super.show, and any
        // exception thrown by that call is swallowed.
        isShow = true;
        try {
            super.show(manager, tag);
        } catch (Exception e) {

        }
    }

    @Override
    public void dismiss() {
        isShow = false;
        try {
            // dismissAllowingStateLoss lets the dismissal go through after the host's state is
            // saved; it is skipped when the fragment has no manager, though isShow is already
            // cleared.
            if (getFragmentManager() != null) {
                super.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
        }
    }

    public boolean isShow() {
        return isShow;
    }

}
