// Stand-in for me.shaohui.bottomdialog.BaseBottomDialog (shaohui BottomDialog 1.1.9, not served; on the
// androidx DialogFragment): a dialog fragment that shows getLayoutRes() across the bottom of the screen,
// hands the inflated view to bindView(), dims what is behind it and closes on a tap outside.
package me.shaohui.bottomdialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public abstract class BaseBottomDialog extends DialogFragment {

    public abstract int getLayoutRes();

    public abstract void bindView(View v);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) dialog.setCanceledOnTouchOutside(true);
        View v = inflater.inflate(getLayoutRes(), container, false);
        bindView(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) return;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.2f;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, "base_bottom_dialog");
    }
}
