// Stands in for the yongchun image selector's ImageSelectorActivity: a grid of the device's pictures to tick and confirm.
package com.yongchun.library.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yongchun.library.utils.BimpList;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class ImageSelectorActivity extends Activity {

    private final ArrayList<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private int max;
    private Button done;

    /**
     * enableCamera and enablePreview are dropped here, so the grid never offers a camera tile or a
     * preview screen, unlike the library, which shows them when they are asked for.
     */
    public static void start(Activity activity, int maxSelectNum, int mode, boolean enableCamera, boolean enablePreview, boolean enableCrop) {
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class)
                .putExtra("maxSelectNum", maxSelectNum).putExtra("mode", mode).putExtra("enableCrop", enableCrop), 66);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        max = getIntent().getIntExtra("maxSelectNum", 9);
        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        Collections.sort(images, (a, b) -> Long.compare(new File(b).lastModified(), new File(a).lastModified()));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        done = new Button(this);
        done.setOnClickListener(v -> confirm());
        root.addView(done);
        TextView empty = new TextView(this);
        empty.setText("没有找到图片");
        root.addView(empty);
        final int size = (int) (110 * getResources().getDisplayMetrics().density);
        final int border = size / 20;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setEmptyView(empty);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = new ImageView(ImageSelectorActivity.this);
                image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageBitmap(BimpList.decode(images.get(position), size));
                boolean ticked = selected.contains(images.get(position));
                image.setBackgroundColor(ticked ? 0xFF2E7D32 : 0);
                image.setPadding(ticked ? border : 0, ticked ? border : 0, ticked ? border : 0, ticked ? border : 0);
                return image;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            String path = images.get(position);
            if (!selected.remove(path)) {
                if (selected.size() < max) {
                    selected.add(path);
                } else {
                    Toast.makeText(this, "最多选择" + max + "张图片", Toast.LENGTH_SHORT).show();
                }
            }
            ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
            update();
        });
        root.addView(grid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(root);
        update();
    }

    private void findImages(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                findImages(f);
            } else if (f.getName().toLowerCase().matches(".*\\.(jpe?g|png)")) {
                images.add(f.getPath());
            }
        }
    }

    private void update() {
        done.setText("完成(" + selected.size() + "/" + max + ")");
        done.setEnabled(!selected.isEmpty());
    }

    private void confirm() {
        ArrayList<String> output = new ArrayList<>(selected);
        if (getIntent().getIntExtra("mode", 1) == 2 && getIntent().getBooleanExtra("enableCrop", false)) {
            String cropped = ImageCropActivity.crop(this, output.get(0));
            if (cropped != null) {
                output.set(0, cropped);
            }
        }
        setResult(RESULT_OK, new Intent().putExtra("outputList", output));
        finish();
    }
}
