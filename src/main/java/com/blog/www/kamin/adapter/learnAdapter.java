/*
 * Binds learning items to image-and-text rows. The row-building helper is static and
 * package-visible, so another adapter can reuse it with a different host and different fields.
 */
package com.blog.www.kamin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.blog.www.kamin.R;
import com.blog.www.kamin.bean.learnInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 学习列表
 */
public class learnAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    List<learnInfo.ListBean> list;

    public learnAdapter(Context _context, List<learnInfo.ListBean> _list) {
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
        learnInfo.ListBean item = list.get(position);
        // Each item supplies its image path, title and description; the host is fixed for this
        // list.
        return imageTextRow(inflater, convertView, "http://www.forum-service.example", item.getImg_path(),
                item.getTitle(), item.getDescription());
    }

    /**
     * 图文条目：有图时从host加载图片，无图时隐藏；yiCateAdapter也用它
     */
    static View imageTextRow(LayoutInflater inflater, View convertView, String host, String imgPath,
                             String title, String desc) {
        // This holder is used only for fresh rows; a recycled view brings its own holder from the
        // tag.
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
        // Both null and empty paths count as no image.
        if (imgPath != null && !imgPath.equals("")) {
            // Visibility is set in both branches because a recycled row may have been hidden for
            // an earlier item.
            vh.img.setVisibility(View.VISIBLE);
            // The path is appended to host with no separator added, so any slash between them must
            // come from one of the two strings.
            Picasso.with(inflater.getContext()).load(host + imgPath).into(vh.img);
        } else {
            vh.img.setVisibility(View.GONE);
        }
        // Picasso loads asynchronously, so the text is set right away and the image arrives later.
        vh.title.setText(title);
        vh.desc.setText(desc);
        return convertView;
    }

    static class ViewHolder {
        public ImageView img;
        public TextView title;
        public TextView desc;
    }
}
