/*
 * Sets up a screen with the ISBN scanning layout and a helper that vibrates the device for 200
 * milliseconds; its view setup and onStart add nothing beyond the base activity.
 */
package com.rentefen.app.home.ui;

import android.os.Vibrator;

import com.rentefen.app.R;
import com.rentefen.app.base.XBaseActivity;

/**
 * 识别界面
 */
public class ScanningISBNAcyivity extends XBaseActivity {

    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;



    @Override
    protected void initViews() {

    }

    @Override
    protected int getContentId() {
        return R.layout.activity_scanning_isbnacyivity;
    }


    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
