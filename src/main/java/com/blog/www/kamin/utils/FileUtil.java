/*
 * Builds paths under a fixed folder at the root of external storage. createFile makes that folder;
 * getPhotoPath only builds a path string and creates nothing.
 */
package com.blog.www.kamin.utils;

import android.os.Environment;

import java.io.File;

/**
 * 应用在存储卡上的目录
 */
public class FileUtil {

    private static String getAppPath() {
        return Environment.getExternalStorageDirectory().getPath() + "/aikamao";
    }

    public static void createFile() {
        File dir = new File(getAppPath());
        if (!dir.exists()) {
            // mkdirs also creates any missing parent folders. Its result is not checked.
            dir.mkdirs();
        }
    }

    public static String getPhotoPath() {
        return getAppPath() + "/photo";
    }
}
