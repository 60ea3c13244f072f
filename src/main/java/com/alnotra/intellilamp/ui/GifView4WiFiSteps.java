/*
 * Plays a GIF through android.graphics.Movie scaled to the view width, optionally rotated about
 * the view centre, looping without end while unpaused. When gifUseDefaultDuration is set or the
 * GIF reports zero duration, a 3750 ms cycle replaces the GIF's own. A phase flag makes the first
 * pass jump back: when movieTime reaches 3150 ms, startTime is moved so the next frame is near
 * 1500 ms, after which whole cycles loop. A draw while paused resets phase, so a later resume can
 * jump again.
 */
package com.alnotra.intellilamp.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.alnotra.intellilamp.R;

import java.io.IOException;
import java.io.InputStream;

public class GifView4WiFiSteps extends View{

	private Movie movie;
	private int movieResId;
	private int movieTime = 0;
	private int movieWidth;
	private int movieHeight;
	private boolean visible = true;

	private volatile boolean paused = false;
	private long startTime;
	/**
	 * Degrees applied by drawFrame around the view centre, from XML or setRorateDegree.
	 */
	private int rotateDegree = 0;
	private boolean useDefaultDuration = false;
	/**
	 * 0 until the first jump back, then 1 until a draw happens while paused.
	 */
	private int phase = 0;
	private float scale;
	private float offsetX;
	private float offsetY;

	public GifView4WiFiSteps(Context context) {
		this(context, null);
	}

	public GifView4WiFiSteps(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GifView4WiFiSteps(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.GifView4WiFiSteps, defStyle, R.style.AppTheme);
		movieResId = typedArray.getResourceId(R.styleable.GifView4WiFiSteps_gif, -1);
		paused = typedArray.getBoolean(R.styleable.GifView4WiFiSteps_paused, false);
		rotateDegree = typedArray.getInteger(R.styleable.GifView4WiFiSteps_rotateDegree,0);
		useDefaultDuration = typedArray.getBoolean(R.styleable.GifView4WiFiSteps_gifUseDefaultDuration, false);
		typedArray.recycle();
		if (movieResId != -1) {
			try (InputStream is = getResources().openRawResource(movieResId)) {
				movie = Movie.decodeStream(is);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	@SuppressLint("NewApi")
	private void scheduleRedraw() {
		if (visible) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				postInvalidateOnAnimation();
			} else {
				invalidate();
			}
		}

	}

	private void drawFrame(Canvas canvas) {
		movie.setTime(movieTime);
		canvas.save(Canvas.MATRIX_SAVE_FLAG);
		// Rotating before scaling keeps the pivot in view pixels; restore undoes both.
		canvas.rotate(rotateDegree, this.getWidth() / 2f, this.getHeight() / 2f);
		canvas.scale(scale, scale);
		movie.draw(canvas, offsetX / scale, offsetY / scale);
		canvas.restore();
	}

	public Movie getMovie() {
		return movie;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie != null) {
			if (!paused) {
				long now = SystemClock.uptimeMillis();
				int duration = movie.duration();
				
				// Zero means not started, so the first unpaused draw takes the current uptime.
				if(startTime == 0)
					startTime = now;
				
				if (useDefaultDuration || duration == 0) {
					duration = 3750;
				}

				// E.g. 4000 ms elapsed in a 3750 ms cycle gives 250.
				movieTime = (int) ((now - startTime) % duration);
				// Never fires when the cycle is 3150 ms or shorter; e.g. at 3150 ms startTime
				// becomes now minus 1500, so this frame shows 3150 and the next about 1500.
				if (phase == 0 && movieTime >= 9*350)
				{
					startTime = now - 1500;
					phase = 1;
				}
				drawFrame(canvas);
				scheduleRedraw();
			} else {
				phase = 0;
				drawFrame(canvas);
			}
		}

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		super.onLayout(changed, l, t, r, b);

		// Centres the scaled frame using the size onMeasure stored in the fields.
		offsetX = (this.getWidth() - this.movieWidth) / 2f;
		offsetY = (this.getHeight() -this.movieHeight) / 2f;
		visible = this.getVisibility() == View.VISIBLE;

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int pref_width,pref_height;

		if (movie != null) {

			int movieWidth = movie.width();
			int movieHeight = movie.height();
			int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);

			// E.g. a 300 px wide GIF with 900 px available gives scale 3, and its height is
			// tripled too.
			scale = 1.0F / ((float) movieWidth / maximumWidth);
			pref_width = maximumWidth;
			pref_height = (int) (movieHeight * scale);
			this.movieWidth = pref_width;
			this.movieHeight = pref_height;

		} else {

			pref_width = getSuggestedMinimumWidth();
			pref_height = getSuggestedMinimumHeight();

		}


		setMeasuredDimension(pref_width, pref_height);

	}

	@SuppressLint("NewApi")
	@Override
	public void onScreenStateChanged(int screenState) {
		super.onScreenStateChanged(screenState);
		visible = screenState == View.SCREEN_STATE_ON;
		scheduleRedraw();

	}

	@SuppressLint("NewApi")
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {

		super.onVisibilityChanged(changedView, visibility);
		visible = visibility == View.VISIBLE;
		scheduleRedraw();

	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		visible = visibility == View.VISIBLE;
		scheduleRedraw();

	}

	public void setMovie(Movie movie) {
		this.movie = movie;
		requestLayout();

	}

	public void setMovieResource(int movieResId) {
		this.movieResId = movieResId;

		try (InputStream is = getResources().openRawResource(this.movieResId)) {
			this.movie = Movie.decodeStream(is);
		} catch (IOException e) {
			e.printStackTrace();
		}

		requestLayout();

	}

	public void setMovieTime(int time) {
		this.movieTime = time;

		invalidate();
	}

	public void setPaused(boolean paused) {
		this.paused = paused;

		if (!paused) {
			// Resumes from the frame shown; if that is at or past 3150 ms with phase 0, the next
			// draw jumps back near 1500 ms.
			this.startTime = SystemClock.uptimeMillis() - this.movieTime;
		}

		invalidate();

	}


	public void setRorateDegree(int degree) {
		this.rotateDegree = degree;
		// Redraws at the new angle even while paused.
		invalidate();
	}


}
