/*
 * Shows a full-screen splash and then routes the user. When the stored first-launch flag reads
 * false it opens the welcome guide; otherwise it waits one second and opens the main screen. The
 * delay runs through mHandler, and onDestroy removes any message still pending. Both routes finish
 * this activity, so pressing back does not return to it.
 */
package com.rentefen.app.others.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import butterknife.Bind;

import com.rentefen.app.MainActivity;
import com.rentefen.app.R;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.utils.SPutils;

/**
 * 启动页
 */
public class SplashActivity extends XBaseActivity {


    private ScaleAnimation scaleAnimation;
    @Bind(R.id.splash_image)
    ImageView splashImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features and flags have to be set before any content view exists, which is why
        // these calls come before super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        //定义全屏参数
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        //获得当前窗体对象
        Window window = getWindow();
        //设置当前全屏
        window.setFlags(flag, flag);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {
        boolean isFirst = SPutils.getFirst(this, "isfirst", "isfirst");
        if (!isFirst) {
            Intent intent = new Intent(this, WelcomeGuideActivity.class);
            startActivity(intent);
            finish();
        } else {
            // The message's what value is never read; any message reaching mHandler opens
            // MainActivity.
            mHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            openActivity(MainActivity.class);
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued messages stops a delayed launch of MainActivity after the splash has
        // already closed.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void startDrawable() {
        splashImage.setImageResource(R.drawable.ic_launcher);
        // Grows the image from 100% to 120% around its centre over three seconds. setFillAfter
        // keeps it at 120% afterwards, and the end callback then opens the main screen.
        scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);

        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(3000);
        splashImage.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                openActivity(MainActivity.class);
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

}
