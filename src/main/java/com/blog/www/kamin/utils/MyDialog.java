/*
 * Builds the app's custom dialogs on top of AlertDialog: a loading dialog with a GIF and a
 * message, a confirm dialog with either one OK button or a cancel/OK pair, and a bottom list
 * picker. Each method creates the dialog, shows it, then replaces its content with an inflated
 * layout and sets the window background to the translucent color. Each returns the dialog so the
 * caller can dismiss it. Click results reach the caller through the abstract listener classes at
 * the end.
 */
package com.blog.www.kamin.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blog.www.kamin.R;
import com.blog.www.kamin.view.GifView;

import java.util.List;

/**
 * 加载时dialog
 */
public class MyDialog {

    /**
     * Title value that tells createListDialog to hide its header.
     */
    public static final String NO_TITLE = "no_title";

    /**
     * 创建dialog
     */
    public static AlertDialog createDialog(Context context, String content) {
        // The loading dialog has no buttons, so it stays until the caller dismisses the returned
        // dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // show comes before setContentView because AlertDialog installs its own layout when first
        // shown, which would replace a view set earlier.
        alertDialog.show();
        View v = View.inflate(context, R.layout.fragment_loading_fragment_dialog, null);
        GifView gifView = (GifView) v.findViewById(R.id.dialog_loading_bar);
        gifView.setMovieResource(R.mipmap.loading_gif);
        TextView tv = (TextView) v.findViewById(R.id.dialog_loading_text);
        tv.setText(content);
        alertDialog.setContentView(v);
        // The translucent window background keeps the default dialog frame from showing around the
        // custom layout.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.translucent);
        return alertDialog;
    }

    /**
     * 常规提交对话框,正反两方法
     */
    public static AlertDialog createDialog(final Context context, final String content1, final String content2, int flag, final MyOnClickListener myOnClickListener) {
        // Flag 1 gives a single button that only dismisses. Any other flag shows cancel and OK,
        // and only OK calls myOnClickListener, so the listener may be null only when flag is 1.
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        View v = View.inflate(context, R.layout.commit_dialog, null);
        RelativeLayout commit_ok = (RelativeLayout) v.findViewById(R.id.commit_dialog_commit);
        LinearLayout select = (LinearLayout) v.findViewById(R.id.commit_dialog_select);
        TextView commit_dialog_content1 = (TextView) v.findViewById(R.id.commit_dialog_content1);
        TextView commit_dialog_content2 = (TextView) v.findViewById(R.id.commit_dialog_content2);
        commit_dialog_content1.setText(content1);
        commit_dialog_content2.setText(content2);

        if (flag == 1) {
            commit_ok.setVisibility(View.VISIBLE);
            select.setVisibility(View.GONE);
            commit_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();

                }
            });
        } else {
            commit_ok.setVisibility(View.GONE);
            select.setVisibility(View.VISIBLE);
            TextView cancle = (TextView) v.findViewById(R.id.commit_dialog_cancle);
            TextView ok = (TextView) v.findViewById(R.id.commit_dialog_ok);
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();

                }
            });
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback runs before dismiss, while the dialog is still showing.
                    myOnClickListener.onPositiveClick();
                    alertDialog.dismiss();

                }
            });

        }
        // An empty second line is hidden rather than left as a blank row; content2 must not be
        // null, because isEmpty is called on it.
        if (content2.isEmpty()) {
            commit_dialog_content2.setVisibility(View.GONE);
        }
        alertDialog.setContentView(v);
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.translucent);
        return alertDialog;
    }

    /**
     * Adapter for createListDialog: one text row per element, with a holder stored in the row's
     * tag so reused rows skip findViewById.
     */
    static class DialogListAdapter extends BaseAdapter {

        List<?> lists;
        Context context;

        public DialogListAdapter(List<?> lists, Context context) {
            this.lists = lists;
            this.context = context;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New rows get their holder here and reused rows already carry one, so the tag lookup
            // below works in both cases.
            if (convertView == null) {
                Holder holder = new Holder();
                convertView = View.inflate(context, R.layout.popup_select_pic_layout_item,
                        null);
                holder.tv = (TextView) convertView
                        .findViewById(R.id.popup_select_pic_layout_tc);
                convertView.setTag(holder);
            }
            Holder holder = (Holder) convertView.getTag();
            // Concatenating with "" turns any element into text through toString, and a null
            // element shows as "null".
            holder.tv.setText(""+ lists.get(position));
            return convertView;
        }

        class Holder {
            TextView tv;
        }
    }


    /**
     * Bottom picker showing selectionList under an optional title. Neither an item click nor the
     * cancel text dismisses the dialog, so the caller must dismiss the returned dialog itself.
     */
    public static AlertDialog createListDialog(Context context, List<String> selectionList,
                                               final OnClickSelectionListener onClickSelectionListener, String title) {

        View v = View.inflate(context, R.layout.popup_select_kilometer_layout, null);
        ListView lv = (ListView) v.findViewById(R.id.pop_select_kelometer_lv);
        TextView tv = (TextView) v.findViewById(R.id.pop_select_kelometer_tv);
        TextView list_dialog_title = (TextView) v.findViewById(R.id.list_dialog_title);

        // equals is called on title, so it must not be null. Only the exact NO_TITLE string hides
        // the header; any other title also sets the special backgrounds on the header and the
        // list.
        if (title.equals(NO_TITLE)) {
            list_dialog_title.setVisibility(View.GONE);
        } else {
            list_dialog_title.setText(title);
            list_dialog_title.setBackgroundResource(R.drawable.order_layout_item_bg_specail2);
            lv.setBackgroundResource(R.drawable.order_layout_item_bg_special);
        }

        lv.setAdapter(new DialogListAdapter(selectionList, context));

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onClickSelectionListener.onItemClick(position);
            }
        });

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSelectionListener.onCancleClick();
            }
        });
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .create();
        alertDialog.show();
        alertDialog.setContentView(v);
        // These window settings are applied after show, once the window is set up; BOTTOM gravity
        // pins the dialog to the bottom edge with the pop animation style.
        alertDialog.getWindow().setWindowAnimations(R.style.pop_animation_style);
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.translucent);
        return alertDialog;
    }


    /**
     * Callbacks for createListDialog; onTitleClick has an empty default, so subclasses need only
     * implement the two abstract methods.
     */
    public static abstract class OnClickSelectionListener {

        public abstract void onCancleClick();

        public abstract void onItemClick(int position);


        /**
         * 点击列表头部，默认为无操作
         */
        public void onTitleClick() {

        }
    }

    /**
     * Callback for the OK button of the two-button confirm dialog.
     */
    public static abstract class MyOnClickListener {
        public abstract void onPositiveClick();
    }



}
