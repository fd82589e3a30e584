// Stands in for xUtils 2 BitmapUtils: loads an image (URL or file path) into a view on a background thread.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class BitmapUtils {

    public BitmapUtils(Context context) {
    }

    public <T extends View> void display(final T container, final String uri, final BitmapLoadCallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        final BitmapDisplayConfig config = new BitmapDisplayConfig();
        new Thread(() -> {
            Bitmap bitmap;
            try {
                HttpURLConnection c = uri.startsWith("http") ? HttpUtils.open("GET", uri, null) : null;
                final long total = c != null ? c.getContentLength() : new File(uri).length();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = c != null ? c.getInputStream() : new FileInputStream(uri)) {
                    HttpUtils.copy(in, out, current -> main.post(() -> callBack.onLoading(container, uri, config, total, current)));
                }
                bitmap = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
            } catch (Exception e) {
                bitmap = null;
            }
            final Bitmap result = bitmap;
            main.post(() -> {
                if (result == null) {
                    callBack.onLoadFailed(container, uri, null);
                    return;
                }
                if (container instanceof ImageView) {
                    ((ImageView) container).setImageBitmap(result);
                }
                callBack.onLoadCompleted(container, uri, result, config, BitmapLoadFrom.URI);
            });
        }, "xutils").start();
    }
}
