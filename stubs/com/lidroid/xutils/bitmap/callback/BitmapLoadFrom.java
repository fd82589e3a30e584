// Stands in for xUtils 2 BitmapLoadFrom: where a displayed bitmap came from.
package com.lidroid.xutils.bitmap.callback;

/**
 * Only URI here, while xUtils also has MEMORY_CACHE and DISK_CACHE.
 */
public enum BitmapLoadFrom {
    URI
}
