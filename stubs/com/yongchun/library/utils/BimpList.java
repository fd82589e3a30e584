// Stands in for the yongchun image selector's BimpList: the picked images as bitmaps, with their file paths.
package com.yongchun.library.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BimpList {

    public static int compressVar = 1000;
    public static List<String> strPath = new ArrayList<>();
    public static List<Bitmap> bimapList = new ArrayList<Bitmap>() {
        @Override
        public Bitmap remove(int index) {
            strPath.remove(index);
            return super.remove(index);
        }

        @Override
        public void clear() {
            strPath.clear();
            super.clear();
        }
    };

    public static void setBimapList(String path) {
        Bitmap bitmap = decode(path, compressVar);
        if (bitmap != null) {
            strPath.add(path);
            bimapList.add(bitmap);
        }
    }

    public static Bitmap decode(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return decode(path, options);
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
