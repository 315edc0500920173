/*
 * Shows and hides a cancellable dialog that contains an inflated progress layout with a text
 * message. showProgressBar builds a new dialog on each call and stores it in the public dialog
 * field, replacing the one passed to the constructor. dismissProgressBar closes whichever dialog
 * that field holds at the time.
 */
package com.velbetix.update;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

//进度条
class ProgressBarUtils {
    public AlertDialog dialog;
    private Context context;

    ProgressBarUtils(AlertDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    void showProgressBar(String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If the inflater service is missing, nothing is shown and the dialog field keeps its
        // earlier value.
        if (inflater == null) return;
        View viewDiv = inflater.inflate(R.layout.update_progressbar_layout, null);
        TextView tv = viewDiv.findViewById(R.id.progress_text);
        tv.setText(str);
        builder.setView(viewDiv);
        builder.setCancelable(true);
        dialog = builder.create();
        // Returning true consumes every key event, so Back closes the dialog only through the
        // explicit dismiss, and other keys never reach it.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
                if (arg1 == KeyEvent.KEYCODE_BACK) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                return true;
            }
        });
        dialog.show();
    }

    /**
     * Does nothing while the field is null. Otherwise it dismisses the dialog the field holds,
     * which may be the one passed to the constructor if showProgressBar has not replaced it.
     */
    void dismissProgressBar() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
