package com.blog.www.kamin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.blog.www.kamin.R;
import com.blog.www.kamin.bean.YiTiCateInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 一体机分类下的机型列表
 */
public class yiCateAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    List<YiTiCateInfo.ListBean> list;
    Context context;

    public yiCateAdapter(Context _context, List<YiTiCateInfo.ListBean> _list) {
        this.list = _list;
        this.context = _context;
        inflater = LayoutInflater.from(context);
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
        ViewHolder vh = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_image_text, null);
            vh.img = (ImageView) convertView.findViewById(R.id.image_text_img);
            vh.title = (TextView) convertView.findViewById(R.id.image_text_title);
            vh.desc = (TextView) convertView.findViewById(R.id.image_text_desc);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        YiTiCateInfo.ListBean item = list.get(position);
        if (item.getImg_path() != null && !item.getImg_path().equals("")) {
            vh.img.setVisibility(View.VISIBLE);
            Picasso.with(context).load("http://www.api-server.example" + item.getImg_path()).into(vh.img);
        } else {
            vh.img.setVisibility(View.GONE);
        }
        vh.title.setText(item.getName());
        vh.desc.setText(item.getDescription());
        return convertView;
    }

    static class ViewHolder {
        public ImageView img;
        public TextView title;
        public TextView desc;
    }
}
