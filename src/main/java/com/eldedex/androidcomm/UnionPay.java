/*
 * Starts a UnionPay payment for a transaction number in the given activity. If the number is
 * missing, it shows a short toast and returns without calling the plugin.
 */
package com.eldedex.androidcomm;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.eldedex.R;
import com.eldedex.ui.SunToast;
import com.unionpay.UPPayAssistEx;

public class UnionPay {
	public static final int Activity_Pay_CallUnionPay = 10;
    //模式设置： "00"：启动银联正式环境；"01"：连接银联测试环境
	private static final String UnionPay_Mode = "00";

	public static void doStartUnionPayPlugin(String TN, Activity act) 
	{
		// TextUtils.isEmpty treats null and "" the same way, so neither one reaches the plugin.
		if(TextUtils.isEmpty(TN))
		{
			SunToast.makeText(act, act.getString(R.string.recharge_osno_isnull), Toast.LENGTH_SHORT).show();
			return;
		}
		UPPayAssistEx.startPay(act, null, null, TN, UnionPay_Mode);	
	}
	
	
}
