/*
 * Shows a modal dialog with a message and an indeterminate progress view, built from a custom
 * layout, and closes it on request. The dialog is kept in a field, so dismissProgressDialog only
 * closes the dialog made by the latest showProgressDialog call. Whether Back closes the dialog
 * depends on the flag given when it is shown.
 */
package com.eldedex.androidcomm;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.eldedex.R;

public class LoadingViewUtils {
	private Context context;
	private AlertDialog dialog;
	public LoadingViewUtils(Context context) {
		this.context = context;
	}
	//不确定的进度条
	public void showProgressDialog(String msg, boolean has_back) {
		// Every call builds a new dialog and replaces the stored one.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.progress_dialog_layout, null);
		TextView tv = v.findViewById(R.id.progress_text);
		tv.setText(msg);

		builder.setView(v);
		// Passing has_back to the builder makes the dialog cancelable only when Back is allowed.
		builder.setCancelable(has_back);
		dialog = builder.create();
		// This listener consumes Back, and Back dismisses the dialog only when has_back is
		// true.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialogInterface, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// The dialog is closed through the field, which points at the dialog made by
					// the latest call.
					if(has_back && LoadingViewUtils.this.dialog != null)
						LoadingViewUtils.this.dialog.dismiss();
					return true; // 消费按键事件
				}
				return false;
			}
		});
		if(!dialog.isShowing())
		{
			dialog.show();
		}
	}

	/**
	 * Does nothing before the first showProgressDialog call, because the field is still null.
	 */
	public void dismissProgressDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
