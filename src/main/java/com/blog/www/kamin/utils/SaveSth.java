/*
 * Static fields hold temporary values shared across the process; nothing here persists them, so
 * they reset when the process restarts. The counter pairs start at -1 and carIsSaved starts false.
 */
package com.blog.www.kamin.utils;

/**
 * 用来存储临时数据
 */
public class SaveSth {
    public static Boolean carIsSaved = false;
    public static String carId;
    public static String carType;
    public static String carLocation;
    public static String alipayNumber;
    public static String factName;
    public static long CountTime = -1;
    public static int Count = -1;
    public static long CountTimeT = -1;
    public static int CountT = -1;
    public static long CountTimeF = -1;
    public static int CountF = -1;
    public static String userId;
}
