/*
 * Reads and writes whole text files in the app's private file area, always as UTF-8.
 */
package com.blog.www.kamin.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 读写应用私有目录下的文件，文件不存在时 readFiles 抛出异常
 */
public class FilesUtil {

    /**
     * Copies the stream into memory in 1024-byte chunks and decodes once at the end, so multi-byte
     * characters split across chunks still decode correctly. The stream is closed even when
     * reading fails.
     */
    public static String readFiles(Context context, String fileName) throws IOException {
        FileInputStream in = context.openFileInput(fileName);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * mode goes straight to openFileOutput; Context.MODE_APPEND, for example, adds to the end of
     * the file instead of replacing it.
     */
    public static void writeFiles(Context context, String fileName, String content, int mode) throws IOException {
        FileOutputStream out = context.openFileOutput(fileName, mode);
        try {
            out.write(content.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
