/*
 * Adapts the cash detail beans to item_cash_detail rows and reuses recycled rows through a
 * ViewHolder stored as the view tag. The list is held by reference, so changes show only after the
 * owner calls notifyDataSetChanged.
 */
package com.blog.www.kamin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.blog.www.kamin.R;
import com.blog.www.kamin.bean.CashDetailInfo;
import com.blog.www.kamin.utils.ToOther;

import java.util.List;

/**
 * 零钱明细列表
 */
public class cashAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    List<CashDetailInfo.CashListBean> list;
    Context context;

    public cashAdapter(Context _context, List<CashDetailInfo.CashListBean> _list) {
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
        // This holder is replaced by the tag's holder when a recycled view arrives; only fresh
        // rows use it.
        ViewHolder vh = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_cash_detail, null);
            vh.title = (TextView) convertView.findViewById(R.id.cash_title);
            vh.money = (TextView) convertView.findViewById(R.id.cash_money);
            vh.time = (TextView) convertView.findViewById(R.id.cash_time);
            // The tag lets later calls reach the three views without findViewById.
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Each bind rewrites all three fields, so no text from a recycled row's earlier item
        // remains.
        vh.title.setText(list.get(position).getTitle());
        vh.money.setText(list.get(position).getMoney());
        vh.time.setText(ToOther.getAccurateTime(list.get(position).getCreate_time()));
        return convertView;
    }

    static class ViewHolder {
        public TextView title;
        public TextView money;
        public TextView time;
    }
}
