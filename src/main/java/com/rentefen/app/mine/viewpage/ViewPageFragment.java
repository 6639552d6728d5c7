/*
 * Shows one page of a membership-level pager and lets its button publish an upgrade request.
 * create() stores a level string in the fragment arguments. onCreateView inflates the page, binds
 * four views and wires the button to post the fragment's MemeberCenterMoneyBean on the default
 * EventBus. onActivityCreated runs after the views exist. It compares the user's stored level with
 * the argument, then fills in the texts and backgrounds and sets the money and level on that same
 * bean instance, so a click sends whatever values this pass wrote.
 */
package com.rentefen.app.mine.viewpage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentefen.app.R;
import com.rentefen.app.mine.bean.MemeberCenterMoneyBean;
import com.rentefen.app.utils.L;
import com.rentefen.app.utils.SPutils;

import org.greenrobot.eventbus.EventBus;

/**
 * Which page a fragment shows depends on two values: the user's level read from SPutils and the
 * level string it was created with. Both are strings, compared with equals against "0" to "6".
 */
public class ViewPageFragment extends Fragment {

    /**
     * Key shared by create(), which writes the argument, and onActivityCreated(), which reads it
     * back.
     */
    private static final String PARAMS_LEVEL = "level";

    private LinearLayout mLlMemeberCenterVipBackground;

    private TextView mTvMemeberCenterVip;
    private Button mBtMemeberCenterVip;
    private TextView mTvMemeberCenterForVip;

    /**
     * A single instance lives for the whole fragment. onActivityCreated mutates it and every click
     * posts it. Branches that show the user's own level, or that match no case, never set its
     * money or level.
     */
    private MemeberCenterMoneyBean mMemeberCenterMoneyBean = new MemeberCenterMoneyBean();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the pager adds the returned view to its container itself.
        // Passing the container still gives the root layout params that suit it.
        View view = inflater.inflate(R.layout.memeber_center_fragment_item, container, false);

