/*
 * Shows a cancellable notice, right in the constructor, that today's one reward was already sent.
 * An empty senderName gives the plain sentence; any other name is put between quotes and coloured
 * with greenGeneral. The confirm button only dismisses the dialog.
 */
package com.alnotra.intellilamp.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnotra.intellilamp.R;

public final class RewardDialog {

    private Context context;

    private TextView infoView;
    private Button confirmButton;
    private RelativeLayout rewardLayout;

    AlertDialog dialog;

    public RewardDialog(Context context, String senderName) {

        this.context = context;

        dialog = new AlertDialog.Builder(this.context).create();

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
        // Content is set after show, so it replaces the content AlertDialog installs on showing.
        dialog.setContentView(R.layout.dialog_rewards);

        Window window = dialog.getWindow();

        infoView = (TextView) window.findViewById(R.id.reward_sent_info);
        confirmButton = (Button) window.findViewById(R.id.reward_sent_confirm);

        rewardLayout = (RelativeLayout) window.findViewById(R.id.reward_sent);

        // senderName must not be null; equals is called on it.
        if(senderName.equals(""))
        {
            infoView.setText("今日奖励(1次)已被您发过，请您明天再发送吧~");
        }
        else
        {
            // For a three-character name the span covers indices 11 to 14, exactly the name before
            // the closing quote.
            SpannableString content =
                    new SpannableString("今日奖励(1次)已被“" +
                            senderName + "”的家人发过，请您明天再发送吧~");

            // Colours the name, which follows the 11-character prefix ending in the opening
            // quote.
            content.setSpan(new ForegroundColorSpan(
                            context.getResources().getColor(R.color.greenGeneral)),
                    11, 11 + senderName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            infoView.setText(content);
        }

        // Back and outside taps also close the dialog, so this button is not the only way out.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
