/*
 * Plain stand-in for the zxing camera scanner screen (no camera here). It does not scan: it
 * returns at once the code it is given, taken from the Intent extra "code" or else from the
 * system property "rentefen.scan", with RESULT_OK in the extra "codedContent". With neither
 * set it shows a short notice and returns RESULT_CANCELED.
 */
package com.yishi.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public class CaptureActivity extends Activity {
    /** 结果中的扫码内容 */
    public static final String CODED_CONTENT = "codedContent";
    /** 调用方可直接给出的“扫描”内容 */
    public static final String EXTRA_CODE = "code";
    /** 未给出时读取的系统属性 */
    public static final String SCAN_PROPERTY = "rentefen.scan";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = getIntent().getStringExtra(EXTRA_CODE);
        if (code == null || code.isEmpty()) {
            code = System.getProperty(SCAN_PROPERTY);
        }
        if (code == null || code.isEmpty()) {
            Toast.makeText(this, "No camera scanner here", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(CODED_CONTENT, code));
        }
        finish();
    }
}
