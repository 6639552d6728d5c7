/*
 * Shows the user's reading track, meaning three summary counts and a list of book footprints.
 * initViews configures the list and calls initData, which shows a progress dialog and requests the
 * footprint data for the user id stored in preferences. backSuccessHttp parses the reply into
 * TrackBean, fills the counters, and shows either the list or the empty layout before dismissing
 * the dialog. initData also builds mSpanString, a one-character string whose character is replaced
 * by an arrow drawn through CenteredImageSpan.
 */
package com.rentefen.app.mine.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.rentefen.app.R;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.mine.bean.TrackBean;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.L;
import com.rentefen.app.utils.SPutils;
import com.rentefen.app.view.SpaceItemDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的阅读轨迹
 */
public class TrackActivity extends XBaseActivity {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    @Bind(R.id.toolbar_title_tv)
    TextView tv_title;

    @Bind(R.id.track_up_num)
    TextView upNum;
    @Bind(R.id.track_read_num)
    TextView readNum;
    @Bind(R.id.track_read_time)
    TextView readTime;
    @Bind(R.id.track_recycler)
    RecyclerView recyclerView;
    @Bind(R.id.empty_layout)
    LinearLayout mEmpty;

    private CommonAdapter listAdapter;
    private SpannableString mSpanString;

    private TrackBean trackBean;
    private List<TrackBean.BookFootPrintBean> trackList = new ArrayList<>();

    @Override
    protected int getContentId() {
        return R.layout.activity_mine_track;
    }

    @Override
    protected void initViews() {
        tv_title.setText(R.string.my_read_track);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new SpaceItemDecoration(13, 13, 10, 0));
        recyclerView.setLayoutManager(linearLayoutManager);

        initData();

    }

    private void initData() {
        // Paired with stopProgressDialog at the end of backSuccessHttp.
        startProgressDialog();
        httpDao.getBorrowfootPrint(this, SPutils.getTotalData(this, "USERDATA", "id", ""), this);

        BitmapFactory.decodeResource(getResources(),
                R.drawable.textview_arrow_down);
        // The span covers index 0 to 1, the single space, so the image replaces exactly that
        // character. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from joining the
        // span.
        CenteredImageSpan imgSpan = new CenteredImageSpan(this, R.drawable.textview_arrow_down);
        mSpanString = new SpannableString(" ");
        mSpanString.setSpan(imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void backSuccessHttp(String data, String method) {
        L.e("data", "轨迹=====" + data);
        trackBean = GsonUtil.GsonToBean(data, TrackBean.class);
        // When parsing yields null, the views keep their previous state and only the dialog is
        // dismissed.
        if (trackBean != null) {
            // Prefixing an empty string makes the value a CharSequence, so setText shows the
            // number as text instead of treating an int as a string resource id.
            upNum.setText("" + trackBean.getShareBookNum());
            readNum.setText("" + trackBean.getReadBookNum());
            readTime.setText("" + trackBean.getReadTime());

            trackList = trackBean.getBookFootPrint();
            // A missing or empty footprint list swaps in the empty layout; any adapter from an
            // earlier response stays attached to the hidden list.
            if (trackList == null || trackList.size() < 1) {
                mEmpty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                mEmpty.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                listAdapter = new CommonAdapter<TrackBean.BookFootPrintBean>(
                        this, R.layout.item_mine_track, trackList) {
                    @Override
                    protected void convert(ViewHolder holder, TrackBean.BookFootPrintBean bean, int position) {
                        // The day value goes into track_item_year and the month gets the suffix 月.
                        holder.setText(R.id.track_item_year, "" + bean.getTimeLine().getDay());
                        holder.setText(R.id.track_item_month, bean.getTimeLine().getMonth() + "月");
                        holder.setText(R.id.track_item_title, bean.getStatusDesc());
                        holder.setText(R.id.track_item_book_not, bean.getBookNote());
                        // Glide.with(this activity) ties the cover-image request to the activity's
                        // lifecycle.
                        Glide.with(TrackActivity.this).load(bean.getBookFace()).into((ImageView) holder.getView(R.id.track_item_book_img));
                        holder.setText(R.id.track_item_upname, "上传者：" + bean.getNickName());
                        holder.setText(R.id.track_item_adr, bean.getBorrowAddress().getAddress());
                    }
                };

                recyclerView.setAdapter(listAdapter);
            }
        }

        stopProgressDialog();
    }

    /**
     * ImageSpan by default aligns the image to the text baseline or bottom; this subclass instead
     * centres the drawable vertically on the line's text.
     */
    public class CenteredImageSpan extends ImageSpan {


        public CenteredImageSpan(Context context, final int drawableRes) {
            super(context, drawableRes);
        }

        @Override
        public void draw(@NonNull final Canvas canvas, final CharSequence text,
                         final int start, final int end, final float x,
                         final int top, final int y, final int bottom, @NonNull final Paint paint) {
            // image to draw
            Drawable b = getDrawable();
            // font metrics of text to be replaced
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // The midpoint between ascent and descent is the text's vertical centre, and half the
            // drawable height is subtracted from it. For example, baseline y=100, ascent -40,
            // descent 10 and a drawable 30 high give (110+60)/2-15 = 70, so it spans 70 to 100,
            // centred at 85.
            int transY = (y + fm.descent + y + fm.ascent) / 2
                    - b.getBounds().bottom / 2;
            // save and restore undo the translate, so later drawing on the same canvas is not
            // shifted.
            canvas.save();
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();

        }

    }
}
