/*
 * Draws a circular progress indicator: a full ring in cricleColor, then a sweep from the top
 * proportional to progress over max, drawn as a clockwise ring (style 0), a filled pie (style 1)
 * or a counter-clockwise ring (style 2). animateProgress runs the shared ValueAnimator from 0 to
 * 1, and each update sets progress to the fraction times the target. setProgress clamps to max and
 * redraws through postInvalidate. Colours, stroke width, max, start progress, style, interpolator
 * and duration come from XML; text colour and size are stored, but onDraw draws no text.
 */
package com.alnotra.intellilamp.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.alnotra.intellilamp.R;

/**
 * 自定义圆形进度条
 */
public class RoundProgressBar extends View implements
    Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener
{
	private int cricleColor; 		/* 外框圆颜色 */
	private int cricleProgressColor;/* 圆环颜色 */
	private int textColor;          /* 进度百分比文本颜色 */
	private float textSize;         /* 字号 */
	private float roundWidth;       /* 圆环厚度 */
	/**
	 * Shared by animateProgress and the animator setters; this view listens to its updates.
	 */
	public ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
	/**
	 * Kept between 0 and max by setProgress, though the XML value read in the constructor is not
	 * clamped.
	 */
	private float progress;
	private float max;
	private Paint paint;
	private float targetProgress;
    /**
     * Other values than 0, 1 and 2 draw only the outer circle.
     */
    private int style;              /* 指定圆内样式 */

	public RoundProgressBar(Context context){
		this(context, null);
	}
	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.animator.addListener(this);
		this.animator.addUpdateListener(this);
		// Replaced below when the interpolator attribute names a resource.
		this.animator.setInterpolator(new DecelerateInterpolator());
		this.animator.setDuration(500L);
		this.paint = new Paint();

		TypedArray mTypedArray =context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);

		//获取自定义属性和默认值
		cricleColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor, 0x000000);
		cricleProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor,getResources().getColor(R.color.white));
		textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_textColor, Color.BLACK);
		textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_textSize, 15f);
		roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
        max = mTypedArray.getFloat(R.styleable.RoundProgressBar_max, 100f);
		progress  = mTypedArray.getInt(R.styleable.RoundProgressBar_progress, 0);
		style     = mTypedArray.getInt(R.styleable.RoundProgressBar_style, 0);

        if(mTypedArray.hasValue(R.styleable.RoundProgressBar_interpolator))
        {
		    int interpolatorId = mTypedArray.getResourceId(R.styleable.RoundProgressBar_interpolator, -1);
			if (interpolatorId != -1)
			    animator.setInterpolator(AnimationUtils.loadInterpolator(context, interpolatorId));
		}
		// Always replaces the 500 ms set above, so without the attribute each animation lasts 1000
		// ms.
		this.animator.setDuration(mTypedArray.getInteger(R.styleable.RoundProgressBar_duration, 1000));
		mTypedArray.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Half the width serves as both centre coordinates, so size and placement follow width
		// alone; e.g. width 200 and roundWidth 10 give centre (100,100) and radius 95, keeping the
		// stroke inside the view.
		int center_x = getWidth() / 2; 	/* 中心点 */
		/* 圆环半径 */
		int radius = (int) (center_x - roundWidth / 2);

		/* 第一圈 最外围边框 */
		paint.setColor(this.cricleColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setAntiAlias(true);
		/* 圆心x，圆心y, 半径, 画笔 */
		canvas.drawCircle(center_x, center_x, radius, paint);

		/* 进度条属性 */
		paint.setStrokeWidth(roundWidth);
		paint.setColor(cricleProgressColor);

		/* 用于定义的圆弧的形状和大小的界限，左边缘，上边缘，右边缘，下边缘 */
		RectF oval = new RectF(center_x - radius, center_x - radius, center_x
		        + radius, center_x + radius);

		switch (style)
		{
            /* 环形进度条 */
            case 0:
			{
				this.paint.setStyle(Paint.Style.STROKE);
				// E.g. progress 25 of max 100 sweeps 90 degrees clockwise from the top to three
				// o'clock.
				canvas.drawArc(oval, -90.0F, 360 * this.progress / this.max, false, this.paint);
				return;
			}
            /* 饼状图 */
            case 1:
			{
				this.paint.setStyle(Paint.Style.FILL_AND_STROKE);

				// Zero progress draws no wedge; useCenter true closes the arc to the centre.
				if (this.progress != 0)
					canvas.drawArc(oval, -90.0F, 360 * this.progress / this.max, true, this.paint);
				return;
			}

			/* 基本倒着的进度条 */
			case 2:
			{
				this.paint.setStyle(Paint.Style.STROKE);
				// The negated sweep runs counter-clockwise, so 25 of 100 ends at nine o'clock.
				canvas.drawArc(oval, -90.0F, -(360 * progress/max), false, paint);
				return;
			}

            default:
                break;
		}
	}


	public int getCricleColor() {
		return cricleColor;
	}

	public int getCricleProgressColor() {
		return cricleProgressColor;
	}

	/**
	 * Synchronized like setMax and setProgress, so readers see values those setters wrote.
	 */
	public synchronized float getMax() {
		return max;
	}

	public synchronized double getProgress() {
		return progress;
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public int getTextColor() {
		return textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	@Override
	public void onAnimationCancel(Animator animator){}

	@Override
	public void onAnimationEnd(Animator animator){}

	@Override
	public void onAnimationRepeat(Animator animator){}

	@Override
	public void onAnimationStart(Animator animator){}

	@Override
	public void onAnimationUpdate(ValueAnimator animator)
	{
	    // E.g. target 80 at fraction 0.5 sets 40; a negative target makes setProgress throw once
	    // the fraction is above 0.
	    setProgress(animator.getAnimatedFraction() * this.targetProgress);
	}

	public final void animateProgress(float value)
	{
	    this.targetProgress = value;
	    // Progress is recomputed from fraction times target, so each run starts from 0 whatever
	    // was shown.
	    this.animator.start();
	}

    /* 外框圆颜色 */
	public void setCricleColor(int cricleColor) {
		// Nothing is invalidated here; the colour appears on the next redraw.
		this.cricleColor = cricleColor;
	}

	/* 圆环颜色 */
	public void setCricleProgressColor(int cricleProgressColor) {
		this.cricleProgressColor = cricleProgressColor;
	}

	public void setAnimatorDuration(long duration)
	{
	    this.animator.setDuration(duration);
	}

	public void setAnimatorInterpolator(Interpolator interpolator)
	{
	    this.animator.setInterpolator(interpolator);
	}

	public void setAnimatorCount(int value)
	{
	    // Each repeat replays the growth from 0 to the target.
	    this.animator.setRepeatCount(value);
	}

	public synchronized void setMax(float max) {
		if (max < 0)
			throw new IllegalArgumentException("max not less than 0");

		// Zero is accepted, and the current progress is not re-clamped to the new max.
		this.max = max;
	}

	public synchronized void setProgress(float progress)
	{
		if (progress < 0)
			throw new IllegalArgumentException("progress not less than 0");

		// E.g. max 100 and a request of 130 stores 100.
		if (progress > this.max) {
			this.progress = max;
		} else {
			this.progress = progress;
		}

		// postInvalidate posts the redraw request, which Android allows from any thread.
		postInvalidate();
	}

    /* 圆环厚度 */
	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}
}
