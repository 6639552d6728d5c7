/*
 * Shows a list of countries with dial codes and returns the picked one to the caller. initViews
 * builds the adapter over mList, wires the row click, then starts a progress dialog and asks
 * httpDao for the list; backSuccessHttp or backEmptyHttp later stops the dialog. The click handler
 * reads mList by position, so the list and the adapter must stay in step: only backSuccessHttp
 * changes mList, and it calls notifyDataSetChanged afterwards.
 */
package com.rentefen.app.others.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.rentefen.app.R;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.others.bean.CountryCodeBean;
import com.rentefen.app.utils.GsonUtil;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择国家/地区：列表来自服务器，点一行后把区号（不带 +）和国家名返回给手机号绑定页
 */
public class CountryChoiceActivity extends XBaseActivity {
    /** 返回给 PhoneVerificationActivity 的结果码 */
    public static final int RESULT_COUNTRY = 2;
    /** 列表按字母排序 */
    private static final String SORT = "1";

    /**
     * final so the adapter keeps the same list object; a refresh clears and refills it instead of
     * replacing it.
     */
    private final List<CountryCodeBean.CodeListBean> mList = new ArrayList<>();
    private CommonAdapter<CountryCodeBean.CodeListBean> mAdapter;

    @Override
    protected int getContentId() {
        return R.layout.activity_country_choice;
    }

    @Override
    protected void initViews() {
        TextView title = (TextView) findViewById(R.id.toolbar_title_tv);
        title.setText("选择国家和地区");
        ListView listView = (ListView) findViewById(R.id.country_choice_list);
        // Each row adds a plus after stripping any existing one, so "86" and "+86" both show as
        // "+86".
        mAdapter = new CommonAdapter<CountryCodeBean.CodeListBean>(this, R.layout.item_country_choice, mList) {
            @Override
            protected void convert(ViewHolder holder, CountryCodeBean.CodeListBean item, int position) {
                ((TextView) holder.getView(R.id.item_country_name)).setText(item.getCountry());
                ((TextView) holder.getView(R.id.item_country_code)).setText("+" + stripPlus(item.getCode()));
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CountryCodeBean.CodeListBean bean = mList.get(position);
                Intent data = new Intent();
                // The result holds the code without a plus; for example "+86" becomes "86".
                data.putExtra("code", stripPlus(bean.getCode()));
                data.putExtra("country", bean.getCountry());
                // RESULT_COUNTRY lets the caller tell this result apart from other results.
                setResult(RESULT_COUNTRY, data);
                finish();
            }
        });
        // Both callbacks below stop this dialog.
        startProgressDialog();
        httpDao.getCountryCode(this, SORT, this);
    }

    @Override
    public void backSuccessHttp(String data, String method) {
        stopProgressDialog();
        // If the bean or its list is null, mList stays empty after the clear and the no-data toast
        // below fires.
        CountryCodeBean bean = GsonUtil.GsonToBean(data, CountryCodeBean.class);
        // Clearing before adding stops a repeated reply from duplicating rows.
        mList.clear();
        if (bean != null && bean.getCodeList() != null) {
            mList.addAll(bean.getCodeList());
        }
        if (mList.isEmpty()) {
            showToast("暂无数据");
        }
        // Needed after changing mList, or the ListView keeps showing the old rows.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void backEmptyHttp() {
        // Leaves mList as it is, so any rows already shown remain.
        stopProgressDialog();
        showToast("暂无数据");
    }

    /** 区号去掉开头的 + */
    private static String stripPlus(String code) {
        if (code == null) {
            return "";
        }
        // Trim first, so " +86 " becomes "86"; only one leading plus is removed, so "++86" keeps
        // one, and null returns "", so the row shows just "+".
        code = code.trim();
        return code.startsWith("+") ? code.substring(1) : code;
    }
}
