/*
 * Routes each prompt message to the registered handlers in registration order. The first handler
 * that returns true claims the message, and later handlers are not asked.
 */
package com.binioter.hybridge.core;

import android.webkit.JsPromptResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The page calls prompt('{"msg":"name","args":...}'); msg and args are offered to each registered
 * interface until one handles them.
 */
public class JsPromptBridge {
    private final List<JsPromptInterface> mInterfaces = new ArrayList<>();

    public void addJSPromptInterface(JsPromptInterface jsInterface) {
        // Duplicates by equals are ignored, so a handler is asked at most once per message.
        if (!mInterfaces.contains(jsInterface)) {
            mInterfaces.add(jsInterface);
        }
    }

    public void removeJSPromptInterface(JsPromptInterface jsInterface) {
        mInterfaces.remove(jsInterface);
    }

    public void removeAllJSPromptInterface() {
        mInterfaces.clear();
    }

    public boolean parseJSON(String message, JsPromptResult result) {
        try {
            JSONObject json = new JSONObject(message);
            // optString returns an empty string for a missing key and the text form of any other
            // value, so {"args":480} reaches handlers as "480".
            String msg = json.optString("msg");
            String args = json.optString("args");
            for (JsPromptInterface jsInterface : mInterfaces) {
                if (jsInterface.dojsinterface(msg, args, result)) {
                    return true;
                }
            }
        } catch (JSONException e) {
            // not a bridge message
        }
        // Returns false for malformed JSON or when no handler claims the message, and the prompt
        // result is left untouched.
        return false;
    }
}
