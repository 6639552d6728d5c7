/*
 * Shows one book's details and carries out borrowing it, following or unfollowing its owner, and
 * adding it to a want list. initViews takes the book id from the launching intent, fixes a
 * timestamp and asks the presenter to load; successFul then fills the views and stores the ids and
 * status flags that the click handlers read. Borrowing runs from onViewClicked through
 * initBorrow's check request to initPopuWindows, whose commit button calls pickUp or helpGo
 * according to receiveWay. Location is read from map preferences first and the user profile
 * second, and is kept in shared fields used for distance and order addresses.
 */
package com.rentefen.app.hotbooks.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentefen.app.R;
import com.rentefen.app.base.BaseBean;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.bookcircle.bean.ShareAddressBean;
import com.rentefen.app.customview.CircleImageView;
import com.rentefen.app.home.ui.MapActivity;
import com.rentefen.app.hotbooks.bean.BookDetailsBean;
import com.rentefen.app.hotbooks.bean.NowBorrowBean;
import com.rentefen.app.hotbooks.contract.BookDetailsContract;
import com.rentefen.app.hotbooks.presenter.BookDetailsPresenter;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;
import com.rentefen.app.others.ui.LoginActivity;
import com.rentefen.app.others.ui.PhoneVerificationActivity;
import com.rentefen.app.others.ui.RealNameAuthenticationActivity;
import com.rentefen.app.utils.CommonNetUtils;
import com.rentefen.app.utils.CommonUtils;
import com.rentefen.app.utils.EncryptionUtils;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.ImageLoaderUtils;
import com.rentefen.app.utils.L;
import com.rentefen.app.utils.SPutils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * getJson, timeStamp and getcipher are the contract methods that describe the details request.
 * successFul and fail are the two outcomes the activity handles.
 */
public class BookDetailsActivity extends XBaseActivity<BookDetailsPresenter> implements BookDetailsContract.View {

    @Bind(R.id.toolbar_title_tv)
    TextView mToolbarTitleTv;
    @Bind(R.id.iv_book_detai_logo)
    ImageView mIvBookDetaiLogo;
    @Bind(R.id.tv_book_detail_content)
    TextView mTvBookDetailContent;
    @Bind(R.id.tv_bookdetail_introduction_content)
    TextView mTvBookdetailIntroductionContent;
    @Bind(R.id.tv_bookdetail_name)
    TextView mTvBookdetailName;
    @Bind(R.id.tv_bookdetail_editer)
    TextView mTvBookdetailEditer;
    @Bind(R.id.tv_bookdetail_address)
    TextView mTvBookdetailAddress;
    @Bind(R.id.tv_bookdetail_borroe)
    TextView mTvBookdetailBorroe;
    @Bind(R.id.tv_bookdetail_look)
    TextView mTvBookdetailLook;
    @Bind(R.id.bookdetail_user_name)
    TextView mBookdetailUserName;
    @Bind(R.id.iv_bookdetail_fous)
    ImageView mIvBookdetailFous;
    @Bind(R.id.bt_borrow)
    Button mBtBorrow;
    @Bind(R.id.iv_detail_logo)
    CircleImageView mIvDetailLogo;
    @Bind(R.id.iv_bookdetail_foot)
    ImageView mIvBookdetailFoot;
    @Bind(R.id.tv_book_detail_introduction)
    TextView mTvBookDetailIntroduction;
    @Bind(R.id.line_book_detail_introduction)
    View mLineBookDetailIntroduction;
    @Bind(R.id.ll_book_detail_introduction)
    LinearLayout mLlBookDetailIntroduction;
    @Bind(R.id.tv_book_detail_information)
    TextView mTvBookDetailInformation;
    @Bind(R.id.line_book_detail_information)
    View mLineBookDetailInformation;
    @Bind(R.id.ll_book_detail_information)
    LinearLayout mLlBookDetailInformation;
    @Bind(R.id.ll_left)
    LinearLayout mLlLeft;
    @Bind(R.id.tv_zhuzhe)
    TextView mTvZhuzhe;
    @Bind(R.id.tv_yizhe)
    TextView mTvYizhe;
    @Bind(R.id.tv_chubanshe)
    TextView mTvChubanshe;
    @Bind(R.id.tv_ISBN)
    TextView mTvISBN;
    @Bind(R.id.tv_banci)
    TextView mTvBanci;
    @Bind(R.id.tv_baozhuang)
    TextView mTvBaozhuang;
    @Bind(R.id.tv_waiwenming)
    TextView mTvWaiwenming;
    @Bind(R.id.tv_kaiben)
    TextView mTvKaiben;
    @Bind(R.id.tv_chubantime)
    TextView mTvChubantime;
    @Bind(R.id.tv_yongzhi)
    TextView mTvYongzhi;
    @Bind(R.id.tv_yeshu)
    TextView mTvYeshu;
    @Bind(R.id.tv_taozhuangshuliang)
    TextView mTvTaozhuangshuliang;
    @Bind(R.id.tv_zishu)
    TextView mTvZishu;
    @Bind(R.id.tv_zhengwenyuzhong)
    TextView mTvZhengwenyuzhong;
    @Bind(R.id.ll_right)
    LinearLayout mLlRight;
    /**
     * Request body for the details load. The same two keys are overwritten on each getJson call,
     * and LinkedHashMap keeps them in put order in the JSON, userId before id.
     */
    private Map<String, String> mapBookDetail = new LinkedHashMap<>();
    /**
     * Assigned only by getJson, from preferences, and sent as the user id in every order and
     * want-list request. It stays null until getJson has run.
     */
    private String mUserId;
    /**
     * Captured once in initViews, so timeStamp and getcipher share one time value for the load.
     * The other requests each take a fresh getTime.
     */
    private String mTime;
    /**
     * Book id taken from the launching intent. mBookId is the id returned by the server and is
     * what the borrow and want requests send, while the foot icon passes this one.
     */
    private String mBeforeBookId;
    /**
     * Current address and coordinates are seeded from the profile. They are overwritten by map
     * preferences whenever those are present, in initPopuWindows, its commit handler and
     * initBorrow.
     */
    private String mMyselfAddress;
    private String mMyselfCurrentLat;
    private String mMyselfCurrentLon;
    private BookDetailsBean.BookInfoBean mBookInfo;
    /**
     * Whether the current user already follows the book's owner. It picks unfollow or follow on
     * the focus icon, and a reload after either action refreshes it.
     */
    private boolean mKeeping;
    /**
     * Owner's user id. The focus click does nothing while it is null, which is the case until
     * details have loaded.
     */
    private String attendId;
    /**
     * A value of 0 offers the want-list action and 1 offers immediate borrowing. Any other value
     * keeps the layout's button text, and the borrow click then does nothing.
     */
    private int mBorrowStatus;
    /**
     * Read only when mBorrowStatus is 0: a value of 0 adds the book to the want list, 1 shows a
     * notice, and other values do nothing.
     */
    private int mWantStatus;
    private String mBookId;
    /**
     * The most recent borrow sheet; each initBorrow response creates a new one. pickUp and helpGo
     * dismiss it and close the screen only when it is set.
     */
    private PopupWindow popupWindow;
    /**
     * Book coordinates from the borrow check response. A distance is computed only when both are
     * non-empty.
     */
    private String mBookLongitude;
    private String mBookLatitude;
    /**
     * A value of 1 shows the delivery option in the sheet; any other value hides it, leaving only
     * pick-up.
     */
    private int mSupportFreight;
    private Map<String, Object> mapFous = new LinkedHashMap<>();
    /**
     * These views of the sheet are kept as fields so the radio listener and onActivityResult can
     * update them later. They always refer to the latest sheet's views.
     */
    private TextView mDistance;
    private TextView mMyPosition;
    private TextView mTvTakeBook;
    /**
     * Payment kind sent by helpGo: 4 when a special card is owned, 3 when stamps are owned, 2
     * otherwise. It starts at 2 and changes only when delivery is selected.
     */
    private int tradeType = 2;
    /**
     * A value of 1 means pick-up and 2 means delivery. The commit button calls pickUp for 1 and
     * helpGo for any other value.
     */
    private int receiveWay = 1;

