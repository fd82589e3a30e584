/*
 * Plain holder for one selectable icon, with a flag string and a selected state.
 */
package com.blog.www.kamin.emotionkeyboardview;

import android.graphics.drawable.Drawable;

public class ImageModel {
	public String flag = null;
	public Drawable icon = null;
	public boolean isSelected = false;
}
