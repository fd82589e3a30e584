/*
 * Shows toasts from any thread by posting the work to the main looper, where one shared Toast is
 * reused. A later message replaces the text and duration of the current toast rather than queueing
 * another. Text messages that are null or empty are ignored, while resource-id messages are posted
 * unconditionally.
 */
package com.blog.www.kamin.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.blog.www.kamin.HDApplication;

public class ToastUtil {
    /**
     * Bound to the main looper, so toasts are created and updated on the UI thread whatever thread
     * calls showMessage.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created lazily by the first shown message and kept for reuse after that.
     */
    private static Toast toast = null;
    private static Object synObj = new Object();
    public static void showMessage(final String msg) {
        showMessage(msg, Toast.LENGTH_SHORT);
    }
    public static void showMessage(final int msg) {
        showMessage(msg, Toast.LENGTH_SHORT);
    }
    public static void showMessage(final CharSequence msg, final int len) {
        if (msg != null && !msg.equals("")){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (synObj) {
                        if (toast != null) {
                            toast.setText(msg);
                            toast.setDuration(len);
                        } else {
                            toast = Toast.makeText(HDApplication.getInstance().getApplicationContext(), msg, len);
                        }
                        toast.show();

                    }
                }
            });
        }

    }
    public static void showMessage(final int msg, final int len) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (synObj) {
                    if (toast != null) {
                        toast.setText(msg);
                        toast.setDuration(len);
                    } else {
                        toast = Toast.makeText(HDApplication.getInstance().getApplicationContext(), msg, len);
                    }
                    toast.show();

                }
            }
        });

    }
}
