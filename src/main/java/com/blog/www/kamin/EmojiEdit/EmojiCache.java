/*
 * Looks up a drawable by resource id through the given context's resources; nothing is kept
 * between calls.
 */
package com.blog.www.kamin.EmojiEdit;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class EmojiCache {


    public static Drawable getEmoji(Context context, int resId)  {

        return context.getResources().getDrawable(resId);
    }
}
