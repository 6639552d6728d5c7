/*
 * A Callback state whose onCreateView supplies the layout_empty resource id.
 */
package com.rentefen.app.loadsir.viewcallback;

import com.rentefen.app.R;
import com.rentefen.app.loadsir.callback.Callback;

/**
 * 对应解释 ：空视图
 */

public class EmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_empty;
    }

}
