/*
 * Shows another user's bookcase as two horizontal strips of cover images. Tapping a cover opens
 * the book detail page. The user id arrives through the constructor. initView wires each strip to
 * an adapter that reads mUserBookList or mWantBookList. Whenever the page becomes visible,
 * initData requests that user's bookcase and refills both lists in place. It hides any strip whose
 * list is empty, shows the empty notice when both are empty, and then redraws both adapters.
 */
package com.rentefen.app.mine.frament;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.rentefen.app.R;
import com.rentefen.app.base.BaseBean;
import com.rentefen.app.base.BaseFragment;
import com.rentefen.app.hotbooks.ui.BookDetailsActivity;
import com.rentefen.app.iinterface.SuccessfulAndFaildCallBack;
import com.rentefen.app.mine.bean.FriendBookCaseFragmentBean;
import com.rentefen.app.utils.CommonNetUtils;
import com.rentefen.app.utils.CommonUtils;
import com.rentefen.app.utils.EncryptionUtils;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.ImageLoaderUtils;
import com.rentefen.app.utils.L;
import com.rentefen.app.view.SpaceItemDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lint is silenced because the only constructor takes an argument, which that check reports for
 * fragments.
 */
@SuppressLint("ValidFragment")
public class FriendBookCaseFragment extends BaseFragment {

    @Bind(R.id.rlv_fragment_book_case_borrow)
    RecyclerView mRlvFragmentBookCaseBorrow;
    @Bind(R.id.rlv_fragment_book_case_look)
    RecyclerView mRlvFragmentBookCaseLook;
    /**
     * The adapter holds this exact list object, so it is never reassigned; its contents are
     * cleared and refilled, then the adapter is notified.
     */
    private List<FriendBookCaseFragmentBean.UserBookBean> mUserBookList = new ArrayList<>();
    private CommonAdapter<FriendBookCaseFragmentBean.UserBookBean> mUserBookAdapter;
    /**
     * Last list from the server, which may be null; only mUserBookList is shown.
     */
    private List<FriendBookCaseFragmentBean.UserBookBean> mUserBook;
    private List<FriendBookCaseFragmentBean.WantBookBean> mWantBook;
    private CommonAdapter<FriendBookCaseFragmentBean.WantBookBean> mWantBookAdapter;
    /**
     * Backing list for the second strip, refilled in place just like mUserBookList.
     */
    private List<FriendBookCaseFragmentBean.WantBookBean> mWantBookList = new ArrayList<>();
    @Bind(R.id.ll_fragment_book_case_borrow)
    LinearLayout mllFragmentBookCaseBorrow;
    @Bind(R.id.ll_fragment_book_case_look)
    LinearLayout mllFragmentBookCaseLook;
    /**
     * Id of the user whose bookcase is shown, sent as otherId in each request.
     */
    private String mId;

    @Bind(R.id.activity_empty)
    LinearLayout mLlEmpty;
    @Bind(R.id.activity_tv_empty)
    TextView mTvEmpty;

    public FriendBookCaseFragment(String id) {
        this.mId = id;

    }

    @Override
    protected int getLayoutResource() {
        // This layout must contain every id bound to the fields above.
        return R.layout.fragment_book_case;
    }

