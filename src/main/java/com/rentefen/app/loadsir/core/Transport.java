/*
 * Declares one action that takes a Context and a View.
 */
package com.rentefen.app.loadsir.core;

import android.content.Context;
import android.view.View;

public interface Transport {

    void order(Context context, View view);
}
