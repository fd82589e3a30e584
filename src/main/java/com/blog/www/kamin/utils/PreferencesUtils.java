/*
 * Wraps one private preference file that every method shares. Doubles are stored as strings. The
 * set of user names is stored as a string set and copied before any change.
 */
package com.blog.www.kamin.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * 本地保存的用户信息。取不到时 getString 返回 null，getInt、getDouble 返回 -1。
 */
public class PreferencesUtils {

    private static final String PREFERENCE_NAME = "kamin";
    private static final String KEY_USERS = "users";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, null);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return sp(context).getInt(key, -1);
    }

    /**
     * Stored as text because preferences have no double type. getDouble parses it back, and a
     * stored value of -1 reads the same as a missing one.
     */
    public static void putDouble(Context context, String key, double value) {
        putString(context, key, String.valueOf(value));
    }

    public static double getDouble(Context context, String key) {
        String value = getString(context, key);
        // A stored string that is not a number makes parseDouble throw NumberFormatException.
        return value == null ? -1 : Double.parseDouble(value);
    }

    /**
     * 登录过的用户名，没有时返回 null
     */
    public static HashSet<String> getUsers(Context context) {
        Set<String> users = sp(context).getStringSet(KEY_USERS, null);
        // Copied because the set returned by getStringSet must not be modified in place.
        return users == null ? null : new HashSet<String>(users);
    }

    /**
     * Adding a name that is already present leaves the set unchanged. A new set is written each
     * time, so the change is actually saved.
     */
    public static void saveUser(Context context, String userName) {
        HashSet<String> users = getUsers(context);
        if (users == null) {
            users = new HashSet<String>();
        }
        users.add(userName);
        sp(context).edit().putStringSet(KEY_USERS, users).apply();
    }
}
