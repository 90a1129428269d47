/*
 * Collects the details of a bulk sell listing and hands them to BigTradeAddNextActivity. In add
 * mode (flag 0) the user picks goods through CoinSearchActivity, and the result sets goodsId, the
 * picture and the version and characteristic option lists; pickers then set rating company, score,
 * version and characteristic, and two rows toggle sellType. In any other mode the fields come from
 * intent extras and the goods, rating and option rows are locked. On start getCheckInfo asks the
 * server about the bail balance and may show a recharge dialog. Confirm runs check() and then
 * getPreInfo, which posts the form and, on code 200, opens the next screen with the returned price
 * config and unique token.
 */
package com.allerex.yjzx2017.controller.bigtrade.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.baike.bean.BaikeLevelBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellAddGoodsBean;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeAddPriceBean;
import com.allerex.yjzx2017.controller.finance.activity.BailRechargeActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.necer.CoinSearchActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.SoftInputUtil;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BigTradeAddActivity extends BaseActivity {
    /**
     * Static handle to the live screen: set in initData and cleared in onDestroy, so it is null
     * whenever no instance exists.
     */
    public static BigTradeAddActivity instance;
    @BindView(R.id.big_trade_add_et_num)
    EditText etNum;
    @BindView(R.id.big_trade_add_tv_goods_name)
    TextView tvName;
    @BindView(R.id.big_trade_add_tv_rating_company)
    TextView tvCompany;
    @BindView(R.id.big_trade_add_tv_rating_score)
    TextView tvScore;
    @BindView(R.id.big_trade_add_iv_ls)
    ImageView ivLs;
    @BindView(R.id.big_trade_add_iv_pl)
    ImageView ivPl;
    @BindView(R.id.big_trade_add_ll_goods_name)
    LinearLayout llName;
    @BindView(R.id.big_trade_add_ll_rating_company)
    LinearLayout llCompany;
    @BindView(R.id.big_trade_add_ll_rating_score)
    LinearLayout llScore;
    @BindView(R.id.big_trade_add_ll_ls)
    LinearLayout llLs;
    @BindView(R.id.big_trade_add_ll_pl)
    LinearLayout llPl;
    @BindView(R.id.big_trade_add_goods_ll_bb)
    LinearLayout llBb;
    @BindView(R.id.big_trade_add_goods_tv_bb)
    TextView tvBb;
    @BindView(R.id.big_trade_add_goods_tv_bb_line)
    TextView tvBbLine;
    @BindView(R.id.big_trade_add_tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.big_trade_add_goods_ll_tz)
    LinearLayout llTz;
    @BindView(R.id.big_trade_add_goods_tv_tz)
    TextView tvTz;
    @BindView(R.id.big_trade_add_goods_tv_tz_line)
    TextView tvTzLine;

    /**
     * Request code passed to startActivityForResult when choosing goods; onActivityResult reads
     * the selected bean only for this code.
     */
    private final int RESULT_LOAD_GOODS = 11; //新增商品
    private String goodsName, goodsId;
    private List<String> mRateList = new ArrayList<>();   //评级公司选择
    private List<String> mScoreList = new ArrayList<>();  //评级分数选择
    /**
     * Rating company code sent as rating_company; 0 means none chosen yet, which both check() and
     * the score picker test for.
     */
    private int companyId;
    private int sellType = 0;//售卖类型 0、零售 1、批量
    private Dialog eduDialog;
    private int flag = 0; // 0 新增 1修改
    private String bulk_id;
    /**
     * Countdown shared with showCountDialog; created in initData and cancelled in onDestroy so its
     * ticks stop touching tvKnow after the screen closes.
     */
    private TimeCount time;
    /**
     * Token returned by the pre-publish request and forwarded to the next screen.
     */
    private String unique;
    private TextView tvKnow;
    private String versionId, pic, tzId;

    /**
     * Choices for the version and characteristic pickers, replaced whenever new goods are
     * selected; the pickers map the chosen index straight back into these lists.
     */
    private List<BaikeLevelBean.Version> versionList = new ArrayList<>();
    private List<BaikeLevelBean.Characteristic> tzList = new ArrayList<>();

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        // Opens the goods search with flag 3; the choice comes back through onActivityResult under
        // RESULT_LOAD_GOODS.
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
        llName.setOnClickListener(new ClickProxy(v -> {
            Intent intent = new Intent(mContext, CoinSearchActivity.class);
            intent.putExtra("flag", 3);
            startActivityForResult(intent, RESULT_LOAD_GOODS);
        }));
        llCompany.setOnClickListener(new ClickProxy(v -> {
            SoftInputUtil.hideSoftInput(BigTradeAddActivity.this);
            // The picker reports the chosen index as options1, which indexes mRateList; mRateList
            // holds "NGC" then "PCGS" from initData.
            OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (options1, option2, options3, v1) -> {
                //返回的分别是三个级别的选中位置
                String company = mRateList.get(options1);
                // Index 0 (NGC) becomes company code 1 and any other index (PCGS) becomes code 3,
                // so this picker only ever yields 1 or 3.
                if (options1 == 0) {
                    companyId = 1;
                } else {
                    companyId = 3;
                }
                tvCompany.setText(company);
                // The old score is cleared because the score list is about to be rebuilt for the
                // new company and the old text may not belong to it.
                tvScore.setText("");
                // Codes 1, 2 and 3 share one score array, while 4 and 5 each have their own; the
                // list is cleared first so repeated choices do not pile up entries.
                switch (companyId) {
                    case 1:
                    case 2:
                    case 3:
                        mScoreList.clear();
                        String[] stringArray = mContext.getResources().getStringArray(R.array.ask_buy_ngc_rating_score);
                        Collections.addAll(mScoreList, stringArray);
                        break;
                    case 4:
                        mScoreList.clear();
                        String[] stringArray2 = mContext.getResources().getStringArray(R.array.gh_rating_score);
                        Collections.addAll(mScoreList, stringArray2);
                        break;
                    case 5:
                        mScoreList.clear();
                        String[] stringArray3 = mContext.getResources().getStringArray(R.array.yp_rating_score);
                        Collections.addAll(mScoreList, stringArray3);
                        break;
                }
            })
                    .setCancelText("取消")
                    .setSubmitText("完成")
                    .setContentTextSize(17)
                    .setTextColorCenter(getResources().getColor(R.color.colorText))
                    .setLineSpacingMultiplier(2.0F)
                    .setDividerColor(getResources().getColor(R.color.community_line_color))
                    .setSelectOptions(0)//设置选择的三级单位
                    .setCancelColor(getResources().getColor(R.color.colorGray))
                    .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))
                    .build();
            // Only the first picker level is filled, so options2 and options3 are not used by the
            // callback.
            pvOptions.setPicker(mRateList);
            pvOptions.show();
        }));
        llScore.setOnClickListener(new ClickProxy(v -> {
            SoftInputUtil.hideSoftInput(BigTradeAddActivity.this);
            // Scores depend on the company, so the picker opens only once a company code has been
            // set; otherwise a toast asks for the company first.
            if (companyId != 0) {
                OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (options1, option2, options3, v1) -> {
                    //返回的分别是三个级别的选中位置
                    String score = mScoreList.get(options1);
                    tvScore.setText(score);
                })
                        .setCancelText("取消")
                        .setSubmitText("完成")
                        .setContentTextSize(17)
                        .setTextColorCenter(getResources().getColor(R.color.colorText))
                        .setLineSpacingMultiplier(2.0F)
                        .setDividerColor(getResources().getColor(R.color.community_line_color))
                        .setSelectOptions(0)//设置选择的三级单位
                        .setCancelColor(getResources().getColor(R.color.colorGray))
                        .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))
                        .build();
                // mScoreList is rebuilt by the company picker callback, so the score picker always
                // shows the list for the last company chosen there.
                pvOptions.setPicker(mScoreList);
                pvOptions.show();
            } else {
                ToastUtil.showToast("请先选择评级公司");
            }
        }));

        llBb.setOnClickListener(new ClickProxy(v -> {
            SoftInputUtil.hideSoftInput(BigTradeAddActivity.this);
            OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (options1, option2, options3, v1) -> {
                //返回的分别是三个级别的选中位置
                String bbStr = versionList.get(options1).version_name;
                versionId = versionList.get(options1).id;
                tvBb.setText(bbStr);
            })
                    .setCancelText("取消")
                    .setSubmitText("完成")
                    .setContentTextSize(17)
                    .setTextColorCenter(getResources().getColor(R.color.colorText))
                    .setLineSpacingMultiplier(2.0F)
                    .setDividerColor(getResources().getColor(R.color.community_line_color))
                    .setSelectOptions(0)//设置选择的三级单位
                    .setCancelColor(getResources().getColor(R.color.colorGray))
                    .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))
                    .build();
            // Names are copied in the same order as versionList, so the index the picker returns
            // picks the matching version and id.
            List<String> list = new ArrayList<>();
            for (int i = 0; i < versionList.size(); i++) {
                String id = versionList.get(i).version_name;
                list.add(id);
            }
            pvOptions.setPicker(list);
            pvOptions.show();
        }));

        llTz.setOnClickListener(new ClickProxy(v -> {
            SoftInputUtil.hideSoftInput(BigTradeAddActivity.this);
            OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (options1, option2, options3, v1) -> {
                //返回的分别是三个级别的选中位置
                String bbStr = tzList.get(options1).characteristic_name;
                tzId = tzList.get(options1).id;
                tvTz.setText(bbStr);
            })
                    .setCancelText("取消")
                    .setSubmitText("完成")
                    .setContentTextSize(17)
                    .setTextColorCenter(getResources().getColor(R.color.colorText))
                    .setLineSpacingMultiplier(2.0F)
                    .setDividerColor(getResources().getColor(R.color.community_line_color))
                    .setSelectOptions(0)//设置选择的三级单位
                    .setCancelColor(getResources().getColor(R.color.colorGray))
                    .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))
                    .build();
            // Built in the same order as tzList so that options1 lines up with the characteristic
            // it names.
            List<String> list = new ArrayList<>();
            for (int i = 0; i < tzList.size(); i++) {
                String id = tzList.get(i).characteristic_name;
                list.add(id);
            }
            pvOptions.setPicker(list);
            pvOptions.show();
        }));
        // The two rows act as a radio pair: sellType 0 checks the first icon and 1 checks the
        // second, and tapping the row already selected does nothing.
        llLs.setOnClickListener(new ClickProxy(v -> {
            if (sellType != 0) {
                sellType = 0;
                ivLs.setImageResource(R.mipmap.icon_big_sell_price_dialog_check);
                ivPl.setImageResource(R.mipmap.icon_big_sell_price_dialog_normal);
            }
        }));
        llPl.setOnClickListener(new ClickProxy(v -> {
            if (sellType != 1) {
                sellType = 1;
                ivLs.setImageResource(R.mipmap.icon_big_sell_price_dialog_normal);
                ivPl.setImageResource(R.mipmap.icon_big_sell_price_dialog_check);
            }
        }));
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            // Nothing is sent unless every required field passes check(); getPreInfo then posts
            // the form.
            if (check()) {
                getPreInfo();
            }
        }));
    }

    /**
     * Checks the fields in a fixed order (goods, company, score, count) and toasts only the first
     * one missing before returning false. The count is trimmed, so input of spaces alone fails;
     * its numeric value is not checked here.
     */
    private boolean check() {
        if (TextUtils.isEmpty(goodsId)) {
            ToastUtil.showToast("请点击选择想要出售的商品");
            return false;
        }
        if (companyId == 0) {
            ToastUtil.showToast("请选择评级公司");
            return false;
        }
        if (TextUtils.isEmpty(tvScore.getText().toString())) {
            ToastUtil.showToast("请选择评级分数");
            return false;
        }
        if (TextUtils.isEmpty(etNum.getText().toString().trim())) {
            ToastUtil.showToast("请输入售卖总数量");
            return false;
        }
        return true;
    }

    @Override
    protected void initData() {
        instance = this;
        // A flag of 0 or a missing flag means add mode; any other value loads the existing listing
        // from the extras below.
        flag = getIntent().getIntExtra("flag", 0);
        // The order of these two entries matters: the company picker maps index 0 to code 1 and
        // every other index to code 3.
        mRateList.add("NGC");
        mRateList.add("PCGS");
        if (flag == 0) {
            //新增
            tvTitle.setText("添加批量出售");
        } else {
            //修改
            tvTitle.setText("修改批量出售");
            goodsId = getIntent().getStringExtra("goodsId");
            bulk_id = getIntent().getStringExtra("bulk_id");
            goodsName = getIntent().getStringExtra("goodsName");
            tvName.setText(goodsName);
            // The stored count arrives as an int extra and is shown as text; a missing extra shows
            // "0".
            etNum.setText(String.valueOf(getIntent().getIntExtra("bulk_goods_numbers", 0)));
            companyId = getIntent().getIntExtra("companyId", 0);
            pic = getIntent().getStringExtra("pic");
            versionId = getIntent().getStringExtra("versionId");
            String versionName = getIntent().getStringExtra("versionName");
            tzId = getIntent().getStringExtra("tzId");
            String tzName = getIntent().getStringExtra("tzName");
            // The version row is shown only when the listing has a real version id, meaning
            // neither empty nor "0"; otherwise it keeps the visibility the layout gives it.
            if (!TextUtils.isEmpty(versionId) && !"0".equals(versionId)) {
                tvBbLine.setVisibility(View.VISIBLE);
                llBb.setVisibility(View.VISIBLE);
                tvBb.setText(versionName);
            }
            // Same rule for the characteristic row: an empty or "0" id leaves it as the layout
            // sets it.
            if (!TextUtils.isEmpty(tzId) && !"0".equals(tzId)) {
                tvTzLine.setVisibility(View.VISIBLE);
                llTz.setVisibility(View.VISIBLE);
                tvTz.setText(tzName);
            }
            // Code 1 is shown as NGC and every other code as PCGS, matching the two entries of
            // mRateList.
            if (companyId == 1) {
                tvCompany.setText("NGC");
            } else {
                tvCompany.setText("PCGS");
            }
            tvScore.setText(getIntent().getStringExtra("score"));
            // Restores the saved sell type and sets the radio icons to match, as the row listeners
            // do.
            sellType = getIntent().getIntExtra("bulk_is_overall", 0);
            if (sellType == 0) {
                ivLs.setImageResource(R.mipmap.icon_big_sell_price_dialog_check);
                ivPl.setImageResource(R.mipmap.icon_big_sell_price_dialog_normal);
            } else {
                ivLs.setImageResource(R.mipmap.icon_big_sell_price_dialog_normal);
                ivPl.setImageResource(R.mipmap.icon_big_sell_price_dialog_check);
            }
            //修改之后不能编辑商品名称、类型、类型
            llName.setClickable(false);
            llCompany.setClickable(false);
            llScore.setClickable(false);
            llBb.setClickable(false);
            llTz.setClickable(false);
            // Removing the compound drawables also drops the row arrows, so the locked rows no
            // longer look selectable.
            tvName.setCompoundDrawables(null, null, null, null);
            tvCompany.setCompoundDrawables(null, null, null, null);
            tvScore.setCompoundDrawables(null, null, null, null);
            tvBb.setCompoundDrawables(null, null, null, null);
            tvTz.setCompoundDrawables(null, null, null, null);

        }
        // The bail check runs in both modes, each time the screen is set up.
        getCheckInfo();
        // Eight seconds in one-second steps; the timer only starts when showCountDialog runs.
        time = new TimeCount(8000, 1000);
    }

    private void showView() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static handle stops it pointing at a destroyed screen.
        instance = null;
        if (time != null) {
            time.cancel();
            time = null;
        }
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("批量出售");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_trade_add;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is used whenever data holds a bean, whatever the result code.
        if (requestCode == RESULT_LOAD_GOODS) {
            if (data != null) {
                //获得数据
                BigSellAddGoodsBean bean = (BigSellAddGoodsBean) data.getSerializableExtra("bean");
                if (bean != null) {
                    goodsId = bean.id;
                    goodsName = bean.product_name;
                    pic = bean.back_pattern;
                    tvName.setText(goodsName);
                    // Version and characteristic belong to the previous goods, so their ids and
                    // labels are reset before the new goods' options are loaded.
                    versionId = "";
                    tvBb.setText("");
                    tzId = "";
                    tvTz.setText("");

                    // An empty version list hides the row and its divider, so check() and
                    // getPreInfo see an empty versionId and send no version_id. A non-empty list
                    // shows the row with the new choices.
                    if (bean.coinbank_level_group.version.size() == 0) {
                        versionList = new ArrayList<>();
                        llBb.setVisibility(View.GONE);
                        tvBbLine.setVisibility(View.GONE);
                    } else {
                        versionList = bean.coinbank_level_group.version;
                        llBb.setVisibility(View.VISIBLE);
                        tvBbLine.setVisibility(View.VISIBLE);
                    }

                    // Same handling for characteristics: an empty list hides the row and leaves
                    // tzId empty, so no characteristic_id is sent.
                    if (bean.coinbank_level_group.characteristic.size() == 0) {
                        tzList = new ArrayList<>();
                        llTz.setVisibility(View.GONE);
                        tvTzLine.setVisibility(View.GONE);
                    } else {
                        tzList = bean.coinbank_level_group.characteristic;
                        llTz.setVisibility(View.VISIBLE);
                        tvTzLine.setVisibility(View.VISIBLE);
                    }

                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //显示保证金不足弹窗
    private void showRechargeDialog() {
        // Shown when the bail check reports a low balance. It cannot be dismissed by back or
        // outside taps, so the user must either recharge or leave.
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_notice);
        eduDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        eduDialog.setCancelable(false);
        Button btnCancel = eduDialog.findViewById(R.id.dialog_notice_cancle);
        TextView tvContent = eduDialog.findViewById(R.id.dialog_notice_content);
        Button btnConfirm = eduDialog.findViewById(R.id.dialog_notice_confirm);
        tvContent.setText("保证金不足，发布大宗交易商品，保证金帐户余额不能低于10000元！");
        btnConfirm.setText("充保证金");
        btnCancel.setText("稍后发布");
        btnConfirm.setOnClickListener(new ClickProxy(v -> {
            // Opens the recharge screen but leaves this dialog open, so the user comes back to the
            // same prompt.
            mContext.startActivity(new Intent(mContext, BailRechargeActivity.class));
        }));
        btnCancel.setOnClickListener(new ClickProxy(v -> {
            // Choosing to publish later also closes this screen, since listing cannot go ahead
            // without enough bail.
            eduDialog.cancel();
            finish();
        }));
        eduDialog.show();
    }

    //倒计时提示弹窗
    private void showCountDialog() {
        // Full-screen notice that cannot be cancelled by back; the timer started here relabels and
        // enables tvKnow when it ends.
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_big_trade_sell_hint);
        eduDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        eduDialog.setCancelable(false);
        tvKnow = eduDialog.findViewById(R.id.dialog_tv_know);
        tvKnow.setOnClickListener(new ClickProxy(v -> eduDialog.cancel()));
        eduDialog.show();
        // Uses the single timer created in initData, so this must run after initData.
        time.start();
    }

    /**
     * Inner class, so its callbacks reach tvKnow and mContext of the outer screen.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (tvKnow != null) {
                // Integer division truncates the remaining time, e.g. 7600 ms shows "7s" and 999
                // ms shows "0s".
                tvKnow.setText("我知道了(" + millisUntilFinished / 1000 + "s)");
            }
        }

        @Override
        public void onFinish() {
            // On finish the button gets its plain label and highlight color and is made clickable
            // and enabled.
            if (tvKnow != null) {
                tvKnow.setClickable(true);
                tvKnow.setEnabled(true);
                tvKnow.setText("我知道了");
                tvKnow.setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color));
            }
        }
    }

    /**
     * Shows a server message in a bottom dialog that closes on an outside tap or on its button.
     */
    private void showHintDialog(String result) {
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_big_sell_hint);
        eduDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        eduDialog.setCanceledOnTouchOutside(true);
        TextView tvHintContent = eduDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvHintConfirm = eduDialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        tvHintContent.setText(result);
        tvHintConfirm.setText("我知道了");
        tvHintConfirm.setOnClickListener(new ClickProxy(v2 -> eduDialog.cancel()));
        eduDialog.show();
    }

    //进入界面检测保证金
    private void getCheckInfo() {
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        // The request body is empty; the server works out the bail state by itself.
        YJZXHttpUtils.getDataErrorMessage(this, "https://api.example/api2020/transaction/check_bail", map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                String code = JsonUtils.getReturnResultCode(result);
                if ("200".equals(code)) {

                }
            }

            @Override
            public void onError(String result, int code) {
                loadingDialog.dismiss();
                // Code 999 sends the user to the login screen and waits for its result under
                // REQUESTCODE_LOGIN.
                if (code == 999) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                } else {
                    // The recharge dialog appears only when the error data has check_type
                    // "check_bail"; any other error is dropped silently.
                    if ("check_bail".equals(JsonUtils.parseStringFromData(result, "check_type"))) {
                        showRechargeDialog();
                    }
                }
            }
        });
    }

    //获取发布需要的参数
    private void getPreInfo() {
        loadingDialog.show();
        String url;
        HashMap<String, String> map = new HashMap<>();
        // Add mode posts the full listing, while edit mode posts only the listing id, count and
        // sell type, because the other fields are locked.
        if (flag == 0) {
            url = "https://api.example/api2020/transaction/create_sell_advance_first";
            map.put("coinbank_id", goodsId);
            map.put("product_name", tvName.getText().toString());
            map.put("rating_company", String.valueOf(companyId));
            // The score label "无分" is sent as "0"; any other label has "分" removed, so a label
            // such as "65分" is sent as "65".
            if (tvScore.getText().toString().equals("无分")) {
                map.put("rating_score", "0");
            } else {
                map.put("rating_score", tvScore.getText().toString().replace("分", ""));
            }
            map.put("goods_numbers", etNum.getText().toString().trim());
            map.put("is_overall", String.valueOf(sellType));
            // trading_type is always "2" on this path.
            map.put("trading_type", "2");
            // Version and characteristic ids are sent only when set; onActivityResult resets them
            // to empty for goods that have no such options.
            if (!TextUtils.isEmpty(versionId)) {
                map.put("version_id", versionId);
            }
            if (!TextUtils.isEmpty(tzId)) {
                map.put("characteristic_id", tzId);
            }
        } else {
            url = "https://api.example/api2020/transaction/edit_advance_first";
            map.put("bulk_trading_id", bulk_id);
            map.put("goods_numbers", etNum.getText().toString().trim());
            map.put("is_overall", String.valueOf(sellType));
        }

        YJZXHttpUtils.postData(this, url, map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                String code = JsonUtils.getReturnResultCode(result);
                // Only code 200 moves on; any other code in a successful response closes the
                // loading dialog and does nothing else.
                if ("200".equals(code)) {
                    unique = JsonUtils.parseStringFromData(result, "unique");
                    String latest_price = JsonUtils.parseStringFromData(result, "latest_price");
                    // The "config" array in the response data becomes BigTradeAddPriceBean items,
                    // passed on as a Serializable list.
                    List<BigTradeAddPriceBean> list = JsonUtils.stringToNormalListWithData(result, "config", BigTradeAddPriceBean.class);
                    Intent intent = new Intent(mContext, BigTradeAddNextActivity.class);
                    String bb = tvBb.getText().toString();
                    String tz = tvTz.getText().toString();
                    String goodsName1;
                    // The name passed on gets version and characteristic in brackets. For example,
                    // goods "X" with version "A" and characteristic "B" gives "X(A-B)", "A" alone
                    // gives "X(A)", and "B" alone gives "X(B)". With neither, the name is passed
                    // as it is.
                    if (!TextUtils.isEmpty(bb)) {
                        if (!TextUtils.isEmpty(tz)) {
                            goodsName1 = goodsName + "(" + bb + "-" + tz + ")";
                        } else {
                            goodsName1 = goodsName + "(" + bb + ")";
                        }
                    } else {
                        if (!TextUtils.isEmpty(tz)) {
                            goodsName1 = goodsName + "(" + tz + ")";
                        } else {
                            goodsName1 = goodsName;
                        }
                    }

                    // The next screen gets the built display name, but goodsId, companyId and flag
                    // are passed as they stand so it knows which listing and mode it is handling.
                    intent.putExtra("goodsName", goodsName1);
                    intent.putExtra("company", tvCompany.getText().toString());
                    intent.putExtra("priceBeans", ((Serializable) list));
                    intent.putExtra("score", tvScore.getText().toString());
                    intent.putExtra("number", etNum.getText().toString().trim());
                    intent.putExtra("goodsId", goodsId);
                    intent.putExtra("companyId", companyId);
                    intent.putExtra("sellType", sellType);
                    intent.putExtra("flag", flag);
                    intent.putExtra("unique", unique);
                    intent.putExtra("latest_price", latest_price);
                    intent.putExtra("pic", pic);
                    mContext.startActivity(intent);
                }
            }

            @Override
            public void onError(String result, int code) {
                loadingDialog.dismiss();
                // Any failure shows the raw result string in the hint dialog.
                showHintDialog(result);
            }
        });
    }

}
