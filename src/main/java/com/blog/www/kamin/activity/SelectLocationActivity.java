/*
 * Shows the places held in the static PublishActivity.infolist and returns the user's choice to
 * the calling activity as a result. Tapping the "hide my location" row finishes with result code
 * 1001 and no data. Tapping a list row finishes with result code 1002 and an Intent whose "data"
 * extra is that row's address. The adapter reads infolist directly on every call, so the rows
 * shown are whatever infolist holds when the ListView asks for them.
 */
package com.blog.www.kamin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blog.www.kamin.R;

/**
 * 选择地点
 */

public class SelectLocationActivity extends Activity {
    RelativeLayout hideMyLocation;
    /**
     * Check icon inside the "hide my location" row; it is switched to the checked image when that
     * row is tapped.
     */
    ImageView hideMyLocationIv;

    ListView LocationListView;
    AddAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location);
        initView();
    }

    private void initView() {
        hideMyLocation = (RelativeLayout) findViewById(R.id.hideMyLocation);
        hideMyLocationIv = (ImageView) findViewById(R.id.hideMyLocationIv);

        hideMyLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is changed just before the activity finishes.
                hideMyLocationIv.setImageResource(R.mipmap.trip_mode_checed);
                // No Intent is passed, so the caller receives result code 1001 with null data.
                SelectLocationActivity.this.setResult(1001);
                SelectLocationActivity.this.finish();
            }
        });
        LocationListView = (ListView) findViewById(R.id.LocationListView);
        LocationListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes infolist directly, which holds because getCount is
                // infolist.size() and rows are built in the same order.
                intent.putExtra("data", PublishActivity.infolist.get(position).address);
                SelectLocationActivity.this.setResult(1002, intent);
                SelectLocationActivity.this.finish();
            }
        });
        initList();
    }

    private void initList() {
        adapter = new AddAdapter();
        // When infolist is null no adapter is attached, so the list stays empty and getCount,
        // which would dereference infolist, is never called.
        if(PublishActivity.infolist!=null){
            LocationListView.setAdapter(adapter);
        }
    }

    /**
     * Adapter over PublishActivity.infolist; getItemId returns the position itself, so item ids
     * match list indexes.
     */
    class AddAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return PublishActivity.infolist.size();
        }

        @Override
        public Object getItem(int position) {
            return PublishActivity.infolist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // A recycled row already carries its ViewHolder in its tag, so the findViewById
            // lookups run only when a row is first inflated.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(SelectLocationActivity.this).inflate(R.layout.item_myaddress, null);
                vh.text_name = (TextView) convertView.findViewById(R.id.text_name);
                vh.text_address = (TextView) convertView.findViewById(R.id.text_address);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // Both texts are set on every call, because a recycled row still shows the data of its
            // previous position.
            vh.text_name.setText(PublishActivity.infolist.get(position).name);
            vh.text_address.setText(PublishActivity.infolist.get(position).address);
            return convertView;
        }


        /**
         * Holds the two text views of one row so they are not looked up again.
         */
        class ViewHolder {
            TextView text_name, text_address;
        }
    }

}
