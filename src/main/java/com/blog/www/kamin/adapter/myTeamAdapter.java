/*
 * Shows a read-only list of team members. Each row displays the member's avatar, name and level
 * title, plus a date that appears only when the member has a time value. No listeners or network
 * calls are attached here, so the adapter only reflects the list handed to the constructor.
 */
package com.blog.www.kamin.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blog.www.kamin.R;
import com.blog.www.kamin.bean.myTeamInfo;
import com.blog.www.kamin.utils.ToOther;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class myTeamAdapter extends BaseAdapter {
    LayoutInflater inflater;
    List<myTeamInfo.ListBean> list;
    int flag;
    myTeamInfo.ListBean bean;
    private AlertDialog myAlertDialog;
    Context context;
    public myTeamAdapter(Context context, List<myTeamInfo.ListBean> mlist) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The caller's list is kept by reference, so the caller must call notifyDataSetChanged
        // after changing it.
        list = mlist;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final FishingRecordChildViewHolder childViewHolder;
        // Views are looked up only on first inflation; recycled rows reuse the holder stored in
        // the tag.
        if (view == null) {
            childViewHolder = new FishingRecordChildViewHolder();
            view = inflater.inflate(R.layout.item_myteam, null);
            childViewHolder.name = (TextView)view.findViewById(R.id.choose_code_record_child_name);
            childViewHolder.time = (TextView)view.findViewById(R.id.choose_code_record_child_time);
            childViewHolder.num = (TextView)view.findViewById(R.id.scan_choose_code_location_text2);
            childViewHolder.head = (RoundedImageView)view.findViewById(R.id.choose_code_record_child_icon);
            view.setTag(childViewHolder);
        } else {
            childViewHolder = (FishingRecordChildViewHolder) view.getTag();
        }

        bean = list.get(i);
        childViewHolder.head.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // When the picture path is null, the default image is set so a recycled row does not keep
        // another member's picture.
        if(bean.getFace_pic()!=null){
            Picasso.with(context).load("http://www.app-server.example"+ bean.getFace_pic()).into(childViewHolder.head);
        }else {
            childViewHolder.head.setImageResource(R.mipmap.default_man);
        }
        childViewHolder.name.setText(bean.getUsername());
        childViewHolder.time.setText(bean.getLevel_title());
        // Visibility is set in both branches because a recycled row may have been hidden or shown
        // by an earlier member. ToOther.getAccurateTime turns the time value into a yyyy-MM-dd
        // date.
        if(bean.getTime()!=null){
            childViewHolder.num.setVisibility(View.VISIBLE);
            childViewHolder.num.setText(ToOther.getAccurateTime(bean.getTime(),"yyyy-MM-dd"));
        }else {
            childViewHolder.num.setVisibility(View.GONE);
        }
        // Rescales the row's dimensions through the autolayout library after the data is bound.
        AutoUtils.autoSize(view);
        return view;
    }

    class FishingRecordChildViewHolder{
        TextView name;
        TextView time;
        TextView num;
        TextView delete;
        RoundedImageView head;
        RelativeLayout handel_rel;
    }
}
