/*
 * Provides a generic base for support-library fragments that creates a presenter of type T by
 * reflection, inflates and binds the layout, and then runs the subclass hooks initViews, onInit
 * and onListener before starting the presenter. The presenter is ended in onDestroyView. The class
 * also holds helpers for toasts, network checks, starting activities and two kinds of loading
 * dialog, and the dialog helpers run their work on the UI thread. As an HttpBiz.HttpCallBack it
 * receives raw HTTP results in back, decodes the BaseBean envelope, and posts the outcome to the
 * shared static handler, which calls the overridable backSuccessHttp, backFailureHttp or
 * backEmptyHttp hooks.
 */
package com.rentefen.app.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.rentefen.app.RenteFenApplication;
import com.rentefen.app.R;
import com.rentefen.app.basemvp.GenericHelper;
import com.rentefen.app.basemvp.XBasePresenter;
import com.rentefen.app.customview.CustomProgressDialog;
import com.rentefen.app.http.HttpBiz;
import com.rentefen.app.http.HttpDao;
import com.rentefen.app.http.HttpDapImpl;
import com.rentefen.app.utils.GsonUtil;

public abstract class XBaseFragmentV4<T extends XBasePresenter> extends Fragment
        implements HttpBiz.HttpCallBack {
    /**
     * Shared by every instance and subclass. The no-argument constructor binds it to the looper of
     * the thread that first loads this class, and back() uses it to run the result hooks there
     * instead of on the calling thread.
     */
    public static Handler handler = new Handler();

    /**
     * Stays null when GenericHelper.newPresenter throws, so each use is guarded by a null check.
     */
    protected T presenter;
    protected ProgressDialog waitDialog;
    private AnimationDrawable mStartanimaition;
    protected HttpDao httpDao;
    /**
     * 返回的View
     */
    private View rootView;
    /**
     * Created lazily by startProgressDialog and reset to null by stopProgressDialog, so the next
     * start builds a fresh dialog and a fresh animation.
     */
    private CustomProgressDialog customProgressDialog;

    protected abstract int getLayoutId();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A reflection failure is only printed; the fragment still inflates its layout and runs
        // its hooks with presenter left null.
        try {
            presenter = (T) GenericHelper.newPresenter(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Binding happens before initViews so that subclasses can use the injected views there.
        ButterKnife.bind(this,rootView);
        // Created before the subclass hooks run, so they can already issue requests through
        // httpDao.
        httpDao = new HttpDapImpl(getActivity());
        initViews(savedInstanceState);
        onInit();
        onListener();
        if (presenter != null) {
            presenter.start();
        }
        return rootView;
    }

    protected void onListener() {

    }

    protected void onInit() {

    }

    protected abstract void initViews(Bundle savedInstanceState);

    public View getRootView(){
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.end();
        }
    }

    /**
     * Null, empty and whitespace-only text show nothing. The toast uses
     * RenteFenApplication.mContext, not this fragment's activity.
     */
    public void showToast(String text) {
        if (text != null && !text.trim().equals("")) {
            Toast.makeText(RenteFenApplication.mContext, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns false when there is no active network; otherwise it reports whether the active
     * network is available.
     */
    public boolean isNetWorkConnect(Context context) {
        boolean connect = false;
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context
                .CONNECTIVITY_SERVICE);
        NetworkInfo info = conn.getActiveNetworkInfo();
        if (info != null) {
            connect = info.isAvailable();
        }
        return connect;
    }

    public void openActivity(Class<?> c) {
        openActivity(c, null);
    }

    public void openActivity(Class<?> c, Bundle b) {
        openActivity(c, b, null);
    }

    /**
     * The shorter overloads forward here with null for the missing pieces, and a null bundle or
     * URI is simply not attached. The fragment must be attached, because getActivity() supplies
     * the launching context.
     */
    public void openActivity(Class<?> c, Bundle b, Uri uri) {
        Intent intent = new Intent(getActivity(), c);
        if (b != null) {
            intent.putExtras(b);
        }
        if (uri != null) {
            intent.setData(uri);
        }
        startActivity(intent);
    }

    /**
     * 自定义ProgressDialog弹出框
     */
    public void startProgressDialog() {
        // Posting to the UI thread lets this be called from a worker thread. The dialog and its
        // animation are created once per start/stop cycle, and repeated calls just show the same
        // dialog again.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (customProgressDialog == null) {
                    customProgressDialog = CustomProgressDialog.createDialog(getActivity());
                    mStartanimaition = customProgressDialog.startanimaition();
                }
                customProgressDialog.show();
            }
        });
    }

    /**
     * 自定义ProgressDialog弹出框
     */
    public void stopProgressDialog() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The animation is stopped only if it is running. The dialog reference is then
                // cleared so that the next start recreates it.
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

    public void showWaitDialog() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new dialog is built only when none exists or the current one is hidden, so
                // repeated calls while one is showing do nothing.
                if (waitDialog == null || !waitDialog.isShowing()) {
                    waitDialog = new ProgressDialog(getActivity());
                    waitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    waitDialog.setCanceledOnTouchOutside(false);

                    ImageView imageView = new ImageView(getActivity());
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                            android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
                    Animation rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_rotate);
                    imageView.startAnimation(rotateAnimation);
                    rotateAnimation.start();
                    imageView.setImageResource(R.drawable.loading);
                    waitDialog.show();
                    // The image is set after show() because the dialog installs its own layout
                    // when first shown, which would replace content set earlier.
                    waitDialog.setContentView(imageView);
                }
            }
        });
    }

    public void dismissWaitDialog() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing unless a wait dialog is showing. Clearing the field lets
                // showWaitDialog build a new one next time.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                    waitDialog = null;
                }
            }
        });
    }

    @Override
    public void back(final String data, int state, final String method) {
        // Only states 10000 and 40001 are handled, and any other state produces no callback. Each
        // hook runs through the static handler.
        switch (state) {
            case 10000:
                // A null or empty body calls backEmptyHttp and skips parsing.
                if ("".equals(data) || null == data) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            backEmptyHttp();
                        }
                    });
                    return;
                }
                final BaseBean baseBean = GsonUtil.GsonToBean(data, BaseBean.class);
                // For errorCode 200 the hook receives the envelope's param when present, otherwise
                // the whole raw body. For example, an envelope whose param is null passes data
                // itself, along with the same method name.
                if (200 == baseBean.getErrorCode()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (baseBean.getParam() == null) {
                                backSuccessHttp(data, method);
                            } else {
                                backSuccessHttp(baseBean.getParam(), method);
                            }
                        }
                    });
                } else if (-1 == baseBean.getErrorCode()) {
                    // errorCode -1 only shows the fixed failure toast, and no hook is called.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showToast("请求失败");
                        }
                    });
                } else if (-1000 == baseBean.getErrorCode()) {
                }
                break;
            case 40001:
                // Under state 40001, backFailureHttp fires only when the body is exactly "fail";
                // any other body is ignored.
                if ("fail".equals(data)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            backFailureHttp(data);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Empty hooks for subclasses to override; they run on the handler's thread.
     */
    public void backSuccessHttp(String data, String method) {

    }

    public void backFailureHttp(String data) {
    }

    public void backEmptyHttp() {
    }

}
