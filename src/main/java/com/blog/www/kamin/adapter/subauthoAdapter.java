/*
 * Lists sub-section posts with the shared authority_item row layout and the holder type from
 * authorityAdapter. Each row shows the first attachment image if one exists, the author name, the
 * title, trimmed content text, the creation date and the view count. The wildcard list type lets
 * callers pass a list of any SubModelListBean subtype; the list is kept by reference and only
 * read.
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
import com.blog.www.kamin.bean.SubModelInfo;
import com.blog.www.kamin.utils.ToOther;
import com.squareup.picasso.Picasso;

import java.util.List;

public class subauthoAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Matrix matrix = new Matrix();
    List<? extends SubModelInfo.SubModelListBean> list;
    Context context;


    /**
     * A list of any SubModelListBean subtype is accepted, but because of the wildcard the adapter
     * can only read from it.
     */
    public subauthoAdapter(Context _context, List<? extends SubModelInfo.SubModelListBean> _list) {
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
        // A new holder is only kept for inflated rows; recycled rows reuse the one found in the
        // tag.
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

        // Only the first comma-separated attachment is loaded. For example, "/x.png,/y.png" shows
        // "/x.png" with the host prefixed, and the image is hidden when there is no attachment.
        if (list.get(position).getAttachments() != null && !list.get(position).getAttachments().equals("")) {
            String head_path = list.get(position).getAttachments().split(",")[0];
            vh.auth_img.setVisibility(View.VISIBLE);
            Picasso.with(context).load("http://www.app-server.example" + head_path).into(vh.auth_img);
        } else {
            vh.auth_img.setVisibility(View.GONE);
        }

        // The author text is explicitly cleared when the name is missing, so a recycled row never
        // shows a previous author.
        if (list.get(position).getUsername() != null && !list.get(position).getUsername().equals("")) {
            vh.author.setText(list.get(position).getUsername());
        } else {
            vh.author.setText("");
        }
        vh.auth_title.setText(list.get(position).getTitle());
        // content_text is trimmed before display. When it is null the view is not touched and
        // keeps whatever text it held before.
        if(list.get(position).getContent_text()!=null){
            vh.auth_info.setText(list.get(position).getContent_text().trim());
        }

        // The creation time is formatted as a yyyy-MM-dd date through ToOther.getAccurateTime.
        vh.time.setText(ToOther.getAccurateTime(list.get(position).getCreate_time(),"yyyy-MM-dd"));
        vh.count.setText(list.get(position).getView());

        return convertView;
    }

    /**
     * A simple bean holding hour, title and view-count strings.
     */
    public static class HourItem {
        private String hour;
        private String title;
        private String viewCount;

        public HourItem() {
            super();
        }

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

    /**
     * The fields match the view ids in authority_item.
     */
    static class ViewHolder {
        public TextView auth_title;
        public TextView time;
        public TextView count;
        public TextView author;
        public EmojiTextView auth_info;
        public ImageView auth_img;
    }


}
