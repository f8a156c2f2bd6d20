/*
 * Stand-in for the maker's helper library (not served): a titled dialog with a progress bar
 * (android.R.id.progress) and a message with the percentage (android.R.id.message).
 */
package com.pridatec.mclibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DownloadProgressDialog extends Dialog {
    private final ProgressBar bar;
    private final TextView message;

    public DownloadProgressDialog(Context context, String title) {
        super(context);
        setTitle(title);
        setCancelable(false);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 24, 48, 24);
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setId(android.R.id.progress);
        bar.setMax(100);
        message = new TextView(context);
        message.setId(android.R.id.message);
        root.addView(bar);
        root.addView(message);
        setContentView(root);
    }

    public void setData(double fraction, String text) {
        int percent = (int) Math.round(fraction * 100);
        bar.setProgress(percent);
        message.setText(text + " " + percent + "%");
    }
}
