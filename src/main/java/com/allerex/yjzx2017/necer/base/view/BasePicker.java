/*
 * A bottom dialog built on NDialog. onCreateContentView inflates the shared picker frame and puts
 * the subclass's getLayoutId() layout inside its container; the constructor then sets the dialog
 * to slide up from the bottom at full screen width and wires the two buttons.
 */
package com.allerex.yjzx2017.necer.base.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;

/**
 * 底部弹出的选择器：顶部一条“取消 / 确定”，下方是子类 getLayoutId() 的内容；点“确定”调用 onSure()。
 */
public abstract class BasePicker extends NDialog {

    public BasePicker(Context context) {
        super(context);
        isFromBottom(true);
        setDialogWidth(CommonUtils.getScreenWith());
        // Cancel only dismisses; the confirm button leaves dismissing to onSure.
        findViewById(R.id.base_picker_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.base_picker_sure).setOnClickListener(v -> onSure());
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater) {
        View frame = inflater.inflate(R.layout.base_picker, null);
        FrameLayout container = frame.findViewById(R.id.base_picker_container);
        // Attaching to the container gives the subclass's root view the FrameLayout's layout
        // params.
        inflater.inflate(getLayoutId(), container, true);
        return frame;
    }

    /**
     * Called by the confirm button; the subclass reads its wheels and dismisses.
     */
    public abstract void onSure();

    protected ViewGroup getContainer() {
        return findViewById(R.id.base_picker_container);
    }
}