    @Override
    protected void initView() {
        L.i("tag", "FriendBookCaseFragment  = initView");
        LinearLayoutManager linearLayoutManagerBorrow = new LinearLayoutManager(getContext());
        // Horizontal orientation lays the covers out in one scrolling row.
        linearLayoutManagerBorrow.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRlvFragmentBookCaseBorrow.addItemDecoration(new SpaceItemDecoration(0, 20, 0, 0));
        mRlvFragmentBookCaseBorrow.setLayoutManager(linearLayoutManagerBorrow);
        // convert only loads the cover image URL into the item's ImageView, so each row shows
        // nothing but the picture.
        mUserBookAdapter = new CommonAdapter<FriendBookCaseFragmentBean.UserBookBean>(getActivity(), R.layout
                .item_fragment_book_case, mUserBookList) {
            @Override
            protected void convert(ViewHolder holder, FriendBookCaseFragmentBean.UserBookBean userBookBean, int
                    position) {
                String bookFaceUrl = userBookBean.getBookFace();
                ImageView bookFace = holder.getView(R.id.iv_item_fragment_book_case);
                ImageLoaderUtils.display(getActivity(), bookFace, bookFaceUrl);
            }
        };
        mRlvFragmentBookCaseBorrow.setAdapter(mUserBookAdapter);
        mUserBookAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), BookDetailsActivity.class);
                // position indexes mUserBookList, the same list the adapter renders, so the tapped
                // cover's id is what goes to the detail page as mBookId.
                intent.putExtra("mBookId", mUserBookList.get(position).getId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

        // The second strip is set up the same way, with its own layout manager and decoration,
        // over mWantBookList.
        LinearLayoutManager linearLayoutManagerLook = new LinearLayoutManager(getContext());
        linearLayoutManagerLook.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRlvFragmentBookCaseLook.addItemDecoration(new SpaceItemDecoration(0, 20, 0, 0));
        mRlvFragmentBookCaseLook.setLayoutManager(linearLayoutManagerLook);
        mWantBookAdapter = new CommonAdapter<FriendBookCaseFragmentBean.WantBookBean>(getActivity(), R.layout
                .item_fragment_book_case, mWantBookList) {
            @Override
            protected void convert(ViewHolder holder, FriendBookCaseFragmentBean.WantBookBean wantBookBean, int
                    position) {
                String bookFaceUrl = wantBookBean.getBookFace();
                ImageView bookFace = holder.getView(R.id.iv_item_fragment_book_case);
                ImageLoaderUtils.display(getActivity(), bookFace, bookFaceUrl);
            }
        };
        mRlvFragmentBookCaseLook.setAdapter(mWantBookAdapter);
        mWantBookAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), BookDetailsActivity.class);
                // Reads the id from mWantBookList, the list this second adapter renders.
                intent.putExtra("mBookId", mWantBookList.get(position).getId());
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
        // Every time the page turns visible it reloads, so returning to it shows fresh data.
        super.setUserVisibleHint(isVisibleToUser);
        L.i("tag", "FriendBookCaseFragment  = " + isVisibleToUser);
        if (isVisibleToUser) {
            initData();
        }
    }

    private void initData() {
        // Request body holds only otherId; the JSON text from it is both signed and sent.
        Map<String, Object> map = new LinkedHashMap<>();
        String time = CommonUtils.getNetTime();
        map.put("otherId", mId);
        String mapToJson = GsonUtil.mapToJson(map);
        // The signature is computed from the code, the JSON and the time, and the same time is
        // passed with the request.
        String encryption = EncryptionUtils.getEncryption("UR", mapToJson, time + "");
        CommonNetUtils.otherInfo("UR", "http://203.0.113.10/user/otherBookcase", mapToJson, encryption, time, new
                SuccessfulAndFaildCallBack<String>() {
                    @Override
                    public void successful(String response) {
                        // The page has gone first: unbind in onDestroyView nulled the views.
                        if (getView() == null) return;
                        // Only errorCode 200 goes on; any other code leaves lists and views as
                        // they were.
                        BaseBean baseBean = GsonUtil.GsonToBean(response, BaseBean.class);
                        if (baseBean.getErrorCode() == 200) {
                            L.i("tag", "FriendBookCaseFragment =  " + baseBean.getParam());
                            // param is itself a JSON string and is parsed a second time into the
                            // bookcase bean.
                            FriendBookCaseFragmentBean friendBookCaseFragmentBean = GsonUtil.GsonToBean(baseBean
                                    .getParam(), FriendBookCaseFragmentBean.class);
                            mUserBook = friendBookCaseFragmentBean.getUserBook();
                            // Clearing before adding means a null list from the server empties the
                            // strip instead of keeping stale covers.
                            mUserBookList.clear();
                            if (mUserBook != null) {
                                mUserBookList.addAll(mUserBook);
                            }
                            // A null or zero-size list hides the whole borrow section, so no empty
                            // row with its heading is left showing.
                            if (mUserBook != null && mUserBook.size() > 0) {
                                mllFragmentBookCaseBorrow.setVisibility(View.VISIBLE);
                            } else {
                                mllFragmentBookCaseBorrow.setVisibility(View.GONE);
                            }
                            mWantBook = friendBookCaseFragmentBean.getWantBook();
                            mWantBookList.clear();
                            if (mWantBook != null) {
                                mWantBookList.addAll(mWantBook);
                            }
                            if (mWantBook != null && mWantBook.size() > 0) {
                                mllFragmentBookCaseLook.setVisibility(View.VISIBLE);
                            } else {
                                mllFragmentBookCaseLook.setVisibility(View.GONE);
                            }

                            // Example: 3 user books and 0 wanted books gives a sum of 3, so the
                            // notice is hidden and only the first strip shows. 0 and 0 shows the
                            // notice with the no-books text.
                            if (mUserBookList.size() + mWantBookList.size() == 0) {
                                // 数据为空
                                mLlEmpty.setVisibility(View.VISIBLE);
                                mTvEmpty.setText("暂无图书");
                            } else {
                                mLlEmpty.setVisibility(View.GONE);
                            }
                            // Both adapters are notified only after both lists are replaced, so
                            // each redraws from the new contents.
                            mUserBookAdapter.notifyDataSetChanged();
                            mWantBookAdapter.notifyDataSetChanged();
                        }
                    }

                    // A failed request changes nothing on screen.
                    @Override
                    public void fail(Exception e) {

                    }
                });
    }

}
