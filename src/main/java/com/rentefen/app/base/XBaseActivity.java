/*
 * Base for the app's activities that fixes the setup order and routes network replies. onCreate
 * sets the layout, binds views, builds the presenter from the class's generic argument with
 * GenericHelper and creates the HttpDao, then calls initViews, onInit, onListener and
 * presenter.start in turn. As the HttpCallBack, back parses the reply into a BaseBean on the
 * calling thread and then calls backSuccessHttp, backFailureHttp or backEmptyHttp on the main
 * thread. The progress dialog helpers move to the UI thread and keep at most one dialog.
 */
package com.rentefen.app.base;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.rentefen.app.RenteFenApplication;
import com.rentefen.app.basemvp.GenericHelper;
import com.rentefen.app.basemvp.XBasePresenter;
import com.rentefen.app.customview.CustomProgressDialog;
import com.rentefen.app.http.HttpBiz;
import com.rentefen.app.http.HttpDao;
import com.rentefen.app.http.HttpDapImpl;
import com.rentefen.app.others.ui.LoginActivity;
import com.rentefen.app.utils.CommonUtils;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.SPutils;

/**
 * Activity 基类：布局、控件绑定、Presenter、网络回调与加载框
 */
public abstract class XBaseActivity<T extends XBasePresenter> extends AppCompatActivity
        implements HttpBiz.HttpCallBack {
    /**
     * Static and bound to the main looper, so back can be called from any thread and still run the
     * hooks on the main thread.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Null when the subclass's superclass names no presenter type, which is why start and end are
     * guarded.
     */
    protected T presenter;
    protected HttpDao httpDao;
    /**
     * Created lazily by startProgressDialog and set back to null by stopProgressDialog, so a later
     * start builds a fresh dialog.
     */
    private CustomProgressDialog customProgressDialog;
    private AnimationDrawable mStartanimaition;

    protected abstract int getContentId();

    protected abstract void initViews();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentId());
        ButterKnife.bind(this);
        // GenericHelper has already set the presenter's view to this activity and created its
        // model, so initViews and the hooks after it can use the presenter.
        presenter = (T) GenericHelper.newPresenter(this);
        httpDao = new HttpDapImpl(this);
        // Runs after binding, so the bound fields are ready; presenter.start comes last, after the
        // init and listener hooks.
        initViews();
        onInit();
        onListener();
        if (presenter != null) {
            presenter.start();
        }
    }

    protected void onInit() {

    }

    protected void onListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Clears the presenter's view, so work that finishes later can see through viewIsExist
            // that the activity is gone.
            presenter.end();
        }
        stopProgressDialog();
    }

    public void showToast(String text) {
        // Null or blank text shows nothing; the toast uses the application context rather than
        // this activity.
        if (text != null && !text.trim().equals("")) {
            Toast.makeText(RenteFenApplication.mContext, text, Toast.LENGTH_SHORT).show();
        }
    }

    public void openActivity(Class<?> c) {
        openActivity(c, null);
    }

    public void openActivity(Class<?> c, Bundle b) {
        Intent intent = new Intent(this, c);
        if (b != null) {
            intent.putExtras(b);
        }
        startActivity(intent);
    }

    /**
     * 未登录（没有保存的用户 id）时去登录，否则打开目标页面
     */
    public void isGoLoginActivity(Class<?> c) {
        // An empty id, which is the default when nothing is saved, means the user is not logged
        // in.
        String userId = SPutils.getTotalData(this, SPutils.USER_DATA, "id", "");
        if (userId == null || userId.isEmpty()) {
            openActivity(LoginActivity.class);
        } else {
            openActivity(c);
        }
    }

    public String getTime() {
        return CommonUtils.getNetTime();
    }

    /**
     * 自定义ProgressDialog弹出框（可在 super.onCreate 之前调用）
     */
    public void startProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A finishing activity gets no dialog.
                if (isFinishing()) {
                    return;
                }
                // Reuses an existing dialog, so repeated calls show one dialog and start its
                // animation only once.
                if (customProgressDialog == null) {
                    customProgressDialog = CustomProgressDialog.createDialog(XBaseActivity.this);
                    mStartanimaition = customProgressDialog.startanimaition();
                }
                customProgressDialog.show();
            }
        });
    }

    public void stopProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stops the animation only while it is running, then dismisses and drops the
                // dialog.
                if (mStartanimaition != null && mStartanimaition.isRunning()) {
                    mStartanimaition.stop();
                }
                if (customProgressDialog != null) {
                    customProgressDialog.dismiss();
                    customProgressDialog = null;
                }
            }
        });
    }

    @Override
    public void back(final String data, int state, final String method) {
        // Only states 10000 and 40001 are handled; any other state calls none of the three hooks.
        switch (state) {
            case 10000:
                // An empty or null body goes to backEmptyHttp without stopping the progress
                // dialog.
                if ("".equals(data) || null == data) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            backEmptyHttp();
                        }
                    });
                    return;
                }
                // Parsed on the calling thread; only the dispatch to the hooks is posted to the
                // main thread.
                final BaseBean baseBean = GsonUtil.GsonToBean(data, BaseBean.class);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (baseBean == null) {
                            backEmptyHttp();
                        } else if (200 == baseBean.getErrorCode()) {
                            // Passes param when it is present and the whole reply otherwise: for
                            // {"errorCode":200} with no param, backSuccessHttp gets that full JSON
                            // text.
                            backSuccessHttp(baseBean.getParam() == null ? data : baseBean.getParam(), method);
                        } else {
                            // 服务器拒绝：关闭加载框并提示原因
                            stopProgressDialog();
                            // The toast falls back to a fixed text when msg is null, and
                            // backFailureHttp is not called for a refusal.
                            showToast(baseBean.getMsg() != null ? baseBean.getMsg() : "请求失败");
                        }
                    }
                });
                break;
            case 40001:
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // For 40001 the dialog is stopped before backFailureHttp gets the raw
                        // reply.
                        stopProgressDialog();
                        backFailureHttp(data);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * The default hooks do nothing and run on the main thread; the success path leaves the
     * progress dialog open, so a subclass that starts one stops it here.
     */
    public void backSuccessHttp(String data, String method) {

    }

    public void backFailureHttp(String data) {
    }

    public void backEmptyHttp() {
    }
}
