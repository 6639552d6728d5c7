/*
 * Lists another user's fans, each row with a button that lets the signed-in user follow or
 * unfollow that fan. onCreateView inflates and binds the view, and onDestroyView releases it.
 * Whenever the page becomes visible, initData posts the stored user id with the viewed user's id.
 * On success it refills fansList and redraws the adapter, or shows the empty notice when no fans
 * come back. A successful follow or unfollow calls initData again, so button states are redrawn
 * from the server's reply rather than flipped locally.
 */
package com.rentefen.app.mine.frament;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rentefen.app.R;
import com.rentefen.app.base.BaseBean;
import com.rentefen.app.customview.CircleImageView;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;
import com.rentefen.app.mine.bean.FriendFansFragmentBean;
import com.rentefen.app.utils.CommonNetUtils;
import com.rentefen.app.utils.CommonUtils;
import com.rentefen.app.utils.EncryptionUtils;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.ImageLoaderUtils;
import com.rentefen.app.utils.L;
import com.rentefen.app.utils.SPutils;
import com.rentefen.app.utils.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lint is silenced because the only constructor takes the viewed user's id.
 */
@SuppressLint("ValidFragment")
public class FriendFansFragment extends Fragment {
    @Bind(R.id.rcv_fans_recycler)
    RecyclerView mRcvFansRecycler;

    LinearLayoutManager linearLayoutManager;
    /**
     * The adapter renders this list object and the click handlers index into it, so it is refilled
     * in place rather than replaced.
     */
    private List<FriendFansFragmentBean.UserFansBean> fansList = new ArrayList<>();

    private CommonAdapter listAdapter;
    /**
     * Reassigned on every row bind, so after binding it points at the last bound row's button.
     */
    private TextView mTvKeep;
    private String mId;

    @Bind(R.id.activity_empty)
    LinearLayout mLlEmpty;
    @Bind(R.id.activity_tv_empty)
    TextView mTvEmpty;

    public FriendFansFragment(String id) {
        this.mId = id;
    }

