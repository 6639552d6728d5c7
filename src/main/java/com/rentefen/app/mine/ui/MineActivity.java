/*
 * Shows the signed-in user's profile page and links to the account screens. initViews sends a user
 * without a stored id to the login screen. onResume requests the user info each time the page
 * comes back. backSuccessHttp hands the user-info reply to getUserInfo, which fills the header
 * views and then caches some fields in the "USERDATA" preferences. onListener wires each row or
 * label to the screen it opens, and onActivityResult closes this page when the profile info screen
 * reports back with code 12.
 */
package com.rentefen.app.mine.ui;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.rentefen.app.R;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.others.bean.UserBean;
import com.rentefen.app.others.ui.LoginActivity;
import com.rentefen.app.others.ui.UseGuideActivity;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.L;
import com.rentefen.app.utils.SPutils;
import com.jauker.widget.BadgeView;

import java.text.DecimalFormat;

/**
 * Description:我的界面
 */
public class MineActivity extends XBaseActivity
{
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.toolbar_title_tv)
    TextView tv_title;

    @Bind(R.id.my_top_headimg)
    ImageView mImgIcon;//头像
    @Bind(R.id.my_top_level)
    TextView mTvlevel;//等级
    @Bind(R.id.my_top_name)
    TextView mTvName;//用户名
    @Bind(R.id.my_top_sex)
    ImageView mIVSex;//性别
    @Bind(R.id.my_top_achieve)
    TextView mTvAchieve;//成就值
    @Bind(R.id.my_top_fans)
    TextView mTvFans;//粉丝
    @Bind(R.id.my_tv_borrow)
    TextView mTvBorrow;
    @Bind(R.id.my_tv_wallet)
    TextView mTvWallet;
    @Bind(R.id.my_top_follow)
    TextView mTvFollow;//关注
    @Bind(R.id.my_notification_layout)
    LinearLayout mBtNoti;//消息
    @Bind(R.id.my_notification_img)
    ImageView mImgNoti;//消息

    @Bind(R.id.my_bookcase_layout)
    LinearLayout mBtBookcase;//书架

    @Bind(R.id.my_order_layout)
    LinearLayout mBtOrder;//订单

    @Bind(R.id.my_shears_layout)
    LinearLayout mBtShear;//剪刀

    @Bind(R.id.my_read_track_layout)
    LinearLayout mBtReadTrack;//阅读轨迹

    @Bind(R.id.my_invite_layout)
    LinearLayout mBtInvite;//邀请有礼

    @Bind(R.id.my_guide_layout)
    LinearLayout mBtGuide;//新手指导
    @Bind(R.id.my_buy_card)
    TextView mBuyCard;
    @Bind(R.id.my_wallet_layout)
    LinearLayout mBtWallet;
    @Bind(R.id.my_borrow_layout)
    LinearLayout mBorrow;
    @Bind(R.id.my_achieve_layout)
    LinearLayout mAchieve;

    @Bind(R.id.ll_mine_member_center)
    LinearLayout llMemeberCenter;//会员中心


    /**
     * Null until the first user-info reply arrives, which is why the buy-card handler checks it.
     */
    UserBean bean;
    BadgeView badgeView;

    /**
     * Formats with at least one integer digit and exactly two decimals: 12.5 becomes "12.50",
     * 3.456 becomes "3.46" and 0 becomes "0.00".
     */
    DecimalFormat df = new DecimalFormat("######0.00");


    @Override
    protected void initViews()
    {
        tv_title.setText(R.string.my_title);
        String id = SPutils.getTotalData(this, "USERDATA", "id", "");
        // An empty id means no stored login, so the login screen is opened on top of this one.
        if ("".equals(id))
        {
            openActivity(LoginActivity.class);
        }
    }

    @Override
    protected int getContentId()
    {
        return R.layout.activity_mine;
    }

    private void initData()
    {
        // The dialog is stopped in backSuccessHttp once the reply arrives.
        startProgressDialog();
        httpDao.getUserInfo(this, SPutils.getTotalData(this, "USERDATA", "id", ""), this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Asking again on each resume refreshes the header after another screen, such as the
        // profile info screen, has changed the data.
        initData();
    }

    @Override
    public void backSuccessHttp(String data, String method)
    {
        // Dispatches on the request's URL. Only the user-info request is handled, and any other
        // reply just stops the dialog.
        switch (method)
        {
            case "http://203.0.113.10/user/userInfo":
                L.e("data", "mine====USER_USERINFO=====" + data);
                getUserInfo(data);
                break;
        }
        stopProgressDialog();
    }

    private void getUserInfo(String info)
    {
        bean = GsonUtil.GsonToBean(info, UserBean.class);
        // An empty head-image URL shows the default head directly. Otherwise Glide loads the URL
        // and falls back to img_head on error.
        if (!"".equals(bean.getUserInfo().getUserHeadImg()))
        {
            Glide.with(this).load(bean.getUserInfo().getUserHeadImg()).error(R.drawable.img_head).into(mImgIcon);
        } else
        {
            mImgIcon.setImageResource(R.drawable.img_head);
        }
        mTvName.setText(bean.getUserInfo().getNickName());
        // Prefixing "" turns the value into a String, so a number is shown as text instead of
        // being passed to setText(int) as a string resource id.
        mTvAchieve.setText("" + bean.getUserInfo().getGrowthValue());
        // Each count is followed by two spaces and its label, e.g. 8 gives "8  关注".
        mTvFollow.setText(bean.getUserInfo().getAdmireNum() + "  关注");
        mTvFans.setText(bean.getUserInfo().getFansNum() + "  粉丝");
        mTvBorrow.setText("" + bean.getUserInfo().getEnableBookNum());
        mTvWallet.setText("" + df.format(bean.getUserInfo().getBalance()));
        // The level is shown with a "V" prefix, e.g. level 3 gives "V3".
        mTvlevel.setText("V" + bean.getUserInfo().getLevel());
        int sex = bean.getUserInfo().getSex();
        // 0 hides the icon, 1 and 2 pick the boy and girl drawables, and any other value leaves
        // the icon as it was.
        if (sex == 0)
        {
            mIVSex.setVisibility(View.GONE);
        } else if (sex == 1)
        {
            mIVSex.setImageResource(R.drawable.sexboy);
        } else if (sex == 2)
        {
            mIVSex.setImageResource(R.drawable.sexgirl);
        }
        // Caching happens only after the views are filled, so the stored values are always those
        // of the latest reply.
        putSp(bean);
    }

    private void putSp(UserBean bean)
    {
        // The level is stored as returned, while the other four values are turned into strings
        // first.
        SPutils.putTotalData(this, "USERDATA", "level", bean.getUserInfo().getLevel());
        SPutils.putTotalData(this, "USERDATA", "nickName", "" + bean.getUserInfo().getNickName());
        SPutils.putTotalData(this, "USERDATA", "userHeadImg", "" + bean.getUserInfo().getUserHeadImg());
        SPutils.putTotalData(this, "USERDATA", "balance", "" + bean.getUserInfo().getBalance());
        SPutils.putTotalData(this, "USERDATA", "phoneNumber", "" + bean.getUserInfo().getPhoneNumber());
    }

    @Override
    protected void onListener()
    {
        super.onListener();
        // Opened for a result with request code 12, which onActivityResult checks.
        mImgIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(MineActivity.this, MineInfoAvtivity.class);
                startActivityForResult(intent, 12);
            }
        });
        mBorrow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openActivity(BorrowActivity.class);
            }
        });
        mBtWallet.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openActivity(WalletActivity.class);
            }
        });
        mAchieve.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openActivity(AchieveActivity.class);
            }
        });
        // The fans and follow counts are themselves tappable and open their own lists.
        mTvFans.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openActivity(FansActivity.class);
            }
        });
        mTvFollow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openActivity(FocusActivity.class);
            }
        });
        mBtNoti.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openActivity(MessageActivity.class);
            }
        });
        mBtBookcase.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openActivity(BookCaseActivity.class);
            }
        });

        mBtOrder.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openActivity(OrdersActivity.class);
            }
        });
        mBtShear.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openActivity(ShareActivity.class);
            }
        });
        mBtReadTrack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openActivity(TrackActivity.class);
            }
        });
        mBtInvite.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openActivity(InviteActivity.class);
            }
        });
        mBtGuide.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openActivity(UseGuideActivity.class);
            }
        });
        mBuyCard.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Values 0 and 1 open the card screen with that value as "isOwn" plus the balance;
                // any other value, or a tap before the user info has arrived, does nothing.
                if (bean == null)
                {
                    return;
                }
                if (0 == bean.getUserInfo().getOwnSpecialCard())
                {
                    Intent intent = new Intent(MineActivity.this, CardActivity.class);
                    intent.putExtra("isOwn", 0);
                    intent.putExtra("balance", bean.getUserInfo().getBalance());
                    startActivity(intent);
                } else if (1 == bean.getUserInfo().getOwnSpecialCard())
                {
                    Intent intent = new Intent(MineActivity.this, CardActivity.class);
                    intent.putExtra("isOwn", 1);
                    intent.putExtra("balance", bean.getUserInfo().getBalance());
                    startActivity(intent);
                }
            }
        });
        llMemeberCenter.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                openActivity(MemeberCenterActivity.class);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a request and result code both equal to 12 close this page; a plain back from the
        // info screen returns RESULT_CANCELED and leaves it open.
        if (requestCode == 12 && resultCode == 12)
        {
            finish();
        }
    }
}
