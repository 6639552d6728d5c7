/*
 * Builds an alert dialog in code: an optional title, a message, a divider and a row of one or two
 * buttons on a white rounded card. The setters only store values. onCreate reads them once, when
 * the dialog is first created, so they must be called before the first show; later calls leave the
 * built views unchanged. Each button calls its listener if one is set and otherwise dismisses.
 * With a listener attached, the dialog stays open unless the listener dismisses it.
 */
package com.rentefen.app.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框：标题、内容、确定按钮和可选的取消按钮
 */
public class MyDialog extends Dialog {

    private String mTitle;
    private String mMessage;
    /**
     * The defaults apply when setButtons or setBottonsCancel is never called.
     */
    private String mButtonText = "确定";
    private String mCancelText = "取消";
    private boolean mShowCancel = false;
    private OnAlertViewClickListener mOnAlertViewClickListener;
    private OnAlertViewOffClickListener mOnAlertViewOffClickListener;

    public MyDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; requesting a window feature after content is added
        // throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        // dp truncates to whole pixels, e.g. 16 dp at density 1.5 gives 24 px and 8 dp gives 12
        // px.
        int pad = dp(16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);
        root.setMinimumWidth(dp(260));

        TextView title = new TextView(context);
        title.setText(mTitle);
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setGravity(Gravity.CENTER);
        title.setPadding(pad, pad, pad, 0);
        // Only null hides the title row; an empty string leaves it visible, with its top padding.
        title.setVisibility(mTitle == null ? View.GONE : View.VISIBLE);
        root.addView(title);

        TextView message = new TextView(context);
        message.setText(mMessage);
        message.setTextColor(Color.parseColor("#666666"));
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        message.setGravity(Gravity.CENTER);
        message.setPadding(pad, pad, pad, pad);
        root.addView(message);

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // A fixed 1 px height, so the divider does not scale with screen density.
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // The cancel button is added before the confirm button, so it sits on the left, followed
        // by a 1 px vertical separator.
        if (mShowCancel) {
            TextView cancel = makeButton(context, mCancelText, Color.parseColor("#666666"));
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAlertViewOffClickListener != null) {
                        mOnAlertViewOffClickListener.cancel();
                    } else {
                        dismiss();
                    }
                }
            });
            // Width 0 with weight 1 makes the two buttons split the row equally; with cancel
            // hidden, the confirm button takes the whole row.
            buttons.addView(cancel, new LinearLayout.LayoutParams(0, dp(48), 1));
            View split = new View(context);
            split.setBackgroundColor(Color.parseColor("#E5E5E5"));
            buttons.addView(split, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        TextView sure = makeButton(context, mButtonText, Color.parseColor("#E8453C"));
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAlertViewClickListener != null) {
                    // Calls the confirm listener instead of dismissing, so the listener decides
                    // whether the dialog closes.
                    mOnAlertViewClickListener.cancel();
                } else {
                    dismiss();
                }
            }
        });
        buttons.addView(sure, new LinearLayout.LayoutParams(0, dp(48), 1));
        root.addView(buttons);

        setContentView(root);
        if (getWindow() != null) {
            // A transparent window background lets only the rounded white card show.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private TextView makeButton(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    private int dp(float value) {
        // applyDimension multiplies by the screen density and the cast drops the fraction, e.g.
        // dp(8) at density 2.625 gives 21 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    /**
     * This overloads, not overrides, Dialog.setTitle(CharSequence). Only a String argument reaches
     * mTitle; any other CharSequence sets the window title, which FEATURE_NO_TITLE hides.
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    /**
     * 确定按钮的文字
     */
    public void setButtons(String text) {
        mButtonText = text;
    }

    /**
     * 取消按钮的文字和是否显示
     */
    public void setBottonsCancel(String text, boolean show) {
        // Text and visibility are set together; show false hides the button whatever text is
        // given.
        mCancelText = text;
        mShowCancel = show;
    }

    /**
     * 点击确定
     */
    public void setOnAlertViewClickListener(OnAlertViewClickListener listener) {
        mOnAlertViewClickListener = listener;
    }

    /**
     * 点击取消
     */
    public void setOnAlertViewOffClickListener(OnAlertViewOffClickListener listener) {
        mOnAlertViewOffClickListener = listener;
    }

    public interface OnAlertViewClickListener {
        void cancel();
    }

    public interface OnAlertViewOffClickListener {
        void cancel();
    }
}
