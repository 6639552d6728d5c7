/*
 * Shows the user's stamps in two tabs, one for unused stamps and one for disabled ones, each tab
 * with its own RecyclerView. initViews gives both lists a vertical layout manager and requests the
 * stamps for the user id kept in preferences. The response comes back through backSuccessHttp,
 * which parses it into unList and useList and builds an adapter for each non-empty list. The two
 * tab click handlers read those same lists to decide whether to show the shared empty layout. Both
 * lists start as empty ArrayLists, so a tab tap before the response arrives shows the empty layout
 * instead of failing.
 */
package com.rentefen.app.mine.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.rentefen.app.R;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.mine.bean.StampBean;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.L;
import com.rentefen.app.utils.SPutils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的邮票;
 */
public class StampActivity extends XBaseActivity {
    /**
     * Each RecyclerView gets its own manager, because one LayoutManager instance cannot serve two
     * RecyclerViews at once.
     */
    LinearLayoutManager llm = new LinearLayoutManager(this);
    LinearLayoutManager disLlm = new LinearLayoutManager(this);
    @Bind(R.id.empty_layout)
    LinearLayout mEmpty;
    @Bind(R.id.stamp_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.stamp_list_use)
    RecyclerView mRecyclerViewUse;
    @Bind(R.id.stamp_unuse_layout)
    LinearLayout btnUnuse;
    @Bind(R.id.stamp_unuse)
    TextView tvUnuse;
    @Bind(R.id.stamp_unuse_line)
    View lineUnuse;
    @Bind(R.id.stamp_use_layout)
    LinearLayout btnUse;
    @Bind(R.id.stamp_use)
    TextView tvUse;
    @Bind(R.id.stamp_use_line)
    View lineUse;
    @Bind(R.id.toolbar_title_tv)
    TextView tv_title;
    /**
     * Holds the most recently parsed response; setData copies its two lists into unList and
     * useList.
     */
    StampBean stampBean;
    /**
     * Raw CommonAdapter types; setListData and setDisListData create a fresh adapter on each
     * response instead of updating an existing one.
     */
    private CommonAdapter listAdapter, disListAdapter;
    /**
     * Starts empty so the click handlers can call size() before any data arrives; setData later
     * replaces both references with the lists from the parsed bean.
     */
    private List<StampBean.UnUseStampsBean> unList = new ArrayList<>();
    private List<StampBean.DisabledStampsBean> useList = new ArrayList<>();

    @Override
    protected int getContentId() {
        // Layout that holds every view the generated binder looks up; a missing id there makes
        // binding fail.
        return R.layout.activity_mine_stamp;
    }

    @Override
    protected void initViews() {
        tv_title.setText(R.string.my_stamp);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        disLlm.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(llm);
        mRecyclerViewUse.setLayoutManager(disLlm);

        // Only sends the request; the lists are filled later in backSuccessHttp.
        initData();

    }

    private void initData() {
        // The user id comes from the "USERDATA" preferences under key "id", falling back to an
        // empty string, and this activity also serves as the response callback.
        httpDao.getUserStamp(this, SPutils.getTotalData(this, "USERDATA",
                "id", ""), this);

    }

