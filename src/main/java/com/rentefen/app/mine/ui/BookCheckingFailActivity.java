/*
 * Shows why an uploaded book failed review and offers two actions. initViews reads the book id and
 * reason from the intent and builds the message; the upload button opens UploadBookActivity and
 * closes this screen. The delete control sends a delete request for that id, and the screen closes
 * when backSuccessHttp receives the reply.
 */
package com.rentefen.app.mine.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.rentefen.app.R;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.home.ui.UploadBookActivity;
import com.rentefen.app.utils.L;

/**
 * 图书审核失败的页面
 */

public class BookCheckingFailActivity extends XBaseActivity {

    @Bind(R.id.toolbar_title_tv)
    TextView tv_title;
    @Bind(R.id.book_check_fail_img)
    ImageView img;
    @Bind(R.id.book_check_fail_tv)
    TextView tv;
    @Bind(R.id.book_check_fail_btn_up)
    Button btnUp;
    @Bind(R.id.book_check_fail_btn_del)
    TextView btnDel;
    String reason;
    String bookId;

    @Override
    protected void initViews() {
        tv_title.setText(R.string.check_fail_title);
        // The id is read under the key "mBookId", not "bookId", so the caller must use that key or
        // the delete request gets null.
        bookId = getIntent().getStringExtra("mBookId");
        reason = getIntent().getStringExtra("reason");
        // A missing reason extra is concatenated as the text "null" inside the message.
        tv.setText("感谢你的传书，由于"+reason+"的原因，该书不能成功传到悦读分享平台，期待您的再次传书");
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_mine_book_check_fail;
    }

    @Override
    protected void onListener() {
        super.onListener();
        btnUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BookCheckingFailActivity.this, UploadBookActivity.class);
                startActivity(intent);
                // Finishing here keeps this failure page out of the back stack once the user
                // starts a new upload.
                finish();
            }
        });
        btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply arrives in backSuccessHttp below because this activity is passed as
                // the callback.
                httpDao.getBookDelete(BookCheckingFailActivity.this, bookId, BookCheckingFailActivity.this);
            }
        });
    }

    @Override
    public void backSuccessHttp(String data, String method) {
        // Any success reply closes the screen; the response body is only logged, not parsed.
        L.e("data", "删除" + data);
        finish();
    }
}
