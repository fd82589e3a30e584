/*
 * Keeps a process-wide list of activities so they can all be finished at once. getInstance creates
 * the single shared instance on first use. Callers register activities with addOne and later close
 * them with finishAll, which also empties the list.
 */
package com.blog.www.kamin.utils;

import android.app.Activity;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ActivityManager {
    static ActivityManager am;
    /**
     * 存放activity容器
     */
    ArrayList<Activity> container = new ArrayList<Activity>();
    Set<Activity> homePageList = new HashSet<Activity>();
    private int backCount = 0;
    Handler handler = new Handler();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        if (am == null) {
            am = new ActivityManager();
        }
        return am;
    }

    /**
     * 添加activity至容器中
     *
     * @param activity
     */
    public void addOne(Activity activity) {
        container.add(activity);
    }

    /**
     * 移除activity容器中的activity
     *
     * @param position
     */
    public void removeOne(int position) {
        // Removes by index, not by activity; an index outside 0 to size-1 throws
        // IndexOutOfBoundsException.
        container.remove(position);
    }

    /**
     * 清除容器中的所有activity
     */
    public void clearAll() {
        // Only forgets the activities; unlike finishAll, it does not finish them.
        container.clear();
    }

    /**
     * 结束容器中的所有activity
     */
    public void finishAll() {
        // Finishing does not remove entries here, so the index loop reaches every activity before
        // the clear below.
        for (int i = 0; i < container.size(); i++) {
            container.get(i).finish();
        }
        // 清除数据
        container.clear();
    }

    public void addToHomepageGroup(Activity instance) {
    }

    public void finishAllHomepage() {
    }

    public void addBackOnce() {
    }
}
