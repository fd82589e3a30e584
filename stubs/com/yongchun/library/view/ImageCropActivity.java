// Stands in for the yongchun image selector's ImageCropActivity: returns a centre-square JPEG copy of the picture.
package com.yongchun.library.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.yongchun.library.utils.BimpList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCropActivity extends Activity {

    public static void startCrop(Activity activity, String path) {
        activity.startActivityForResult(new Intent(activity, ImageCropActivity.class).putExtra("path", path), 69);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String output = crop(this, getIntent().getStringExtra("path"));
        if (output != null) {
            setResult(RESULT_OK, new Intent().putExtra("outputPath", output));
        }
        finish();
    }

    static String crop(Context context, String path) {
        Bitmap source = BimpList.decode(path, 1000);
        if (source == null) {
            return null;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        File output = new File(context.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(output)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return null;
        }
        return output.getPath();
    }
}
