/*
 * Shows the FAQ layout in the FeedbackActivity page, keeping its back button.
 */
package com.alnotra.intellilamp.activity;

import com.alnotra.intellilamp.R;

public class FAQActivity extends FeedbackActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_faq;
    }
}
