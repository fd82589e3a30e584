/*
 * Adds only a constructor; the list may hold any subtype of SubModelListBean, which lets
 * authorityAdapter1 pass its own bean type.
 */
package com.blog.www.kamin.adapter;

import android.content.Context;

import com.blog.www.kamin.bean.SubModelInfo;

import java.util.List;

/**
 * 帖子条目列表：首页文章，也是论坛权威帖子(authorityAdapter1)；条目与板块帖子相同
 */
public class KouziAdapter extends subauthoAdapter {

    public KouziAdapter(Context _context, List<? extends SubModelInfo.SubModelListBean> _list) {
        super(_context, _list);
    }
}