        // These lookups must run here, before onActivityCreated, which dereferences all four
        // fields.
        mLlMemeberCenterVipBackground = (LinearLayout) view.findViewById(R.id.ll_memeber_center_item_vip_background);
        mTvMemeberCenterVip = (TextView) view.findViewById(R.id.tv_memeber_center_item_vip);
        mBtMemeberCenterVip = (Button) view.findViewById(R.id.bt_memeber_center_item_vip);
        mTvMemeberCenterForVip = (TextView) view.findViewById(R.id.tv_memeber_center_item_for_vip);
        // The listener reads the field when clicked, not when it is created, so it posts the bean
        // as onActivityCreated last configured it.
        mBtMemeberCenterVip.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Subscribers receive the shared bean object itself, so any of them that
                        // changes it also changes what a later click on this page posts.
                        EventBus.getDefault().post(mMemeberCenterMoneyBean);
                    }
                }
        );

        return view;
    }

    /**
     * Instances should come from this factory rather than the constructor, so that the level
     * argument exists. Arguments set this way are restored by the framework when the fragment is
     * recreated.
     */
    public static Fragment create(String level) {
        ViewPageFragment viewPageFragment = new ViewPageFragment();

        Bundle bundle = new Bundle();
        bundle.putString(PARAMS_LEVEL, level);

        viewPageFragment.setArguments(bundle);


        return viewPageFragment;
    }

    /**
     * The page is configured here rather than in onCreateView because it needs getActivity() for
     * the stored preferences and for the color resources.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // The user's level is read from the "USERDATA" store under key "level". Any value outside
        // "0" to "6" matches no branch, and the views then keep what the layout inflated.
        String currentLevel = SPutils.getTotalData(getActivity(), "USERDATA", "level", "");
        // Arguments are null only for an instance built without create(), and then nothing is
        // configured.
        Bundle bundle = getArguments();
        if (bundle != null) {

            //传递进来的等级
            String level = bundle.getString(PARAMS_LEVEL);
            L.i("tag", "currentLevel = " + currentLevel + "   , lever = " + level);
            // For an ordinary user the argument is an absolute target level. For example, "3"
            // shows VIP3 with a 310 cost, and the bean gets money 310 and level 3. This branch
            // alone sets the background and the white button text explicitly.
            if (currentLevel.equals("0")) { //当前会员等级为0，表示普通会员

                if (level.equals("0")) {  //是普通用户
                    mLlMemeberCenterVipBackground.setBackgroundResource(R.drawable.memeber_center_normal);
                    mTvMemeberCenterVip.setText("普通会员");
                    mBtMemeberCenterVip.setBackgroundResource(R.drawable.memeber_center_vip_background);
                    mBtMemeberCenterVip.setTextColor(getActivity().getResources().getColor(R.color.white));
                    // On the user's own level page the upgrade button is hidden and the bean is
                    // left unset, so no event can be posted from this page.
                    mBtMemeberCenterVip.setVisibility(View.GONE);
                    mTvMemeberCenterForVip.setText("您可以通过升级获得更多权益");

                } else if (level.equals("1")) { //是vip1
                    mLlMemeberCenterVipBackground.setBackgroundResource(R.drawable.memeber_center_normal);
                    mTvMemeberCenterVip.setText("VIP1贵宾");
                    mBtMemeberCenterVip.setBackgroundResource(R.drawable.memeber_center_vip_background);
                    mBtMemeberCenterVip.setTextColor(getActivity().getResources().getColor(R.color.white));
                    mBtMemeberCenterVip.setText("成为VIP1");
                    mTvMemeberCenterForVip.setText("距离VIP1还需要10个喵币");

                    // The cost written into the bean is the same number shown in the text above,
                    // so the posted event matches what the user read.
                    mMemeberCenterMoneyBean.setMoney(10);
                    mMemeberCenterMoneyBean.setLevel(1);
                } else if (level.equals("2")) {
                    mLlMemeberCenterVipBackground.setBackgroundResource(R.drawable.memeber_center_normal);
                    mTvMemeberCenterVip.setText("VIP2贵宾");
                    mBtMemeberCenterVip.setBackgroundResource(R.drawable.memeber_center_vip_background);
                    mBtMemeberCenterVip.setTextColor(getActivity().getResources().getColor(R.color.white));
                    mBtMemeberCenterVip.setText("成为VIP2");
                    mTvMemeberCenterForVip.setText("距离VIP2还需要110个喵币");

                    mMemeberCenterMoneyBean.setMoney(110);
                    mMemeberCenterMoneyBean.setLevel(2);

                } else if (level.equals("3")) {
                    mLlMemeberCenterVipBackground.setBackgroundResource(R.drawable.memeber_center_normal);
                    mTvMemeberCenterVip.setText("VIP3贵宾");
                    mBtMemeberCenterVip.setBackgroundResource(R.drawable.memeber_center_vip_background);
                    mBtMemeberCenterVip.setTextColor(getActivity().getResources().getColor(R.color.white));
                    mBtMemeberCenterVip.setText("成为VIP3");
                    mTvMemeberCenterForVip.setText("距离VIP3还需要310个喵币");

                    mMemeberCenterMoneyBean.setMoney(310);
                    mMemeberCenterMoneyBean.setLevel(3);

                } else if (level.equals("4")) {
                    mLlMemeberCenterVipBackground.setBackgroundResource(R.drawable.memeber_center_normal);
                    mTvMemeberCenterVip.setText("VIP4贵宾");
                    mBtMemeberCenterVip.setBackgroundResource(R.drawable.memeber_center_vip_background);
                    mBtMemeberCenterVip.setTextColor(getActivity().getResources().getColor(R.color.white));
                    mBtMemeberCenterVip.setText("成为VIP4");
                    mTvMemeberCenterForVip.setText("距离VIP4还需要810个喵币");

                    mMemeberCenterMoneyBean.setMoney(810);
                    mMemeberCenterMoneyBean.setLevel(4);

                } else if (level.equals("5")) {
                    mLlMemeberCenterVipBackground.setBackgroundResource(R.drawable.memeber_center_normal);
                    mTvMemeberCenterVip.setText("VIP5贵宾");
                    mBtMemeberCenterVip.setBackgroundResource(R.drawable.memeber_center_vip_background);
                    mBtMemeberCenterVip.setTextColor(getActivity().getResources().getColor(R.color.white));
                    mBtMemeberCenterVip.setText("成为VIP5");
                    mTvMemeberCenterForVip.setText("距离VIP5还需要1810个喵币");

                    mMemeberCenterMoneyBean.setMoney(1810);
                    mMemeberCenterMoneyBean.setLevel(5);

                } else if (level.equals("6")) {
                    mLlMemeberCenterVipBackground.setBackgroundResource(R.drawable.memeber_center_normal);
                    mTvMemeberCenterVip.setText("VIP6贵宾");
                    mBtMemeberCenterVip.setBackgroundResource(R.drawable.memeber_center_vip_background);
                    mBtMemeberCenterVip.setTextColor(getActivity().getResources().getColor(R.color.white));
                    mBtMemeberCenterVip.setText("成为VIP6");
                    mTvMemeberCenterForVip.setText("距离VIP6还需要3810个喵币");

                    mMemeberCenterMoneyBean.setMoney(3810);
                    mMemeberCenterMoneyBean.setLevel(6);

                }
            } else if (currentLevel.equals("1")) { //vip 1 用户

                if (level.equals("0")) {  //当前等级

                    // These branches leave the background and button colors as the layout inflated
                    // them.
                    mTvMemeberCenterVip.setText("VIP1贵宾");
                    mBtMemeberCenterVip.setVisibility(View.GONE);
                    mTvMemeberCenterForVip.setText("您可以通过升级获得更多权益");

                } else if (level.equals("1")) { //下一等级
                    mTvMemeberCenterVip.setText("VIP2贵宾");
                    mBtMemeberCenterVip.setText("成为VIP2");
                    mTvMemeberCenterForVip.setText("距离VIP2还需要100个成就值");

                    mMemeberCenterMoneyBean.setMoney(100);
                    mMemeberCenterMoneyBean.setLevel(2);
                } else if (level.equals("2")) {
                    mTvMemeberCenterVip.setText("VIP3贵宾");
                    mBtMemeberCenterVip.setText("成为VIP3");
                    mTvMemeberCenterForVip.setText("距离VIP3还需要300个成就值");

                    mMemeberCenterMoneyBean.setMoney(300);
                    mMemeberCenterMoneyBean.setLevel(3);

                } else if (level.equals("3")) {
                    mTvMemeberCenterVip.setText("VIP4贵宾");
                    mBtMemeberCenterVip.setText("成为VIP4");
                    mTvMemeberCenterForVip.setText("距离VIP4还需要800个成就值");

                    mMemeberCenterMoneyBean.setMoney(800);
                    mMemeberCenterMoneyBean.setLevel(4);

                } else if (level.equals("4")) {
                    mTvMemeberCenterVip.setText("VIP5贵宾");
                    mBtMemeberCenterVip.setText("成为VIP5");
                    mTvMemeberCenterForVip.setText("距离VIP5还需要1800个成就值");

                    mMemeberCenterMoneyBean.setMoney(1800);
                    mMemeberCenterMoneyBean.setLevel(5);

                } else if (level.equals("5")) {
                    mTvMemeberCenterVip.setText("VIP6贵宾");
                    mBtMemeberCenterVip.setText("成为VIP6");
                    mTvMemeberCenterForVip.setText("距离VIP6还需要3800个成就值");

                    mMemeberCenterMoneyBean.setMoney(3800);
                    mMemeberCenterMoneyBean.setLevel(6);

                }

            } else if (currentLevel.equals("2")) { //vip 2 用户

                if (level.equals("0")) {  //当前等级

                    mTvMemeberCenterVip.setText("VIP2贵宾");
                    mBtMemeberCenterVip.setVisibility(View.GONE);
                    mTvMemeberCenterForVip.setText("您可以通过升级获得更多权益");

                } else if (level.equals("1")) { //下一等级
                    mTvMemeberCenterVip.setText("VIP3贵宾");
                    mBtMemeberCenterVip.setText("成为VIP3");
                    mTvMemeberCenterForVip.setText("距离VIP3还需要200个成就值");

                    mMemeberCenterMoneyBean.setMoney(200);
                    mMemeberCenterMoneyBean.setLevel(3);
                } else if (level.equals("2")) {
                    mTvMemeberCenterVip.setText("VIP4贵宾");
                    mBtMemeberCenterVip.setText("成为VIP4");
                    mTvMemeberCenterForVip.setText("距离VIP4还需要700个成就值");

                    mMemeberCenterMoneyBean.setMoney(700);
                    mMemeberCenterMoneyBean.setLevel(4);

                } else if (level.equals("3")) {
                    mTvMemeberCenterVip.setText("VIP5贵宾");
                    mBtMemeberCenterVip.setText("成为VIP5");
                    mTvMemeberCenterForVip.setText("距离VIP5还需要1700个成就值");

                    mMemeberCenterMoneyBean.setMoney(1700);
                    mMemeberCenterMoneyBean.setLevel(5);

                } else if (level.equals("4")) {
                    mTvMemeberCenterVip.setText("VIP6贵宾");
                    mBtMemeberCenterVip.setText("成为VIP6");
                    mTvMemeberCenterForVip.setText("距离VIP6还需要3700个成就值");

                    mMemeberCenterMoneyBean.setMoney(3700);
                    mMemeberCenterMoneyBean.setLevel(6);

                }

            } else if (currentLevel.equals("3")) { //vip 3 用户

                if (level.equals("0")) {  //当前等级

                    mTvMemeberCenterVip.setText("VIP3贵宾");
                    mBtMemeberCenterVip.setVisibility(View.GONE);
                    mTvMemeberCenterForVip.setText("您可以通过升级获得更多权益");

                } else if (level.equals("1")) { //下一等级
                    mTvMemeberCenterVip.setText("VIP4贵宾");
                    mBtMemeberCenterVip.setText("成为VIP4");
                    mTvMemeberCenterForVip.setText("距离VIP4还需要500个成就值");

                    mMemeberCenterMoneyBean.setMoney(500);
                    mMemeberCenterMoneyBean.setLevel(4);
                } else if (level.equals("2")) {
                    mTvMemeberCenterVip.setText("VIP5贵宾");
                    mBtMemeberCenterVip.setText("成为VIP5");
                    mTvMemeberCenterForVip.setText("距离VIP5还需要1500个成就值");

                    mMemeberCenterMoneyBean.setMoney(1500);
                    mMemeberCenterMoneyBean.setLevel(5);

                } else if (level.equals("3")) {
                    mTvMemeberCenterVip.setText("VIP6贵宾");
                    mBtMemeberCenterVip.setText("成为VIP6");
                    mTvMemeberCenterForVip.setText("距离VIP6还需要3500个成就值");

                    mMemeberCenterMoneyBean.setMoney(3500);
                    mMemeberCenterMoneyBean.setLevel(6);

                }

            } else if (currentLevel.equals("4")) { //vip 4 用户

                if (level.equals("0")) {  //当前等级

                    mTvMemeberCenterVip.setText("VIP4贵宾");
                    mBtMemeberCenterVip.setVisibility(View.GONE);
                    mTvMemeberCenterForVip.setText("您可以通过升级获得更多权益");

                } else if (level.equals("1")) { //下一等级
                    mTvMemeberCenterVip.setText("VIP5贵宾");
                    mBtMemeberCenterVip.setText("成为VIP5");
                    mTvMemeberCenterForVip.setText("距离VIP5还需要1000个成就值");

                    mMemeberCenterMoneyBean.setMoney(1000);
                    mMemeberCenterMoneyBean.setLevel(5);
                } else if (level.equals("2")) {
                    mTvMemeberCenterVip.setText("VIP6贵宾");
                    mBtMemeberCenterVip.setText("成为VIP6");
                    mTvMemeberCenterForVip.setText("距离VIP6还需要3000个成就值");

                    mMemeberCenterMoneyBean.setMoney(3000);
                    mMemeberCenterMoneyBean.setLevel(6);

                }

            } else if (currentLevel.equals("5")) { //vip5 用户

                if (level.equals("0")) {  //当前等级

                    mTvMemeberCenterVip.setText("VIP5贵宾");
                    mBtMemeberCenterVip.setVisibility(View.GONE);
                    mTvMemeberCenterForVip.setText("您可以通过升级获得更多权益");

                } else if (level.equals("1")) { //下一等级
                    mTvMemeberCenterVip.setText("VIP6贵宾");
                    mBtMemeberCenterVip.setText("成为VIP6");
                    mTvMemeberCenterForVip.setText("距离VIP6还需要2000个成就值");

                    mMemeberCenterMoneyBean.setMoney(2000);
                    mMemeberCenterMoneyBean.setLevel(6);
                }
            } else if (currentLevel.equals("6")) { //vip6 用户

                mLlMemeberCenterVipBackground.setBackgroundResource(R.drawable.memeber_center_vip_high);
                mTvMemeberCenterVip.setVisibility(View.GONE);
                mBtMemeberCenterVip.setVisibility(View.GONE);
                mTvMemeberCenterForVip.setVisibility(View.GONE);
            }
        }
    }
}
