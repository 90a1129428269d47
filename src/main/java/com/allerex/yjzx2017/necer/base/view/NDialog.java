/*
 * Base for dialogs whose content is a subclass layout. The constructor inflates that layout
 * through onCreateContentView and creates an empty AlertDialog, and the chained setters only
 * record options. show() displays the dialog, puts the content view on a white rounded background
 * in place of the window content, and then sets the width, dim and bottom placement on the window
 * attributes. A setter called after show() takes effect only at the next show().
 */
package com.allerex.yjzx2017.necer.base.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;

/**
 * 对话框基类：构造时就加载 getLayoutId() 的布局（子类在 super 之后即可 findViewById），
 * show() 时放入一个 AlertDialog。可设置圆角、宽度、遮罩深浅以及是否从底部弹出。
 */
public abstract class NDialog {

    protected Context mContext;
    protected AlertDialog mAlertDialog;
    protected View mContentView;
    protected DialogInterface.OnClickListener positiveOnClickListener;
    protected DialogInterface.OnClickListener negativeOnClickListener;

    private float topCornerRadius = 0;
    private float bottomCornerRadius = 0;
    private boolean fromBottom = false;
    private int dialogWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private float dimAmount = 0.5f;
    private boolean cancelable = true;

    public NDialog(Context context) {
        mContext = context;
        // This runs inside the base constructor, before subclass fields are initialised, so
        // getLayoutId and any override must not rely on those fields.
        mContentView = onCreateContentView(LayoutInflater.from(context));
        mAlertDialog = new AlertDialog.Builder(context).create();
    }

    public abstract int getLayoutId();

    /**
     * The view shown in the dialog; by default the inflated getLayoutId().
     */
    protected View onCreateContentView(LayoutInflater inflater) {
        // The layout is inflated with a null parent, so the root's layout_* attributes are
        // dropped; the window attributes in show() decide the size instead.
        return inflater.inflate(getLayoutId(), null);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(@IdRes int id) {
        // The cast is unchecked, to whatever type the caller assigns. A wrong type fails with
        // ClassCastException at the call site, and an id that is not found gives null.
        return (T) mContentView.findViewById(id);
    }

    public NDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    /**
     * Radii in px of the two top corners and of the two bottom corners.
     */
    public NDialog setDialogCornersRadius(float topRadius, float bottomRadius) {
        this.topCornerRadius = topRadius;
        this.bottomCornerRadius = bottomRadius;
        return this;
    }

    /**
     * True: the dialog sits at the bottom of the screen and slides in from there.
     */
    public NDialog isFromBottom(boolean fromBottom) {
        this.fromBottom = fromBottom;
        return this;
    }

    public NDialog setDialogWidth(int width) {
        this.dialogWidth = width;
        return this;
    }

    public NDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public NDialog setPositiveOnClickListener(DialogInterface.OnClickListener listener) {
        this.positiveOnClickListener = listener;
        return this;
    }

    public NDialog setNegativeOnClickListener(DialogInterface.OnClickListener listener) {
        this.negativeOnClickListener = listener;
        return this;
    }

    public void show() {
        mAlertDialog.setCancelable(cancelable);
        // AlertDialog installs its own layout when it is first shown, so the content view is set
        // after show() in order to replace that layout.
        mAlertDialog.show();
        Window window = mAlertDialog.getWindow();
        if (window == null) {
            return;
        }
        // On a second show() the view still belongs to the previous window's hierarchy; detaching
        // it avoids the exception for adding a child that already has a parent.
        if (mContentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so the
        // first four values round the top corners and the last four round the bottom corners.
        background.setCornerRadii(new float[]{topCornerRadius, topCornerRadius, topCornerRadius, topCornerRadius,
                bottomCornerRadius, bottomCornerRadius, bottomCornerRadius, bottomCornerRadius});
        mContentView.setBackground(background);
        window.setContentView(mContentView);
        // A transparent window background lets the rounded corners of the content background show
        // through.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // AlertDialog blocks the keyboard by default; input fields in the layout need it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = dialogWidth;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = dimAmount;
        if (fromBottom) {
            lp.gravity = Gravity.BOTTOM;
            // Clears the decor view's default inset so the dialog can touch the bottom of the
            // screen and, with a MATCH_PARENT width, both sides.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setWindowAnimations(android.R.style.Animation_InputMethod);
        }
        window.setAttributes(lp);
        // This flag is what makes dimAmount darken whatever lies behind the window.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public boolean isShowing() {
        return mAlertDialog.isShowing();
    }

    public void dismiss() {
        if (mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }
}
