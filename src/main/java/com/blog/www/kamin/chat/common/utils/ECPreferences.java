/*
 * Reads and writes entries keyed by ECPreferenceSettings in the application's private chat
 * SharedPreferences file. Every call fetches that file through HDApplication.getInstance(), so the
 * application instance must already be set.
 */
package com.blog.www.kamin.chat.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blog.www.kamin.HDApplication;

import java.io.InvalidClassException;

public class ECPreferences {

    private static SharedPreferences getSharedPreferences() {
        return HDApplication.getInstance().getSharedPreferences("chat", Context.MODE_PRIVATE);
    }

    /**
     * 保存String或boolean，其他类型抛出InvalidClassException
     */
    public static void savePreference(ECPreferenceSettings pref, Object value, boolean commit) throws InvalidClassException {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        if (value instanceof String) {
            editor.putString(pref.getId(), (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(pref.getId(), (Boolean) value);
        } else {
            // Any other type, including null, lands here. The editor is dropped without being
            // applied, so nothing is written.
            throw new InvalidClassException("Unexpected preference value type: " + value);
        }
        // commit writes synchronously and returns when done, while apply queues the write. Pass
        // true when the value must be on disk before continuing.
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /**
     * 保存的String，没有或不是String时返回null
     */
    public static String getString(ECPreferenceSettings pref) {
        // Reading through getAll() instead of getString means a Boolean stored under the same key
        // yields null rather than a ClassCastException.
        Object value = getSharedPreferences().getAll().get(pref.getId());
        return value instanceof String ? (String) value : null;
    }
}
