// Stands in for ShareSDK's Platform: sign-in (showUser) and share answer the listener on the main looper from stubs/sharesdk.properties.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Properties;

public class Platform {

    public static final int SHARE_WEBPAGE = 4;
    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isAuthValid() {
        return db.get("unionid") != null;
    }

    public void removeAccount() {
        db.values.clear();
    }

    public void showUser(String account) {
        Properties settings = ShareSDK.settings();
        if (settings.getProperty(name + ".unionid") == null) {
            answer(ACTION_USER_INFOR, null, new Throwable("no " + name + " identity in sharesdk.properties"));
            return;
        }
        db.values.clear();
        for (String key : new String[]{"unionid", "userId", "name", "gender", "icon", "expiresIn"}) {
            if (settings.getProperty(name + "." + key) != null) {
                db.values.put(key, settings.getProperty(name + "." + key));
            }
        }
        answer(ACTION_USER_INFOR, new HashMap<String, Object>(db.values), null);
    }

    public void share(ShareParams params) {
        if ("true".equals(ShareSDK.settings().getProperty(name + ".share"))) {
            answer(ACTION_SHARE, new HashMap<String, Object>(), null);
        } else {
            answer(ACTION_SHARE, null, new Throwable(name + " cannot share in sharesdk.properties"));
        }
    }

    private void answer(final int action, final HashMap<String, Object> result, final Throwable error) {
        final PlatformActionListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                l.onError(this, action, error);
            } else {
                l.onComplete(this, action, result);
            }
        });
    }

    public static class ShareParams {

        private final HashMap<String, Object> params = new HashMap<>();

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }
    }
}
