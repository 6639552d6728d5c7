/*
 * Builds a loading dialog whose only content is an ImageView whose background is a frame
 * animation, centred on a transparent window. The private constructor forces every instance
 * through createDialog. startanimaition reads the ImageView that createDialog installs, so it only
 * works on dialogs made that way.
 */
package com.rentefen.app.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.ImageView;

import com.rentefen.app.R;

/**
 * 加载框：居中的帧动画
 */
public class CustomProgressDialog extends Dialog {
    private ImageView imageView;

    private CustomProgressDialog(Context context) {
        super(context);
    }

    public static CustomProgressDialog createDialog(Context context) {
        CustomProgressDialog dialog = new CustomProgressDialog(context);
        dialog.imageView = new ImageView(context);
        // startanimaition casts this background to AnimationDrawable, so this resource must be an
        // animation list; any other drawable type makes that cast throw ClassCastException.
        dialog.imageView.setBackgroundResource(R.drawable.loading_list);
        dialog.setContentView(dialog.imageView);
        // Only outside touches are blocked; the dialog stays cancelable, so the back key still
        // closes it.
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        }
        return dialog;
    }

    public AnimationDrawable startanimaition() {
        AnimationDrawable animation = (AnimationDrawable) imageView.getBackground();
        // The drawable is returned so that the caller can stop the animation later.
        animation.start();
        return animation;
    }
}
