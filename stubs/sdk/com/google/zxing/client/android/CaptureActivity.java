// Stand-in for the zxing barcode scanner screen com.google.zxing.client.android.CaptureActivity
// (the scanner app module is not served by any registry here). A scanner is a camera device, so
// nothing is scanned: the screen closes at once with RESULT_CANCELED, unless it was started with a
// "barcode" extra, which it then returns as the scanned code (RESULT_OK, extra "barcode", the key
// the callers read).
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    private static final String EXTRA_BARCODE = "barcode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = getIntent().getStringExtra(EXTRA_BARCODE);
        if (code != null) {
            Intent data = new Intent();
            data.putExtra(EXTRA_BARCODE, code);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
