/*
 * Shows another reader's profile. The friend id is read from the launching intent, the presenter
 * is asked to load the profile, and the result fills the header and a three-page tab pager.
 * getJson, timeStamp and getcipher build the request body, return the time captured once in
 * initData, and sign the body with that time. The follow button calls either the add or the cancel
 * endpoint, chosen by the cached mKeeping. On success it reloads through the presenter, so the
 * header and mKeeping are refreshed from the server. mId comes from the last successful load and
 * is used both by the pager fragments and by the follow calls.
 */
package com.rentefen.app.mine.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentefen.app.R;
import com.rentefen.app.base.BaseBean;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.customview.CircleImageView;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;
import com.rentefen.app.mine.adapter.FragmentAdapter;
import com.rentefen.app.mine.bean.BookFriendBean;
import com.rentefen.app.mine.contract.BookFriendContract;
import com.rentefen.app.mine.frament.FriendBookCaseFragment;
import com.rentefen.app.mine.frament.FriendFansFragment;
import com.rentefen.app.mine.frament.FriendShareFragment;
import com.rentefen.app.mine.presenter.BookFriendPresenter;
import com.rentefen.app.utils.CommonNetUtils;
import com.rentefen.app.utils.EncryptionUtils;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.ImageLoaderUtils;
import com.rentefen.app.utils.SPutils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 书友详情
 */

public class BookFriendActivity extends XBaseActivity<BookFriendPresenter> implements ViewPager.OnPageChangeListener,BookFriendContract.View{


    /**
     * Bound views are filled by the view binder and are null again after unbind.
     */
    @Bind(R.id.toolbar_title_tv)
    TextView mTextView;
    @Bind(R.id.mTabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.vp_book_friend)
    ViewPager mVpBookFriend;
    /**
     * Tab titles; FragmentAdapter later reuses the same list as page titles.
     */
    private ArrayList<String> titleList = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private FragmentAdapter fragAdapter;

    private String mBookFriendId;

