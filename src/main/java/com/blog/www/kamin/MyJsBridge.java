/*
 * Holds the hosting activity and acts only when that activity is one of the two detail screens.
 * For any other message or activity it returns false so another handler can try.
 */
package com.blog.www.kamin;

import android.webkit.JsPromptResult;

import com.binioter.hybridge.core.JsPromptInterface;
import com.binioter.hybridge.extra.BaseWebViewActivity;
import com.blog.www.kamin.activity.FriendDetailActivity;
import com.blog.www.kamin.activity.TopicDetailActivity;

/**
 * Answers the topic page's prompt('{"msg":"resize","args":<content height in CSS px>}') by
 * resizing the detail screen's web view.
 */
public class MyJsBridge implements JsPromptInterface {
    private BaseWebViewActivity mActivity;

    public MyJsBridge(BaseWebViewActivity activity) {
        mActivity = activity;
    }

    @Override
    public boolean dojsinterface(String msg, String args, JsPromptResult result) {
        if (!"resize".equals(msg)) {
            return false;
        }
        // args arrives as text, e.g. "480" from a numeric JSON value, and becomes the int 480.
        int height = Integer.parseInt(args);
        if (mActivity instanceof FriendDetailActivity) {
            ((FriendDetailActivity) mActivity).resize2(height);
        } else if (mActivity instanceof TopicDetailActivity) {
            ((TopicDetailActivity) mActivity).resize2(height);
        } else {
            return false;
        }
        // Confirming completes the prompt, so the page's prompt() call returns and its script
        // continues.
        result.confirm();
        return true;
    }
}
