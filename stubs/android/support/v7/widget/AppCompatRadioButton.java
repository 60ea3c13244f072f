package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * Stand-in for appcompat's radio button (the served appcompat needs its own resources). It is a
 * plain framework RadioButton.
 */
public class AppCompatRadioButton extends RadioButton {

    /**
     * Unlike appcompat's class, this one applies no button or background tint from the theme.
     */
    public AppCompatRadioButton(Context context) {
        super(context);
    }

    public AppCompatRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCompatRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
