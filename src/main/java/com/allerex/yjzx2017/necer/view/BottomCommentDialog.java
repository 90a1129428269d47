/*
 * Shows a bottom popup holding a BottomInputView and hands the typed comment to a registered
 * listener. onCreate finds the input view and wires its send icon. onShow focuses the text field
 * and raises the soft keyboard, and clear empties the field. A listener must be set through
 * setOnClickPushListener before the send icon is tapped with non-empty text, because the click
 * handler calls it directly.
 */
package com.allerex.yjzx2017.necer.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.KeyboardUtils;
import com.allerex.yjzx2017.R;

/**
 * Describe:底部评论的dialog
 */
public class BottomCommentDialog extends BottomPopupView {
    private BottomInputView bottom_input;

    public BottomCommentDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        bottom_input = findViewById(R.id.bottom_input);

        bottom_input.findViewById(R.id.iv_push_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = bottom_input.getInput();
                // Text of length zero shows a toast and keeps the dialog open. Text made only of
                // spaces passes this check and is sent.
                if (TextUtils.isEmpty(input)) {
                    ToastUtils.show("请输入评论");
                } else {
                    onClickPushListener.onClickPush(input);
                    dismiss();
                }
            }
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_comm;
    }


    /**
     * Uses bottom_input, which is assigned in onCreate, so this only works after the popup has
     * been created.
     */
    public void clear() {
        bottom_input.getEditText().setText("");
    }

    @Override
    protected void onShow() {
        super.onShow();
        // The field gets focus before the keyboard is shown, so the keyboard types into it.
        bottom_input.getEditText().requestFocus();
        KeyboardUtils.showSoftInput(bottom_input.getEditText());
    }

    private OnClickPushListener onClickPushListener;

    public void setOnClickPushListener(OnClickPushListener onClickPushListener) {
        this.onClickPushListener = onClickPushListener;
    }

    public interface OnClickPushListener {
        void onClickPush(String content);
    }

}
