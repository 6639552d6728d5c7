/*
 * Shows one other user's shares in a vertical list. onCreateView inflates the layout, binds the
 * views and registers with EventBus, and data is fetched each time the page becomes visible.
 * initData posts the signed userId/otherId request and, on errorCode 200, refills the backing list
 * that the CommonAdapter reads. Row taps open the detail activity, and the like button calls
 * clickZan, which refetches the whole list on success so counts and the liked icon are redrawn. A
 * RefreshZanPingSahngTotalBean event also triggers a refetch, and the unregister in onDestroyView
 * pairs with the register in onCreateView.
 */
package com.rentefen.app.mine.frament;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rentefen.app.R;
import com.rentefen.app.base.BaseBean;
import com.rentefen.app.bookcircle.bean.RefreshZanPingSahngTotalBean;
import com.rentefen.app.bookcircle.ui.BookCircleDetaileActivity;
import com.rentefen.app.customview.MyDialog;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;
import com.rentefen.app.mine.bean.FriendShareFragmentBean;
import com.rentefen.app.utils.CommonNetUtils;
import com.rentefen.app.utils.CommonUtils;
import com.rentefen.app.utils.EncryptionUtils;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.ImageLoaderUtils;
import com.rentefen.app.utils.L;
import com.rentefen.app.utils.SPutils;
import com.rentefen.app.utils.ToastUtil;
import com.rentefen.app.view.SpaceItemDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 说明:好友的圈子Fragment
 */
@SuppressLint("ValidFragment")
public class FriendShareFragment extends Fragment {
    /**
     * The generated view binder fills these three fields in onCreateView, and it assigns them
     * directly, so they must stay non-private.
     */
    @Bind(R.id.common_recycler)
    RecyclerView recyclerView;
    @Bind(R.id.activity_empty)
    LinearLayout mLlEmpty;
    @Bind(R.id.activity_tv_empty)
    TextView mTvEmpty;
    private CommonAdapter shareFragmentAdapter;
    /**
     * The adapter is given this list by reference. It is only changed in place with clear, addAll
     * and remove, each followed by notifyDataSetChanged, and never reassigned, so the adapter
     * always reads the current rows.
     */
    private List<FriendShareFragmentBean.UserSharesBean> userSharesList = new ArrayList<>();
    LinearLayoutManager linearLayoutManager;
    /**
     * Id of the user whose shares are shown, sent as otherId; it is set only through the
     * constructor, which the class-level ValidFragment suppression covers.
     */
    private String mId;

