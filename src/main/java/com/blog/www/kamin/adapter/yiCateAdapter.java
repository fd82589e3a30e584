/*
 * Reuses learnAdapter's image-text row for category items, with the name as the title and images
 * fetched from this adapter's own host. Recycling and the no-image case work as they do in that
 * helper.
 */
package com.blog.www.kamin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.blog.www.kamin.bean.YiTiCateInfo;

import java.util.List;

/**
 * 一体机分类下的机型列表
 */
public class yiCateAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    List<YiTiCateInfo.ListBean> list;

    public yiCateAdapter(Context _context, List<YiTiCateInfo.ListBean> _list) {
        this.list = _list;
        inflater = LayoutInflater.from(_context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        YiTiCateInfo.ListBean item = list.get(position);
        // Passing the adapter's inflater also gives the helper the context Picasso needs.
        return learnAdapter.imageTextRow(inflater, convertView, "http://www.api-server.example", item.getImg_path(),
                item.getName(), item.getDescription());
    }
}
