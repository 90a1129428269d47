/*
 * A two-button confirmation dialog on NDialog, using the dialog_confirm layout with 3 dp corners.
 * Each button calls the inherited positive or negative listener when one is set, then dismisses
 * the dialog. setSureText and setCancelText relabel or hide a button and return the dialog for
 * chaining.
 */
package com.allerex.yjzx2017.necer.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sobot.chat.R;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;

public class ConfirmDialog extends NDialog {
    TextView tv_cancle, tv_sure;

    public ConfirmDialog(Context context,String title) {
        super(context);
        setDialogCornersRadius(CommonUtils.dp2px(3), CommonUtils.dp2px(3));
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        tv_sure = (TextView) findViewById(com.allerex.yjzx2017.R.id.tv_sure);
        tv_cancle = findViewById(com.allerex.yjzx2017.R.id.tv_cancle);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveOnClickListener!=null){
                    // The sure button reports 1 as the which value and the cancel button reports
                    // 2.
                    positiveOnClickListener.onClick(mAlertDialog, 1);
                }
                dismiss();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeOnClickListener!=null){
                    negativeOnClickListener.onClick(mAlertDialog, 2);
                }
                dismiss();
            }
        });
    }

    public ConfirmDialog setSureText(String text){
        // A null or empty label hides the button rather than showing it blank.
        if (TextUtils.isEmpty(text)){
            tv_sure.setVisibility(View.GONE);
        }else {
            tv_sure.setVisibility(View.VISIBLE);
            tv_sure.setText(text);
        }
        return this;
    }


    public ConfirmDialog setCancelText(String text){
        if (TextUtils.isEmpty(text)){
            tv_cancle.setVisibility(View.GONE);
        }else {
            tv_cancle.setVisibility(View.VISIBLE);
            tv_cancle.setText(text);
        }
        return this;
    }

    @Override
    public int getLayoutId() {
        return com.allerex.yjzx2017.R.layout.dialog_confirm;
    }
}
