/*
 * Small working replacement of NewbieGuide: lays a guide layout over the activity's content,
 * once per label (the labels already shown are kept in the SharedPreferences file
 * "newbie_guide") unless alwaysShow(true). A tap on one of the given view ids closes it; with no
 * ids given, a tap anywhere on it closes it. Members the app calls only.
 */
package com.app.hubert.library;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class NewbieGuide {
    static final String PREFS = "newbie_guide";

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity mActivity;
        private String mLabel;
        private int mLayoutRes;
        private int[] mCloseIds = new int[0];
        private boolean mAlwaysShow;

        Builder(Activity activity) {
            mActivity = activity;
        }

        /** 引导的标签，同一标签只显示一次 */
        public Builder setLabel(String label) {
            mLabel = label;
            return this;
        }

        /** 引导布局，以及点击后关闭引导的控件 id */
        public Builder setLayoutRes(int layoutRes, int... closeIds) {
            mLayoutRes = layoutRes;
            mCloseIds = closeIds == null ? new int[0] : closeIds;
            return this;
        }

        public Builder alwaysShow(boolean alwaysShow) {
            mAlwaysShow = alwaysShow;
            return this;
        }

        public void show() {
            if (mLayoutRes == 0) {
                return;
            }
            final SharedPreferences sp = mActivity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
            final String key = "shown_" + mLabel;
            if (!mAlwaysShow && sp.getBoolean(key, false)) {
                return;
            }
            final ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
            if (content == null) {
                return;
            }
            final FrameLayout guide = new FrameLayout(mActivity);
            guide.setClickable(true);
            // 半透明的深色底
            guide.setBackgroundColor(0xB2000000);
            LayoutInflater.from(mActivity).inflate(mLayoutRes, guide, true);
            View.OnClickListener close = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    content.removeView(guide);
                }
            };
            if (mCloseIds.length == 0) {
                guide.setOnClickListener(close);
            } else {
                for (int id : mCloseIds) {
                    View view = guide.findViewById(id);
                    if (view != null) {
                        view.setOnClickListener(close);
                    }
                }
            }
            content.addView(guide, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            sp.edit().putBoolean(key, true).apply();
        }
    }
}
