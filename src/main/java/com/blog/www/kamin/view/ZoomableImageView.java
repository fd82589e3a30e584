/*
 * A TouchImageView built from code, passing no XML attributes on.
 */
package com.blog.www.kamin.view;

import android.content.Context;

/**
 * 图片浏览页中可缩放的图片
 */
public class ZoomableImageView extends TouchImageView {

    public ZoomableImageView(Context context) {
        super(context, null);
    }
}