    public FriendShareFragment(String id) {
        this.mId = id;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend_share, container, false);
        // Binding has to happen before initView, which uses recyclerView straight away.
        ButterKnife.bind(this, view);
        //初始化视图
        initView(view);
        //注册eventbus
        EventBus.getDefault().register(this);
        return view;
    }


    private void initView(View v) {
        //显示recyclerview item
        recyclerView.setVisibility(View.VISIBLE);
        // a new layout manager for each view, since one can only be attached to a single RecyclerView
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //        设置item之间的间隔
        recyclerView.addItemDecoration(new SpaceItemDecoration(12, 12, 12, 0));
        recyclerView.setLayoutManager(linearLayoutManager);
        // Rows are built from item_mine_share, and convert runs on every bind, including recycled
        // holders. That is why the like icon is set in both branches below: a reused row would
        // otherwise keep the previous row's image.
        shareFragmentAdapter = new CommonAdapter<FriendShareFragmentBean.UserSharesBean>(getActivity(), R.layout.item_mine_share, userSharesList) {
            @Override
            protected void convert(final ViewHolder holder, final FriendShareFragmentBean.UserSharesBean bean, int position) {
                // A null face URL skips the image load and leaves the logo view untouched.
                if (bean.getArticleFace() != null) {
                    ImageLoaderUtils.display(getActivity(), ((ImageView) holder.getView(R.id.circle_iv_logo)), bean.getArticleFace());
                }

                holder.setText(R.id.circle_tv_title, bean.getTitle());
                holder.setText(R.id.circle_tv_book_comment, bean.getBookName());
                holder.setText(R.id.circle_tv_content, bean.getContent());
                holder.setText(R.id.circle_tv_time, bean.getCreateTime());
                // Appending "" turns each numeric count into the String that setText takes.
                holder.setText(R.id.circle_tv_zantong, bean.getShareAdmireNum() + "");
                holder.setText(R.id.circle_tv_zanshang, bean.getRewardNum() + "");
                holder.setText(R.id.circle_tv_comment, bean.getCommentNum() + "");
                //        判断是否已经点过赞了
                final boolean approFlag = bean.isApproFlag();
                final ImageView ivZanTong = holder.getView(R.id.circle_img_zantong);
                final ImageView ivDelete = holder.getView(R.id.circle_tv_delete);
                // The icon is hidden on every bind of these rows, so the delete listener set next
                // fires only if the icon is made visible.
                ivDelete.setVisibility(View.GONE);
                holder.setOnClickListener(R.id.circle_tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read from the holder at click time rather than taken
                        // from convert's position argument, which can be stale once rows have
                        // moved.
                        int position = holder.getLayoutPosition();
                        deleteShared(position);
                    }
                });

                if (approFlag) {
                    ivZanTong.setImageResource(R.drawable.circle_agree);
                } else {
                    ivZanTong.setImageResource(R.drawable.circle_no_agree);
                }
                holder.setOnClickListener(R.id.circle_tv_zantong_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (approFlag) {
                            ToastUtil.makeShortText(getActivity(), "您已经点过赞了");
                        } else {
                            //                            点赞点赞
                            clickZan(bean.getId());
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(shareFragmentAdapter);
        shareFragmentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //        根据传过来的ID之类的参数进入详情界面
                Intent intent = new Intent(getActivity(), BookCircleDetaileActivity.class);
                // The share's id is read from the backing list at the clicked position and passed
                // to the detail screen under the key mbookId.
                intent.putExtra("mbookId", userSharesList.get(position).getId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        L.i("tag", "FriendShareFragment  = " + isVisibleToUser);
        // Every call with true refetches the list. A call that arrives before the fragment is
        // attached is stopped by the null-activity check at the start of initData.
        if (isVisibleToUser){
          initData();
        }
    }

    private void initData() {
        // A like answered after the page has gone finds no activity to read the user from.
        if (getActivity() == null) return;
        // The signed-in user's id comes from the USERDATA preferences, with an empty string when
        // it is absent.
        final String mUserId = SPutils.getTotalData(getActivity(), "USERDATA", "id", "");
        // LinkedHashMap keeps insertion order, so the JSON that is both signed and sent lists
        // userId before otherId.
        final Map<String, Object> map = new LinkedHashMap<String, Object>();
        String time = CommonUtils.getNetTime();
        map.put("userId", mUserId);
        map.put("otherId", mId);
        String mapToJson = GsonUtil.mapToJson(map);
        // The same time string is passed to getEncryption here and to otherInfo below.
        String encryption = EncryptionUtils.getEncryption("AE", mapToJson, time + "");
        CommonNetUtils.otherInfo(
                "AE",
                "http://203.0.113.10/share/otherUserShares",
                mapToJson,
                encryption,
                time,
                new SuccessfulAndFaildCallBack<String>() {
                    @Override
                    public void successful(String s) {
                        BaseBean baseBean = GsonUtil.GsonToBean(s, BaseBean.class);
                        // Any other errorCode, and a failed request, leave the list and the empty
                        // panel as they were.
                        if (baseBean.getErrorCode() == 200) {
                            L.i("tag", "FriendShareFragment =  " + baseBean.getParam());
                            FriendShareFragmentBean friendShareFragmentBean = GsonUtil.GsonToBean(baseBean.getParam(), FriendShareFragmentBean.class);
                            final List<FriendShareFragmentBean.UserSharesBean> userShares = friendShareFragmentBean.getUserShares();
                            // With no shares, only the empty panel and its no-share text are
                            // changed; the list and adapter keep any earlier rows.
                            if (userShares == null || userShares.size() == 0) {
                                mLlEmpty.setVisibility(View.VISIBLE);
                                mTvEmpty.setText("暂无分享");
                            } else {
                                mLlEmpty.setVisibility(View.GONE);
                                // Clearing and refilling the same list object keeps the adapter's
                                // reference valid while all rows are replaced.
                                userSharesList.clear();
                                userSharesList.addAll(userShares);
                                shareFragmentAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void fail(Exception t) {

                    }
                });
    }

    //   删除分享
    private void deleteShared(final int position) {
        // position is the layout position captured when the delete icon was clicked, and it is
        // used later when the dialog is confirmed.
        final MyDialog dialog = new MyDialog(getActivity());
        dialog.setTitle("温馨提示!");
        dialog.setMessage("确定删除吗？");
        // 设置“是”
        dialog.setButtons("确定");

        //设置取消
        dialog.setBottonsCancel("取消", true);
        // 设置右边按钮事件监听
        dialog.setOnAlertViewClickListener(new MyDialog.OnAlertViewClickListener() {
            // Despite its name, this cancel is the handler given to setOnAlertViewClickListener
            // and carries out the delete. It sends the request, then removes the row locally at
            // once, without waiting for the server's reply.
            @Override
            public void cancel() {
                //        删除数据
                deleteSharedItem(userSharesList.get(position).getId());
                // The id is read on the line above before this removal; removing first would shift
                // the next share into position and delete the wrong one.
                userSharesList.remove(position);
                shareFragmentAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        //设置左边按钮事件监听
        dialog.setOnAlertViewOffClickListener(new MyDialog.OnAlertViewOffClickListener() {
            // The other button only closes the dialog and removes nothing.
            @Override
            public void cancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //点赞点赞
    private void clickZan(String bookId) {
        String url = "http://203.0.113.10/share/appro";
        CommonNetUtils.clickZan(
                getActivity(),
                url,
                "AE",
                bookId,
                new SuccessfulAndFaildCallBack<String>() {
                    @Override
                    public void successful(String s) {
                        BaseBean baseBean = GsonUtil.GsonToBean(s, BaseBean.class);
                        // A like succeeds only when both checks pass: errorCode 200 on the outer
                        // response, and errorMsg SUCCESS on the BaseBean parsed again from its
                        // param string.
                        if (baseBean.getErrorCode() == 200) {
                            // 解析点赞信息成功
                            BaseBean zanResult = GsonUtil.GsonToBean(baseBean.getParam(), BaseBean.class);
                            // On SUCCESS the whole list is refetched rather than patched in place,
                            // so the new like count and liked icon come from the server.
                            if (zanResult.getErrorMsg().equals("SUCCESS")) {
                                // 成功
                                initData();
                            } else {
                                ToastUtil.makeShortText(getActivity(), zanResult.getErrorMsg());


                            }
                        } else {
                            ToastUtil.makeShortText(getActivity(), "点赞失败");
                        }
                    }

                    @Override
                    public void fail(Exception t) {
                        ToastUtil.makeShortText(getActivity(), "点赞失败");
                    }
                });
    }

    //    删除分享，传过去id去删除
    private void deleteSharedItem(String id) {
        // The body holds only the share id, and the time and signature follow the same pattern as
        // in initData.
        final Map<String, Object> map = new LinkedHashMap<String, Object>();
        String time = CommonUtils.getNetTime();
        map.put("id", id);
        String mapToJson = GsonUtil.mapToJson(map);
        String encryption = EncryptionUtils.getEncryption("AE", mapToJson, time + "");
        CommonNetUtils.otherInfo(
                "AE",
                "http://203.0.113.10/share/delete",
                mapToJson,
                encryption,
                time,
                new SuccessfulAndFaildCallBack<String>() {
                    @Override
                    public void successful(String s) {
                        BaseBean baseBean = GsonUtil.GsonToBean(s, BaseBean.class);
                        if (baseBean.getErrorCode() == 200) {
                            //        删除成功
                            L.i("tag", "deleteSharedItem =  " + baseBean.getParam());
                            // This only shows a toast, because the row was already removed from
                            // the list before the request went out.
                            ToastUtil.makeShortText(getActivity(), "删除成功");
                        } else {
                            ToastUtil.makeShortText(getActivity(), "删除失败");
                        }
                    }

                    @Override
                    public void fail(Exception t) {
                        ToastUtil.makeShortText(getActivity(), "删除失败");
                    }
                });
    }

    /**
     * Delivered on the main thread whatever thread posts it, and each RefreshZanPingSahngTotalBean
     * triggers a full refetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(RefreshZanPingSahngTotalBean refreshZanPingSahngTotalBean) {
        L.i("tag", "refreshZanPingSahngTotalBean  fragment");
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here balances the register in onCreateView, so a view created again later
        // can register without EventBus rejecting a duplicate subscriber.
        EventBus.getDefault().unregister(this);
    }
}
