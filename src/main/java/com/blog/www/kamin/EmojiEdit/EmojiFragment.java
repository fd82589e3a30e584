/*
 * Shows a seven-column grid of emoji strings and writes the tapped one into an EditText supplied
 * by the host. The host must call setEditTextHolder before the first tap, and setFragmentHeight
 * has an effect only after the view exists.
 */
package com.blog.www.kamin.EmojiEdit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

/**
 * 表情面板，点击表情插入到输入框的光标处
 */
public class EmojiFragment extends Fragment {
    private static final String[] EMOJI = {
            "😀", "😁", "😂", "😃", "😄", "😅", "😆",
            "😉", "😊", "😋", "😎", "😍", "😘", "😜",
            "😏", "😒", "😔", "😢", "😭", "😡", "😱",
            "👍", "👎", "👏", "🙏", "💪", "🌹", "❤"};
    private EditText mEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView gridView = new GridView(getActivity());
        // 28 entries in 7 columns give four full rows.
        gridView.setNumColumns(7);
        gridView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, EMOJI) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // simple_list_item_1 has a TextView as its root, so the cast holds.
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setGravity(Gravity.CENTER);
                return tv;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selection indices are -1 when the field has no cursor; clamping them puts the
                // emoji at the start.
                int start = Math.max(mEditText.getSelectionStart(), 0);
                int end = Math.max(mEditText.getSelectionEnd(), 0);
                // min and max handle a selection made backwards; a selected range is replaced, and
                // an empty one just inserts at the cursor.
                mEditText.getText().replace(Math.min(start, end), Math.max(start, end), EMOJI[position]);
            }
        });
        return gridView;
    }

    public void setEditTextHolder(EditText editText) {
        mEditText = editText;
    }

    public void setFragmentHeight(int height) {
        View view = getView();
        // getView is null before onCreateView and after the view is destroyed, so the call then
        // does nothing.
        if (view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }
}
