/*
 * Shows the user agreement layout in the FeedbackActivity page and keeps its back button.
 */
package com.alnotra.intellilamp.activity;

import com.alnotra.intellilamp.R;

public class UserProtocalActivity extends FeedbackActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_user_protocal;
    }
}
