// Stands in for ShareSDK's PlatformDb: the signed-in user's data.
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {

    final HashMap<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public String getUserId() {
        return get("userId");
    }

    public String getUserName() {
        return values.containsKey("name") ? get("name") : "";
    }

    public String getUserGender() {
        return get("gender");
    }

    public String getUserIcon() {
        return get("icon");
    }

    public long getExpiresIn() {
        return values.containsKey("expiresIn") ? Long.parseLong(get("expiresIn")) : 0;
    }
}
