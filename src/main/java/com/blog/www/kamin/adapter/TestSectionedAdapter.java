/*
 * Flattens the section list into one row sequence, where each section is a header row followed by
 * its children. locate maps a flat position back to a section and child, and every other method
 * builds on it, so each lookup walks the sections from the start. Header and child rows use
 * separate view types, so a recycled view is reused only for a row of the same kind.
 */
package com.blog.www.kamin.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.blog.www.kamin.R;
import com.blog.www.kamin.activity.PlateActivity;
import com.blog.www.kamin.bean.ModelInfo;
import com.blog.www.kamin.view.PinnedHeaderListView;

import java.util.ArrayList;

/**
 * 论坛板块列表：每个分类一个标题，下面是它的子板块，点击子板块进入板块页
 */
public class TestSectionedAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedSectionedHeaderAdapter {
    ArrayList<ModelInfo.ModelListBean> list;
    Context context;

    public TestSectionedAdapter(Context _context, ArrayList<ModelInfo.ModelListBean> _list) {
        this.list = _list;
        this.context = _context;
    }

    private ArrayList<ModelInfo.ModelListBean.SubDataBean> subs(int section) {
        ArrayList<ModelInfo.ModelListBean.SubDataBean> sub = list.get(section).getSub_data();
        // A null sub_data counts as empty, so that section shows only its header.
        return sub == null ? new ArrayList<ModelInfo.ModelListBean.SubDataBean>() : sub;
    }

    // 位置对应的 {分类, 子板块序号}，标题行的序号为 -1
    private int[] locate(int position) {
        // position must be below getCount; a larger value runs past the last section.
        int section = 0;
        // Each section takes size + 1 rows. With sizes 2 and 3, position 4 skips section 0 (3
        // rows) and becomes 1 in section 1, giving {1, 0}; position 3 gives {1, -1}, a header.
        while (position > subs(section).size()) {
            position -= subs(section).size() + 1;
            section++;
        }
        return new int[]{section, position - 1};
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            // For sizes 2 and 3 this gives 3 + 4 = 7 rows.
            count += subs(i).size() + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int[] p = locate(position);
        return p[1] < 0 ? list.get(p[0]) : subs(p[0]).get(p[1]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // There are two kinds, 0 for headers and 1 for children, so the list never hands a header
        // view to a child row or the reverse.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? 0 : 1;
    }

    @Override
    public boolean isSectionHeader(int position) {
        return locate(position)[1] < 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return locate(position)[0];
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_section_header, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.section_name)).setText(list.get(section).getModel_name());
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] p = locate(position);
        if (p[1] < 0) {
            return getSectionHeaderView(p[0], convertView, parent);
        }
        final ModelInfo.ModelListBean.SubDataBean item = subs(p[0]).get(p[1]);
        // The child row comes from a MoreGridViewAdapter over this section's children, asked for
        // index p[1].
        View view = new MoreGridViewAdapter(context, subs(p[0])).getView(p[1], convertView, parent);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PlateActivity receives topic_from "3" and this child's id as model, and passes
                // both to its fragments and its publish screen.
                context.startActivity(new Intent(context, PlateActivity.class)
                        .putExtra("topic_from", "3")
                        .putExtra("model", item.getId())
                );
            }
        });
        return view;
    }
}
