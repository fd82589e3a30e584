/*
 * Holds no adapter logic; its nested ViewHolder is package-visible, so other adapters in this
 * package can use it.
 */
package com.blog.www.kamin.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.blog.www.kamin.EmojiEdit.EmojiTextView;

/**
 * authority_item 的条目控件，帖子列表的适配器共用
 */
public class authorityAdapter {

    static class ViewHolder {
        public TextView auth_title;
        public TextView time;
        public TextView count;
        public TextView author;
        public EmojiTextView auth_info;
        public ImageView auth_img;
    }
}
