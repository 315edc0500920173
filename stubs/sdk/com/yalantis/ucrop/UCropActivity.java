// Stand-in for the crop screen of uCrop 2.2.0 (com.yalantis:ucrop). The served UCropActivity is
// built on the old support library (android.support.v7), which can't load beside AndroidX here, so
// UCrop.start could not even build its Intent. This one takes the picture as it is: it copies the
// input (UCrop.EXTRA_INPUT_URI) to the output address (UCrop.EXTRA_OUTPUT_URI) and answers as uCrop
// does, RESULT_OK with the output address, or UCrop.RESULT_ERROR with the error. The rest of uCrop
// (UCrop, UCrop.Options, UCropView) is the served library.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri input = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (InputStream in = getContentResolver().openInputStream(input);
             OutputStream out = getContentResolver().openOutputStream(output)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0)
                out.write(buffer, 0, n);
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }
}
