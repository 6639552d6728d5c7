/*
 * Shows one book's details in one of two layouts, chosen by the integer "type" extra, and fills
 * them from a server reply. initViews reads the "mBookId" and "type" extras, sets the title, shows
 * either the collection section or the trans section, and starts the matching request through
 * httpDao with the stored user id. backSuccessHttp picks the parser by the method string it
 * receives, turns the JSON into a CollectionBean or a TransInfoBean, and writes its values into
 * the bound views and the image. The views must already be bound when initViews runs, since it
 * uses tv_title and both layouts directly.
 */
package com.rentefen.app.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.rentefen.app.R;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.mine.bean.CollectionBean;
import com.rentefen.app.mine.bean.TransInfoBean;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.L;
import com.rentefen.app.utils.SPutils;

public class CollectionActivity extends XBaseActivity {

    /**
     * Bound fields are package-private rather than private so that the generated
     * CollectionActivity$$ViewBinder in the same package can assign them.
     */
    @Bind(R.id.toolbar_title_tv)
    TextView tv_title;   //标题
    @Bind(R.id.iv_img_book)
    ImageView ivBook;   //图片
    @Bind(R.id.tv_book_name)
    TextView tvBookName;   //书名
    @Bind(R.id.tv_book_ping)
    TextView tvBookPing;    //评分
    @Bind(R.id.tv_book_borrow_num)
    TextView tvBookBorrowNum;   //借阅次数
    @Bind(R.id.tv_book_ping_num)
    TextView tvBookPingNum;    //评论次数
    @Bind(R.id.tv_book_collection_time)
    TextView tvBookCollectionTime;   //收藏时间
    @Bind(R.id.tv_book_reason)
    TextView tvBookReason;   //举报原因
    @Bind(R.id.layout_middle_collection)
    LinearLayout layoutCollection;
    @Bind(R.id.layout_middle_trans)
    LinearLayout layoutTrans;
    @Bind(R.id.tv_back_time)
    TextView tvBackTime;   //归还时间
    @Bind(R.id.tv_book_ISBN)
    TextView tvBookISBN;   //ISBN
    @Bind(R.id.tv_shear)
    TextView tvShear;    //推荐原因
    @Bind(R.id.tv_back_address)
    TextView tvBackAddress;    //归还地址
    /**
     * type selects the screen mode: 1 is collection, 2 or 3 is book info. Any other value,
     * including the default 0 when the extra is missing, sets no title, changes no visibility and
     * sends no request.
     */
    private int type;
    private String bookId;
    /**
     * These hold the last parsed reply of each kind; each successful reply for that method
     * replaces the previous one.
     */
    CollectionBean collBean;
    TransInfoBean bookInfoBean;


    @Override
    protected int getContentId() {
        return R.layout.activity_mine_collection;
    }

    @Override
    protected void initViews() {
        bookId = getIntent().getStringExtra("mBookId");
        type = getIntent().getIntExtra("type", 0);
        // Worked case: with type 2 the title becomes bookdetail_title, layoutTrans is shown and
        // layoutCollection hidden, and getBookInfo sends the request; type 3 takes exactly the
        // same path.
        if (1 == type) {
            tv_title.setText(R.string.bookcase_collection);
            layoutCollection.setVisibility(View.VISIBLE);
            layoutTrans.setVisibility(View.GONE);
            getCollectionData();
        } else if (2 == type) {
            tv_title.setText(R.string.bookdetail_title);
            layoutCollection.setVisibility(View.GONE);
            layoutTrans.setVisibility(View.VISIBLE);
            getBookInfo();
        } else if (3 == type) {
            tv_title.setText(R.string.bookdetail_title);
            layoutCollection.setVisibility(View.GONE);
            layoutTrans.setVisibility(View.VISIBLE);
            getBookInfo();
        }
    }

    /**
     * 获取收藏或者代传递图书详情
     */
    private void getCollectionData() {
        // The user id is read from the stored "USERDATA" data under key "id", falling back to an
        // empty string when nothing is stored.
        String mUserId = SPutils.getTotalData(CollectionActivity.this, "USERDATA", "id", "");
        httpDao.getBookCollect(this, mUserId, bookId, this);
    }

    /**
     * 获取未归还图书详情/借阅页面
     */
    private void getBookInfo() {
        String mUserId = SPutils.getTotalData(CollectionActivity.this, "USERDATA", "id", "");
        httpDao.getBookInfo(this, mUserId, bookId, this);
    }


    @Override
    public void backSuccessHttp(String data, String method) {
        super.backSuccessHttp(data, method);
        L.e("data", "collection===" + "或代传递==" + data);
        // The method string decides which bean is parsed and which views are filled. A reply for
        // any other method still passes through super and the log, but changes no view.
        switch (method) {
            case "http://203.0.113.10/book/collect":
                collBean = GsonUtil.GsonToBean(data, CollectionBean.class);
                Glide.with(CollectionActivity.this).load(collBean.getBookInfo().getBookFace()).into(ivBook);
                tvBookName.setText(collBean.getBookInfo().getName());
                tvBookPing.setText(collBean.getBookInfo().getWishes());
                // Prefixing "" turns the count into a String, so setText takes it as text; a bare
                // int would be read as a string resource id.
                tvBookBorrowNum.setText("" + collBean.getBookInfo().getRowNum());
                tvBookPingNum.setText("" + collBean.getBookInfo().getReadUserNum());
                // The collection time and the reason come from the work-order part of the reply,
                // each prefixed with its label.
                tvBookCollectionTime.setText("收藏时间：" + collBean.getWorkOrder().getCheckTime());
                tvBookReason.setText("举报原因：" + collBean.getWorkOrder().getReason());
                break;
            case "http://203.0.113.10/book/bookInfo":
                bookInfoBean = GsonUtil.GsonToBean(data, TransInfoBean.class);
                // The book-info reply fills the same top fields as a collection reply, plus the
                // trans section's return time, ISBN, tvShear and return address.
                Glide.with(CollectionActivity.this).load(bookInfoBean.getBookInfo().getBookFace()).into(ivBook);
                tvBookName.setText(bookInfoBean.getBookInfo().getName());
                tvBookPing.setText(bookInfoBean.getBookInfo().getWishes());
                tvBookBorrowNum.setText("" + bookInfoBean.getBookInfo().getBorrowNum());
                tvBookPingNum.setText("" + bookInfoBean.getBookInfo().getReadUserNum());
                tvBackTime.setText(bookInfoBean.getBookInfo().getCheckTime());
                tvBookISBN.setText(bookInfoBean.getBookInfo().getISBN());
                tvShear.setText(bookInfoBean.getBookInfo().getWishes());
                tvBackAddress.setText(bookInfoBean.getBookInfo().getShareAddress().getAddress());
                break;
        }
    }
}
