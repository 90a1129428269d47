/*
 * Builds dialogs from the base_loading layout, sets their text, and ties the ring's animation to
 * show and dismiss so it turns only while the dialog is up. The two public factories differ only
 * in text and in whether the back key closes the dialog.
 */
package com.allerex.yjzx2017.utils.load;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.allerex.yjzx2017.R;

/**
 * The app-wide loading dialog (R.layout.base_loading: a turning ring and a text). It only shows
 * and hides; callers keep one per screen and call show()/dismiss() around their requests.
 */
public class LoadingDialog {
    private LoadingDialog() {
    }

    /**
     * 普通加载框：返回键可关闭，点外面不关闭
     */
    public static Dialog createLoadingDialog(Context context) {
        return create(context, "加载中...", true);
    }

    /**
     * 登录态请求用的加载框：返回键也不能关闭，直到请求结束
     */
    public static Dialog createLoginLoadingDialog(Context context) {
        return create(context, "玩命加载中...", false);
    }

    private static Dialog create(Context context, String text, boolean cancelable) {
        // With a null root the layout root's own layout attributes are ignored; padding and
        // background are then set here in code.
        View view = LayoutInflater.from(context).inflate(R.layout.base_loading, null);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setBackgroundColor(Color.WHITE);
        LVCircularRing ring = view.findViewById(R.id.lv_circularring);
        TextView loadingText = view.findViewById(R.id.loading_text);
        loadingText.setText(text);
        Dialog dialog = new Dialog(context, R.style.own1_loading_dialog);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        // A dialog keeps one show and one dismiss listener, so a caller setting its own replaces
        // these and the ring would no longer start or stop.
        dialog.setOnShowListener(d -> ring.startAnim());
        dialog.setOnDismissListener(d -> ring.stopAnim());
        return dialog;
    }
}
