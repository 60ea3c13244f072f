/*
 * Builds and shows a configurable AlertDialog whose layout is picked by type: 1 is input, 2 is
 * wifi, 3 is upgrade, and any other value is the plain confirm layout. A caller gets an instance
 * from create, chains the setters, then calls show. show sets the chosen layout on the window,
 * fills in only the non-null texts and wires the two buttons. Each button tells listener the
 * result, then tells actionListener the result with index and flag, then dismisses. After a
 * confirm on the input layout, getText returns the typed text.
 */
package com.alnotra.intellilamp.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alnotra.intellilamp.R;

public final class ConfirmDialog {

    private Activity activity;
    //正常，输入，wifi，升级
    private int type;
    private String text, hint, subHint,
            confirmText, cancelText;
    private TextView titleView, subTitleView,
            subHintView;
    TextView contentView;
    private EditText inputView;
    private Button confirmButton, cancelButton;

    AlertDialog dialog;

    /**
     * type is fixed here and read only in show; for example 2 selects dialog_wifi, and 0 falls to
     * the default confirm layout.
     */
    public static ConfirmDialog create(Activity activity, int type) {

        ConfirmDialog dialog = new ConfirmDialog();
        dialog.activity = activity;
        dialog.type = type;

        return dialog;
    }

    /**
     * Cancel comes first; a null for either keeps the layout's own label, since show only
     * overrides non-null texts.
     */
    public final ConfirmDialog setButtonTexts(String cancel, String confirm) {
        cancelText = cancel;
        confirmText = confirm;

        return this;
    }

    public final ConfirmDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public final ConfirmDialog setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * index and flag are handed back unchanged to ActionListener.onAction, so one listener shared
     * by several dialogs can tell them apart.
     */
    public final ConfirmDialog setIndex(int index) {
        this.index = index;
        return this;
    }

    public final ConfirmDialog setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    /**
     * Null until a confirm on the type 1 layout copies the input in, since inputView is only found
     * there.
     */
    public final String getText() {
        return text;
    }

    public final ConfirmDialog setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    /**
     * offsetY is read only in show; at 0 the window keeps its default position.
     */
    private int offsetY = 0;
    public int code = 0, index = 0;
    public boolean flag = false;

    public final void show() {

        dialog = new AlertDialog.Builder(activity).create();

        LayoutInflater inflater = LayoutInflater.from(this.activity);
        View dialogView = inflater.inflate(R.layout.dialog_confirm, null);

        // Back or an outside tap closes the dialog without calling listener or actionListener.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // Shown before the window is touched, so AlertDialog has installed its own content and the
        // layout set below replaces it.
        dialog.show();
        Window window = dialog.getWindow();


        try
        {
            // A failure here is only logged, so the dialog still gets its layout, on the default
            // background.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // move the dialog up by a quarter of the offset
        if(offsetY != 0) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // Integer math: offsetY 400 gives 400/4 = 100, so y = -100 and the window moves up;
            // offsetY 3 gives 0 and no shift.
            windowParams.y = -1 * (offsetY / 4);
            window.setAttributes(windowParams);
        }

        switch (type) {

            //输入框
            case 1:
                // An AlertDialog without an edit text of its own blocks the soft keyboard.
                window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                window.setContentView(R.layout.dialog_input);

                inputView = (EditText) window.findViewById(R.id.dialogEditText);

                // hint, text and subHint have no setters here, so these branches only apply if set
                // elsewhere (text by an earlier confirm); otherwise the layout defaults stay.
                if(hint != null) {
                    inputView.setHint(hint);
                }

                if(text != null) {
                    inputView.setText(text);
                }

                subHintView = (TextView) window.findViewById(R.id.dialogSubHint);

                if(subHint != null) {
                    subHintView.setText(subHint);
                }
                break;

            //wifi
            case 2:
                window.setContentView(R.layout.dialog_wifi);
                contentView = (TextView) window.findViewById(R.id.dialogContent);

                if(content != null) {
                    contentView.setText(content);
                }

                break;

            //升级
            case 3:
                window.setContentView(R.layout.dialog_upgrade);
                contentView = (TextView) window.findViewById(R.id.dialogContent);

                if(content != null) {
                    contentView.setText(content);
                }

                break;

            default:
                window.setContentView(R.layout.dialog_confirm);
                contentView = (TextView) window.findViewById(R.id.dialogContent);

                if (content != null) {
                    contentView.setText(content);
                }

                // Posted so it runs after layout, when getLineCount is known; a one-line message
                // is centred and longer ones keep the layout's gravity.
                contentView.post(new Runnable() {
                    @Override
                    public final void run () {
                        if(contentView.getLineCount() == 1) {
                            contentView.setGravity(Gravity.CENTER);
                        }
                    }
                });

                break;
        }

        // Looked up in whichever layout the switch chose, so all four layouts need the
        // dialogTitle, dialogCancel and dialogConfirm ids used below.
        titleView = (TextView) window.findViewById(R.id.dialogTitle);

        if(title != null) {
            titleView.setText(title);
        }

        subTitleView = (TextView) window.findViewById(R.id.dialogSubTitle);

        if(subTitle != null) {
            subTitleView.setText(subTitle);
        }

        cancelButton = (Button) window.findViewById(R.id.dialogCancel);

        if(cancelText != null) {
            cancelButton.setText(cancelText);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

                if(listener != null) {
                    listener.onResult(false);
                }

                if (actionListener != null) {
                    actionListener.onAction(index, false, flag);
                }

                dialog.dismiss();
            }
        });

        confirmButton = (Button) window.findViewById(R.id.dialogConfirm);

        if(confirmText != null) {
            confirmButton.setText(confirmText);
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The typed text is kept for getText() before the listeners hear of the confirm.
                if(inputView != null) {
                    text = inputView.getText().toString();
                }

                if(listener != null) {
                    listener.onResult(true);
                }

                if (actionListener != null) {
                    actionListener.onAction(index, true, flag);
                }

                dialog.dismiss();
            }
        });
    }

    /**
     * title and content start as placeholder strings, so the dialog shows them unless the setters
     * replace them; subTitle starts null, which leaves the layout's text.
     */
    public String title = "Default Title";
    public String subTitle;
    public String content = "Default Content";

    public ActionListener actionListener;

    /**
     * index and showDeviceNameDialog are the values given to setIndex and setFlag; result is true
     * for confirm and false for cancel.
     */
    public interface ActionListener {
        void onAction(int index, boolean result, boolean showDeviceNameDialog);
    }

    public Listener listener;

    public interface Listener {
        void onResult(boolean result);
    }
}
