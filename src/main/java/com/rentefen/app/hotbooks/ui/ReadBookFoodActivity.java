/*
 * Shows the circulation history of one book as a vertical timeline. initViews reads the book id
 * from the launching intent, asks the presenter to load and builds an adapter over readList. The
 * request body from getJson carries only that id and is signed by getcipher with a timestamp fixed
 * once. successFul appends the returned footprints, or shows the empty view and a toast, while
 * fail does nothing. Each row clips its reading note to two lines, with an arrow that opens and
 * closes it.
 */
package com.rentefen.app.hotbooks.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.rentefen.app.R;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.customview.CircleImageView;
import com.rentefen.app.hotbooks.bean.ReadBookFoodBean;
import com.rentefen.app.hotbooks.contract.ReadBookFoodContract;
import com.rentefen.app.hotbooks.presenter.ReadBookFoodPresenter;
import com.rentefen.app.utils.EncryptionUtils;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.ImageLoaderUtils;
import com.rentefen.app.utils.L;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReadBookFoodActivity extends XBaseActivity<ReadBookFoodPresenter> implements ReadBookFoodContract.View {
    /**
     * Set at the start of initViews and returned unchanged by timeStamp.
     */
    private String mTime;//时间戳
    @Bind(R.id.rcv_read_food)
    RecyclerView mRcvReadFood;
    /**
     * Reused for each request; put replaces bookId each time getJson runs.
     */
    private Map<String, Object> map = new LinkedHashMap<>();
    private List<ReadBookFoodBean.BookFootPrintBean> readList = new ArrayList<>();
    private CommonAdapter mReadBookAdapter;
    /**
     * Shared by all rows, but only read inside the posted runnable right after it is set there.
     */
    private int mLineCount;
    /**
     * One flag for the whole list, not one per row: each arrow click flips it, whichever row the
     * click came from.
     */
    private Boolean collapsed = true;
    private List<ReadBookFoodBean.BookFootPrintBean> mBookFootPrint;
    private String mBookId;
    @Bind(R.id.toolbar_title_tv)
    TextView mTvTitle;
    @Bind(R.id.activity_empty)
    LinearLayout mLlEmpty;
    @Bind(R.id.activity_tv_empty)
    TextView mTvEmpty;

    @Override
    protected int getContentId() {
        return R.layout.activity_read_book_food;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText("书籍轨迹");
        mTime = getTime();
        // Read before presenter.loadData so the request body can carry it; getStringExtra gives
        // null when the extra is missing.
        mBookId = getIntent().getStringExtra("bookId");
        presenter.loadData();
        mRcvReadFood.setLayoutManager(new LinearLayoutManager(this));
        mReadBookAdapter = new CommonAdapter<ReadBookFoodBean.BookFootPrintBean>(this, R.layout.item_read_book_food, readList) {
            @Override
            protected void convert(ViewHolder holder, final ReadBookFoodBean.BookFootPrintBean footPrintBean, final int position) {
                footPrintBean.getStatus();
                View tvChangLine = holder.getView(R.id.tv_chang_line);
                View tvDuanLine = holder.getView(R.id.tv_duan_line);
                // Row 0 paints its short connector white. Other rows paint both connectors, and
                // the last row hides the long one. With 3 rows, row 0 shows a white short line,
                // row 1 both lines, and row 2 no long line.
                if (position == 0) {
                    tvDuanLine.setBackgroundResource(R.color.white);
                } else {
                    tvDuanLine.setBackgroundResource(R.color.text_line);
                    tvChangLine.setBackgroundResource(R.color.text_line);
                    if (position == readList.size() - 1) {
                        tvChangLine.setVisibility(View.GONE);
                    }
                }
                // Year and month come from the footprint's time line, and the month gets the 月
                // suffix.
                holder.setText(R.id.tv_book_foot_year, footPrintBean.getTimeLine().getYear() + "");
                holder.setText(R.id.tv_book_foot_month, footPrintBean.getTimeLine().getMonth() + "月");
                holder.setText(R.id.tv_book_foot_name, footPrintBean.getNickName() + " " + footPrintBean.getStatusDesc());
                holder.setText(R.id.tv_book_foot_position, footPrintBean.getBorrowAddress().getAddress() + "");
                holder.setText(R.id.tv_book_foot_readafter, footPrintBean.getBookNote()+"");
                CircleImageView civLogo = holder.getView(R.id.iv_book_foot_logo);
                ImageLoaderUtils.displayLogo(footPrintBean.getUserHeadImg() + "", civLogo);
                final TextView tvBookFootReadAfter = holder.getView(R.id.tv_book_foot_readafter);
                final ImageView bookFootReadAfterImage = holder.getView(R.id.iv_book_foot_readafter);
                // Posting defers the check until the TextView has been laid out, when getLineCount
                // reports the wrapped line count. A note that wraps to 4 lines is cut to 2 and the
                // arrow is shown.
                tvBookFootReadAfter.post(new Runnable() {
                    @Override
                    public void run() {
                        //获取当前textview行数
                        mLineCount = tvBookFootReadAfter.getLineCount();
                        if (mLineCount > 2) {
                            tvBookFootReadAfter.setMaxLines(2);
                            bookFootReadAfterImage.setVisibility(View.VISIBLE);

                        } else {
                            bookFootReadAfterImage.setVisibility(View.GONE);
                        }
                    }
                });

                bookFootReadAfterImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        L.i("tag", "flag = " + String.valueOf(collapsed));
                        // Expanding raises the limit to 100 lines and sets the full note again.
                        // Collapsing goes back to 2 lines, and the arrow image flips between up
                        // and down.
                        if (collapsed) {
                            collapsed = false;
                            tvBookFootReadAfter.setMaxLines(100);
                            tvBookFootReadAfter.setText("" + footPrintBean.getBookNote());
                            bookFootReadAfterImage.setVisibility(View.VISIBLE);
                            bookFootReadAfterImage.setImageResource(R.drawable.borrow_arrow_up);
                        } else {
                            collapsed = true;
                            tvBookFootReadAfter.setMaxLines(2);
                            bookFootReadAfterImage.setVisibility(View.VISIBLE);
                            bookFootReadAfterImage.setImageResource(R.drawable.borrow_arrow_down);

                        }
                    }
                });
            }
        };
        mRcvReadFood.setAdapter(mReadBookAdapter);
    }

    @Override
    public String getJson() {
        map.put("bookId", mBookId);
        return GsonUtil.mapToJson(map);
    }


    @Override
    public String timeStamp() {
        return mTime;
    }

    @Override
    public String getcipher() {
        return EncryptionUtils.getEncryption("BK", getJson(), timeStamp() + "");
    }

    @Override
    public void successFul(ReadBookFoodBean readBookFoodBean) {
    // A null bean or list changes nothing. An empty list shows a toast and the empty view with the
    // same message; otherwise the rows are appended and the empty view is hidden.
    if (readBookFoodBean!=null){
        mBookFootPrint = readBookFoodBean.getBookFootPrint();
            if (mBookFootPrint!=null){
                if (mBookFootPrint.size() > 0 &&mBookFootPrint!=null) {

                    readList.addAll(mBookFootPrint);
                    mReadBookAdapter.notifyDataSetChanged();
                    mLlEmpty.setVisibility(View.GONE);
                }else {
                    showToast("该书还没有被传阅过");
                    mLlEmpty.setVisibility(View.VISIBLE);
                    mTvEmpty.setText("该书还没有被传阅过");
                }
            }
    }
    }

    /**
     * Errors are not handled here, so no message appears and the screen keeps its current state.
     */
    @Override
    public void fail(Exception e) {

    }
}
