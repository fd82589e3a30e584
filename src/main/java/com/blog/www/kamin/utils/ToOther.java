/*
 * Static helpers that format numbers, timestamps and text for display, check input strings against
 * fixed patterns, and shrink image files on disk. Timestamp helpers take seconds-since-epoch
 * strings, except toNormalTime, which takes milliseconds. getAccurateTime picks a relative label
 * or falls back to toTimeForStyle, and its label helpers read strings from the application's
 * resources through getString. The publish-message helpers chain: newline replacement feeds
 * handleQuotationMarks, and newline merging ends in trimNewLineSymbol. Only getAppVersion is an
 * instance method; every other member is static.
 */
package com.blog.www.kamin.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.format.DateUtils;
import android.widget.TextView;

import com.blog.www.kamin.HDApplication;
import com.blog.www.kamin.R;
import com.lidroid.xutils.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;

public class ToOther {

    /**
     * Writes the handleWan(int) label straight into the given view.
     */
    public static void handleWan(TextView tv, int k) {
        tv.setText(handleWan(k));
    }

    /**
     * Parses a distance in meters and divides it by 1000, keeping at most two decimals, so "1500"
     * gives "1.5km"; any parse failure, including null input, keeps the fallback label.
     */
    public static String m2Km(String meter) {
        String s = "未知";
        try {
            float t = Float.valueOf(meter) / 1000;
            DecimalFormat df = new DecimalFormat("0.##");
            s = df.format(t) + "km";
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * Drops the last two characters of origin, then appends each query parameter's toString()
     * joined by "&", with no separator between the trimmed origin and the first pair.
     */
    public static String getUrl(String origin, RequestParams requestParams) {
        StringBuilder s = new StringBuilder(origin.substring(0, origin.length() - 2));
        List<NameValuePair> list = requestParams.getQueryStringParams();
        for (int i = 0; i < list.size(); i++) {
            if (i != list.size() - 1) {
                s.append(list.get(i).toString()).append("&");
            } else {
                s.append(list.get(i).toString());
            }
        }
        return s.toString();
    }

    /**
     * Logged in means the stored "token" preference is neither null nor empty; the preference is
     * read twice, once for each check.
     */
    public static boolean isLogin() {
        return !(PreferencesUtils.getString(HDApplication.getInstance().getApplicationContext(), "token") == null) && !PreferencesUtils.getString(HDApplication.getInstance().getApplicationContext(), "token").equals("");
    }

    /**
     * 将完整url以,分割
     * 取第一个参数
     *
     * @return
     */
    public static String getUrlSingle(String url) {
        // Null or empty input yields "", never null; otherwise only the text before the first
        // comma is kept, so "a.jpg,b.jpg" gives "a.jpg".
        if (null == url || url.length() == 0) {
            url = "";
        } else {
            if (url.contains(",")) {
                url = url.split(",")[0];
            }
        }

        return url;
    }

    /**
     * Values above 9999 are shown in units of ten thousand with one decimal, so 15000 gives
     * "1.5万"; 9999 and below, including negatives, print as plain integers.
     */
    public static String handleWan(int k) {
        String s;
        if (k > 9999) {
            DecimalFormat df = new DecimalFormat("0.#");
            s = df.format(k / 10000.0f) + "万";
        } else {
            s = k + "";
        }
        return s;
    }

    /**
     * Caps the display at "9999+" for anything above 9999.
     */
    public static String handleWanAdd(int k) {
        String s;
        if (k > 9999) {
            s = "9999+";
        } else {
            s = k + "";
        }
        return s;
    }

    /**
     * Both arguments are seconds and are scaled to milliseconds before comparing. Only
     * yourTimeStamp is guarded: if it fails to parse it becomes 0, so the result is -1 for any
     * positive now, while a bad nowTimeStamp throws NumberFormatException.
     */
    public static int compareTime(String yourTimeStamp, String nowTimeStamp) {
        long nowtime = Long.parseLong(nowTimeStamp) * 1000;
        long yourTime = 0;
        try {
            yourTime = Long.parseLong(yourTimeStamp) * 1000;
        } catch (Exception e) {
        }

        if (yourTime > nowtime) {
            return 1;//表示你的时间比现在时间晚
        } else if (yourTime == nowtime) {
            return 0;//表示相等
        } else {
            return -1;//表示你的时间比现在时间早
        }
    }


    /**
     * Same comparison as the two-argument form, but against the device clock in milliseconds, so 0
     * comes back only when the clock sits exactly on that whole second. Unparsable input counts as
     * 0 and returns -1.
     */
    public static int compareTime(String chuo) {
        long nowtime = System.currentTimeMillis();
        long yourTime = 0;
        try {
            yourTime = Long.parseLong(chuo) * 1000;
        } catch (Exception e) {
        }

        if (yourTime > nowtime) {
            return 1;//表示你的时间比现在时间晚
        } else if (yourTime == nowtime) {
            return 0;//表示相等
        } else {
            return -1;//表示你的时间比现在时间早
        }
    }


    /**
     * 转换成utf-8字符串
     *
     * @param origin
     * @return
     */
    public static String toUTF(String origin) {
        // Encodes and decodes with the same charset; every Java platform must support UTF-8, so
        // the null result from the catch branch is not expected in practice.
        String result = null;
        try {
            byte[] c = origin.getBytes("UTF-8");
            result = new String(c, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 时间时间戳转换成显示
     *
     * @param chuo
     * @return
     */
    public static String toTime(String chuo) {
        // Seconds are scaled to milliseconds and formatted in the device's default time zone;
        // non-numeric input throws NumberFormatException.
        Date date = new Date(Long.parseLong(chuo) * 1000);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * 时间时间戳转换成显示
     *
     * @param chuo
     * @return
     */
    public static String toSimpleTime(String chuo) {
        Date date = new Date(Long.parseLong(chuo) * 1000);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * The pattern comes from the caller and must be a valid SimpleDateFormat pattern, or
     * construction throws IllegalArgumentException.
     */
    public static String toTimeForStyle(String chuo, String style) {
        Date date = new Date(Long.parseLong(chuo) * 1000);
        SimpleDateFormat format = new SimpleDateFormat(style);
        return format.format(date);
    }

    /**
     * Picks a label from the timestamp's age. Over one day, it uses the caller's date pattern.
     * Under 3 seconds, it shows the "just" string, and this includes future times, whose age is
     * negative. Under a minute it shows seconds, under an hour minutes, and otherwise whole hours.
     * So 90 seconds ago gives 1 minute, and exactly 24 hours gives 24 hours, because only ages
     * strictly over a day fall back to a date.
     */
    public static String getAccurateTime(String chuo, String timeFormat) {
        long time = Long.parseLong(chuo) * 1000;
        long nowtime = System.currentTimeMillis();
        long cha = nowtime - time;
        if (cha > DateUtils.DAY_IN_MILLIS) {
            return ToOther.toTimeForStyle(chuo, timeFormat);
        } else if (cha < DateUtils.MINUTE_IN_MILLIS) {
            if (cha < 3000) {
                return getString(R.string.just);
            } else {
                return toSecond(cha);
            }
        } else if (cha >= DateUtils.MINUTE_IN_MILLIS && cha < DateUtils.HOUR_IN_MILLIS) {
            return toMinutes(cha);
        } else {
            return toHour(cha);
        }
    }

    /**
     * 时间时间戳转换为天、小时和分钟
     *
     * @param chuo
     * @return
     */
    public static String getAccurateTime(String chuo) {
        return getAccurateTime(chuo, "yyyy-MM-dd HH:mm");
    }

    /**
     * 时间时间戳转换为天、小时和分钟
     *
     * @param chuo
     * @return
     */
    public static String getAccurateTimeForSimpleTime(String chuo) {
        return getAccurateTime(chuo, "yyyy-MM-dd");
    }

    /**
     * Integer division truncates, so 59999 ms shows 59 seconds; toMinutes and toHour truncate the
     * same way.
     */
    private static String toSecond(long chuo) {
        return String.valueOf(chuo / 1000) + getString(R.string.second_ago);
    }

    public static String toMinutes(long chuo) {
        return String.valueOf(chuo / 1000 / 60) + getString(R.string.minutes_ago);
    }

    public static String toHour(long chuo) {
        return String.valueOf(chuo / 1000 / 60 / 60) + getString(R.string.hour_ago);
    }

    /**
     * Resolves through the application context, so it works without an Activity but follows the
     * application's configuration.
     */
    public static String getString(int id) {
        return HDApplication.getInstance().getApplicationContext().getResources().getString(id);
    }


    /**
     * 毫秒戳转换成显示
     *
     * @param chuo
     * @return
     */
    public static String toNormalTime(String chuo) {
        // Unlike toTime, the input is already in milliseconds and is not scaled.
        Date date = new Date(Long.parseLong(chuo));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * 验证手机
     *
     * @param mobiles
     * @return
     */
    public static boolean isMobile(String mobiles) {

        // Requires exactly 11 digits starting with 1; matching a null argument throws
        // NullPointerException.
        Pattern p = Pattern.compile("^(1[0-9])\\d{9}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * 验证邮箱
     *
     * @param Email
     * @return
     */
    public static boolean isEmail(String Email) {
        Pattern p = Pattern.compile("^[A-Za-z0-9][\\w\\-\\.]{1,12}@([\\w\\-]+\\.)+[\\w]{2,3}$");
        Matcher m = p.matcher(Email);
        return m.matches();
    }

    /**
     * 验证链接
     *
     * @param url
     * @return
     */
    public static boolean isCompleteUrl(String url) {
        // The whole string must start with "http:" and contain no newline, so an "https:" address
        // does not match.
        Pattern p = Pattern.compile("^(http:[^\\n]*)");
        Matcher m = p.matcher(url);
        return m.matches();
    }

    /**
     * 获取外部储存位置
     *
     * @param context
     * @return
     */
    public static String getDiskCacheDir(Context context) {
        String cachePath;
        // Uses the external cache when storage is mounted or not removable, and otherwise the
        // internal cache directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath;
    }

    /**
     * The only instance method, so it needs a ToOther object; it returns 1 when the package lookup
     * fails.
     */
    public int getAppVersion(Context context) {
        int verCode = 1;
        try {
            verCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verCode;
    }

    /**
     * 获取后缀名
     */
    public static String getExtensionName(String path) {
        // Returns the text after the last dot, so "photo.jpg" gives "jpg". With no dot, a trailing
        // dot, or null or empty input, the argument comes back unchanged.
        if ((path != null) && (path.length() > 0)) {
            int dot = path.lastIndexOf('.');
            if ((dot > -1) && (dot < (path.length() - 1))) {
                return path.substring(dot + 1);
            }
        }
        return path;
    }

    /**
     * 获取文件名
     *
     * @param uri
     * @return
     */
    public static String getFileName(String uri) {
        // Returns the text after the last slash, so "a/b/c.png" gives "c.png". A trailing slash,
        // no slash, or null or empty input returns the argument unchanged.
        if ((uri != null) && (uri.length() > 0)) {
            int divi = uri.lastIndexOf("/");
            if (divi > -1 && divi < (uri.length() - 1)) {
                return uri.substring(divi + 1);
            }
        }
        return uri;
    }

    /**
     * 压缩
     *
     * @param file
     */
    public static void compress(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight, so the sample size can be chosen
        // before any pixels are loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.toString(), options);
        int dimenssion = options.outWidth > options.outHeight ? options.outWidth : options.outHeight;
        // The longer side divided by 500 sets the sample size. A 3000x2000 image gives 6, which
        // the decoder rounds down to the power of two 4. Sides under 1000 give 0 or 1, both
        // meaning no downsampling.
        options.inSampleSize = dimenssion / 500;
        options.inJustDecodeBounds = false;
        Bitmap endB = BitmapFactory.decodeFile(file.toString(), options);
        // Deletion must follow both decodes, since they read this same file. The original is then
        // replaced by a quality-100 JPEG whatever its format; a file that does not decode is kept.
        if (endB == null) {
            return;
        }
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            endB.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 压缩，可指定压缩参数
     *
     * @param file
     */
    public static void compress(File file, int scale) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.toString(), options);
        int dimenssion = options.outWidth > options.outHeight ? options.outWidth : options.outHeight;
        // Same steps as compress(File) with the caller's divisor; a scale of 0 throws
        // ArithmeticException before the file is changed.
        options.inSampleSize = dimenssion / scale;
        options.inJustDecodeBounds = false;
        Bitmap endB = BitmapFactory.decodeFile(file.toString(), options);
        if (endB == null) {
            return;
        }
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            endB.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理发布动态文字替换换行符和引号
     *
     * @param s
     * @return
     */
    public static String handlePublishMessage(String s) {
        // Newlines become spaces before the quotation step, which returns its input unchanged.
        return handleQuotationMarks(s.replace("\n", " "));
    }

    /**
     * 处理引号
     *
     * @param s
     * @return
     */
    public static String handleQuotationMarks(String s) {
        return s;
    }

    /**
     * 处理发布动态信息中的连续空格和换行
     *
     * @param pubMessageText 将要发送出去的信息
     * @return 处理好的信息
     */
    public static String handlePublishMessageMergeBlankSpace(String pubMessageText) {
        // Runs only when the text has a newline. Each run of consecutive '\n' collapses to one,
        // other repeated characters including spaces are kept, and leading and trailing newlines
        // are then trimmed, so "a\n\n\nb\n" gives "a\nb". Text without a newline is returned as
        // is.
        if (pubMessageText.indexOf("\n") != -1) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < pubMessageText.length(); i++) {
                if (i == 0) {
                    sb.append(pubMessageText.charAt(0));
                } else {
                    if (pubMessageText.charAt(i - 1) != pubMessageText.charAt(i)) {
                        sb.append(pubMessageText.charAt(i));
                    } else {
                        if (pubMessageText.charAt(i - 1) != '\n') {
                            sb.append(pubMessageText.charAt(i));
                        }
                    }
                }
            }
            return trimNewLineSymbol(sb.toString());
        } else {
            return pubMessageText;
        }
    }

    /**
     * Strips only '\n' from both ends. A string of nothing but newlines leaves start past end and
     * yields "", and a substring is taken only when something was trimmed.
     */
    public static String trimNewLineSymbol(String string) {
        char temp;
        int start = 0;
        int end = string.length() - 1;

        while (start <= end) {
            temp = string.charAt(start);
            if (temp == '\n') {
                start++;
            } else {
                break;
            }
        }

        while (end >= start) {
            temp = string.charAt(end);
            if (temp == '\n') {
                end--;
            } else {
                break;
            }
        }

        if (start != 0 || end != string.length() - 1) {
            string = string.substring(start, end + 1);
        }
        return string;
    }

    /**
     * 设置最后末尾的省略号
     *
     * @param tv
     * @param s
     */
    public static String handleLineEllipses(TextView tv, String s) {
        // Line counts come from the view's current layout, so the view must already be laid out
        // for the cut to happen. Past two lines, the text is cut three characters before the end
        // of the second line and "..." is appended, so a second line ending at index 40 keeps 37
        // characters. The view itself keeps the full text, so callers must set the returned
        // string.
        tv.setText(s);
        if (tv.getLineCount() > 2) {
            int end = tv.getLayout().getLineEnd(1);
            s = tv.getText().subSequence(0, end - 3) + "...";
        }
        return s;
    }

    /**
     * Treats null and an empty list alike.
     */
    public static boolean listIsEmpty(List<?> l) {
        return l == null || l.size() == 0;
    }

}
