/*
 * Collects a bulk purchase request for one goods item and sends it to the server. initData reads
 * the item, rating and optional version and characteristic details from the launching Intent, and
 * the user enters a quantity and picks one of two modes. On confirm, getPreInfo posts a
 * preliminary request and, when the result code is "200", opens BigTradeBuyNextActivity with the
 * server's reply and the screen's values. The Intent extra flag chooses add mode (0) or edit mode
 * (any other value). Edit mode prefills the quantity and mode and sends the bulk id in place of
 * the item details. sellType is shared by the two row listeners, initData and getPreInfo.
 */
package com.allerex.yjzx2017.controller.bigtrade.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeAddPriceBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 批量购买
 */
public class BigTradeBuyActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.big_trade_add_tv_goods_name)
    TextView tvName;
    @BindView(R.id.big_trade_add_goods_ll_bb)
    LinearLayout llBb;
    @BindView(R.id.big_trade_add_goods_tv_bb)
    TextView tvBb;
    @BindView(R.id.big_trade_add_goods_tv_bb_line)
    TextView tvBbLine;
    @BindView(R.id.big_trade_add_goods_ll_tz)
    LinearLayout llTz;
    @BindView(R.id.big_trade_add_goods_tv_tz)
    TextView tvTz;
    @BindView(R.id.big_trade_add_goods_tv_tz_line)
    TextView tvTzLine;
    @BindView(R.id.big_trade_add_tv_rating_company)
    TextView tvCompany;
    @BindView(R.id.big_trade_add_tv_rating_score)
    TextView tvScore;
    @BindView(R.id.big_trade_add_et_num)
    EditText etNum;
    @BindView(R.id.big_trade_add_ll_ls)
    LinearLayout llLs;
    @BindView(R.id.big_trade_add_iv_ls)
    ImageView ivLs;
    @BindView(R.id.big_trade_add_ll_pl)
    LinearLayout llPl;
    @BindView(R.id.big_trade_add_iv_pl)
    ImageView ivPl;
    @BindView(R.id.big_trade_add_tv_confirm)
    TextView tvConfirm;
    /**
     * Set in initData and cleared in onDestroy, so other code can reach the open screen; it is
     * null before initData runs and after the activity is destroyed.
     */
    public static BigTradeBuyActivity instance;

    /**
     * Selected mode: 0 for the llLs row and 1 for the llPl row. It is sent as is_overall and
     * forwarded as sellType, and starts at 0 unless edit mode reads bulk_is_overall.
     */
    private int sellType = 0;
    private String goodsId;
    private String goodsName;
    private String unique;
    private String latest_price;
    private String pic;
    /**
     * 0 means add and any other value means edit. It chooses the title, the prefill, and the
     * parameters and endpoint in getPreInfo, and it is forwarded to the next screen.
     */
    private int flag;

    @Override
    protected void initTitle() {
        tvTitle.setText("批量求购");
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(
                view -> finish()
        ));
        llLs.setOnClickListener(new ClickProxy(
                view -> {
                    // Acts only when the mode actually changes, and swaps the two check icons so
                    // that exactly one row shows as checked.
                    if (sellType != 0) {
                        sellType = 0;
                        ivLs.setImageResource(R.mipmap.icon_big_sell_price_dialog_check);
                        ivPl.setImageResource(R.mipmap.icon_big_sell_price_dialog_normal);
                    }
                }
        ));
        llPl.setOnClickListener(new ClickProxy(view -> {
                    if (sellType != 1) {
                        sellType = 1;
                        ivLs.setImageResource(R.mipmap.icon_big_sell_price_dialog_normal);
                        ivPl.setImageResource(R.mipmap.icon_big_sell_price_dialog_check);
                    }
                }
        ));
        tvConfirm.setOnClickListener(new ClickProxy(view -> {
                    // check stops an empty quantity before any network request or loading dialog
                    // starts.
                    if (check())
                        getPreInfo();
                }
        ));
    }

    @Override
    protected void initData() {
        instance = this;
        flag = getIntent().getIntExtra("flag", 0);
        if (flag == 0) {
            tvTitle.setText("添加批量求购");
        } else {
            tvTitle.setText("修改批量求购");
            bulk_id = getIntent().getStringExtra("bulk_id");
            // A missing extra prefills "0", which passes check because check only tests for empty
            // text.
            etNum.setText(String.valueOf(getIntent().getIntExtra("bulk_goods_numbers", 0)));
            sellType = getIntent().getIntExtra("bulk_is_overall", 0);
            // Sets the icons to match the carried-over mode, the same way the row listeners do.
            if (sellType == 0) {
                ivLs.setImageResource(R.mipmap.icon_big_sell_price_dialog_check);
                ivPl.setImageResource(R.mipmap.icon_big_sell_price_dialog_normal);
            } else {
                ivLs.setImageResource(R.mipmap.icon_big_sell_price_dialog_normal);
                ivPl.setImageResource(R.mipmap.icon_big_sell_price_dialog_check);
            }
        }
        companyId = getIntent().getIntExtra("companyId", 0);
        goodsId = getIntent().getStringExtra("goodsId");
        pic = getIntent().getStringExtra("pic");
        goodsName = getIntent().getStringExtra("goodsName");
        String score = getIntent().getStringExtra("score");

        tvName.setText(goodsName);
        versionId = getIntent().getStringExtra("versionId");
        versionName = getIntent().getStringExtra("versionName");
        tzId = getIntent().getStringExtra("tzId");
        tzName = getIntent().getStringExtra("tzName");
        // The version and characteristic rows are shown and filled only for a non-empty id other
        // than "0". Otherwise their TextViews are not set here, and getPreInfo later reads that
        // text to build the forwarded name.
        if (!TextUtils.isEmpty(versionId) && !"0".equals(versionId)) {
            tvBbLine.setVisibility(View.VISIBLE);
            llBb.setVisibility(View.VISIBLE);
            tvBb.setText(versionName);
        }
        if (!TextUtils.isEmpty(tzId) && !"0".equals(tzId)) {
            tvTzLine.setVisibility(View.VISIBLE);
            llTz.setVisibility(View.VISIBLE);
            tvTz.setText(tzName);
        }
        // companyId 1 shows NGC, and any other value, including a missing extra (0), shows PCGS.
        // getPreInfo sends the numeric id, not this label.
        if (companyId == 1)
            tvCompany.setText("NGC");
        else
            tvCompany.setText("PCGS");
        tvScore.setText(score);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    /**
     * All filled from Intent extras in initData. bulk_id is set only in edit mode.
     */
    private int companyId;
    private String versionId;
    private String tzId;
    private String tzName;
    private String versionName;
    private String bulk_id;

    /**
     * Rejects only blank input after trimming. Zero or other values are not checked here.
     */
    private boolean check() {
        if (TextUtils.isEmpty(etNum.getText().toString().trim())) {
            ToastUtil.showToast("请输入求购总数量");
            return false;
        }
        return true;
    }

    private void getPreInfo() {
        // The dialog is dismissed in both callbacks. Add mode sends the item identity, rating,
        // quantity, mode, trading_type 1 and any non-empty version and characteristic ids. Edit
        // mode sends only bulk_trading_id, quantity and mode.
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        String url;
        if (flag == 0) {
            params.put("coinbank_id", goodsId);
            params.put("product_name", tvName.getText().toString());
            params.put("rating_company", String.valueOf(companyId));
            // The placeholder score text is sent as "0". Any other text has the 分 character
            // stripped, so "65分" becomes "65".
            if (tvScore.getText().toString().equals("无分"))
                params.put("rating_score", "0");
            else
                params.put("rating_score", tvScore.getText().toString().replace("分", ""));
            params.put("goods_numbers", etNum.getText().toString().trim());
            params.put("is_overall", String.valueOf(sellType));
            params.put("trading_type", "1");
            // Tests only for empty, so an id of "0" is still sent here even though initData hides
            // its row.
            if (!TextUtils.isEmpty(versionId))
                params.put("version_id", versionId);
            if (!TextUtils.isEmpty(tzId))
                params.put("characteristic_id", tzId);
            url = "https://appapi.coinshop.example/api2020/transaction/create_sell_advance_first";
        } else {
            params.put("bulk_trading_id", bulk_id);
            params.put("goods_numbers", etNum.getText().toString().trim());
            params.put("is_overall", String.valueOf(sellType));
            url = "https://appapi.coinshop.example/api2020/transaction/edit_advance_first";
        }
        YJZXHttpUtils.postData(this, url, params, new NetCallback() {
            @Override
            public void onSuccess(String json) {
                loadingDialog.dismiss();
                // Only result code "200" moves on. For any other code the dialog closes and the
                // screen stays, with no message shown.
                if ("200".equals(JsonUtils.getReturnResultCode(json))) {
                    // Stored in fields as well as forwarded as extras.
                    unique = JsonUtils.parseStringFromData(json, "unique");
                    latest_price = JsonUtils.parseStringFromData(json, "latest_price");
                    List<BigTradeAddPriceBean> list = JsonUtils.stringToNormalListWithData(json, "config", BigTradeAddPriceBean.class);

                    Intent intent = new Intent(BigTradeBuyActivity.this.mContext, BigTradeBuyNextActivity.class);
                    // These read the displayed row text, so a row left hidden in initData
                    // contributes whatever text that view holds.
                    String bb = tvBb.getText().toString();
                    String tz = tvTz.getText().toString();
                    String name = goodsName;
                    // With goodsName "A", version text "B" and characteristic text "T" this gives
                    // "A(B-T)"; if both texts are empty the extra is goodsName as it is.
                    if (!TextUtils.isEmpty(bb)) {
                        if (!TextUtils.isEmpty(tz))
                            name = goodsName + "(" + bb + "-" + tz + ")";
                        else
                            name = goodsName + "(" + bb + ")";
                    } else if (!TextUtils.isEmpty(tz)) {
                        name = goodsName + "(" + tz + ")";
                    }
                    intent.putExtra("goodsName", name);
                    intent.putExtra("company", tvCompany.getText().toString());
                    intent.putExtra("priceBeans", (Serializable) list);
                    intent.putExtra("score", tvScore.getText().toString());
                    intent.putExtra("number", etNum.getText().toString().trim());
                    intent.putExtra("goodsId", goodsId);
                    intent.putExtra("sellType", sellType);
                    intent.putExtra("flag", flag);
                    intent.putExtra("unique", unique);
                    intent.putExtra("latest_price", latest_price);
                    intent.putExtra("pic", pic);
                    mContext.startActivity(intent);
                }
            }

            @Override
            public void onError(String e, int errorType) {
                // The error text from the callback is shown to the user as is.
                loadingDialog.dismiss();
                ToastUtil.showToast(e);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_trade_buy;
    }
}
