/*
 * Plays an animated GIF decoded into an android.graphics.Movie, scaled so its width fills the
 * measured width and centred in the view. The constructor loads the gif resource and paused flag
 * from XML. onMeasure derives the scale and scaled size, and onLayout turns them into offsets.
 * onDraw turns elapsed uptime since startTime into movieTime, draws that frame and, while visible,
 * schedules the next draw, which keeps the loop running. Without repeat, one pass ends by pausing
 * and resetting to the first frame.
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

public class GifView extends View{

	private final String tag="Gif";
	
	/**
	 * Null when no resource was given or set; onDraw then draws nothing and onMeasure falls back
	 * to the suggested minimum size.
	 */
	private Movie movie;
	private boolean repeated;
	private boolean paused;
	private int movieResId;
	/**
	 * Milliseconds passed to Movie.setTime; recomputed from the clock on every unpaused draw.
	 */
	private int movieTime = 0;
	private int movieWidth;
	private int movieHeight;
	private boolean visible = true;
	private boolean ready = false;
	/**
	 * Uptime at which the current pass began; 0 means the next unpaused draw starts the clock from
	 * that moment.
	 */
	private long startTime;
	private float scale;
	private float offsetX;
	private float offsetY;


	public GifView(Context context) {
		this(context, null);
	}

	public GifView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		repeated = false;
		paused = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.GifView, defStyle, R.style.AppTheme); //获取属性值
		movieResId = typedArray.getResourceId(R.styleable.GifView_gif, -1);
		paused = typedArray.getBoolean(R.styleable.GifView_paused, false);
		typedArray.recycle();
		// -1 is the default when the gif attribute is absent, which leaves movie null.
		if (movieResId != -1) {
			try (InputStream is = getResources().openRawResource(movieResId)) {
				movie = Movie.decodeStream(is);	//通过表示Gif图片的二进制流Stream生成Movie对象
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Returns false once a non-repeating pass has run past duration, also pausing and resetting so
	 * the frame drawn is the first one; e.g. duration 1000 with 1200 ms elapsed pauses, while with
	 * repeated set this always returns true.
	 */
	private Boolean isWithinDuration(Long endTime, int duration) {
		if (!repeated && endTime > duration) {
			paused = true;
			reset();
			return false;
		}
		return true;
	}

	private void drawFrame(Canvas canvas) {
		movie.setTime(movieTime);	//设置Gif图片的播放时间
		canvas.save(Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
		        | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		canvas.scale(scale, scale);
		// Offsets are divided by scale because the canvas is scaled; e.g. offsetY 60 at scale 3
		// becomes 20, which lands back at 60 pixels.
		movie.draw(canvas, offsetX / scale, offsetY / scale); //在画布指定位置绘制Gif图片
		canvas.restore();
	}

	@SuppressLint("NewApi")
	private void scheduleRedraw() {
		// Only a visible view requests another frame, so hiding the view stops the loop that
		// onDraw keeps going.
		if (visible) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				postInvalidateOnAnimation();  //UI线程中调用，请求进行刷新重绘
			} else {
				invalidate();
			}
		}

	}

	public final void reset() {
		startTime = 0;
		movieTime = 0;

		invalidate();
	}

	public Movie getMovie() {
		return movie;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie != null) {
			if (!paused) {
				long now = SystemClock.uptimeMillis();
				if (startTime == 0) {
					startTime = now;
				}
				long endTime = now - startTime;

				int duration = movie.duration();

				// A zero duration is played as a 1000 ms cycle.
				if (duration == 0) {
					if (isWithinDuration(endTime, 1000)) {
						movieTime = (int) ((now - startTime) % 1000);
					}
				} else {
					switch (duration) {
					case 9000:
						//时长为9000的GIF在5400毫秒内播完
						if (isWithinDuration(endTime, 5400)) {
							// Time within the 5400 ms cycle is stretched onto the 9000 ms
							// timeline; e.g. 2700 ms elapsed gives 2700 * 9000 / 5400 = 4500, the
							// midpoint.
							movieTime = (int) ((now - startTime) % 5400 * 9000 / 5400);
						}
						break;
					default:
						if (isWithinDuration(endTime, duration)) {
							movieTime = (int) ((now - startTime) % duration);  //计算播放到哪一帧
						}
					}
				}

				drawFrame(canvas);
				scheduleRedraw();
			} else {

				// No redraw is scheduled while paused, so movieTime stays on screen until
				// something invalidates the view.
				drawFrame(canvas);

			}

		}

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		super.onLayout(changed, l, t, r, b);

		// Uses the scaled size stored by onMeasure, so the frame is centred vertically when the
		// view is taller.
		offsetX = (getWidth() - movieWidth) / 2.0F;
		offsetY = (getHeight() - movieHeight) / 2.0F;
		visible = getVisibility() == VISIBLE;

	}

	/* 重写计量长宽 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measureWidth, measureHeight;

		if (movie != null) {

			int movieWidth = movie.width();
			int movieHeight = movie.height();
			int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
			// Ratio of available width to GIF width; e.g. a 200x100 GIF with 600 px available
			// gives scale 3 and a 600x300 measurement.
			scale = 1.0F / ((float) movieWidth / maximumWidth);
			measureWidth = maximumWidth;
			measureHeight = (int) (movieHeight * scale);
			this.movieWidth = measureWidth;
			this.movieHeight = measureHeight;

		} else {

			measureWidth = getSuggestedMinimumWidth();
			measureHeight = getSuggestedMinimumHeight();

		}

		setMeasuredDimension(measureWidth, measureHeight);

	}

	@SuppressLint("NewApi")
	@Override
	public void onScreenStateChanged(int screenState) {
		super.onScreenStateChanged(screenState);
		visible = screenState == SCREEN_STATE_ON;
		scheduleRedraw();

	}

	@SuppressLint("NewApi")
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {

		super.onVisibilityChanged(changedView, visibility);
		visible = visibility == VISIBLE;
		scheduleRedraw();

	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		visible = visibility == VISIBLE;
		scheduleRedraw();

	}

	public void setMovie(Movie movie) {
		this.movie = movie;
		// Makes onMeasure recompute scale and size for the new movie; startTime and movieTime
		// carry over.
		requestLayout();

	}

	//设置播放的GIF图片
	public void setMovieResource(int movieResId) {
		this.movieResId = movieResId;

		try (InputStream is = getResources().openRawResource(this.movieResId)) {
			movie = Movie.decodeStream(is);
		} catch (IOException e) {
			e.printStackTrace();
		}

		requestLayout();

	}
	
	public void setMovieTime(int time) {
		// While playing, the next onDraw overwrites this from the clock, so it holds only while
		// paused.
		this.movieTime = time;

		invalidate();
	}
	
	//暂停播放
	public void setPaused(boolean paused) {
		this.paused = paused;

		if (!paused) {
			// Back-date the start by the time played up to the shown frame (a 9000 ms movie plays in
			// 5400 ms) so playback resumes from that frame instead of frame zero.
			this.startTime = SystemClock.uptimeMillis() - (movie != null && movie.duration() == 9000
					? this.movieTime * 5400 / 9000 : this.movieTime); //uptimeMillis返回开机到现在的时间（不包含睡眠时间）
		}

		invalidate();

	}
	/**是否可以重复显示*/
	public void setRepeated(boolean repeated) {
		// Read on the next draw; once a non-repeating pass has auto-paused, only setPaused(false)
		// restarts it.
		this.repeated = repeated;
	}


}
