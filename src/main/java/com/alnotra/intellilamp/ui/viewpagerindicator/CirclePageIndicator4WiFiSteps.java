/*
 * Draws one dot per pager page and marks the selected one. setViewPager must come before
 * setCurrentItem, measuring or drawing can show dots, because each reads the page count and
 * position from the pager. Otherwise the view measures to its padding alone and draws nothing.
 * currentItem is shared state: it is updated both by the pager listener and by setCurrentItem, and
 * onDraw reads it.
 */
package com.alnotra.intellilamp.ui.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of step dots for the Wi-Fi setup pager: the current step is filled, the others are rings.
 * setCurrentItem moves the pager as well, and is the only way the steps change page.
 */
public class CirclePageIndicator4WiFiSteps extends View {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius of 4 dp, e.g. 8 pixels at density 2.
     */
    private final float radius;
    private ViewPager viewPager;
    private int currentItem;

    public CirclePageIndicator4WiFiSteps(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 4 * context.getResources().getDisplayMetrics().density;
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The ring line is a quarter of the radius, e.g. 2 pixels when the radius is 8.
        strokePaint.setStrokeWidth(radius / 4);
        strokePaint.setColor(0xFFCCCCCC);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Keeps the filled dot in step with swipes and programmatic page changes alike.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                invalidate();
            }
        });
        // Takes the pager's current page right away, so the first draw is correct before any page
        // change.
        currentItem = viewPager.getCurrentItem();
        invalidate();
    }

    public void setFillColor(int color) {
        // Rings and the filled dot share this one color and differ only in fill style.
        fillPaint.setColor(color);
        strokePaint.setColor(color);
        invalidate();
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        // Set directly as well, so the dot moves even if the listener does not fire.
        currentItem = item;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        // Each dot takes 4 radii of width; e.g. 5 steps at radius 8 need 160 pixels plus padding.
        int width = (int) (count * 4 * radius) + getPaddingLeft() + getPaddingRight();
        // Height is 3 radii, enough for one dot of 2 radii across, e.g. 24 pixels at radius 8.
        int height = (int) (3 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        // The dots are 4 radii apart and centred in the view.
        float x = (getWidth() - (count - 1) * 4 * radius) / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++, x += 4 * radius) {
            // Only the dot whose index equals currentItem is filled.
            canvas.drawCircle(x, y, radius, i == currentItem ? fillPaint : strokePaint);
        }
    }
}
