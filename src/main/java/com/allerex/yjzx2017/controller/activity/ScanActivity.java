/*
 * Hosts two scan modes, login and coin, in one FrameLayout, switching between ScanLoginFragment
 * and ScanCoinFragment by replacing the fragment. currIndex records the mode shown (0 login, 1
 * coin). It starts from the intent's index extra, and each header tap changes it, restyles the two
 * labels and underlines, shows or hides the coin hint and swaps the fragment. The coin hint opens
 * a full-screen dialog that closes from its close icon or a touch outside.
 */
package com.allerex.yjzx2017.controller.activity;

import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.fragment.ScanCoinFragment;
import com.allerex.yjzx2017.controller.fragment.ScanLoginFragment;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.status.StatusUtils;

public class ScanActivity extends BaseActivity {

    @BindView(R.id.scan_tv_cancel)
    TextView tvCancel;

    @BindView(R.id.scan_tv_login)
    TextView tvLogin;

    @BindView(R.id.scan_tv_coin)
    TextView tvCoin;

    @BindView(R.id.scan_coin_hint)
    TextView tvCoinHint;

    @BindView(R.id.scan_ll_login)
    LinearLayout llLogin;

    @BindView(R.id.scan_ll_coin)
    LinearLayout llCoin;

    @BindView(R.id.scan_frameLayout)
    FrameLayout frameLayout;

    @BindView(R.id.scan_tv_login_line)
    TextView tvLoginLine;

    @BindView(R.id.scan_tv_coin_line)
    TextView tvCoinLine;

    private Dialog scanDialog;

    /**
     * Read as 0 for login and 1 for coin. Any other value from the intent starts the screen in
     * login mode, but then neither header tap is skipped by its guard.
     */
    public int currIndex = 0;

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initStatusBar() {
        StatusUtils.setTranslucentStatus(this);
    }

    @Override
    protected void initListener() {
        tvCancel.setOnClickListener(new ClickProxy(v -> {
            finish();
        }));

        llLogin.setOnClickListener(new ClickProxy(v -> {
            // The guard skips the work when login is already shown, so repeated taps don't
            // recreate ScanLoginFragment.
            if (currIndex != 0) {
                currIndex = 0;
                tvCoinHint.setVisibility(View.GONE);
                tvLogin.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvCoin.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                tvCoinLine.setVisibility(View.GONE);
                tvLoginLine.setVisibility(View.VISIBLE);
                // The selected label gets size 15 in bold and the other gets 13 with a null, that
                // is default, typeface; the coin branch and initData apply the mirror image.
                tvLogin.setTextSize(15);
                tvCoin.setTextSize(13);
                tvLogin.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvCoin.setTypeface(null);
                getSupportFragmentManager().beginTransaction().replace(R.id.scan_frameLayout, new ScanLoginFragment()).commit();
            }
        }));

        llCoin.setOnClickListener(new ClickProxy(v -> {
            if (currIndex != 1) {
                currIndex = 1;
                tvCoinHint.setVisibility(View.VISIBLE);
                tvLogin.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                tvCoin.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvCoinLine.setVisibility(View.VISIBLE);
                tvLoginLine.setVisibility(View.GONE);
                tvLogin.setTextSize(13);
                tvCoin.setTextSize(15);
                tvCoin.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvLogin.setTypeface(null);

                // replace removes the fragment already in scan_frameLayout, so switching modes
                // leaves only the new scan fragment there.
                getSupportFragmentManager().beginTransaction().replace(R.id.scan_frameLayout, new ScanCoinFragment()).commit();
            }
        }));

        tvCoinHint.setOnClickListener(new ClickProxy(v -> showHintDialog()));
    }

    @Override
    protected void initData() {

        // A missing extra gives 0, so the screen opens in login mode; only 1 selects coin mode.
        currIndex = getIntent().getIntExtra("index", 0);
        // Only the coin branch restyles the header; the login branch leaves the labels, underlines
        // and hint as the layout defines them.
        if (currIndex == 1) {
            tvCoinHint.setVisibility(View.VISIBLE);
            tvLogin.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
            tvCoin.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
            tvCoinLine.setVisibility(View.VISIBLE);
            tvLoginLine.setVisibility(View.GONE);
            tvLogin.setTextSize(13);
            tvCoin.setTextSize(15);
            tvCoin.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvLogin.setTypeface(null);

            getSupportFragmentManager().beginTransaction().replace(R.id.scan_frameLayout, new ScanCoinFragment()).commit();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.scan_frameLayout, new ScanLoginFragment()).commit();
        }
    }

    private void showHintDialog() {
        scanDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        scanDialog.setContentView(R.layout.dialog_scan_coin_hint);
        // The window is stretched to match the parent in both directions after setContentView, so
        // the hint covers the whole screen.
        scanDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scanDialog.setCanceledOnTouchOutside(true);

        // The close icon cancels the dialog, and a touch outside also cancels it because of the
        // flag above; a new dialog is built on every tap of the hint.
        ImageView ivClose = scanDialog.findViewById(R.id.dialog_scan_coin_hint_iv_close);
        ivClose.setOnClickListener(new ClickProxy(v -> scanDialog.cancel()));
        scanDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }
}
