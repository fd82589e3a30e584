/*
 * Shows the shared BimpList.bimapList bitmaps as a picture grid of at most nine cells, plus one
 * trailing "add" cell while fewer than nine pictures exist. getView reuses cells through a
 * ViewHolder stored in the view tag, and the type field picks between an editable mode with
 * per-picture delete buttons and a display-only mode. The list is static and shared, so code that
 * changes it must call update() so that getCount and getView pick up the new size.
 */
package com.blog.www.kamin.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.blog.www.kamin.R;
import com.yongchun.library.utils.BimpList;

public class GridViewAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Value 1 or 2 turns on delete buttons and the publish-photo add icon; any other value,
     * including the default 0 left by the one-argument constructor, uses the activity_add icon
     * with no delete handling.
     */
    private int type;

    public GridViewAdapter(Context context)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    public GridViewAdapter(Context context,int type)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.type=type;
    }
    @Override
    public int getCount() {
        // Example: 3 bitmaps give 4 cells (three pictures plus the add cell), and 9 bitmaps give
        // exactly 9 cells with no add cell.
        return BimpList.bimapList.size()!=9?BimpList.bimapList.size()+1:9;
    }

    @Override
    public Object getItem(int position) {
        // Only valid for positions below the list size; the trailing add cell at index size has no
        // bitmap behind it.
        return BimpList.bimapList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Views are inflated and looked up only for a new cell; recycled cells get their holder
        // back from the tag.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_published_grida,null);
            holder.image=(ImageView) convertView.findViewById(R.id.item_grida_image);
            holder.delete = (ImageView) convertView.findViewById(R.id.publish_photo_delete);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        if(type==1||type==2) {
            // A position equal to the list size is the extra add cell that getCount appends.
            if (position == BimpList.bimapList.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.index_publish_photo_bt));
                // Hidden explicitly because a recycled cell may previously have shown a picture
                // with its delete button visible.
                holder.delete.setVisibility(View.GONE);
            } else {
                holder.image.setImageBitmap(BimpList.bimapList.get(position));
                holder.delete.setVisibility(View.VISIBLE);
                // The listener captures this bind's position; removing shifts later bitmaps down,
                // and notifyDataSetChanged rebinds every cell so the listeners receive the new
                // positions.
                holder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BimpList.bimapList.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }
        }else {
            // Display-only mode: same add-cell test, but with a different icon and no delete
            // listener.
            if (position == BimpList.bimapList.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.activity_add));
                holder.delete.setVisibility(View.GONE);
            } else {
                holder.image.setImageBitmap(BimpList.bimapList.get(position));
            }
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
        ImageView delete;
    }
    /**
     * Lets callers refresh the grid after changing BimpList.bimapList from outside this adapter.
     */
    public void update()
    {
        notifyDataSetChanged();
    }
}
