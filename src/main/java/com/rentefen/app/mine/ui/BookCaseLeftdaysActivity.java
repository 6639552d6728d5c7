/*
 * Shows one borrowed book with its remaining or overdue days and lets the reader renew or return
 * it. On every resume it requests the borrow data for the id passed in the intent, and
 * backSuccessHttp fills the views and records isOverTime and overDays. The two click listeners
 * read that shared state to choose the next screen, so their behaviour depends on a response
 * having arrived first.
 */
package com.rentefen.app.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.rentefen.app.R;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.mine.bean.ReadBookBean;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.L;

public class BookCaseLeftdaysActivity extends XBaseActivity {

    @Bind(R.id.leftdays_book_pic)
    ImageView img;
    @Bind(R.id.leftdays_book_name)
    TextView bookName;
    @Bind(R.id.leftdays_book_author)
    TextView bookAuthor;
    @Bind(R.id.leftdays_book_adr)
    TextView address;
    @Bind(R.id.leftdays_book_borrow)
    TextView borrowNum;
    @Bind(R.id.leftdays_book_want)
    TextView wantNum;
    @Bind(R.id.leftdays_book_btn_bor)
    Button btnBorrow;
    @Bind(R.id.leftdays_book_btn_back)
    RelativeLayout btnBack;
    @Bind(R.id.leftdays_book_btn_days)
    TextView tvLeftdays;
    @Bind(R.id.toolbar_title_tv)
    TextView tv_title;

    /**
     * Id from the launching intent under key "bookId"; it is the request key and is also passed on
     * to BookBackActivity.
     */
    private String mBookId;
    ReadBookBean readBookBean;
    /**
     * Written only by backSuccessHttp and read by both click listeners; they keep their defaults
     * (not overdue, 0 days) until a response with book info arrives.
     */
    boolean isOverTime = false;
    int overDays = 0;

    @Override
    protected void initViews() {
        tv_title.setText(R.string.bookdetail_title);
        mBookId = getIntent().getStringExtra("bookId");
    }

    @Override
    protected void onResume() {
        // Reloading here rather than once at creation refreshes the day count each time the screen
        // comes back to the foreground.
        super.onResume();
        //请求借阅剩余时间数据
        initData(mBookId);
    }

    private void initData(String bookId) {
        startProgressDialog();
        // Passing this as the callback routes the reply to backSuccessHttp or backFailureHttp,
        // each of which closes the progress dialog opened just above.
        httpDao.getReadBook(this, bookId, this);
    }

    @Override
    public void backSuccessHttp(String data, String method) {
        L.i("data", "backSuccessHttp = " + data);
        readBookBean = GsonUtil.GsonToBean(data, ReadBookBean.class);

        ReadBookBean.BorrowBookBean borrowBookBean = readBookBean.getBorrowBook();
        // When the borrow record or its book info is missing, no view is touched and isOverTime
        // and overDays keep their previous values.
        if (borrowBookBean != null){
            ReadBookBean.BorrowBookBean.BookInfoBean bookInfoBean = borrowBookBean.getBookInfo();
            if (bookInfoBean != null){
                Glide.with(this).load(bookInfoBean.getBookFace()).into(img);
                bookName.setText(bookInfoBean.getName());
                bookAuthor.setText(bookInfoBean.getAuthor());
                borrowNum.setText(bookInfoBean.getBorrowNum() + "");
                wantNum.setText(bookInfoBean.getReadUserNum() + "");

                //剩余天数

                if (borrowBookBean.getRichDays() < 0) {
                    // A negative day count means overdue: getRichDays of -3 gives overDays 3, the
                    // text "超时(3)天" and isOverTime true.
                    overDays = Math.abs(borrowBookBean.getRichDays());
                    tvLeftdays.setText("超时(" + overDays + ")天");
                    isOverTime = true;
                } else{
                    // Zero counts as not overdue, so 0 shows "还剩(0)天" and resets the flag and
                    // overdue count.
                    tvLeftdays.setText("还剩("+borrowBookBean.getRichDays()+")天");
                    isOverTime = false;
                    overDays = 0;
                }

            }
        }

        // Reached on every successful reply, including one with no borrow data, so the dialog
        // never stays open after a response.
        stopProgressDialog();
    }

    @Override
    public void backFailureHttp(String data) {
        stopProgressDialog();
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_mine_bookcase_leftdays;
    }

    @Override
    protected void onListener() {
        btnBorrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both branches open BookReBorrowActivity with the same keys; only isOverTime
                // differs. The id sent is borrowBook's id, not mBookId, so a tap before a borrow
                // record has arrived does nothing.
                if (readBookBean == null || readBookBean.getBorrowBook() == null) {
                    return;
                }
                if (isOverTime){
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isOverTime",true);
                    bundle.putInt("overDays",overDays);
                    bundle.putString("bookId",readBookBean.getBorrowBook().getId());
                    openActivity(BookReBorrowActivity.class,bundle);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isOverTime",false);
                    bundle.putInt("overDays",overDays);
                    bundle.putString("bookId",readBookBean.getBorrowBook().getId());
                    openActivity(BookReBorrowActivity.class,bundle);
                }
                // Closing this screen after launching the renewal screen means the user does not
                // return to a stale day count.
                finish();
            }
        });
        // When overdue, returning is routed to the renewal screen with the same extras as the
        // borrow button and this screen stays open; otherwise it goes to BookBackActivity and
        // closes.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOverTime){
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isOverTime",true);
                    bundle.putInt("overDays",overDays);
                    // The renewal screen gets the borrow record's id, while BookBackActivity below
                    // gets mBookId, the id this screen was opened with.
                    bundle.putString("bookId",readBookBean.getBorrowBook().getId());
                    openActivity(BookReBorrowActivity.class,bundle);
                }else {
                    Intent intent = new Intent(BookCaseLeftdaysActivity.this, BookBackActivity.class);
                    intent.putExtra("bookId", mBookId);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

}
