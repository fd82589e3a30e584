/*
 * Generic BaseAdapter that shows each item in the platform's two-line list row, leaving subclasses
 * to fill both TextViews through bindView. setData replaces the whole list, notifies the view,
 * then calls the listener, so the listener sees the new count.
 */
package com.blog.www.kamin.chat.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 两行文字的列表适配器，setData后回调OnListAdapterCallBack
 */
public abstract class CCPListAdapter<T> extends BaseAdapter {

    public interface OnListAdapterCallBackListener {
        void OnListAdapterCallBack();
    }

    private Context mContext;
    /**
     * Starts empty, so getCount returns 0 before the first setData.
     */
    private List<T> mData = new ArrayList<>();
    private OnListAdapterCallBackListener mCallBackListener;

    public CCPListAdapter(Context context, OnListAdapterCallBackListener listener) {
        mContext = context;
        mCallBackListener = listener;
    }

    public void setData(List<T> data) {
        // The caller's list is kept as given, not copied.
        mData = data;
        notifyDataSetChanged();
        if (mCallBackListener != null) {
            mCallBackListener.OnListAdapterCallBack();
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an item across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A view is inflated only when no recycled view is passed in. Recycled rows are
            // rebound below, so bindView must set both texts every time.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        bindView((TextView) convertView.findViewById(android.R.id.text1),
                (TextView) convertView.findViewById(android.R.id.text2), getItem(position));
        return convertView;
    }

    protected abstract void bindView(TextView title, TextView summary, T item);
}
