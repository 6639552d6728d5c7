/*
 * Lets the user report a problem with an order by choosing preset reasons, typing an optional
 * remark and adding photos. Each picked photo is compressed in the background into selectedPhotos,
 * while the picture grid shows the original paths. Submitting first uploads selectedPhotos, and
 * backSuccessHttp passes that reply to getFileList. getFileList sends the report with the returned
 * image urls and the reason and remark saved in fields. A SUCCESS reply posts a refresh
 * MessageEvent and closes the screen.
 */
package com.rentefen.app.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.rentefen.app.R;
import com.rentefen.app.base.UrlBaseBean;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.bookcircle.adapter.NinePicturesAdapter;
import com.rentefen.app.mine.bean.MessageEvent;
import com.rentefen.app.mine.bean.ReportBean;
import com.rentefen.app.mine.bean.SuccessBean;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.L;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReportActivity extends XBaseActivity {

    @Bind(R.id.toolbar_title_tv)
    TextView tv_title;
    @Bind(R.id.report_grid)
    GridView recCon;
    @Bind(R.id.report_et)
    EditText et;
    @Bind(R.id.report_list_img)
    GridView recImg;
    @Bind(R.id.report_btn)
    Button btnReport;


    /**
     * Backs the reason grid; redrawn after each toggle so colours match the choice flags.
     */
    private CommonAdapter listAdapter;
    private NinePicturesAdapter ninePicturesAdapter;
    /**
     * Paths from the most recent selector result; replaced on each result, not merged.
     */
    private List<String> pathList;
    /**
     * Tags the image selector launch so onActivityResult can tell its result apart.
     */
    private final static int REQUEST_CODE = 100;
    /**
     * Files sent by the upload: compressed outputs, or the picked path when compression fails,
     * appended to by the compression callbacks.
     */
    private List<String> selectedPhotos = new ArrayList<>();
    private List<ReportBean> list = new ArrayList<>();
    /**
     * Order being reported, read from the launching intent and sent with the report.
     */
    private String orderId;
    /**
     * Gives the image selector a way to draw thumbnails, here by loading the path with Glide.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context)
                    .load(path)
                    .into(imageView);
        }
    };

    @Override
    protected int getContentId() {
        return R.layout.activity_mine_report;
    }

    @Override
    protected void initViews() {
        // The launching intent must carry extras, because getExtras returns null otherwise and
        // this line throws.
        orderId = getIntent().getExtras().getString("orderId");
        tv_title.setText(R.string.order_detail_report);
        addData();
        // Built with the limit 9 that choosePhoto also subtracts from; tapping its add slot opens
        // the selector.
        ninePicturesAdapter = new NinePicturesAdapter(ReportActivity.this, 9, new NinePicturesAdapter.OnClickAddListener() {
            @Override
            public void onClickAdd(int position) {
                choosePhoto();
            }
        });
        recImg.setAdapter(ninePicturesAdapter);
    }

    private void choosePhoto() {
        // maxNum allows only the free slots: with 3 photos already in the grid, the selector
        // accepts up to 9 - 3 = 6 more.
        ImgSelConfig config = new ImgSelConfig.Builder(loader)
                .multiSelect(true)
                .btnBgColor(Color.TRANSPARENT)
                .titleBgColor(getResources().getColor(R.color.colorPrimary))
                .statusBarColor(getResources().getColor(R.color.colorPrimary))
                .backResId(R.drawable.arrow_title)
                .title("图片")
                .needCamera(true)
                .maxNum(9 - ninePicturesAdapter.getPhotoCount())
                .build();
        ImgSelActivity.startActivity(this, config, REQUEST_CODE);
    }

    //调用相册之后的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 图片选择结果回调
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            pathList = data.getStringArrayListExtra("result");
            if (pathList != null) {
                Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                for (int i = 0; i < pathList.size(); i++) {
                    // Compression is asynchronous, so selectedPhotos fills in as each callback
                    // arrives, possibly after the grid below already shows the picks. A photo that
                    // fails to compress is uploaded as picked.
                    final String path = pathList.get(i);
                    Tiny.getInstance().source(path).asFile().withOptions(options).compress(new FileCallback() {
                        @Override
                        public void callback(boolean isSuccess, String outfile, Throwable t) {
                            L.i("tag", "isSuccess  = " + isSuccess + "   ,outfile = " + outfile);
                            if (isSuccess) {
                                selectedPhotos.add(outfile);
                            } else {
                                selectedPhotos.add(path);
                                L.i("tag", "else  = ");
                            }
                        }
                    });
                }
                // The grid is fed the original paths at once; it does not wait for compression.
                if (ninePicturesAdapter != null) {
                    ninePicturesAdapter.addAll(pathList);
                }
            }
        }
    }

    @Override
    protected void onListener() {
        btnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickReport();
            }
        });
    }

    /**
     * Builds the six preset reasons, all unchosen, binds them to recCon and makes each tap toggle
     * one reason.
     */
    private void addData() {
        ReportBean reportBean1 = new ReportBean();
        reportBean1.setChoice(false);
        reportBean1.setContent("包装破损");
        ReportBean reportBean2 = new ReportBean();
        reportBean2.setChoice(false);
        reportBean2.setContent("有污损");
        ReportBean reportBean3 = new ReportBean();
        reportBean3.setChoice(false);
        reportBean3.setContent("有缺页，内容不完整");
        ReportBean reportBean4 = new ReportBean();
        reportBean4.setChoice(false);
        reportBean4.setContent("有破损影响阅读");
        ReportBean reportBean5 = new ReportBean();
        reportBean5.setChoice(false);
        reportBean5.setContent("和平台描述不符");
        ReportBean reportBean6 = new ReportBean();
        reportBean6.setChoice(false);
        reportBean6.setContent("快递原因造成无法阅读");
        list.add(reportBean1);
        list.add(reportBean2);
        list.add(reportBean3);
        list.add(reportBean4);
        list.add(reportBean5);
        list.add(reportBean6);
        // Chosen reasons get white text and button_red_corner_bg, unchosen ones red text and
        // button_red_corner.
        listAdapter = new CommonAdapter<ReportBean>(ReportActivity.this, R.layout.item_order_report, list) {
            @Override
            protected void convert(ViewHolder holder, ReportBean reportBean, int position) {
                TextView tvRe = holder.getView(R.id.item_report_tv);
                tvRe.setText(reportBean.getContent());
                if (reportBean.isChoice()) {
                    tvRe.setTextColor(getResources().getColor(R.color.white));
                    tvRe.setBackgroundResource(R.drawable.button_red_corner_bg);
                } else {
                    tvRe.setTextColor(getResources().getColor(R.color.red));
                    tvRe.setBackgroundResource(R.drawable.button_red_corner);
                }
            }
        };
        recCon.setAdapter(listAdapter);
        recCon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the tapped reason's flag; notifyDataSetChanged then reruns convert so its
                // colours follow.
                boolean isCh = list.get(position).isChoice();
                if (isCh) {
                    list.get(position).setChoice(false);
                } else {
                    list.get(position).setChoice(true);
                }
                listAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Joined reason text from the last submit, kept here because the report request is only sent
     * after the upload reply arrives.
     */
    private String reason;

    /**
     * Validates and starts the two-step submit. Chosen reasons are gathered in display order and
     * joined with no separator, so picking the first and fifth gives their two texts back to back.
     */
    private void clickReport() {
        // Cleared first so a repeated tap does not carry reasons from an earlier attempt.
        listReport.clear();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChoice()) {
                listReport.add(list.get(i).getContent());
            }
        }
        reason = listToString(listReport);
        L.e("data", "listReport=====" + reason);
        remark = et.getText().toString().trim();
        // An empty result here means no reason is chosen; a typed remark alone does not pass this
        // check.
        if ("".equals(reason)) {
            showToast("请选择或填写举报类型");
        } else if (selectedPhotos.size() < 1) {
            showToast("请选择上传图片");
        } else {
            // Only the images go out here; the report itself follows in getFileList once the
            // upload reply comes back.
            httpDao.upImgForApp(this, selectedPhotos, this);
        }
    }

    List<String> listReport = new ArrayList<>();

    @Override
    public void backSuccessHttp(String data, String method) {
        L.e("data", "report=====" + data);
        switch (method) {
            case "http://203.0.113.10/uploadImg":
                getFileList(data);
                break;
            case "http://203.0.113.10/bookOrder/report":
                SuccessBean successBean = GsonUtil.GsonToBean(data, SuccessBean.class);
                // Only a SUCCESS message counts; the posted event lets other listeners refresh
                // before this screen finishes.
                if ("SUCCESS".equals(successBean.getMsg())) {
                    showToast("上传成功");
                    EventBus.getDefault().post(new MessageEvent("刷新数据", 1));
                    finish();
                } else {
                    showToast("上传失败");
                }
                break;
        }
    }

    String remark = "";

    /**
     * Second step of submit: reads the image urls from the upload reply and sends them with
     * orderId, reason and remark.
     */
    private void getFileList(String data) {
        UrlBaseBean baseBean = GsonUtil.GsonToBean(data, UrlBaseBean.class);
        httpDao.getBookOrderReport(this, orderId, reason, remark, baseBean.getUrls(), this);
    }

    /**
     * Concatenates entries with no separator, skipping nulls and flattening nested lists by
     * recursion. For example, a, null and a nested list of b and c give abc, and a null or empty
     * list gives an empty string.
     */
    public String listToString(List<?> list) {
        StringBuffer sb = new StringBuffer();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == null || list.get(i) == "") {
                    continue;
                }
                // 如果值是list类型则调用自己
                else if (list.get(i) instanceof List) {
                    sb.append(listToString((List<?>) list.get(i)));
                } else {
                    sb.append(list.get(i));
                }
            }
        }
        return sb.toString();
    }
}
