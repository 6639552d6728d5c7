/*
 * Supplies the loading layout and animates it. On attach, the loading_list drawable becomes the
 * background of the iv_loading image and starts as a frame animation, and on detach that animation
 * stops. mAnimation is set only in onAttach, so the null check in onDetach covers a detach with no
 * earlier attach.
 */
package com.rentefen.app.loadsir.viewcallback;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.rentefen.app.R;
import com.rentefen.app.loadsir.callback.Callback;

/**
 * 对应解释 ：加载时的缺省视图
 */

public class LoadingCallback extends Callback {
    private AnimationDrawable mAnimation;
    private Context context;
    private View animateView;
    @Override
    protected int onCreateView() {
        return R.layout.layout_loading;
    }

    @Override
    public void onAttach(Context context, View view) {
        this.context=context;
        ImageView ivLoading = (ImageView) view.findViewById(R.id.iv_loading);
        ivLoading.setBackgroundResource(R.drawable.loading_list);
        // The cast needs loading_list to inflate to an AnimationDrawable, that is an
        // animation-list; any other drawable makes it throw ClassCastException.
        mAnimation = (AnimationDrawable) ivLoading.getBackground();
        mAnimation.start();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mAnimation!=null){
            mAnimation.stop();
        }

    }

    @Override
    public boolean getSuccessVisible() {
        return true;
    }
}
