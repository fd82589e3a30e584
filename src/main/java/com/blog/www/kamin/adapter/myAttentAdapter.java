/*
 * Binds followed users (attentionInfo.ListBean) into item_my_freind rows showing the avatar, the
 * username, the level title and a date taken from user_time. Rows are reused through a holder kept
 * in the view tag, and after each bind AutoUtils.autoSize scales the row's dimensions. The list is
 * held by reference, so the caller must call notifyDataSetChanged after changing it.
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
import com.blog.www.kamin.bean.attentionInfo;
import com.blog.www.kamin.utils.ToOther;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class myAttentAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<attentionInfo.ListBean> list;
    int flag;
    public myAttentAdapter(Context context, List<attentionInfo.ListBean> mlist) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = mlist;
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
    /**
     * Holds the item currently being bound; each getView call overwrites it, so its value only
     * means something inside that call.
     */
    attentionInfo.ListBean bean;
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        FishingRecordChildViewHolder viewHolder;
        // Views are looked up only when the row is first inflated; recycled rows get the same
        // holder back from the tag.
        if (view == null) {
            viewHolder = new FishingRecordChildViewHolder();
            view = inflater.inflate(R.layout.item_my_freind, null);
            viewHolder.name = view.findViewById(R.id.choose_code_record_child_name);
            viewHolder.time = view.findViewById(R.id.choose_code_record_child_time);
            viewHolder.num = view.findViewById(R.id.scan_choose_code_location_text2);
            viewHolder.head=view.findViewById(R.id.choose_code_record_child_icon);
            viewHolder.delete = view.findViewById(R.id.choose_code_record_child_swipe_delete);
            view.setTag(viewHolder);
        } else {
            viewHolder = (FishingRecordChildViewHolder) view.getTag();
        }
        bean=list.get(i);
        viewHolder.head.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Only a null path falls back to the default avatar; any non-null path, including an empty
        // one, is appended to the host and handed to Picasso.
        if(bean.getFace_pic()!=null){
            Picasso.with(context).load("http://www.forum.example"+bean.getFace_pic()).into(viewHolder.head);
        }else{
            viewHolder.head.setImageResource(R.mipmap.default_man);
        }
        viewHolder.name.setText(bean.getUsername());
        // The holder's time view shows the level title, and the num view shows user_time formatted
        // as yyyy-MM-dd.
        viewHolder.time.setText(bean.getLevel_title());
        viewHolder.num.setText(ToOther.getAccurateTime(bean.getUser_time(),"yyyy-MM-dd"));
        // Runs on every bind, including recycled rows, so each returned row has had AutoUtils
        // apply its screen-adapted sizes.
        AutoUtils.autoSize(view);
        return view;
    }

    /**
     * Child views of an item_my_freind row, looked up once per inflated row.
     */
    class FishingRecordChildViewHolder {
        RoundedImageView head;
        TextView name;
        TextView time;
        TextView num;
        TextView delete;
    }
    private void DeleteRecord(int pos) {
    }
}