    private Map<String, Object> mapFous = new LinkedHashMap<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is added to the container by the
        // fragment machinery.
        View view = inflater.inflate(R.layout.fragment_book_fans, container, false);
        // Binding must come before initView, which uses mRcvFansRecycler.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // a new layout manager for each view, since one can only be attached to a single RecyclerView
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRcvFansRecycler.setLayoutManager(linearLayoutManager);
        listAdapter = new CommonAdapter<FriendFansFragmentBean.UserFansBean>(getActivity(), R.layout
                .item_fragment_friend_fans, fansList) {

            @Override
            protected void convert(ViewHolder holder, FriendFansFragmentBean.UserFansBean userFansBean, final
            int position) {
                holder.setText(R.id.item_mine_name, userFansBean.getNickName());
                // The avatar is loaded only when the fan has a head image URL.
                if (userFansBean.getUserHeadImg() != null) {
                    ImageLoaderUtils.displayLogo(getActivity(), (CircleImageView) holder
                            .getView(R.id.item_mine_headimg), userFansBean.getUserHeadImg());
                }
                mTvKeep = holder.getView(R.id.item_mine_right);
                // isKeeping picks the filled style for a fan already followed and the outline
                // style otherwise.
                if (userFansBean.isKeeping()) {
                    // 已关注
                    mTvKeep.setTextColor(getActivity().getResources().getColor(R.color.white));
                    mTvKeep.setBackgroundResource(R.drawable.button_red_corner_bg);
                    mTvKeep.setText("已关注");
                } else {
                    // 未关注
                    mTvKeep.setTextColor(getActivity().getResources().getColor(R.color.red));
                    mTvKeep.setBackgroundResource(R.drawable.button_red_corner);
                    mTvKeep.setText("关注");
                }

                // The signed-in user's id is read from stored data on each bind so the row for
                // that user can be spotted.
                String mUserId = SPutils.getTotalData(getActivity(), "USERDATA", "id", "");
                // 如果列表的ID跟当前用户的ID相同，隐藏关注按钮
                if (fansList.get(position).getId().equals(mUserId)) {
                    mTvKeep.setVisibility(View.GONE);
                } else {
                    mTvKeep.setVisibility(View.VISIBLE);
                }

                mTvKeep.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mPosition = position;
                        // The fan's current isKeeping value decides the request: following sends a
                        // cancel, not following sends a follow.
                        if (fansList.get(position).isKeeping()) {// 取消关注
                            cancelFocus(fansList.get(position).getId());
                        } else {//去关注
                            clickFocus(fansList.get(position).getId());
                        }
                    }
                });
            }

        };
        mRcvFansRecycler.setAdapter(listAdapter);
    }

    private int mPosition;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reloads on each switch to visible, so the list reflects follows made elsewhere.
        super.setUserVisibleHint(isVisibleToUser);
        L.i("tag", "FriendFansFragment  = " + isVisibleToUser);
        if (isVisibleToUser) {
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are null, which is why the request callback checks getView
        // first.
        ButterKnife.unbind(this);
    }

    public void initData() {
        // A follow answered after the page has gone finds no activity to read the user from.
        if (getActivity() == null) return;
        String mUserId = SPutils.getTotalData(getActivity(), "USERDATA", "id", "");

        // A LinkedHashMap keeps userId before otherId in the JSON text, and that same text is both
        // signed and sent.
        Map<String, Object> map = new LinkedHashMap<>();
        String time = CommonUtils.getNetTime();
        map.put("userId", mUserId);
        map.put("otherId", mId);
        String mapToJson = GsonUtil.mapToJson(map);
        String encryption = EncryptionUtils.getEncryption("UR", mapToJson, time + "");
        CommonNetUtils.otherInfo("UR", "http://203.0.113.10/user/otherInfoFans", mapToJson, encryption, time, new
                SuccessfulAndFaildCallBack<String>() {
                    @Override
                    public void successful(String response) {
                        // The page has gone first: unbind in onDestroyView nulled the views.
                        if (getView() == null) return;
                        BaseBean baseBean = GsonUtil.GsonToBean(response, BaseBean.class);
                        // Only errorCode 200 changes the screen; any other code leaves it as it
                        // was.
                        if (baseBean.getErrorCode() == 200) {
                            L.i("tag", "FriendFansFragmentBean =  " + baseBean.getParam());
                            FriendFansFragmentBean fansFragmentBean = GsonUtil.GsonToBean(baseBean.getParam
                                    (), FriendFansFragmentBean.class);
                            List<FriendFansFragmentBean.UserFansBean> userFans = fansFragmentBean
                                    .getUserFans();
                            // A null list and a zero-size list are treated the same and show the
                            // empty notice with the no-fans text.
                            if (userFans == null || userFans.size() == 0) {
                                // 数据为空
                                mLlEmpty.setVisibility(View.VISIBLE);
                                mTvEmpty.setText("暂无粉丝");
                            } else {
                                mLlEmpty.setVisibility(View.GONE);
                                // Clear then addAll keeps the adapter's list object and swaps its
                                // contents before the redraw.
                                fansList.clear();
                                fansList.addAll(userFans);
                                listAdapter.notifyDataSetChanged();
                            }
                        }

                    }

                    @Override
                    public void fail(Exception e) {

                    }
                });
    }

    // 去关注
    private void clickFocus(String attendId) {
        // Posts the follow for attendId through the shared helper. On code 200 it reloads the
        // whole list so the row shows the new state.
        CommonNetUtils.clickFocus(getActivity(), "http://203.0.113.10/user/addAttent", "UR", attendId, new
                SuccessfulAndFaildCallBack<String>() {
                    @Override
                    public void successful(String json) {
                        BaseBean bean = GsonUtil.GsonToBean(json, BaseBean.class);
                        if (bean.getErrorCode() == 200) { // 成功
                            // 刷新当前列表
                            initData();
                        } else if (bean.getErrorMsg() != null) {
                            // The server's message is shown only when it sent one; otherwise the
                            // failure passes silently.
                            ToastUtil.makeShortText(getActivity(), bean.getErrorMsg());
                        }

                    }

                    @Override
                    public void fail(Exception e) {
                        // A network failure shows a short toast and the list is left unchanged.
                        ToastUtil.makeShortText(getActivity(), "关注失败");
                    }
                });
    }
    //  取消关注
    private void cancelFocus(String attendId) {
        // Same helper and reply handling as clickFocus, but against the cancel endpoint, so a
        // success also ends in a full reload.
        CommonNetUtils.clickFocus(getActivity(), "http://203.0.113.10/user/cancelAttent", "UR", attendId, new
                SuccessfulAndFaildCallBack<String>() {
                    @Override
                    public void successful(String json) {
                        BaseBean bean = GsonUtil.GsonToBean(json, BaseBean.class);
                        if (bean.getErrorCode() == 200) { // 成功
                            // 刷新当前列表
                            initData();
                        } else if (bean.getErrorMsg() != null) {
                            ToastUtil.makeShortText(getActivity(), bean.getErrorMsg());
                        }

                    }

                    @Override
                    public void fail(Exception e) {
                        // The toast for a failed unfollow uses the same text as for a failed
                        // follow.
                        ToastUtil.makeShortText(getActivity(), "关注失败");
                    }
                });

    }

}
