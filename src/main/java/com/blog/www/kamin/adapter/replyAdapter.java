/*
 * Lists reply and comment notifications. Each row shows an avatar, a user name and two
 * emoji-capable text lines. data_type decides how those lines are worded and, for type 2, swaps
 * the avatar and name for the current user's, which are read from preferences. Row data comes from
 * the list given to the constructor, and a missing username is filled in on the bean itself.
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
import com.blog.www.kamin.bean.myReplyInfo;
import com.blog.www.kamin.utils.PreferencesUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class replyAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Matrix matrix = new Matrix();
    List<myReplyInfo.ReplyListBean> list;
    Context context;


    public replyAdapter(Context _context, List<myReplyInfo.ReplyListBean> _list) {
        this.list = _list;
        this.context = _context;
        inflater = LayoutInflater.from(context);
    }

    protected Context getContext() {
        return context;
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
        // This holder is only kept for newly inflated rows; recycled views bring their own through
        // the tag.
        ViewHolder vh = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_reply_item, null);

            vh.user_name = (TextView) convertView.findViewById(R.id.user_name);
            vh.red_bag_act_info = (EmojiTextView) convertView.findViewById(R.id.red_bag_act_info);
            vh.parent_content = (EmojiTextView) convertView.findViewById(R.id.parent_content);
            vh.avatar = (RoundedImageView) convertView.findViewById(R.id.avatar);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A null or empty picture path falls back to the default image so a recycled row does not
        // show another user's avatar.
        if(list.get(position).getFace_pic()!=null && !list.get(position).getFace_pic().equals("")){
            Picasso.with(context).load("http://www.app-server.example" + list.get(position).getFace_pic()).into(vh.avatar);
        }else {
            vh.avatar.setImageResource(R.mipmap.default_man);
        }
        // The fallback name is written into the bean after this check, so this bind leaves
        // user_name untouched. Cases 2 and 4 already use the fallback in their text, and the next
        // bind of the row shows it as the name.
        if(list.get(position).getUsername()!=null){
            vh.user_name.setText(list.get(position).getUsername());
        }
        if(list.get(position).getUsername()==null){
            list.get(position).setUsername("示例社区主编");
        }
        // data_type must be a numeric string, because Integer.parseInt throws
        // NumberFormatException otherwise. Values 1 to 4 each set both text lines; any other value
        // leaves them with whatever the view held before.
        switch (Integer.parseInt(list.get(position).getData_type())){
            case 1:
                vh.red_bag_act_info.setText(list.get(position).getContent());
                vh.parent_content.setText("评论了我的帖子："+list.get(position).getTitle());
                break;
            case 2:
                // Type 2 replaces the row's name and the avatar set above with the current user's
                // stored name and picture. The row's own username then appears only inside the two
                // text lines.
                vh.user_name.setText(PreferencesUtils.getString(context,"username"));
                if(PreferencesUtils.getString(context,"face_pic")!=null && !PreferencesUtils.getString(context,"face_pic").equals("")){
                    Picasso.with(context).load("http://www.app-server.example"+PreferencesUtils.getString(context,"face_pic")).into(vh.avatar);
                }else {
                    vh.avatar.setImageResource(R.mipmap.default_man);
                }
                vh.red_bag_act_info.setText("回复了"+list.get(position).getUsername()+":"+list.get(position).getContent());
                vh.parent_content.setText("评论了"+list.get(position).getUsername()+"的帖子："+list.get(position).getTitle());
                break;
            case 3:
                vh.red_bag_act_info.setText("回复了我："+list.get(position).getContent());
                vh.parent_content.setText(list.get(position).getTitle());
                break;
            case 4:
                vh.red_bag_act_info.setText("回复了"+list.get(position).getUsername()+":"+list.get(position).getContent());
                vh.parent_content.setText(list.get(position).getTitle());
                break;
        }


        return convertView;
    }

    /**
     * The holder caches the four views looked up from adapter_reply_item.
     */
    static class ViewHolder {
        public TextView user_name;
        public EmojiTextView red_bag_act_info;
        public EmojiTextView parent_content;
        public RoundedImageView avatar;
    }


}
