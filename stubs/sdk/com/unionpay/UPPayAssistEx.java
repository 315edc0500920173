// Stand-in for the UnionPay payment plugin class com.unionpay.UPPayAssistEx (the real SDK is not
// served by any registry here). There is no payment service behind it and nothing is ever paid or
// charged: startPay opens the plugin's screen (PayActivity, request code 10 as in the real
// plugin), which returns at once with the result "pay_result" = "cancel".
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UPPayAssistEx {
    private static final int REQUEST_CODE_PAY = 10;

    private UPPayAssistEx() {
    }

    public static void startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        Intent intent = new Intent(activity, PayActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE_PAY);
    }

    /** The payment screen: it does not pay; it answers "cancel" (nothing charged). */
    public static class PayActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Intent data = new Intent();
            data.putExtra("pay_result", "cancel");
            setResult(RESULT_CANCELED, data);
            finish();
        }
    }
}
