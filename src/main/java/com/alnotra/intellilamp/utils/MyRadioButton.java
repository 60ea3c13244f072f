package com.alnotra.intellilamp.utils;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatRadioButton;

/**
 * Radio button that forces all of its compound drawables to one square size.
 */
public class MyRadioButton extends AppCompatRadioButton {
	
	/**
	 * Side length in pixels given to every compound drawable. It stays 0 unless it is set
	 * elsewhere, and at 0 the drawables have empty bounds.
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
	 * Passes a null Context to the superclass.
	 */
	protected MyRadioButton() {
		super(null);
	}
}