    @Override
    protected void onListener() {
        // The unused tab turns its label red and its underline dark red, greys out the other tab,
        // and swaps which list is visible. It then shows the empty layout only when unList has no
        // items.
        btnUnuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvUnuse.setTextColor(getResources().getColor(R.color.red));
                lineUnuse.setBackgroundResource(R.color.reddark);
                tvUse.setTextColor(getResources().getColor(R.color.text_gray));
                lineUse.setBackgroundResource(R.color.gray);
                mRecyclerView.setVisibility(View.VISIBLE);
                mRecyclerViewUse.setVisibility(View.GONE);
                if(unList.size()<1){
                    mEmpty.setVisibility(View.VISIBLE);
                }else{
                    mEmpty.setVisibility(View.GONE);
                }

            }
        });
        // Mirror of the unused tab: it highlights the disabled tab, shows mRecyclerViewUse and
        // checks useList for emptiness.
        btnUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvUnuse.setTextColor(getResources().getColor(R.color.text_gray));
                lineUnuse.setBackgroundResource(R.color.gray);
                tvUse.setTextColor(getResources().getColor(R.color.red));
                lineUse.setBackgroundResource(R.color.reddark);
                mRecyclerView.setVisibility(View.GONE);
                mRecyclerViewUse.setVisibility(View.VISIBLE);
                if(useList.size()<1){
                    mEmpty.setVisibility(View.VISIBLE);
                }else{
                    mEmpty.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void backSuccessHttp(String data, String method) {
        // The method argument is not checked, so any successful response that reaches this
        // activity is parsed as stamp data.
        super.backSuccessHttp(data, method);
        L.e("data", "mine====邮票=====" + data);
        setData(data);
    }

    private void setData(String data) {
        // A null response leaves the lists, adapters and empty layout exactly as they were.
        if (data != null) {
            stampBean = GsonUtil.GsonToBean(data, StampBean.class);
            unList = stampBean.getUnUseStamps();
            useList = stampBean.getDisabledStamps();

            // An adapter is built only for a non-empty list; an empty result leaves whatever
            // adapter mRecyclerView already had.
            if (unList.size() < 1) {
                mEmpty.setVisibility(View.VISIBLE);
            } else {
                setListData(unList);
                mEmpty.setVisibility(View.GONE);
            }

            // This runs after the unused-list check; a non-empty disabled list hides the empty
            // layout only while its own tab is showing.
            if (useList.size() >= 1) {
                setDisListData(useList);
                if (mRecyclerViewUse.getVisibility() == View.VISIBLE) {
                    mEmpty.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Builds a new adapter over the given list and attaches it to the unused-stamp RecyclerView.
     * convert fills one row from its bean: first the validity period, then an overlay chosen by
     * useStatus, then an image, name and description chosen by postType. With useStatus 0 the row
     * uses the bright images and no overlay. With 1 it gets the used overlay, and with any other
     * value, such as 2 or -1, the timeout overlay, both with the dimmed images.
     */
    private void setListData(final List<StampBean.UnUseStampsBean> list) {
        listAdapter = new CommonAdapter<StampBean.UnUseStampsBean>(
                this, R.layout.item_mine_stamp,list) {
            @Override
            protected void convert(ViewHolder holder, StampBean.UnUseStampsBean bean, int position) {
                holder.setText(R.id.stamp_item_time, "有效期：" + bean.getPeriod());
                if (0 == bean.getUseStatus()){ //未过期及有效
                    // Rows are recycled, so the overlay must be hidden explicitly here; otherwise
                    // a row that earlier showed a used or timeout stamp would keep it.
                    holder.getView(R.id.stamp_item_tap).setVisibility(View.GONE);
                    if (bean.getPostType() == 0) {  //0代表同城，1代表全国
                        holder.setImageResource(R.id.stamp_item_img, R.drawable.stamp_item_city_on);
                        holder.setText(R.id.stamp_item_name,"同城邮票");
                        holder.setText(R.id.stamp_item_intro,"可用于借阅同城图书抵用邮费");
                    } else {
                        holder.setImageResource(R.id.stamp_item_img, R.drawable.stamp_item_conutry_on);
                        holder.setText(R.id.stamp_item_intro,"可用于借阅全国图书抵用邮费");
                        holder.setText(R.id.stamp_item_name,"全国邮票");
                    }
                }
                else if(1 == bean.getUseStatus()){
                    holder.getView(R.id.stamp_item_tap).setVisibility(View.VISIBLE);
                    holder.setImageResource(R.id.stamp_item_tap, R.drawable.stamp_used);
                    if (bean.getPostType() == 0) {  //0代表同城，1代表全国
                        holder.setImageResource(R.id.stamp_item_img, R.drawable.stamp_item_city_off);
                        holder.setText(R.id.stamp_item_name,"同城邮票");
                        holder.setText(R.id.stamp_item_intro,"可用于借阅同城图书抵用邮费");
                    } else {
                        holder.setImageResource(R.id.stamp_item_img, R.drawable.stamp_item_conutry_off);
                        holder.setText(R.id.stamp_item_intro,"可用于借阅全国图书抵用邮费");
                        holder.setText(R.id.stamp_item_name,"全国邮票");
                    }
                }
                else {
                    holder.getView(R.id.stamp_item_tap).setVisibility(View.VISIBLE);
                    holder.setImageResource(R.id.stamp_item_tap, R.drawable.stamp_timeout);
                    if (bean.getPostType() == 0) {  //0代表同城，1代表全国
                        holder.setImageResource(R.id.stamp_item_img, R.drawable.stamp_item_city_off);
                        holder.setText(R.id.stamp_item_name,"同城邮票");
                        holder.setText(R.id.stamp_item_intro,"可用于借阅同城图书抵用邮费");
                    } else {
                        holder.setImageResource(R.id.stamp_item_img, R.drawable.stamp_item_conutry_off);
                        holder.setText(R.id.stamp_item_intro,"可用于借阅全国图书抵用邮费");
                        holder.setText(R.id.stamp_item_name,"全国邮票");
                    }
                }


            }
        };

        // Replaces any adapter attached by an earlier response.
        mRecyclerView.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();

    }
    /**
     * Same row rendering as setListData, applied to DisabledStampsBean items and attached to
     * mRecyclerViewUse. The useStatus and postType branches map to the same overlays and images.
     */
    private void setDisListData(final List<StampBean.DisabledStampsBean> list) {
        disListAdapter = new CommonAdapter<StampBean.DisabledStampsBean>(
                this, R.layout.item_mine_stamp,list) {
            @Override
            protected void convert(ViewHolder holder, StampBean.DisabledStampsBean bean, int position) {
                holder.setText(R.id.stamp_item_time, "有效期：" + bean.getPeriod());
                if (0 == bean.getUseStatus()){ //未过期及有效
                    // Hidden explicitly because recycled rows may still carry the overlay from a
                    // previous item.
                    holder.getView(R.id.stamp_item_tap).setVisibility(View.GONE);
                    if (bean.getPostType() == 0) {  //0代表同城，1代表全国
                        holder.setImageResource(R.id.stamp_item_img, R.drawable.stamp_item_city_on);
                        holder.setText(R.id.stamp_item_name,"同城邮票");
                        holder.setText(R.id.stamp_item_intro,"可用于借阅同城图书抵用邮费");
                    } else {
                        holder.setImageResource(R.id.stamp_item_img, R.drawable.stamp_item_conutry_on);
                        holder.setText(R.id.stamp_item_intro,"可用于借阅全国图书抵用邮费");
                        holder.setText(R.id.stamp_item_name,"全国邮票");
                    }
                }
                else if(1 == bean.getUseStatus()){
                    holder.getView(R.id.stamp_item_tap).setVisibility(View.VISIBLE);
                    holder.setImageResource(R.id.stamp_item_tap, R.drawable.stamp_used);
                    if (bean.getPostType() == 0) {  //0代表同城，1代表全国
                        holder.setImageResource(R.id.stamp_item_img, R.drawable.stamp_item_city_off);
                        holder.setText(R.id.stamp_item_name,"同城邮票");
                        holder.setText(R.id.stamp_item_intro,"可用于借阅同城图书抵用邮费");
                    } else {
                        holder.setImageResource(R.id.stamp_item_img, R.drawable.stamp_item_conutry_off);
                        holder.setText(R.id.stamp_item_intro,"可用于借阅全国图书抵用邮费");
                        holder.setText(R.id.stamp_item_name,"全国邮票");
                    }
                }
                else {
                    holder.getView(R.id.stamp_item_tap).setVisibility(View.VISIBLE);
                    holder.setImageResource(R.id.stamp_item_tap, R.drawable.stamp_timeout);
                    if (bean.getPostType() == 0) {  //0代表同城，1代表全国
                        holder.setImageResource(R.id.stamp_item_img, R.drawable.stamp_item_city_off);
                        holder.setText(R.id.stamp_item_name,"同城邮票");
                        holder.setText(R.id.stamp_item_intro,"可用于借阅同城图书抵用邮费");
                    } else {
                        holder.setImageResource(R.id.stamp_item_img, R.drawable.stamp_item_conutry_off);
                        holder.setText(R.id.stamp_item_intro,"可用于借阅全国图书抵用邮费");
                        holder.setText(R.id.stamp_item_name,"全国邮票");
                    }
                }


            }
        };

        // Replaces any adapter attached by an earlier response for the disabled list.
        mRecyclerViewUse.setAdapter(disListAdapter);
        disListAdapter.notifyDataSetChanged();

    }
}