    /**
     * Reused on every getJson call; the two fixed keys are overwritten each time, and
     * LinkedHashMap keeps userId before id in the JSON.
     */
    private Map<String,String> map = new LinkedHashMap();
    private Map<String,Object> mapFous = new LinkedHashMap<>();
    /**
     * Captured once in initData, so every request from this screen carries the same timestamp,
     * including the reloads after a follow toggle.
     */
    private String mTime;
    private BookFriendBean.OtherInfoBean mOtherInfo;
    /**
     * mKeeping and mId are cached from the latest successful load; onViewClicked reads both, and
     * mId stays null until a response carries otherInfo.
     */
    private boolean mKeeping;
    private String mId;
    @Bind(R.id.my_top_headimg)
    CircleImageView mMyTopHeadimg;
    @Bind(R.id.my_top_name)
    TextView mMyTopName;
    @Bind(R.id.my_top_level)
    TextView mMyTopLevel;
    @Bind(R.id.my_top_follow)
    TextView mMyTopFollow;
    @Bind(R.id.my_tv_borrow)
    TextView mMyTvBorrow;
    @Bind(R.id.ll_bookfriend_chuan)
    LinearLayout mLlBookfriendChuan;
    @Bind(R.id.my_tv_wallet)
    TextView mMyTvWallet;
    @Bind(R.id.ll_bookfriend_read)
    LinearLayout mLlBookfriendRead;
    @Bind(R.id.my_top_achieve)
    TextView mMyTopAchieve;
    @Bind(R.id.ll_bookfriend_acheve)
    LinearLayout mLlBookfriendAcheve;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_book_friend;
    }

    @Override
    protected void initViews() {
        mTextView.setText("书友详情");
        // The friend id must be read before initData, because loadData sends the request that
        // getJson builds from it.
        mBookFriendId = getIntent().getStringExtra("bookFriendId");
        initData();
    }

    private void initData() {
        // The timestamp is set before loadData so that timeStamp and getcipher never return null.
        mTime= getTime();
        titleList.add("ta的书柜");
        titleList.add("ta的分享");
        titleList.add("ta的书粉");
        // These tabs are temporary: setupWithViewPager in successFul replaces them with tabs built
        // from the adapter titles.
        for (int i = 0; i < titleList.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(titleList.get(i)));//添加tab选项卡
        }
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        loadData();
    }

    private void loadData(){
        // The progress dialog is closed in both successFul and fail.
        presenter.loadData();
        startProgressDialog();

    }



    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mVpBookFriend.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public String getJson() {
        // Reads the logged-in user's id from preferences, or an empty string if none is stored.
        String id = SPutils.getTotalData(this, "USERDATA", "id", "");
        map.put("userId",id);
        map.put("id",mBookFriendId);
        // The result has the form {"userId":..., "id":...}, in insertion order.
        return GsonUtil.mapToJson(map);
    }

    @Override
    public String timeStamp() {
        return mTime;
    }

    @Override
    public String getcipher() {
        // getJson is called again here, so the signed body matches the one sent with the same
        // timestamp.
        return EncryptionUtils.getEncryption("UR", getJson(),  "" + timeStamp());
    }

    @Override
    public void successFul(BookFriendBean t) {
        // The dialog is stopped before the null checks, so it closes even when the response is
        // empty.
        stopProgressDialog();
        if (t!=null){
           mOtherInfo   = t.getOtherInfo();
            if (mOtherInfo!=null){
                mId = mOtherInfo.getId();
                String userHeadImg = mOtherInfo.getUserHeadImg();
                String nickName = mOtherInfo.getNickName();
                int sex = mOtherInfo.getSex();
               // Cached so that the follow click knows whether to add or cancel.
               mKeeping = mOtherInfo.isKeeping();
                ImageLoaderUtils.displayPlaceholder(this,mMyTopHeadimg,userHeadImg);
                // A sex value of 1 shows the man icon; every other value, including 0, shows the
                // girl icon.
                if (sex==1){
                        Drawable nantop = getResources().getDrawable(R.drawable.man);
                        // setCompoundDrawables draws nothing unless the drawable has bounds, so
                        // the intrinsic minimum size is set first.
                        nantop.setBounds(0, 0, nantop.getMinimumWidth(), nantop.getMinimumHeight());
                        mMyTopName.setCompoundDrawables(null, null, nantop, null);
                }else {
                        Drawable nvtop = getResources().getDrawable(R.drawable.girl);
                        nvtop.setBounds(0, 0, nvtop.getMinimumWidth(), nvtop.getMinimumHeight());
                        mMyTopName.setCompoundDrawables(null, null, nvtop, null);
                }
                                // The follow icon and label reflect the server's keeping flag on
                                // each load.
                                if(mKeeping){
                                    Drawable gtop = getResources().getDrawable(R.drawable.book_friend_focus);
                                    gtop.setBounds(0, 0, gtop.getMinimumWidth(), gtop.getMinimumHeight());
                                    mMyTopFollow.setCompoundDrawables(gtop, null, null, null);
                                    mMyTopFollow.setText("已关注");
                                }else {
                                    Drawable gtop = getResources().getDrawable(R.drawable.book_friend_no_focus);
                                    gtop.setBounds(0, 0, gtop.getMinimumWidth(), gtop.getMinimumHeight());
                                    mMyTopFollow.setCompoundDrawables(gtop, null, null, null);
                                    mMyTopFollow.setText("关注");
                                }

                mMyTopName.setText(nickName);
                // For example, level 3 is shown as "V3".
                mMyTopLevel.setText("V"+mOtherInfo.getLevel());
                // Appending "" makes the count a String; setText(int) would look it up as a
                // resource id instead.
                mMyTvBorrow.setText(mOtherInfo.getShareBookNum()+"");
                mMyTvWallet.setText(mOtherInfo.getReadBookNum()+"");
                mMyTopAchieve.setText(mOtherInfo.getGrowthValue()+"");
            }
        }
        // Runs only on the first response, so reloads after a follow toggle refresh the header
        // without rebuilding the pager. The fragments receive whatever mId holds at that moment.
        if (fragmentList.size()==0){

            fragmentList.add(new FriendBookCaseFragment(mId));
            fragmentList.add(new FriendShareFragment(mId));
            fragmentList.add(new FriendFansFragment(mId));
            mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            fragAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, titleList);
            mVpBookFriend.setAdapter(fragAdapter);//给ViewPager设置适配器
            // setupWithViewPager rebuilds the tabs from the adapter's page titles and keeps the
            // tab selection and pager position in sync.
            mTabLayout.setupWithViewPager(mVpBookFriend);//将TabLayout和ViewPager关联起来。
            mTabLayout.setTabsFromPagerAdapter(fragAdapter);//给Tabs设置适配器

            mVpBookFriend.setCurrentItem(0);
            // With three pages, a limit of 3 keeps every page alive while the user swipes.
            mVpBookFriend.setOffscreenPageLimit(3);
            mVpBookFriend.setOnPageChangeListener(this);
        }

    }

    @Override
    public void fail(Exception e) {
        stopProgressDialog();
    }


    @OnClick({R.id.my_top_follow, R.id.ll_bookfriend_chuan, R.id.ll_bookfriend_read, R.id.ll_bookfriend_acheve})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_top_follow:
                // The choice uses the flag from the last load. The flag is not flipped locally;
                // the reload after success updates it.
                if (mKeeping){
                    cancelFocus(mId);
                }else {
                    clickFocus(mId);
                }

                break;
            case R.id.ll_bookfriend_chuan:
                break;
            case R.id.ll_bookfriend_read:
                break;
            case R.id.ll_bookfriend_acheve:
                break;
        }
    }

    private void clickFocus(String attendId){

        // Posts a follow request for attendId. A response body with errorCode 200 marks the button
        // as followed right away, then reloads the profile.
        CommonNetUtils.clickFocus(BookFriendActivity.this, "http://203.0.113.1/user/addAttent", "UR", attendId, new SuccessfulAndFaildCallBack<String>() {
            @Override
            public void successful(String t) {
                BaseBean baseBean = GsonUtil.GsonToBean(t, BaseBean.class);
                if (baseBean.getErrorCode()==200) {
                    Drawable gtop = getResources().getDrawable(R.drawable.book_friend_focus);
                    gtop.setBounds(0, 0, gtop.getMinimumWidth(), gtop.getMinimumHeight());
                    mMyTopFollow.setCompoundDrawables(gtop, null, null, null);
                    mMyTopFollow.setText("已关注");
                    showToast("关注成功");
                    presenter.loadData();
                } else {
                    // On other codes, a toast appears only if the server sent a message.
                    if (baseBean.getErrorMsg()!=null){
                        showToast(baseBean.getErrorMsg()+"");
                    }
                }
            }

            @Override
            public void fail(Exception t) {
                showToast("关注失败");
            }
        });
    }

    private void cancelFocus(String attendId){

        // Mirrors clickFocus against the cancel endpoint; on errorCode 200 the button returns to
        // the unfollowed state and the profile reloads.
        CommonNetUtils.clickFocus(BookFriendActivity.this, "http://203.0.113.1/user/cancelAttent", "UR", attendId, new SuccessfulAndFaildCallBack<String>() {
            @Override
            public void successful(String t) {
                BaseBean baseBean = GsonUtil.GsonToBean(t, BaseBean.class);
                if (baseBean.getErrorCode()==200) {
                    Drawable gtop = getResources().getDrawable(R.drawable.book_friend_no_focus);
                    gtop.setBounds(0, 0, gtop.getMinimumWidth(), gtop.getMinimumHeight());
                    mMyTopFollow.setCompoundDrawables(gtop, null, null, null);
                    mMyTopFollow.setText("关注");
                    showToast("取消关注成功");
                    presenter.loadData();
                } else {
                    if (baseBean.getErrorMsg()!=null){
                        showToast(baseBean.getErrorMsg()+"");
                    }
                }
            }

            @Override
            public void fail(Exception t) {
                showToast("取消关注失败");
            }
        });
    }

}
