// Stands in for xUtils 2 BitmapDisplayConfig: handed to the load callbacks, holds nothing.
package com.lidroid.xutils.bitmap;

/**
 * Empty in this stub, unlike xUtils, whose config carries sizes, animations and the loading and
 * failure drawables.
 */
public class BitmapDisplayConfig {
}
