package com.quametia.loadingbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the loading button: a text that a(), while a request runs, swaps for a spinner and
 * the loading text, and that b() puts back. It reads its attributes (pbText, pbLoadingText,
 * pbTextColor, pbTextSize, pbProgressColor) through the library's R.
 */
public class LoadingButton extends FrameLayout {

    private ProgressBar progress;
    private TextView text;
    private CharSequence normalText;
    private CharSequence loadingText;

    public LoadingButton(Context context) {
        this(context, null);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_loading_button, this, true);
        progress = (ProgressBar) findViewById(R.id.pb_progress);
        text = (TextView) findViewById(R.id.pb_text);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingButton, defStyleAttr, 0);
        normalText = a.getText(R.styleable.LoadingButton_pbText);
        loadingText = a.getText(R.styleable.LoadingButton_pbLoadingText);
        if (loadingText == null) {
            loadingText = context.getString(R.string.default_loading);
        }
        text.setTextColor(a.getColor(R.styleable.LoadingButton_pbTextColor, Color.WHITE));
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.LoadingButton_pbTextSize,
                getResources().getDimension(R.dimen.text_default_size)));
        if (a.hasValue(R.styleable.LoadingButton_pbProgressColor)) {
            progress.setIndeterminateTintList(ColorStateList.valueOf(
                    a.getColor(R.styleable.LoadingButton_pbProgressColor, Color.WHITE)));
        }
        a.recycle();
        text.setText(normalText);
        setClickable(true);
    }

    /** Starts loading: shows the spinner and the loading text. */
    public void a() {
        progress.setVisibility(View.VISIBLE);
        text.setText(loadingText);
    }

    /** Stops loading: hides the spinner and shows the button's text again. */
    public void b() {
        progress.setVisibility(View.GONE);
        text.setText(normalText);
    }
}
