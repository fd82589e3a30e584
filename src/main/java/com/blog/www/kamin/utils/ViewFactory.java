/*
 * Builds ImageViews for banner items and loads a remote image into each with Picasso. The image
 * goes either into a view inflated from a layout or into a plain view sized from a
 * SafetyGetConfig. Loading is asynchronous, so each method returns the view before its image
 * arrives.
 */
package com.blog.www.kamin.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.blog.www.kamin.R;
import com.squareup.picasso.Picasso;

/**
 * 用来生成广告条目的ImageView 视图
 */
public class ViewFactory {

    public static ImageView getImageView(Context context, String url) {
        // The banner layout's root must be an ImageView for this cast to succeed; inflating with a
        // null parent means the root's layout attributes are not applied.
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_banner, null);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        Picasso.with(context).load(url).noFade().into(imageView);
        return imageView;
    }

    /**
     * 保险获取图片
     *
     * @param context
     * @param url
     * @param safetyGetConfig
     * @return
     */
    public static ImageView safetyGet(Context context, String url, SafetyGetConfig safetyGetConfig) {
        ImageView iv = new ImageView(context);
        Picasso.with(context).load(url).resize(safetyGetConfig.safetyGetW(), safetyGetConfig.safetyGetH()).centerCrop().into(iv);
        return iv;
    }

    public static class SafetyGetConfig {
        int w, h;
        float scale = 1;

        public SafetyGetConfig(int w, int h, float scale) {
            this.w = w;
            this.h = h;
            this.scale = scale;
        }

        /**
         * The target size is the stored size times scale, truncated, so a width of 200 at scale
         * 1.5 gives 300. A zero size or zero scale falls back to 500 wide or 150 high.
         */
        public int safetyGetW() {
            return (w == 0 || scale == 0) ? 500 : (int) (w * scale);
        }

        public int safetyGetH() {
            return (h == 0 || scale == 0) ? 150 : (int) (h * scale);
        }

        public void setScale(float f){
            this.scale = f;
        }
    }
}
