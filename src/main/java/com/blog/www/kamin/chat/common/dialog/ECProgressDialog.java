/*
 * A ProgressDialog whose message comes from a string resource and which the back key cannot
 * dismiss, so callers must dismiss it.
 */
package com.blog.www.kamin.chat.common.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class ECProgressDialog extends ProgressDialog {

    public ECProgressDialog(Context context, int resId) {
        super(context);
        setMessage(context.getString(resId));
        setCancelable(false);
    }
}
