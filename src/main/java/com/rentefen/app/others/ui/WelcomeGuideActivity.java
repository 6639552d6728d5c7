/*
 * First-launch guide. A ViewPager shows three pages built from the parallel TITLES and TEXTS
 * arrays, and one button moves to the next page or, on the last page, ends the guide. The page
 * listener and the first updateButton call keep the button text in step with the current page.
 * finishGuide saves a first-run flag, opens MainActivity and finishes.
 */
package com.rentefen.app.others.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.rentefen.app.MainActivity;
import com.rentefen.app.R;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.utils.SPutils;

/**
 * 首次启动的引导页：几页简介，看完后记下“已引导”并进入首页
 */
public class WelcomeGuideActivity extends XBaseActivity {

    private static final String[] TITLES = {"身边的书友", "借书还书", "书圈"};
    /**
     * Must have as many entries as TITLES, since the adapter indexes both arrays by the same
     * position.
     */
    private static final String[] TEXTS = {
            "在地图上找到附近的书友，看看他们的书架",
            "看中的书一键借阅，读完按时归还",
            "分享读书心得，点赞、评论、打赏"
    };

    private ViewPager mViewPager;
    private Button mBtn;

    @Override
    protected int getContentId() {
        return R.layout.activity_welcome_guide;
    }

    @Override
    protected void initViews() {
        mViewPager = (ViewPager) findViewById(R.id.welcome_guide_pager);
        mBtn = (Button) findViewById(R.id.welcome_guide_btn);
        mViewPager.setAdapter(new GuideAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateButton(position);
            }
        });
        // ViewPager does not fire onPageSelected for the starting page, so the button is set for
        // page 0 here.
        updateButton(0);
    }

    @Override
    protected void onListener() {
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = mViewPager.getCurrentItem();
                // With 3 titles, pages 0 and 1 move forward, and page 2 finishes the guide.
                if (current < TITLES.length - 1) {
                    mViewPager.setCurrentItem(current + 1);
                } else {
                    finishGuide();
                }
            }
        });
    }

    private void updateButton(int position) {
        // Uses the same threshold as the click handler: position 2 of 3 shows the start label.
        mBtn.setText(position < TITLES.length - 1 ? "下一步" : "开始使用");
    }

    /** 引导结束：记下已看过，进入首页 */
    private void finishGuide() {
        // Stores true under the IS_FIRST group and the "isfirst" key before MainActivity opens.
        SPutils.putFirst(this, SPutils.IS_FIRST, "isfirst", true);
        openActivity(MainActivity.class);
        // Removes the guide from the back stack, so Back from MainActivity does not return here.
        finish();
    }

    private class GuideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The page count follows TITLES, not TEXTS.
            return TITLES.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // attachToRoot is false, so the page is added only once, by the explicit addView
            // below.
            View page = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.item_welcome_guide, container, false);
            ((TextView) page.findViewById(R.id.welcome_guide_title)).setText(TITLES[position]);
            ((TextView) page.findViewById(R.id.welcome_guide_text)).setText(TEXTS[position]);
            ((TextView) page.findViewById(R.id.welcome_guide_index)).setText((position + 1) + "/" + TITLES.length);
            // PagerAdapter expects the page to be added to the container here.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view added in instantiateItem; the object is that same view.
            container.removeView((View) object);
        }
    }
}
