/*
 * Binds forum posts (FriendInfo.ListFriendBean) into forum_item rows showing the author's avatar
 * and name, the title, the content, the reply count, the date and a nine-grid of attached
 * pictures. getView finds the row's child views once, keeps them in a ViewHolder stored as the
 * view tag, and on each bind reads every field from the list item at that position. The list is
 * held by reference, so a caller that changes it must call notifyDataSetChanged. HourItem is a
 * separate plain bean of three strings with getters and setters.
 */
package com.blog.www.kamin.adapter;

import android.content.Context;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.blog.www.kamin.EmojiEdit.EmojiTextView;
import com.blog.www.kamin.R;
import com.blog.www.kamin.bean.FriendInfo;
import com.blog.www.kamin.utils.ToOther;
import com.blog.www.kamin.view.NineGridTestLayout;
import com.blog.www.kamin.view.myGridView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.List;

public class friendAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    private Matrix matrix = new Matrix();
    List<FriendInfo.ListFriendBean> list;
    Context context;
    public friendAdapter(Context mContext,List<FriendInfo.ListFriendBean> mlist){
        list=mlist;
        context=mContext;
        inflater=LayoutInflater.from(context);
    }
    protected Context getContext() {
        return context;
    }
    /**
     * Plain bean holding an hour, a title and a view count as strings; the adapter's methods here
     * never read or write it.
     */
    public static class HourItem {
        private String hour;
        private String title;
        private String viewCount;

        public String getHour() {
            return hour;
        }

        public void setHour(String hour) {
            this.hour = hour;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getViewCount() {
            return viewCount;
        }

        public void setViewCount(String viewCount) {
            this.viewCount = viewCount;
        }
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh=new ViewHolder();
        // On a new row the layout is inflated and every child is looked up once; a recycled row
        // reuses the holder kept in its tag.
        if(convertView==null){
            convertView=inflater.inflate(R.layout.forum_item,null);
            vh.name=(TextView)convertView.findViewById(R.id.user_name);
            vh.time=(TextView)convertView.findViewById(R.id.time);
            vh.count=(TextView)convertView.findViewById(R.id.count);
            vh.content=(EmojiTextView)convertView.findViewById(R.id.red_bag_act_info);
            vh.title=(EmojiTextView)convertView.findViewById(R.id.info);
            vh.userPic=(myGridView)convertView.findViewById(R.id.user_pic);
            vh.avatar=(RoundedImageView) convertView.findViewById(R.id.avatar);
            vh.oneiv=(ImageView)convertView.findViewById(R.id.oneiv);
            vh.layout=(NineGridTestLayout)convertView.findViewById(R.id.layout_nine_grid);
            convertView.setTag(vh);
        }else{
            vh=(ViewHolder) convertView.getTag();
        }
         // Applied on every bind so each avatar is cropped to fill its rounded frame.
         vh.avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        vh.title.setText(list.get(position).getTitle());
        // A non-empty face_pic path is appended to a fixed host and loaded by Picasso; otherwise
        // the default avatar is set, which also clears the image a recycled row may still show.
        if(list.get(position).getFace_pic()!=null&&!list.get(position).getFace_pic().equals("")){
            Picasso.with(context).load("http://www.forum.example"+list.get(position).getFace_pic()).into(vh.avatar);
        }else{
            vh.avatar.setImageResource(R.mipmap.default_man);
        }
        // The grid needs both the small and the big URL strings; if either one is null it is
        // hidden, so a recycled row does not keep the previous post's pictures.
        if(list.get(position).getAttachments()==null||list.get(position).getAttachments_big()==null){
            vh.layout.setVisibility(View.GONE);
        }else{
            vh.layout.setVisibility(View.VISIBLE);
            vh.layout.setIsShowAll(true);
            // Both strings are comma-separated and split into paired lists, for example
            // "a.jpg,b.jpg" becomes [a.jpg, b.jpg]; index i of the small list goes with index i of
            // the big one, and an empty string gives a one-element list holding an empty string.
            vh.layout.setUrlList(
                    Arrays.asList(list.get(position).getAttachments().split(",")),//列表小图地址
                    Arrays.asList(list.get(position).getAttachments_big().split(","))//列表大图地址,查看大图时用大图地址
            );
        }
        vh.count.setText(list.get(position).getReply());
        vh.name.setText(list.get(position).getUsername());
        vh.content.setText(list.get(position).getContent());
        // ToOther.getAccurateTime turns create_time into a yyyy-MM-dd date string.
        vh.time.setText(ToOther.getAccurateTime(list.get(position).getCreate_time(),"yyyy-MM-dd"));
        return convertView;
    }
    /**
     * Holds the looked-up child views of a forum_item row so they are found only when the row is
     * first inflated.
     */
    static class ViewHolder{
        public TextView name;
        public TextView time;
        public TextView count;
        public EmojiTextView title;
        public EmojiTextView content;
        public myGridView userPic;
        public RoundedImageView avatar;
        public NineGridTestLayout layout;
        public ImageView oneiv;
    }
}
