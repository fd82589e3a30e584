/*
 * Binds sub-board entries (ModelInfo.ModelListBean.SubDataBean) into item_more cells, showing the
 * name, the creation date, the topic count and an optional icon. The adapter keeps the caller's
 * list by reference, so the caller must change it and then call notifyDataSetChanged. Every call
 * to getView inflates a new view rather than reusing convertView.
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
import com.blog.www.kamin.bean.ModelInfo;
import com.blog.www.kamin.utils.ToOther;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MoreGridViewAdapter extends BaseAdapter {
    ArrayList<ModelInfo.ModelListBean.SubDataBean> list;
    Context context;
    public MoreGridViewAdapter(Context mcontext,ArrayList<ModelInfo.ModelListBean.SubDataBean> mlist){
        list=mlist;
        context=mcontext;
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
        // Each cell is inflated from scratch, so nothing from an earlier item can be left over in
        // it.
        View view= LayoutInflater.from(context).inflate(R.layout.item_more,null);
        ((TextView)view.findViewById(R.id.textItem)).setText(list.get(position).getModel_name());
        ((TextView)view.findViewById(R.id.text_time)).setText(ToOther.getAccurateTime(list.get(position).getCreate_time(),"yyyy-MM-dd"));
        ((TextView)view.findViewById(R.id.textCOunt)).setText(list.get(position).getTopic_count());
        // The icon is loaded only for a non-null, non-empty path, which is appended to a fixed
        // host and loaded by Picasso; otherwise the layout's own icon stays.
        if(list.get(position).getModel_icon()!=null&&!list.get(position).getModel_icon().equals("")) {
            Picasso.with(context).load("http://www.forum.example" + list.get(position).getModel_icon()).into(((ImageView) view.findViewById(R.id.icon)));
        }
        return view;
    }
}
