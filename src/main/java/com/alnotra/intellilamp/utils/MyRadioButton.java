package com.alnotra.intellilamp.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

/**
 * Radio button that forces all of its compound drawables to one square size.
 */
public class MyRadioButton extends AppCompatRadioButton {
	
	/**
	 * Side length in pixels given to every compound drawable: 32dp, the size of the app's icons.
	 */
	private int iconSize;
	
	@Override
	public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
		
		// Bounds are set here because setCompoundDrawables keeps the bounds it is given instead of
		// using the intrinsic size.
		if (left != null)
			left.setBounds(0,0, iconSize, iconSize);
		if (right != null)
			right.setBounds(0,0,iconSize, iconSize);
		if (top != null)
			top.setBounds(0,0,iconSize,iconSize);
		if (bottom != null)
			bottom.setBounds(0,0,iconSize,iconSize);
		setCompoundDrawables(left, top, right, bottom);
	}
	
	/**
	 * For code and layout inflation; drawables from the layout were set before iconSize, so
	 * they are sized again here.
	 */
	public MyRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		iconSize = DisplayUtils.dpToPx(context, 32.0F);
		Drawable[] drawables = getCompoundDrawables();
		setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
	}
}
