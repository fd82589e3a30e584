package com.blog.www.kamin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.blog.www.kamin.EmojiEdit.EmojiTextView;
import com.blog.www.kamin.R;
import com.blog.www.kamin.bean.SubModelInfo;
import com.blog.www.kamin.utils.ToOther;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 帖子条目列表：首页文章，也是论坛权威帖子(authorityAdapter1)
 */
public class KouziAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    List<? extends SubModelInfo.SubModelListBean> list;
    Context context;

    public KouziAdapter(Context _context, List<? extends SubModelInfo.SubModelListBean> _list) {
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
        authorityAdapter.ViewHolder vh = new authorityAdapter.ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.authority_item, null);

            vh.auth_title = (TextView) convertView.findViewById(R.id.auth_title);
            vh.time = (TextView) convertView.findViewById(R.id.time);
            vh.count = (TextView) convertView.findViewById(R.id.count);
            vh.author = (TextView) convertView.findViewById(R.id.author);
            vh.auth_info = (EmojiTextView) convertView.findViewById(R.id.auth_info);
            vh.auth_img = (ImageView) convertView.findViewById(R.id.auth_img);
            convertView.setTag(vh);
        } else {
            vh = (authorityAdapter.ViewHolder) convertView.getTag();
        }

        SubModelInfo.SubModelListBean item = list.get(position);
        if (item.getAttachments() != null && !item.getAttachments().equals("")) {
            vh.auth_img.setVisibility(View.VISIBLE);
            Picasso.with(context).load("http://www.app-server.example" + item.getAttachments().split(",")[0]).into(vh.auth_img);
        } else {
            vh.auth_img.setVisibility(View.GONE);
        }
        vh.author.setText(item.getUsername());
        vh.auth_title.setText(item.getTitle());
        if (item.getContent_text() != null) {
            vh.auth_info.setText(item.getContent_text().trim());
        }
        vh.time.setText(ToOther.getAccurateTime(item.getCreate_time(), "yyyy-MM-dd"));
        vh.count.setText(item.getView());

        return convertView;
    }
}