    @Override
    protected int getContentId() {
        return R.layout.activity_book_details;
    }

    /**
     * The book id and mTime are set before presenter.loadData, because getJson and getcipher, the
     * contract methods for that request, read them. When no user id is stored, it opens login and
     * calls finish, but the remaining steps of this call still run.
     */
    @Override
    protected void initViews() {
        mBeforeBookId = getIntent().getStringExtra("mBookId");
        mToolbarTitleTv.setText("书籍详情");
        String mUserId = SPutils.getTotalData(this, "USERDATA", "id", "");
        if (TextUtils.isEmpty(mUserId)) {
            openActivity(LoginActivity.class);
            finish();
        }
        mTime = getTime();
        // The dialog is closed in successFul or in fail.
        startProgressDialog();
        // Profile address and coordinates are only the starting values; map preferences replace
        // them later when present.
        mMyselfAddress = SPutils.getTotalData(this, "USERDATA", "address", "");
        mMyselfCurrentLat = SPutils.getTotalData(this, "USERDATA", "mCurrentLat", "");
        mMyselfCurrentLon = SPutils.getTotalData(this, "USERDATA", "mCurrentLon", "");

        presenter.loadData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Re-reads the user id on each call, so a login between calls is picked up. For user u1
     * viewing book b9 it returns {"userId":"u1","id":"b9"}.
     */
    @Override
    public String getJson() {
        mUserId = SPutils.getTotalData(this, "USERDATA", "id", "");
        mapBookDetail.put("userId", mUserId);
        mapBookDetail.put("id", mBeforeBookId);
        return GsonUtil.mapToJson(mapBookDetail);
    }

    @Override
    public String timeStamp() {
        return mTime;
    }

    /**
     * The cipher covers the module code "BK", the JSON from a fresh getJson call and mTime. It
     * matches the body and timestamp only while those stay unchanged between the calls.
     */
    @Override
    public String getcipher() {
        return EncryptionUtils.getEncryption("BK", getJson(), timeStamp() + "");
    }

    /**
     * Fills both tab panels from the book info and stores mKeeping, mBorrowStatus, mWantStatus,
     * mBookId and attendId for the click handlers. Counts are turned into text with + "" because
     * setText with an int would be read as a string resource id.
     */
    @Override
    public void successFul(BookDetailsBean bookDetailsBean) {
        stopProgressDialog();
        mBookInfo = bookDetailsBean.getBookInfo();
        mTvBookdetailName.setText(mBookInfo.getName());
        mTvBookdetailEditer.setText(mBookInfo.getAuthor());
        mTvBookdetailAddress.setText(mBookInfo.getShareAddress().getAddress());
        mTvBookdetailBorroe.setText(mBookInfo.getBorrowNum() + "");
        mTvBookdetailLook.setText(mBookInfo.getReadUserNum() + "");
        mBookdetailUserName.setText(mBookInfo.getCreateUser().getNickName());
        // Two tab characters indent the wishes and intro paragraphs.
        mTvBookDetailContent.setText("\t\t" + mBookInfo.getWishes());
        mTvBookdetailIntroductionContent.setText("\t\t" + mBookInfo.getIntro());
        mTvZhuzhe.setText(mBookInfo.getAuthor());
        mTvYizhe.setText(mBookInfo.getTranslator());
        mTvChubanshe.setText(mBookInfo.getPublisher());
        mTvISBN.setText(mBookInfo.getISBN());
        mTvBanci.setText(mBookInfo.getVersionNum() + "");
        // pack values 1 and 2 map to two fixed labels. Any other value hides the field rather than
        // showing a number.
        int pack = mBookInfo.getPack();
        if (pack == 1) {
            mTvBaozhuang.setText("精装");
        } else if (pack == 2) {
            mTvBaozhuang.setText("平装");
        } else {
            mTvBaozhuang.setVisibility(View.GONE);
        }
        mTvWaiwenming.setText(mBookInfo.getForeignName());
        mTvKaiben.setText(mBookInfo.getFormat());
        mTvChubantime.setText(mBookInfo.getPublishDate());
        mTvYongzhi.setText(mBookInfo.getPaper());
        mTvYeshu.setText(mBookInfo.getPageNo() + "");
        mTvTaozhuangshuliang.setText(mBookInfo.getGroupNum() + "");
        mTvZishu.setText(mBookInfo.getWordsNum() + "");
        mTvZhengwenyuzhong.setText("");

        // Follow state comes from the owner record and selects the focused or unfocused icon.
        mKeeping = mBookInfo.getCreateUser().isKeeping();
        L.i("tag", "mKeeping = " + mKeeping);
        if (mKeeping) {
            mIvBookdetailFous.setImageResource(R.drawable.book_detail_focus);
        } else {
            mIvBookdetailFous.setImageResource(R.drawable.book_detail_no_focus);
        }
        mBorrowStatus = mBookInfo.getBorrowStatus();
        mWantStatus = mBookInfo.getWantStatus();
        L.i("tag", "mWantStatus = " + mWantStatus);
        mBookId = mBookInfo.getId();
        L.i("tag", "mBookId = " + mBookId + "  ,  mbeforeBookId = " + mBeforeBookId);
        attendId = mBookInfo.getCreateUser().getId();
        String bookFace = mBookInfo.getBookFace();
        String userHeadImg = mBookInfo.getCreateUser().getUserHeadImg();
        // The focus icon is hidden when the book's owner is the current user.
        if (mUserId.equals(attendId)) {
            mIvBookdetailFous.setVisibility(View.GONE);
        }
        ImageLoaderUtils.display(this, mIvBookDetaiLogo, bookFace);
        ImageLoaderUtils.displayPlaceholder(this, mIvDetailLogo, userHeadImg);
        // The button label follows mBorrowStatus; values other than 0 and 1 leave the layout's
        // text.
        if (mBorrowStatus == 0) {
            mBtBorrow.setText("我想看");
        } else if (mBorrowStatus == 1) {
            mBtBorrow.setText("立即借阅");
        }
    }

    /**
     * Only closes the progress dialog. No message is shown, and the fields keep their previous
     * values.
     */
    @Override
    public void fail(Exception e) {
        stopProgressDialog();
    }

    /**
     * Builds and shows the borrow confirmation sheet from the check response: pickup address, the
     * user's position, distance, borrow days, the delivery choice and price lines. The radio
     * listener sets receiveWay and tradeType, and the commit button reads them to choose the order
     * request, so the order sent depends on the choice made in this sheet.
     */
    private void initPopuWindows(final NowBorrowBean nowBorrowBean) {
        final View popupWindowView = getLayoutInflater().inflate(R.layout.popuwindow_book_borrow, null);
        // Passing true makes the window focusable; together with the background drawable set
        // below, this lets an outside tap or the back key dismiss it.
        popupWindow = new PopupWindow(popupWindowView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setAnimationStyle(R.style.AnimationBottomFade);

        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.activity_book_details, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the activity to half opacity while the sheet is open. popupDismissListener restores
        // full opacity, so every dismiss path, including the map button, undoes it.
        backgroundAlpha(0.5f);
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new popupDismissListener());
        final TextView mTakePosition = (TextView) popupWindowView.findViewById(R.id.tv_borrow_take_position);
        mMyPosition = (TextView) popupWindowView.findViewById(R.id.tv_my_position);
        mDistance = (TextView) popupWindowView.findViewById(R.id.tv_borrow_distance);
        TextView mDay = (TextView) popupWindowView.findViewById(R.id.tv_borrow_day);
        TextView mMyPositionImage = (TextView) popupWindowView.findViewById(R.id.tv_my_position_image);
        mTvTakeBook = (TextView) popupWindowView.findViewById(R.id.tv_24_take_book);
        final RelativeLayout mRlPrivilegeCard = (RelativeLayout) popupWindowView.findViewById(R.id.rl_book_borrow_privilege_card);
        final LinearLayout mLlBorrowMoney = (LinearLayout) popupWindowView.findViewById(R.id.ll_book_borrow_money);
        final TextView mTvBorrowMoney = (TextView) popupWindowView.findViewById(R.id.tv_book_borrow_money);
        final TextView mTvBorrowStamp = (TextView) popupWindowView.findViewById(R.id.tv_book_borrow_stamp);
        final TextView mTvBorrowActualMoney = (TextView) popupWindowView.findViewById(R.id.tv_book_borrow_actual_money);

        // Book coordinates are updated only when the response carries an address; otherwise the
        // previous values remain.
        if (nowBorrowBean.getBookAddress() != null) {
            mTakePosition.setText("取书地址:" + nowBorrowBean.getBookAddress().getAddress());
            mBookLatitude = nowBorrowBean.getBookAddress().getLatitude();
            mBookLongitude = nowBorrowBean.getBookAddress().getLongitude();
        }

        //拿出存储在地图中的正在编辑的修改的地址
        String mCurrentLat1 = SPutils.getTotalData(this, "BAIDUMAPDATA", "mCurrentLat", "");
        String mCurrentLon1 = SPutils.getTotalData(this, "BAIDUMAPDATA", "mCurrentLon", "");
        // Either non-empty map coordinate replaces both profile values. For example, a stored
        // latitude with an empty longitude leaves mMyselfCurrentLon empty, and the distance check
        // below then skips.
        if (!TextUtils.isEmpty(mCurrentLat1) || !TextUtils.isEmpty(mCurrentLon1)) {
            mMyselfCurrentLat = mCurrentLat1;
            mMyselfCurrentLon = mCurrentLon1;
        }

        // CommonUtils.getDistance takes longitude before latitude for each point. Double.valueOf
        // throws on null or empty text, so the distance stays empty while any of the four is missing.
        String distance = "";
        if (!TextUtils.isEmpty(mMyselfCurrentLon) && !TextUtils.isEmpty(mMyselfCurrentLat)
                && !TextUtils.isEmpty(mBookLongitude) && !TextUtils.isEmpty(mBookLatitude)) {
            distance = CommonUtils.getDistance(Double.valueOf(mMyselfCurrentLon), Double.valueOf(mMyselfCurrentLat)
                    , Double.valueOf(mBookLongitude), Double.valueOf(mBookLatitude));
            L.i("tag", "Double.valueOf(mMyselfCurrentLon) = " + Double.valueOf(mMyselfCurrentLon) + "  ," +
                    "Double.valueOf(mMyselfCurrentLat)  = " + Double.valueOf(mMyselfCurrentLat) + "   ," +
                    "Double.valueOf(mBookLongitude) = " + Double.valueOf(mBookLongitude) + "  ," +
                    "Double.valueOf(mBookLatitude) = " + Double.valueOf(mBookLatitude));
        }
        L.i("tag", "distance = " + distance);
        // A formatted map address takes precedence over the profile address for the position line.
        String address = SPutils.getTotalData(this, "BAIDUMAPDATA", "mFormatAddress", "");
        L.i("tag", "address = " + address);
        if (TextUtils.isEmpty(address)) {
            mMyPosition.setText("我的位置:" + mMyselfAddress);
        } else {
            mMyPosition.setText("我的位置:" + address);
        }

        mDistance.setText(distance + "");
        mDay.setText(nowBorrowBean.getBorrowDate() + "");
        // Opens the map picker with request code 100 and closes this sheet. onActivityResult
        // handles the result and requests a new check, which opens a fresh sheet.
        mMyPositionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BookDetailsActivity.this, MapActivity.class);
                startActivityForResult(intent, 100);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });


        Button mBtCommit = (Button) popupWindowView.findViewById(R.id.bt_commit_dingdan);
        RadioGroup radioGroup = (RadioGroup) popupWindowView.findViewById(R.id.radiogroup);
        final RadioButton rbHelp = (RadioButton) popupWindowView.findViewById(R.id.rb_help_me);
        final RadioButton rbPickUp = (RadioButton) popupWindowView.findViewById(R.id.rb_pick_up);
        // Only a value of 1 offers delivery.
        mSupportFreight = nowBorrowBean.getSupportFreight();
        L.i("tag", "mSupportFreight = " + mSupportFreight);
        if (mSupportFreight == 1) {
            rbHelp.setVisibility(View.VISIBLE);
        } else {
            rbHelp.setVisibility(View.GONE);
        }
        // Selecting delivery sets receiveWay to 2 and picks tradeType by priority: special card
        // first, then stamps, then paid freight, so owning both a card and stamps gives 4.
        // Selecting pick-up sets receiveWay to 1 and hides the price lines but leaves tradeType as
        // it was; pickUp does not send it.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                if (checkedId == rbHelp.getId()) {
                    rbHelp.setTextColor(getResources().getColor(R.color.white));
                    rbPickUp.setTextColor(getResources().getColor(R.color.red));
                    mTvTakeBook.setVisibility(View.INVISIBLE);
                    receiveWay = 2;
                    L.i("tag", "nowBorrowBean.getOwnSpecialCard() = " + nowBorrowBean.getOwnSpecialCard());
                    L.i("tag", "nowBorrowBean.getOwnStamps() = " + nowBorrowBean.getOwnStamps());
                    L.i("tag", "nowBorrowBean.getXtFreight() = " + nowBorrowBean.getXtFreight());
                    if (nowBorrowBean.getOwnSpecialCard() == 1) {
                        mRlPrivilegeCard.setVisibility(View.VISIBLE);
                        tradeType = 4;//特权卡
                    } else if (nowBorrowBean.getOwnStamps() == 1) {
                        mRlPrivilegeCard.setVisibility(View.GONE);
                        mLlBorrowMoney.setVisibility(View.VISIBLE);
                        // With stamps, the freight amount is shown but the amount to pay is shown
                        // as zero.
                        mTvBorrowMoney.setText(nowBorrowBean.getXtFreight() + "");
                        mTvBorrowActualMoney.setText("0喵币");
                        tradeType = 3;//邮票
                    } else {
                        mTvBorrowStamp.setText("暂无可使用邮票");
                        mRlPrivilegeCard.setVisibility(View.GONE);
                        mLlBorrowMoney.setVisibility(View.VISIBLE);
                        mTvBorrowMoney.setText((nowBorrowBean.getXtFreight()) + " 喵币");
                        //实际付款金额
                        mTvBorrowActualMoney.setText((nowBorrowBean.getPayFreight()) + " 喵币");
                        tradeType = 2;
                    }

                } else if (checkedId == rbPickUp.getId()) {
                    rbPickUp.setTextColor(getResources().getColor(R.color.white));
                    rbHelp.setTextColor(getResources().getColor(R.color.red));
                    receiveWay = 1;
                    mRlPrivilegeCard.setVisibility(View.GONE);
                    mLlBorrowMoney.setVisibility(View.GONE);
                    mTvTakeBook.setVisibility(View.VISIBLE);
                }
            }
        });

        // Builds the order address the same way initBorrow does: map coordinates and address when
        // present, and map province, city and district, each falling back to the profile value
        // when empty. The map district key is mMDistrict while the profile key is mDistrict.
        mBtCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareAddressBean mShareAddressBean = new ShareAddressBean();
                String mCurrentLat = SPutils.getTotalData(BookDetailsActivity.this, "BAIDUMAPDATA", "mCurrentLat", "");
                String mCurrentLon = SPutils.getTotalData(BookDetailsActivity.this, "BAIDUMAPDATA", "mCurrentLon", "");
                String address = SPutils.getTotalData(BookDetailsActivity.this, "BAIDUMAPDATA", "mFormatAddress", "");
                String mProvince = SPutils.getTotalData(BookDetailsActivity.this, "BAIDUMAPDATA", "mProvince", "");
                String mCity = SPutils.getTotalData(BookDetailsActivity.this, "BAIDUMAPDATA", "mCity", "");
                String mDistrict = SPutils.getTotalData(BookDetailsActivity.this, "BAIDUMAPDATA", "mMDistrict", "");
                if (!TextUtils.isEmpty(mCurrentLat) || !TextUtils.isEmpty(mCurrentLon)) {
                    mMyselfCurrentLat = mCurrentLat;
                    mMyselfCurrentLon = mCurrentLon;
                }
                if (!TextUtils.isEmpty(address)) {
                    mMyselfAddress = address;
                }
                mShareAddressBean.setAddress(mMyselfAddress);
                mShareAddressBean.setLatitude(mMyselfCurrentLat);
                mShareAddressBean.setLongitude(mMyselfCurrentLon);
                if (!TextUtils.isEmpty(mProvince)) {
                    mShareAddressBean.setProvince(mProvince);
                } else {
                    mShareAddressBean.setProvince(SPutils.getTotalData(BookDetailsActivity.this, "USERDATA", "province", ""));
                }
                if (!TextUtils.isEmpty(mCity)) {
                    mShareAddressBean.setCity(mCity);
                } else {
                    mShareAddressBean.setCity(SPutils.getTotalData(BookDetailsActivity.this, "USERDATA", "city", ""));
                }
                if (!TextUtils.isEmpty(mDistrict)) {
                    mShareAddressBean.setDistrict(mDistrict);
                } else {
                    mShareAddressBean.setDistrict(SPutils.getTotalData(BookDetailsActivity.this, "USERDATA", "mDistrict", ""));
                }


                // The dialog is closed in the pickUp or helpGo callbacks.
                startProgressDialog();
                if (receiveWay == 1) {
                    //自取订单
                    pickUp(mShareAddressBean);
                } else {
                    //平台代送订单
                    helpGo(nowBorrowBean.getXtFreight() + "", nowBorrowBean.getPayFreight() + "", tradeType, mShareAddressBean);
                }

            }
        });
    }

    /**
     * Acts only when both the request code and the result code are 100. The chosen address and
     * coordinates arrive as intent extras for the current sheet, and initBorrow then repeats the
     * check, which reads map preferences and opens a new sheet.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 100) {
            mMyPosition.setText("我的位置:" + data.getStringExtra("mFormatAddress"));
            // Without a book address the distance stays empty, as in initPopuWindows.
            String distance = "";
            if (!TextUtils.isEmpty(mBookLongitude) && !TextUtils.isEmpty(mBookLatitude)) {
                distance = CommonUtils.getDistance(
                        Double.valueOf(data.getStringExtra("mCurrentLon")),
                        Double.valueOf(data.getStringExtra("mCurrentLat")),
                        Double.valueOf(mBookLongitude),
                        Double.valueOf(mBookLatitude));
            }
            L.i("tag", "onActivityResult  distance = " + distance);
            mDistance.setText(distance + "");

            initBorrow();
        }
    }

    /**
     * Changes the activity window's alpha through its layout attributes. The modified params must
     * be set back on the window for the change to take effect.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Restores full opacity whenever the borrow sheet closes, whether through an outside tap, the
     * back key, the map button or a completed order.
     */
    class popupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * Dispatches the five clickable views by id. The borrow button branches on mBorrowStatus, the
     * focus icon chooses follow or unfollow from mKeeping, the two tabs swap panels, colors and
     * underlines, and the foot icon opens ReadBookFoodActivity with the intent's book id.
     */
    @OnClick({R.id.bt_borrow, R.id.iv_bookdetail_fous, R.id.ll_book_detail_introduction, R.id.ll_book_detail_information, R.id.iv_bookdetail_foot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //借阅
            case R.id.bt_borrow:
                L.i("tag", "mBorrowStatus = " + mBorrowStatus + "  , mWantStatus = " + mWantStatus);
                if (mBorrowStatus == 0) {
                    //加入我想借的书单
                    if (mWantStatus == 0) {
                        addMyLove();
                    } else if (mWantStatus == 1) {
                        showToast("已在您想看的书单中");
                    }
                } else if (mBorrowStatus == 1) {
                    //立即借阅

                    String vipFlag = SPutils.getTotalData(BookDetailsActivity.this, "USERDATA", "vipFlag", "");
                    String phoneNumber = SPutils.getTotalData(BookDetailsActivity.this, "USERDATA", "phoneNumber", "");
                    L.i("tag", "vipFlag = " + vipFlag + "   , phoneNumber = " + phoneNumber);
                    // Borrowing needs a valid phone number and then a vipFlag of "1". Without a
                    // phone it opens phone verification with extra 100; without vipFlag "1" it
                    // opens real-name authentication and closes this screen.
                    boolean isphone = CommonUtils.isphone(phoneNumber);
                    //判断有没有手机
                    if (isphone && !TextUtils.isEmpty(phoneNumber)) {
                        if (vipFlag.equals("1")) {
                            initBorrow();
                        } else {
                            showToast("您还没有实名认证，请实名认证");
                            openActivity(RealNameAuthenticationActivity.class);
                            finish();
                        }
                    } else {
                        Intent intent = new Intent(BookDetailsActivity.this, PhoneVerificationActivity.class);
                        intent.putExtra("isgoRealNameAuthenticationActivity", 100);
                        startActivity(intent);
                    }
                }
                break;
            //关注
            case R.id.iv_bookdetail_fous:
                // attendId is null until details load, so an early tap does nothing.
                if (attendId != null) {
                    if (mKeeping) {
                        cancelFocus(attendId);
                    } else {
                        clickFocus(attendId);
                    }
                }
                break;
            //简介
            case R.id.ll_book_detail_introduction:
                // Introduction tab: shows the left panel and highlights its title and underline,
                // while the information tab does the reverse. Hidden underlines use INVISIBLE, so
                // they keep their layout space.
                mLlLeft.setVisibility(View.VISIBLE);
                mLlRight.setVisibility(View.GONE);
                mTvBookDetailIntroduction.setTextColor(getResources().getColor(R.color.red));
                mTvBookDetailInformation.setTextColor(getResources().getColor(R.color.text_comment));
                mLineBookDetailIntroduction.setVisibility(View.VISIBLE);
                mLineBookDetailInformation.setVisibility(View.INVISIBLE);
                break;
            //作品信息
            case R.id.ll_book_detail_information:
                mLlLeft.setVisibility(View.GONE);
                mLlRight.setVisibility(View.VISIBLE);
                mTvBookDetailIntroduction.setTextColor(getResources().getColor(R.color.text_comment));
                mTvBookDetailInformation.setTextColor(getResources().getColor(R.color.red));
                mLineBookDetailIntroduction.setVisibility(View.INVISIBLE);
                mLineBookDetailInformation.setVisibility(View.VISIBLE);
                break;
            //足迹
            case R.id.iv_bookdetail_foot:
                // The footprint screen receives the id from the intent, not the server's mBookId.
                Intent intent = new Intent(this, ReadBookFoodActivity.class);
                intent.putExtra("bookId", mBeforeBookId);
                startActivity(intent);
                break;
        }
    }

    /**
     * 立即借阅
     */
    private void initBorrow() {
        // Rebuilds the user's address from map preferences with profile fallbacks, updating the
        // shared location fields, then sends the borrow check with module code "BO". A 200
        // response has its param parsed as NowBorrowBean and shown in a new sheet; other codes
        // toast the message, and network errors are only logged. No request goes out when the JSON
        // or the cipher is empty.
        ShareAddressBean mShareAddressBean = new ShareAddressBean();
        String mCurrentLat = SPutils.getTotalData(this, "BAIDUMAPDATA", "mCurrentLat", "");
        String mCurrentLon = SPutils.getTotalData(this, "BAIDUMAPDATA", "mCurrentLon", "");
        String address = SPutils.getTotalData(this, "BAIDUMAPDATA", "mFormatAddress", "");
        String mProvince = SPutils.getTotalData(this, "BAIDUMAPDATA", "mProvince", "");
        String mCity = SPutils.getTotalData(this, "BAIDUMAPDATA", "mCity", "");
        String mDistrict = SPutils.getTotalData(this, "BAIDUMAPDATA", "mMDistrict", "");
        if (!TextUtils.isEmpty(mCurrentLat) || !TextUtils.isEmpty(mCurrentLon)) {
            mMyselfCurrentLat = mCurrentLat;
            mMyselfCurrentLon = mCurrentLon;
        }
        if (!TextUtils.isEmpty(address)) {
            mMyselfAddress = address;
        }
        mShareAddressBean.setAddress(mMyselfAddress);
        mShareAddressBean.setLatitude(mMyselfCurrentLat);
        mShareAddressBean.setLongitude(mMyselfCurrentLon);
        if (!TextUtils.isEmpty(mProvince)) {
            mShareAddressBean.setProvince(mProvince);
        } else {
            mShareAddressBean.setProvince(SPutils.getTotalData(this, "USERDATA", "province", ""));
        }
        if (!TextUtils.isEmpty(mCity)) {
            mShareAddressBean.setCity(mCity);
        } else {
            mShareAddressBean.setCity(SPutils.getTotalData(this, "USERDATA", "city", ""));
        }
        if (!TextUtils.isEmpty(mDistrict)) {
            mShareAddressBean.setDistrict(mDistrict);
        } else {
            mShareAddressBean.setDistrict(SPutils.getTotalData(this, "USERDATA", "mDistrict", ""));
        }
        // LinkedHashMap fixes the key order in the JSON as userId, bookId, userAddress. The cipher
        // is computed over exactly that text, with the same timestamp sent alongside it.
        Map<String, Object> mapBorrow = new LinkedHashMap<>();
        String time = getTime();
        mapBorrow.put("userId", mUserId);
        mapBorrow.put("bookId", mBookId);
        mapBorrow.put("userAddress", mShareAddressBean);
        String mapToJson = GsonUtil.mapToJson(mapBorrow);
        String encryption = EncryptionUtils.getEncryption("BO", mapToJson, time + "");
        if (!TextUtils.isEmpty(mapToJson) && !TextUtils.isEmpty(encryption)) {
            OkHttpUtils.get().url("http://203.0.113.10/bookOrder/check")
                    .addParams("modelCode", "BO")
                    .addParams("params", mapToJson)
                    .addParams("cipher", encryption)
                    .addParams("timestamp", time)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            L.i("tag", "initBorrow   eee = " + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            L.i("tag", "initBorrow response = " + response);
                            BaseBean baseBean = GsonUtil.GsonToBean(response, BaseBean.class);
                            // Only errorCode 200 leads to the sheet; a null msg on any other code
                            // shows nothing.
                            if (baseBean.getErrorCode() == 200) {
                                L.i("tag", "initBorrow baseBean = " + baseBean.getParam());
                                NowBorrowBean nowBorrowBean = GsonUtil.GsonToBean(baseBean.getParam(), NowBorrowBean.class);

                                initPopuWindows(nowBorrowBean);

                            } else if (baseBean.getMsg() != null) {
                                showToast(baseBean.getMsg());
                            }
                        }
                    });
        }
    }

    /**
     * 关注
     */
    private void clickFocus(String attendId) {
        // Sends the follow request through CommonNetUtils with module code "UR". On 200 it shows
        // the followed icon at once and reloads details, which refreshes mKeeping so the next tap
        // unfollows; other codes toast the server's error text.
        CommonNetUtils.clickFocus(this, "http://203.0.113.10/user/addAttent", "UR", attendId, new SuccessfulAndFaildCallBack<String>() {
            @Override
            public void successful(String response) {
                BaseBean baseBean = GsonUtil.GsonToBean(response, BaseBean.class);
                if (baseBean.getErrorCode() == 200) {
                    mIvBookdetailFous.setImageResource(R.drawable.book_detail_focus);
                    showToast("关注成功");
                    presenter.loadData();
                } else if (baseBean.getErrorMsg() != null) {
                    showToast(baseBean.getErrorMsg() + "");
                }
            }

            @Override
            public void fail(Exception e) {
                showToast("关注失败");
            }
        });
    }

    /**
     * 取消关注
     */
    private void cancelFocus(String attendId) {

        // Mirror of clickFocus: unfollows, then reloads so mKeeping matches.
        CommonNetUtils.clickFocus(this, "http://203.0.113.10/user/cancelAttent", "UR", attendId, new SuccessfulAndFaildCallBack<String>() {
            @Override
            public void successful(String response) {
                BaseBean baseBean = GsonUtil.GsonToBean(response, BaseBean.class);
                if (baseBean.getErrorCode() == 200) {
                    mIvBookdetailFous.setImageResource(R.drawable.book_detail_no_focus);
                    showToast("取消关注成功");
                    // The reload is what updates mKeeping; without it, the next tap would send
                    // another unfollow.
                    presenter.loadData();
                } else if (baseBean.getErrorMsg() != null) {
                    showToast(baseBean.getErrorMsg() + "");
                }
            }

            @Override
            public void fail(Exception e) {
                showToast("取消关注失败");
            }
        });

    }

    /**
     * 想看
     */
    private void addMyLove() {
        // Adds the book to the user's want list with module code "BK", signing the JSON with a
        // fresh timestamp. On 200 it reloads details so mWantStatus is read again; other codes and
        // network errors show nothing.
        Map<String, Object> mapMyLove = new LinkedHashMap<>();
        String time = getTime();
        mapMyLove.put("userId", mUserId);
        mapMyLove.put("bookId", mBookId);
        String mapToJson = GsonUtil.mapToJson(mapMyLove);
        String encryption = EncryptionUtils.getEncryption("BK", mapToJson, time + "");
        if (!TextUtils.isEmpty(mapToJson) && !TextUtils.isEmpty(encryption)) {
            OkHttpUtils.get()
                    .url("http://203.0.113.10/book/missBook")
                    .addParams("modelCode", "BK")
                    .addParams("params", mapToJson)
                    .addParams("cipher", encryption)
                    .addParams("timestamp", time)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            L.i("tag", "addMyLove   eee = " + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            BaseBean baseBean = GsonUtil.GsonToBean(response, BaseBean.class);
                            if (baseBean.getErrorCode() == 200) {
                                L.i("tag", "addMyLove baseBean = " + baseBean.getParam());
                                showToast("添加成功");
                                presenter.loadData();
                            }
                        }
                    });
        }
    }

    /**
     * 自取
     */
    private void pickUp(ShareAddressBean mShareAddressBean) {
        // Places a self-pickup order with module code "BO" and the user's address. Success needs
        // the outer errorCode 200 and then the param, parsed as another BaseBean, with msg
        // "SUCCESS"; only then, with a sheet present, does it toast, dismiss and finish. An outer
        // non-200 toasts its msg, an inner result other than SUCCESS is silent, and both callbacks
        // close the progress dialog.
        Map<String, Object> mapPickUp = new LinkedHashMap<>();
        String time = getTime();
        mapPickUp.put("userAddress", mShareAddressBean);
        mapPickUp.put("userId", mUserId);
        mapPickUp.put("bookId", mBookId);
        String mapToJson = GsonUtil.mapToJson(mapPickUp);
        String encryption = EncryptionUtils.getEncryption("BO", mapToJson, time + "");
        if (!TextUtils.isEmpty(mapToJson) && !TextUtils.isEmpty(encryption)) {
            OkHttpUtils.get().url("http://203.0.113.10/bookOrder/takeself")
                    .addParams("modelCode", "BO")
                    .addParams("params", mapToJson)
                    .addParams("cipher", encryption)
                    .addParams("timestamp", time)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            L.i("tag", "pickUp   e = " + e);
                            stopProgressDialog();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            L.i("tag", "pickUp onResponse = " + response);
                            BaseBean baseBean = GsonUtil.GsonToBean(response, BaseBean.class);
                            L.i("tag", "pickUp baseBean.getParam = " + baseBean.getParam());
                            if (baseBean.getErrorCode() == 200) {
                                BaseBean baseBean1 = GsonUtil.GsonToBean(baseBean.getParam(), BaseBean.class);
                                if (baseBean1.getMsg() != null && baseBean1.getMsg().equals("SUCCESS")) {
                                    if (popupWindow != null) {
                                        showToast("借阅成功");
                                        popupWindow.dismiss();
                                        finish();
                                    }
                                }
                            } else {
                                if (baseBean.getMsg() != null) {
                                    showToast(baseBean.getMsg() + "");
                                }
                            }
                            stopProgressDialog();
                        }
                    });
        }
    }

    /**
     * 平台代送
     */
    private void helpGo(String xtFreight, String payFreight, int tradeType, ShareAddressBean mShareAddressBean) {
        // Places a delivery order with the same signing and two-level success check as pickUp,
        // adding tradeType and the freight amounts. orderAmount carries xtFreight and actualAmount
        // carries payFreight, both as text; freight 5 with nothing to pay is sent as "5" and "0".
        Map<String, Object> mapHelpGo = new LinkedHashMap<>();
        String time = getTime();
        mapHelpGo.put("userAddress", mShareAddressBean);
        mapHelpGo.put("userId", mUserId);
        mapHelpGo.put("bookId", mBookId);
        // tradeType is an int here, so it appears in the JSON as a number while the amounts are
        // strings.
        mapHelpGo.put("tradeType", tradeType);
        mapHelpGo.put("orderAmount", xtFreight);
        mapHelpGo.put("actualAmount", payFreight);
        String mapToJson = GsonUtil.mapToJson(mapHelpGo);
        String encryption = EncryptionUtils.getEncryption("BO", mapToJson, time + "");
        if (!TextUtils.isEmpty(mapToJson) && !TextUtils.isEmpty(encryption)) {
            OkHttpUtils.get().url("http://203.0.113.10/bookOrder/delivery")
                    .addParams("modelCode", "BO")
                    .addParams("params", mapToJson)
                    .addParams("cipher", encryption)
                    .addParams("timestamp", time)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            L.i("tag", "helpGo   e = " + e);
                            stopProgressDialog();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            BaseBean baseBean = GsonUtil.GsonToBean(response, BaseBean.class);
                            L.i("tag", "helpGo baseBean = " + baseBean.getParam());
                            if (baseBean.getErrorCode() == 200) {
                                BaseBean baseBean1 = GsonUtil.GsonToBean(baseBean.getParam(), BaseBean.class);
                                if (baseBean1.getMsg() != null && baseBean1.getMsg().equals("SUCCESS")) {
                                    if (popupWindow != null) {
                                        showToast("借阅成功");
                                        popupWindow.dismiss();
                                        finish();
                                    }
                                }
                            } else {
                                if (baseBean.getMsg() != null) {
                                    showToast(baseBean.getMsg() + "");
                                }
                            }
                            stopProgressDialog();
                        }
                    });
        }
    }
}
