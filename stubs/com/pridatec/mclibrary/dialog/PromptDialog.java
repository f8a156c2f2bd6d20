/*
 * Stand-in for the maker's helper library (not served): a message with a sure button
 * (android.R.id.button1) and, unless setOnlyInfo(true), a cancel button (android.R.id.button2).
 */
package com.pridatec.mclibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PromptDialog extends Dialog {
    private final Button cancel;

    public interface PromptClickSureListener {
        void onSure();
    }

    public PromptDialog(Context context, String message, final PromptClickSureListener listener) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 24);
        TextView text = new TextView(context);
        text.setText(message);
        root.addView(text);
        Button sure = button(root, android.R.id.button1, "确定");
        cancel = button(root, android.R.id.button2, "取消");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onSure();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(root);
    }

    private static Button button(LinearLayout root, int id, String text) {
        Button button = new Button(root.getContext());
        button.setId(id);
        button.setText(text);
        root.addView(button);
        return button;
    }

    public void setOnlyInfo(boolean onlyInfo) {
        cancel.setVisibility(onlyInfo ? View.GONE : View.VISIBLE);
    }
}
