// Stands in for AutoLayout's AutoLayoutActivity: a plain support FragmentActivity (the layouts are in dp).
package com.zhy.autolayout;

import android.support.v4.app.FragmentActivity;

/**
 * Adds nothing in this stub, unlike AutoLayout, whose activity swaps in auto-scaling layouts while
 * inflating.
 */
public class AutoLayoutActivity extends FragmentActivity {
}
