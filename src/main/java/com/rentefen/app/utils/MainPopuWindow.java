/*
 * Shows a right-side sheet for choosing a book category, then opens CategoryActivity with the
 * chosen category. The constructor measures the screen. initPopupWindow then inflates the layout
 * into the inner popupWindow, shows it at once, dims the activity and calls addCategory, which
 * fills mBookCategory asynchronously; this is the list the grid adapter renders. A grid tap
 * records the position and category id, and the adapter repaints the chosen cell. The confirm and
 * cancel buttons act on that recorded state in onClick, and dismissing the window restores full
 * alpha.
 */
package com.rentefen.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rentefen.app.R;
import com.rentefen.app.base.BaseBean;
import com.rentefen.app.customview.MyGridView;
import com.rentefen.app.home.bean.CategoryBean;
import com.rentefen.app.hotbooks.ui.CategoryActivity;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MainPopuWindow extends PopupWindow implements View.OnClickListener {
    public static int LEFT = 1;
    public static int RIGHT = 2;
    public static int CENTER = 3;
    public static int BOTTOM = 4;
    private final int mScreenWidth;
    private final int mScreenHeigh;
    private Activity mActivity;
    /**
     * This inner window is the one that is shown and dismissed, and the dismiss listener is
     * attached to it, not to this object.
     */
    private PopupWindow popupWindow;
    private Map<String, String> map = new LinkedHashMap<>();
    private CommonAdapter<CategoryBean.BookCategoryBean> mCategoryAdapter;
    private TextView mTvName;
    /**
     * Holds cell views keyed by adapter position, filled as cells are bound, so cancel can repaint
     * them without rebinding the grid.
     */
    private Map<Integer, TextView> mapList = new HashMap<>();
    private TextView mTextView;
    private List<CategoryBean.BookCategoryBean> mBookCategory = new ArrayList<>();
    /**
     * This sentinel lies outside the normal range of positions and means nothing is selected.
     * Cancel sets it back to this value.
     */
    private int selectorPosition = 9999;
    /**
     * This is the id of the chosen category. When it is null or empty, confirm only shows a toast.
     */
    private String mCategoryId;

    public MainPopuWindow(Activity activity, View.OnClickListener itemClick, int resourceId, int from) {
        super(activity);
        mActivity = activity;
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeigh = dm.heightPixels;
        initPopupWindow(itemClick, resourceId, from);
    }

    private void initPopupWindow(View.OnClickListener itemClick, int resourceId, int from) {
        View popupWindowView = mActivity.getLayoutInflater().inflate(resourceId, null);
        // The window is three quarters of the screen width and full height. With integer division,
        // a 1080 px screen gives 1080/4*3 = 810 px.
        popupWindow = new PopupWindow(popupWindowView, mScreenWidth / 4 * 3, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.AnimationRightFade);

        // The anchor is a newly inflated activity_main view, used only as the view argument. The
        // vertical offset is a quarter of the screen width, for example 270 px on a 1080 px
        // screen.
        popupWindow.showAtLocation(mActivity.getLayoutInflater().inflate(R.layout.activity_main, null), Gravity.RIGHT, 0, mScreenWidth / 4);

        MyGridView mGvType = (MyGridView) popupWindowView.findViewById(R.id.gv_book_type);
        final LinearLayout llType = (LinearLayout) popupWindowView.findViewById(R.id.ll_arrow_type);
        final ImageView ivArrowType = (ImageView) popupWindowView.findViewById(R.id.iv_arrow_type);

        // Shows each category name and draws the cell pressed and red when its position equals
        // selectorPosition, grey and black otherwise. Every bind also records the cell in mapList
        // so cancel can reach it.
        mCategoryAdapter = new CommonAdapter<CategoryBean.BookCategoryBean>(mActivity, R.layout.item_item_book_type, mBookCategory) {
            @Override
            protected void convert(final ViewHolder viewHolder, CategoryBean.BookCategoryBean bookCategoryBean, final int position) {
                mTvName = (TextView) viewHolder.getView(R.id.item_type_category);
                mTvName.setText("" + bookCategoryBean.getName());
                if (selectorPosition == position) {
                    mTvName.setBackgroundResource(R.drawable.book_type_press);
                    mTvName.setTextColor(mActivity.getResources().getColor(R.color.text_red));
                } else {
                    mTvName.setBackgroundResource(R.drawable.bg_transfrom_corner_gray);
                    mTvName.setTextColor(mActivity.getResources().getColor(R.color.text_black));
                }
                mapList.put(position, mTvName);
            }
        };

        mGvType.setAdapter(mCategoryAdapter);

        mGvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The choice is stored before notifying, so the rebind draws the new cell as
                // selected and the old one as normal.
                selectorPosition = position;
                mCategoryAdapter.notifyDataSetChanged();
                // The id is read by position from the same list the adapter shows, and that list
                // only grows, in addCategory.
                mCategoryId = mBookCategory.get(position).getId();
            }
        });

        llType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        Button tvSure = (Button) popupWindowView.findViewById(R.id.tv_sure);
        Button tvCannel = (Button) popupWindowView.findViewById(R.id.tv_cannel);
        tvSure.setOnClickListener(this);
        tvCannel.setOnClickListener(this);

        // Dims the activity behind the sheet. The dismiss listener set next restores alpha 1.
        backgroundAlpha(0.5f);
        popupWindow.setOnDismissListener(new popupDismissListener());
        // The fetch runs last and asynchronously, so the grid starts empty and fills when the
        // response arrives.
        addCategory();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                // CategoryActivity opens only for a non-empty id, passed as the extra mCategoryId;
                // otherwise a toast appears. Neither case dismisses the sheet.
                if (!TextUtils.isEmpty(mCategoryId)) {
                    Intent intent = new Intent(mActivity, CategoryActivity.class);
                    intent.putExtra("mCategoryId", mCategoryId);
                    mActivity.startActivity(intent);
                } else {
                    ToastUtil.makeShortText(mActivity, "请选择分类");
                }

                break;
            case R.id.tv_cannel:
                L.i("tag", "tv_cannel");
                // Repaints every recorded cell as unselected and drops the chosen cell and id, so confirm
                // shows the toast until a new pick is made.
                for (Map.Entry<Integer, TextView> entry : mapList.entrySet()) {
                    entry.getValue().setBackgroundResource(R.drawable.bg_transfrom_corner_gray);
                    entry.getValue().setTextColor(mActivity.getResources().getColor(R.color.text_black));
                }

                if (!TextUtils.isEmpty(mCategoryId)) {
                    mCategoryId = null;
                }
                selectorPosition = 9999;
                break;
        }

    }

    class popupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * Changes the alpha of the whole activity window: 0.5 while the sheet is up, and 1 after
     * dismiss.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
    }

    private void addCategory() {

        // The request signs an empty params string with mode BK and uses CommonUtils.getTime
        // rather than getNetTime.
        final String time = CommonUtils.getTime();
        String encryption = EncryptionUtils.getEncryption("BK", "", "" + time);
        OkHttpUtils
                .get()
                .url("http://203.0.113.10/book/category")
                .addParams("modelCode", "BK")
                .addParams("params", "")
                .addParams("cipher", encryption)
                .addParams("timestamp", time)
                .build()
                .execute(new succcessCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors are only logged, so the grid stays empty and the user sees no
                        // message.
                        L.i("tag", "addCategory = e" + e);
                    }

                    @Override
                    public void onResponse(CategoryBean mCategoryBean, int id) {
                        // New categories are appended without clearing the list, so each response
                        // adds to what is already there before the grid refreshes.
                        mBookCategory.addAll(mCategoryBean.getBookCategory());
                        mCategoryAdapter.notifyDataSetChanged();
                        L.i("tag", "mBookCategory = " + mBookCategory.size());
                    }

                });
    }

    /**
     * Decoding takes two steps: the body is read as a BaseBean, then the value of its getParam is
     * decoded again as a CategoryBean.
     */
    abstract class succcessCallback extends Callback<CategoryBean> {

        private CategoryBean mCategoryBean;

        @Override
        public CategoryBean parseNetworkResponse(Response response, int id) throws Exception {
            BaseBean baseBean = GsonUtil.GsonToBean(response.body().string(), BaseBean.class);
            mCategoryBean = GsonUtil.GsonToBean(baseBean.getParam(), CategoryBean.class);
            return mCategoryBean;
        }
    }
}
