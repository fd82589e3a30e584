/*
 * Adds only a constructor; to compile against KouziAdapter, authListBean must extend
 * SubModelListBean.
 */
package com.blog.www.kamin.adapter;

import android.content.Context;

import com.blog.www.kamin.bean.authTopicInfo;

import java.util.List;

/**
 * 论坛权威帖子列表
 */
public class authorityAdapter1 extends KouziAdapter {

    public authorityAdapter1(Context _context, List<authTopicInfo.authListBean> _list) {
        super(_context, _list);
    }
}
