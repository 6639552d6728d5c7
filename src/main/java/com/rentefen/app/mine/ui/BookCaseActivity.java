/*
 * Shows the user's bookcase as four horizontal rows: own books, books being read, waiting books
 * and wanted books. Each onResume sends a bookcase request, and the reply reaches backSuccessHttp.
 * That method parses it, replaces the four lists, shows either the empty layout or the content
 * with only the non-empty rows, and builds a fresh adapter for each row. Cover taps open screens
 * chosen from each item's status. The edit button toggles isShowDel, which the wanted-book adapter
 * reads on every bind; a delete sends a remove request and drops the item locally at once.
 */
package com.rentefen.app.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.rentefen.app.R;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.home.ui.UploadBookActivity;
import com.rentefen.app.hotbooks.ui.BookDetailSelfpickupActivity;
import com.rentefen.app.loadsir.callback.Callback;
import com.rentefen.app.loadsir.core.LoadService;
import com.rentefen.app.loadsir.core.LoadSir;
import com.rentefen.app.loadsir.viewcallback.ErrorCallback;
import com.rentefen.app.mine.bean.BookCaseBean;
import com.rentefen.app.mine.bean.SuccessBean;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.L;
import com.rentefen.app.utils.SPutils;
import com.rentefen.app.view.SpaceItemDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BookCaseActivity extends XBaseActivity {
    @Bind(R.id.toolbar_title_tv)
    protected TextView tv_title;
    @Bind(R.id.bookcase_layout)//内容部分
            LinearLayout mLayout;
    @Bind(R.id.bookcase_empty_layout)//空布局
            LinearLayout mEmptyLayout;
    @Bind(R.id.bookcase_empty_btn)//空布局按钮
            Button mEmptyBtn;
    @Bind(R.id.bookcase_upload)//上传图书
            TextView mBtUpload;
    @Bind(R.id.bookcase_edit)//编辑
            TextView mBtEdit;
    @Bind(R.id.bookcase_mybook_re)
    RecyclerView reMybook;
    @Bind(R.id.bookcase_reading_re)
    RecyclerView reReading;
    @Bind(R.id.bookcase_trans_re)
    RecyclerView reTrans;
    @Bind(R.id.bookcase_wantlook_re)
    RecyclerView reWantlook;
    /**
     * Wraps mLayout. It is switched to the error callback when a request fails and back to success
     * after any successful reply.
     */
    private LoadService loadService;
    /**
     * These are rebuilt on every bookcase reply, so they stay null until the first reply arrives.
     */
    private CommonAdapter userAdapter, readAdapter, waitAdapter;
    private WantAdapter wantAdapter;
    /**
     * Holds the last parsed reply; its four getters supply the lists below.
     */
    BookCaseBean bookCaseBean;
    @Bind(R.id.my_case_layout)
    LinearLayout layoutMybook;
    @Bind(R.id.reading_case_layout)
    LinearLayout layoutReading;
    @Bind(R.id.wait_case_layout)
    LinearLayout layoutWait;
    @Bind(R.id.want_case_layout)
    LinearLayout layoutWant;
    /**
     * Each reply replaces these references, and new adapters are built over the new lists in the
     * same pass. Click handlers read the fields by position.
     */
    List<BookCaseBean.UserBookBean> userList = new ArrayList<>();//我的图书
    List<BookCaseBean.ReadingBookBean> readList = new ArrayList<>();//在阅图书
    List<BookCaseBean.WaitBookBean> waitList = new ArrayList<>();//待阅图书
    List<BookCaseBean.WantBookBean> wantList = new ArrayList<>();//想读的图书
    /**
     * There is one manager per RecyclerView, because a LayoutManager can be attached to only one
     * RecyclerView at a time. initViews makes each one horizontal.
     */
    LinearLayoutManager userllm = new LinearLayoutManager(this);
    LinearLayoutManager readllm = new LinearLayoutManager(this);
    LinearLayoutManager wantllm = new LinearLayoutManager(this);
    LinearLayoutManager waitllm = new LinearLayoutManager(this);
    /**
     * This is the edit mode of the wanted row; when true, every wanted item shows a delete icon.
     * The edit button toggles it and any delete tap resets it.
     */
    boolean isShowDel = false;//展开删除按钮的标志

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Registers the content layout with LoadSir after super.onCreate, so mLayout must already
        // be bound by then. A reload from the error page shows the progress dialog and repeats the
        // request; either reply callback stops the dialog.
        super.onCreate(savedInstanceState);
        loadService = LoadSir.getDefault().register(mLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                startProgressDialog();
                initData();
            }
        });
    }

    @Override
    protected int getContentId() {
        // This layout provides every id bound by the view binder.
        return R.layout.activity_mine_bookcase;
    }

    @Override
    protected void initViews() {
        // Sets the title, then gives each row a horizontal layout manager and a zero-spacing
        // decoration. The waiting row reTrans uses waitllm, which matches waitAdapter being set on
        // it later.
        tv_title.setText(R.string.my_bookcase);
        userllm.setOrientation(LinearLayoutManager.HORIZONTAL);
        readllm.setOrientation(LinearLayoutManager.HORIZONTAL);
        wantllm.setOrientation(LinearLayoutManager.HORIZONTAL);
        waitllm.setOrientation(LinearLayoutManager.HORIZONTAL);
        reMybook.addItemDecoration(new SpaceItemDecoration(0, 0, 0, 0));
        reReading.addItemDecoration(new SpaceItemDecoration(0, 0, 0, 0));
        reTrans.addItemDecoration(new SpaceItemDecoration(0, 0, 0, 0));
        reWantlook.addItemDecoration(new SpaceItemDecoration(0, 0, 0, 0));
        reMybook.setLayoutManager(userllm);
        reReading.setLayoutManager(readllm);
        reTrans.setLayoutManager(waitllm);
        reWantlook.setLayoutManager(wantllm);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests the bookcase each time the screen returns to the foreground. That way, changes
        // made in the upload, detail or delete screens appear without a manual refresh.
        initData();
    }

    private void initData() {
        // Sends the bookcase request with the id stored under USERDATA/id. This activity is passed
        // as the callback, so the reply arrives in backSuccessHttp or backFailureHttp.
        httpDao.getUserStore(this, SPutils.getTotalData(this, "USERDATA", "id", ""), this);//获取书架
    }

    @Override
    public void backSuccessHttp(String data, String method) {
        L.e("data", "bookcase=========" + data);
        switch (method) {
            case "http://203.0.113.10/user/bookcase":
                bookCaseBean = GsonUtil.GsonToBean(data, BookCaseBean.class);
                userList = bookCaseBean.getUserBook();
                readList = bookCaseBean.getReadingBook();
                wantList = bookCaseBean.getWantBook();
                waitList = bookCaseBean.getWaitBook();
                //判断空布局
                if (userList.size() < 1 && readList.size() < 1 && wantList.size() < 1 && waitList.size() < 1) {
                    // The empty layout is used only when all four lists are empty. Otherwise each
                    // row's container is hidden on its own when its list is empty; for example, if
                    // only books being read exist, just the reading row shows.
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    mLayout.setVisibility(View.GONE);
                } else {
                    mLayout.setVisibility(View.VISIBLE);
                    mEmptyLayout.setVisibility(View.GONE);
                    if (userList.size() < 1) {
                        layoutMybook.setVisibility(View.GONE);
                    } else {
                        layoutMybook.setVisibility(View.VISIBLE);
                    }
                    if (readList.size() < 1) {
                        layoutReading.setVisibility(View.GONE);
                    } else {
                        layoutReading.setVisibility(View.VISIBLE);
                    }
                    //想读图书
                    if (wantList.size() < 1) {
                        layoutWant.setVisibility(View.GONE);
                    } else {
                        layoutWant.setVisibility(View.VISIBLE);
                    }
                    if (waitList.size() < 1) {
                        layoutWait.setVisibility(View.GONE);
                    } else {
                        layoutWait.setVisibility(View.VISIBLE);
                    }

                    // For own books, the tip shows a text for status 0, 2 and 5, and it is hidden
                    // for 1 and for any other status.
                    userAdapter = new CommonAdapter<BookCaseBean.UserBookBean>(this, R.layout.item_bookcase, userList) {
                        @Override
                        protected void convert(ViewHolder holder, BookCaseBean.UserBookBean o, int position) {
                            TextView tip = (TextView) holder.getConvertView().findViewById(R.id.bookcase_item_tip);//上架图书显示审核
                            if (o.getStatus() == 0) {
                                tip.setText("待审核");
                                tip.setVisibility(View.VISIBLE);
                            } else if (1 == o.getStatus()) {
                                tip.setVisibility(View.GONE);
                            } else if (2 == o.getStatus()) {
                                tip.setText("未通过");
                                tip.setVisibility(View.VISIBLE);
                            } else if (5 == o.getStatus()) {
                                tip.setText("收藏");
                                tip.setVisibility(View.VISIBLE);
                            } else {
                                tip.setVisibility(View.GONE);
                            }
                            Glide.with(BookCaseActivity.this)
                                    .load(o.getBookFace())
                                    .into((ImageView) holder.getView(R.id.bookcase_item_img));

                            // The click handler re-reads the item from userList by position.
                            // Status 0 and 4 open the checking screen with the status as state,
                            // and 2 opens the failure screen with the reason. Status 1 and 3 open
                            // the detail screen as type 3, and 5 opens it as type 1. Any other
                            // status does nothing.
                            holder.setOnClickListener(R.id.bookcase_item_img, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (userList.get(position).getStatus() == 0) {//待审核
                                        Intent intent = new Intent(BookCaseActivity.this, BookCheckingAndWaitActivity.class);
                                        intent.putExtra("state", 0);
                                        startActivity(intent);
                                    } else if (1 == userList.get(position).getStatus()) {
                                        Intent intents = new Intent(BookCaseActivity.this, CollectionActivity.class);
                                        intents.putExtra("mBookId", userList.get(position).getId());
                                        intents.putExtra("type", 3);
                                        startActivity(intents);
                                    } else if (2 == userList.get(position).getStatus()) {//直接去审核不通过页面
                                        Intent intent = new Intent(BookCaseActivity.this, BookCheckingFailActivity.class);
                                        intent.putExtra("mBookId", userList.get(position).getId());
                                        intent.putExtra("reason", userList.get(position).getReason());
                                        startActivity(intent);
                                    } else if (3 == userList.get(position).getStatus()) {

                                        Intent intents = new Intent(BookCaseActivity.this, CollectionActivity.class);
                                        intents.putExtra("mBookId", userList.get(position).getId());
                                        intents.putExtra("type", 3);
                                        startActivity(intents);
                                    } else if (4 == userList.get(position).getStatus()) {
                                        Intent intent = new Intent(BookCaseActivity.this, BookCheckingAndWaitActivity.class);
                                        intent.putExtra("state", 4);
                                        startActivity(intent);
                                    } else if (5 == userList.get(position).getStatus()) {

                                        Intent intents = new Intent(BookCaseActivity.this, CollectionActivity.class);
                                        intents.putExtra("mBookId", userList.get(position).getId());
                                        intents.putExtra("type", 1);
                                        startActivity(intents);
                                    }

                                }
                            });
                        }
                    };
                    reMybook.setAdapter(userAdapter);
                    //在阅图书
                    readAdapter = new CommonAdapter<BookCaseBean.ReadingBookBean>(this, R.layout.item_bookcase, readList) {
                        @Override
                        protected void convert(ViewHolder holder, BookCaseBean.ReadingBookBean o, int position) {
                            TextView tip = (TextView) holder.getConvertView().findViewById(R.id.bookcase_item_tip);
                            if (o.getRichTime() > 0) {//未到期显示还剩天数
                                tip.setText("还剩" + o.getRichTime() + "天");
                            } else if (o.getRichTime() == 0) {//今日到期
                                tip.setText("今日到期");
                            } else if (o.getRichTime() < 0) {
                                tip.setText("逾期" + Math.abs(o.getRichTime()) + "天");
                            }

                            Glide.with(BookCaseActivity.this)
                                    .load(o.getBookFace())
                                    .into((ImageView) holder.getView(R.id.bookcase_item_img));

                            // Uses the bound item o directly, unlike the other rows, and passes
                            // its id to the days-left screen.
                            holder.setOnClickListener(R.id.bookcase_item_img, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(BookCaseActivity.this, BookCaseLeftdaysActivity.class);
                                    intent.putExtra("bookId", o.getId());
                                    startActivity(intent);
                                }
                            });
                        }
                    };
                    reReading.setAdapter(readAdapter);
                    //待阅图书
                    waitAdapter = new CommonAdapter<BookCaseBean.WaitBookBean>(this, R.layout.item_bookcase, waitList) {
                        @Override
                        protected void convert(ViewHolder holder, BookCaseBean.WaitBookBean o, int position) {
                            TextView tip = (TextView) holder.getConvertView().findViewById(R.id.bookcase_item_tip);
                            //状态为3时显示领取方式提示，点击进入领取详情
                            if (3 == o.getStatus()) {
                                tip.setVisibility(View.VISIBLE);
                                if (o.getReceiveType() == 0) {//自提
                                    tip.setText("自取中");
                                } else if (1 == o.getReceiveType()) {//邮寄
                                    tip.setText("快递中");
                                }
                            } else {
                                tip.setVisibility(View.INVISIBLE);
                            }

                            Glide.with(BookCaseActivity.this)
                                    .load(o.getBookFace())
                                    .into((ImageView) holder.getView(R.id.bookcase_item_img));

                            holder.setOnClickListener(R.id.bookcase_item_img, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Status 3 leads to the pickup detail with the receive type
                                    // and id. Every other status opens the detail screen as type
                                    // 2.
                                    if (3 == waitList.get(position).getStatus()) {
                                        Intent intent = new Intent(BookCaseActivity.this, BookDetailSelfpickupActivity.class);
                                        intent.putExtra("ReceiveType", waitList.get(position).getReceiveType());
                                        intent.putExtra("bookId", waitList.get(position).getId());
                                        startActivity(intent);
                                    } else {
                                        Intent intents = new Intent(BookCaseActivity.this, CollectionActivity.class);
                                        intents.putExtra("mBookId", waitList.get(position).getId());
                                        intents.putExtra("type", 2);
                                        startActivity(intents);
                                    }

                                }
                            });
                        }
                    };
                    reTrans.setAdapter(waitAdapter);
                    // Wanted books use WantAdapter instead, because this row depends on the shared
                    // delete mode.
                    wantAdapter = new WantAdapter();
                    reWantlook.setAdapter(wantAdapter);

                    userAdapter.notifyDataSetChanged();
                    readAdapter.notifyDataSetChanged();
                    wantAdapter.notifyDataSetChanged();
                    waitAdapter.notifyDataSetChanged();
                }
                break;
            // Reply to the remove request sent by deleteWantBook. The item has already been
            // dropped from wantList locally, so this branch only reports the outcome.
            case "http://203.0.113.10/book/missBookRemove":
                SuccessBean successBean = GsonUtil.GsonToBean(data, SuccessBean.class);
                if ("SUCCESS".equals(successBean.getCode())) {
                    showToast("删除成功");
                }
                break;
            default:
                break;
        }
        // Runs for every method, including unknown ones, so an error page left by an earlier
        // failure is cleared by any later successful reply.
        loadService.showSuccess();
        stopProgressDialog();

    }

    @Override
    public void backFailureHttp(String data) {
        super.backFailureHttp(data);
        // Any failure switches the content area to the error page, and its reload repeats the
        // request through the listener registered in onCreate.
        loadService.showCallback(ErrorCallback.class);
        stopProgressDialog();
    }

    @Override
    protected void onListener() {
        // The upload button and the empty-layout button both open the upload screen.
        mBtUpload.setOnClickListener(new View.OnClickListener() {//上传图书
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BookCaseActivity.this, UploadBookActivity.class);
                startActivity(intent);
            }
        });

        // Toggles delete mode only when there are wanted books; with none, the tap does nothing.
        // Rebinding the wanted row then applies the new isShowDel to every visible item.
        mBtEdit.setOnClickListener(new View.OnClickListener() {//全部编辑
            @Override
            public void onClick(View view) {
                if (wantList.size() >= 1) {
                    if (isShowDel) {
                        isShowDel = false;
                        wantAdapter.notifyDataSetChanged();
                    } else {
                        isShowDel = true;
                        wantAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        mEmptyBtn.setOnClickListener(new View.OnClickListener() {//上传图书
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BookCaseActivity.this, UploadBookActivity.class);
                startActivity(intent);
            }
        });
    }

    /*
    * 跳转图书详情
    * */
    private void goToDetail(String bookId) {
        // Opens the detail screen as type 3; a tap on a wanted book's cover uses it.
        Intent intents = new Intent(this, CollectionActivity.class);
        intents.putExtra("mBookId", bookId);
        intents.putExtra("type", 3);
        startActivity(intents);
    }

    /*
    * 删除想读图书
    * position 删除索引
    * */
    private void deleteWantBook(int position) {
        // The request reads the id from wantList before the item is removed; in the reverse order
        // the next book's id would be sent. The list is then shortened without waiting for the
        // reply.
        httpDao.getBookMissDelete(this, SPutils.getTotalData(this, "USERDATA", "id", ""), wantList.get(position).getId(), this);//请求删除

        wantList.remove(position);
        wantAdapter.notifyDataSetChanged();
    }

    /*
    * 防止多次点击操作
    * */
    private static boolean avoidRepeatClick(View v) {
        boolean flag = false;
        // Returns true only when more than 1000 ms have passed since the last call on the same
        // view, using tag key -1 as the store. The time is updated even on rejected calls. For
        // example, with calls at 0, 500 and 1400 ms, the first passes because no tag exists yet,
        // the second fails, and the third also fails since 1400 - 500 is 900.
        long lastClickTime = (v.getTag(-1) == null) ? 0 : (long) v.getTag(-1);
        if (System.currentTimeMillis() - lastClickTime > 1000) {
            flag = true;//可以操作
        }
        v.setTag(-1, System.currentTimeMillis());
        return flag;
    }

    /**
     * Adapter for wanted books. It reads wantList and isShowDel from the activity on each bind, so
     * edit mode and deletions appear after notifyDataSetChanged.
     */
    class WantAdapter extends RecyclerView.Adapter<WantAdapter.WantViewHolder> {

        @Override
        public WantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new WantViewHolder(LayoutInflater.from(BookCaseActivity.this).inflate(R.layout.item_bookcase, parent, false));
        }

        @Override
        public void onBindViewHolder(final WantViewHolder holder, final int position) {
            // The tip stays hidden in this row; its text is set for borrow status 0 or 1 but not
            // shown.
            holder.tv.setVisibility(View.GONE);
            if (wantList.get(position).getBorrowStatus() == 0) {
                holder.tv.setText("不可借");
            } else if (1 == wantList.get(position).getBorrowStatus()) {
                holder.tv.setText("可借阅");
            }
            Glide.with(BookCaseActivity.this)
                    .load(wantList.get(position).getBookFace())
                    .into(holder.bookpic);
            // A delete tap first leaves edit mode for all items, then deletes only if the
            // repeat-click guard passes. The position captured at bind time picks the book.
            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isShowDel) {
                        isShowDel = false;//判断是否需要展开所有的删除按钮，有一个被删除就都收缩
                    }
                    if (avoidRepeatClick(holder.del)) {//防止双击删除
                        deleteWantBook(position);//删除指定的书
                        notifyDataSetChanged();
                    }

                }
            });
            // The delete icon follows the shared edit flag and is set again on every bind.
            if (isShowDel) {//编辑状态显示删除按钮
                holder.del.setVisibility(View.VISIBLE);
            } else {
                holder.del.setVisibility(View.GONE);
            }
            // A cover tap opens the detail screen for the book at this position.
            holder.bookpic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToDetail(wantList.get(position).getId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return wantList.size();
        }

        /**
         * Caches the three views of item_bookcase used here; the other three rows share the same
         * item layout.
         */
        class WantViewHolder extends RecyclerView.ViewHolder {
            ImageView bookpic;
            ImageView del;
            TextView tv;

            public WantViewHolder(View itemView) {
                super(itemView);
                del = (ImageView) itemView.findViewById(R.id.bookcase_item_del);
                tv = (TextView) itemView.findViewById(R.id.bookcase_item_tip);
                bookpic = (ImageView) itemView.findViewById(R.id.bookcase_item_img);
            }
        }
    }
}
