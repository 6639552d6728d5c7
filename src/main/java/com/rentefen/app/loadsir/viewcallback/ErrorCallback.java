/*
 * A Callback state whose onCreateView supplies the layout_error resource id.
 */
package com.rentefen.app.loadsir.viewcallback;

import com.rentefen.app.R;
import com.rentefen.app.loadsir.callback.Callback;

/**
 * 对应解释 ：错误视图
 */

public class ErrorCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_error;
    }

}
