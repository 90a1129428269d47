/*
 * Shows a confirmation screen for a bulk trade order, with the goods details, price rows and
 * agreement gate all taken from the launching Intent. initData fills the views, opens a
 * five-second notice dialog and fetches the service-fee config; getFee then computes the displayed
 * price, fee and total from the last price row. Submitting needs the agreement checkbox ticked, a
 * confirm dialog and a password dialog, in that order. Only then does postData send every price
 * row, the unique key and the password to the edit or the create endpoint, chosen by flag. A
 * success opens the success page and closes the earlier order screens; each error code leads to a
 * login, a toast, a recharge prompt or a hint dialog.
 */
package com.allerex.yjzx2017.controller.bigtrade.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.activity.webview.WebViewSearchActivity;
import com.allerex.yjzx2017.controller.bigtrade.adapter.BigTradeConfirmPriceAdapter;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeAddPriceBean;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeFeeBean;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeRefreshStatusBean;
import com.allerex.yjzx2017.controller.finance.activity.BailRechargeActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MediumTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/*
 * 大宗交易提交确认
 */

public class BigTradeBuyConfirmActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.big_trade_confirm_iv_pic)
    ImageView ivPic;

    @BindView(R.id.big_trade_confirm_tv_name)
    TextView tvName;

    @BindView(R.id.big_trade_confirm_tv_desc)
    TextView tvDesc;

    @BindView(R.id.big_trade_confirm_tv_num)
    TextView tvNum;

    @BindView(R.id.big_trade_confirm_tv_price)
    MediumTextView tvPrice;

    @BindView(R.id.big_trade_confirm_iv_price_hint)
    ImageView ivPriceHint;

    @BindView(R.id.big_trade_confirm_tv_lr)
    MediumTextView tvLr;

    @BindView(R.id.big_trade_confirm_tv_fee)
    MediumTextView tvFee;

    @BindView(R.id.big_trade_confirm_tv_confirm)
    TextView tvConfirm;

    @BindView(R.id.big_trade_confirm_ll_lr)
    LinearLayout llLr;

    @BindView(R.id.big_trade_confirm_tv_lr_line)
    TextView tvLrLine;

    @BindView(R.id.big_trade_confirm_iv_check)
    ImageView ivCheck;

    @BindView(R.id.big_trade_confirm_tv_check)
    TextView tvCheck;

    @BindView(R.id.big_trade_confirm_tv_rule)
    TextView tvRule;

    /**
     * Two dialog slots are reused. dialog holds the confirm dialog and the price dialog; eduDialog
     * holds the notice, recharge and hint dialogs. Each show method overwrites the reference, so
     * cancel lambdas act on whatever dialog the field held when they run.
     */
    private Dialog dialog, eduDialog;
    private TextView tvKnow;
    /**
     * Countdown that updates the label on the notice dialog's dismiss button; it is started once
     * from showSellCountDialog.
     */
    private TimeCount time;

    //卖出类型
    private int sellType;
    //是否修改竞价信息，0否
    private int flag;

    /**
     * The empty list is replaced in initData by the Intent's "priceBeans" extra. postData sends
     * every element, and getFee shows only the last element's price.
     */
    private List<BigTradeAddPriceBean> priceBeans=new ArrayList<>();
    //买入服务费比例
    private BigTradeFeeBean feeBean;
    /**
     * Read from the Intent and sent as "create_key" in postData.
     */
    private String unique;
    /**
     * Agreement state, flipped by both ivCheck and tvCheck; the confirm button only proceeds while
     * it is true.
     */
    private boolean isCheck=false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_big_trade_buy_confirm;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }


    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
        // The hint icon is hidden in initData unless sellType is 0, so this dialog is only
        // reachable in that mode.
        ivPriceHint.setOnClickListener(view -> showPriceDialog());

        // The chain is checkbox, then confirm dialog, then password dialog, then postData; without
        // the checkbox only a toast appears.
        tvConfirm.setOnClickListener(view -> {
            if (isCheck) {
                showConfirmDialog();
            }else{
                ToastUtil.showToast("请先阅读并同意协议");
            }
        });

        // ivCheck and tvCheck share identical toggle logic so that tapping either the box or its
        // label flips the same flag and icon.
        ivCheck.setOnClickListener(view -> {
            if (isCheck) {
                isCheck=false;
                ivCheck.setImageResource(R.mipmap.icon_big_trade_add_check);
            }else{
                isCheck=true;
                ivCheck.setImageResource(R.mipmap.icon_big_trade_add_check_on);
            }
        });

        tvCheck.setOnClickListener(view -> {
            if (isCheck) {
                isCheck=false;
                ivCheck.setImageResource(R.mipmap.icon_big_trade_add_check);
            }else{
                isCheck=true;
                ivCheck.setImageResource(R.mipmap.icon_big_trade_add_check_on);
            }
        });
        tvRule.setOnClickListener(new ClickProxy(v -> WebViewSearchActivity.actionStart(mContext,"https://www.market.example/Mobile/singlepage/type/13","大宗买入服务协议")));
    }

    @Override
    protected void initData() {


        // Missing extras default to 0, which selects the mode with no price row and the non-edit
        // endpoint.
        sellType=getIntent().getIntExtra("sellType",0);
        flag=getIntent().getIntExtra("flag",0);
        String pic = getIntent().getStringExtra("pic");
        String goodsName = getIntent().getStringExtra("goodsName");
        String company = getIntent().getStringExtra("company");
        String score = getIntent().getStringExtra("score");
        String number = getIntent().getStringExtra("number");
         unique = getIntent().getStringExtra("unique");
        tvName.setText(goodsName);
        tvDesc.setText("品相："+company+score);

        tvNum.setText(number+"个");
        // Unchecked cast of the serialized list; whatever the caller put under "priceBeans"
        // becomes the list used for display and submission.
        priceBeans= (List<BigTradeAddPriceBean>) getIntent().getSerializableExtra("priceBeans");

        GlideUtils.loadImage(mContext,pic,ivPic);
        // With sellType 0 the price, total row and its divider are hidden and the price-detail
        // icon stays visible; any other value hides only the icon.
        if (sellType==0) {
            tvPrice.setVisibility(View.GONE);
            llLr.setVisibility(View.GONE);
            tvLrLine.setVisibility(View.GONE);
        }else{
            ivPriceHint.setVisibility(View.GONE);

        }

        // The notice dialog opens before the fee request, so the loading dialog from getFee
        // appears alongside it.
        showSellCountDialog();


        getFee();
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("大宗交易信息确认");
    }

    /**
     * The notice cannot be dismissed by back or outside touch, so the only exit is the tvKnow
     * button. The timer only changes its label and, at the end, its enabled state and colour.
     */
    private void showSellCountDialog() {
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);

        eduDialog.setContentView(R.layout.dialog_big_trade_buy_hint);

        // MATCH_PARENT both ways, so the notice covers the whole screen.
        eduDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        eduDialog.setCancelable(false);
        tvKnow = eduDialog.findViewById(R.id.dialog_tv_know);
        tvKnow.setOnClickListener(new ClickProxy(view -> eduDialog.cancel()));
        eduDialog.show();

        // 5000 ms total with a tick every 1000 ms.
        time = new TimeCount(5000, 1000);
        time.start();
    }

    /**
     * Filled by the password dialog's success callback just before postData reads it.
     */
    String passWord;

    private void showConfirmDialog() {
        dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);

        dialog.setContentView(R.layout.dialog_notice);

        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        Button cancle = dialog.findViewById(R.id.dialog_notice_cancle);
        Button confirm = dialog.findViewById(R.id.dialog_notice_confirm);
        TextView desc = dialog.findViewById(R.id.dialog_notice_content);

        desc.setText("确认提交吗？");
        confirm.setText("确定");
        cancle.setText("取消");

        confirm.setOnClickListener(new ClickProxy(view -> {
            dialog.cancel();

            // On fail nothing happens, so the user stays on this screen with nothing submitted.
            Util.showNormalPassDialog(mContext, loadingDialog, 0, new Util.OnCheckPassListener() {
                @Override
                public void success(String pass) {
                    passWord=pass;
                    postData();
                }

                @Override
                public void fail() {

                }
            });

        }));


        cancle.setOnClickListener(new ClickProxy(view -> {
            dialog.cancel();
        }));

        dialog.show();
    }


    /**
     * Lists the price rows with the buy fee rate passed to the adapter. The rate comes from
     * feeBean once getFee has succeeded and is 0.02 before that.
     */
    private void showPriceDialog() {
        dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);

        dialog.setContentView(R.layout.dialog_big_trade_confirm_price);

        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(true);
        TextView desc = dialog.findViewById(R.id.confirm_price_tv_title);
        TextView bg = dialog.findViewById(R.id.dialog_info_tv_bg);
        ImageView close = dialog.findViewById(R.id.dialog_close);
        RecyclerView recyclerView = dialog.findViewById(R.id.confirm_price_recycler);


        desc.setText("求购价格信息");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        BigTradeConfirmPriceAdapter adapter=new BigTradeConfirmPriceAdapter(mContext);
        if (feeBean != null) {
            adapter.setBuyFee(feeBean.bulk_mall_fee_config.buy_service_fee_rate);
        }else{
            adapter.setBuyFee(0.02f);
        }
        // The rows are copied into a new list so that the inserted entry does not end up in
        // priceBeans, which postData submits.
        List<BigTradeAddPriceBean> dataBeans=new ArrayList<>();
        dataBeans.addAll(priceBeans);
        // An empty bean is inserted at position 0, which shifts every real price row down by one
        // in the adapter's data.
        dataBeans.add(0,new BigTradeAddPriceBean());
        adapter.setData(dataBeans);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        bg.setOnClickListener(new ClickProxy(view -> dialog.cancel()));
        close.setOnClickListener(new ClickProxy(view -> dialog.cancel()));

        dialog.show();
    }


    /**
     * Inner class, so it can reach tvKnow and mContext of the enclosing activity.
     */
    @SuppressLint("SetTextI18n")
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            if (tvKnow != null) {
                // Integer division truncates, e.g. 4999 ms remaining gives 4999/1000 = 4, shown as
                // "(4s)".
                tvKnow.setText("我知道了(" + millisUntilFinished / 1000 + "s)");
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onFinish() {
            // At the end the label drops the seconds, the button is explicitly made clickable and
            // enabled, and its text colour changes.
            if (tvKnow != null) {
                tvKnow.setClickable(true);
                tvKnow.setEnabled(true);
                tvKnow.setText("我知道了");
                tvKnow.setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color));
            }

        }
    }

    /**
     * Shown when the server rejects a submission with check_type "bidding_amount"; its button
     * closes the dialog and opens BailRechargeActivity.
     */
    private void showRechargeDialog(){
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);

        eduDialog.setContentView(R.layout.dialog_big_sell_hint);

        eduDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        eduDialog.setCanceledOnTouchOutside(true);

        TextView tvHintContent = eduDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvHintConfirm = eduDialog.findViewById(R.id.dialog_big_sell_hint_confirm);

        tvHintContent.setText("竞买额度不足，请充值保证金");
        tvHintConfirm.setText("去充值");
        tvHintConfirm.setOnClickListener(new ClickProxy(view -> {
            eduDialog.cancel();
            mContext.startActivity(new Intent(mContext, BailRechargeActivity.class));
        }));
        eduDialog.show();
    }


    /**
     * Shown for check_type "normal"; the title is hidden and the server message becomes the body
     * text.
     */
    private void showAddHintDialog(String content) {
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);

        eduDialog.setContentView(R.layout.dialog_big_sell_hint);

        eduDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        eduDialog.setCanceledOnTouchOutside(true);

        TextView tvHintTitle = eduDialog.findViewById(R.id.dialog_big_sell_hint_title);
        TextView tvHintContent = eduDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvHintConfirm = eduDialog.findViewById(R.id.dialog_big_sell_hint_confirm);

        tvHintTitle.setVisibility(View.GONE);
        tvHintContent.setText(content);

        tvHintConfirm.setOnClickListener(new ClickProxy(view -> {
            eduDialog.cancel();
        }));
        eduDialog.show();
    }


    /**
     * An empty parameter map is sent. On a non-200 success the loading dialog closes and the price
     * views keep their layout text.
     */
    private void getFee() {
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();

        YJZXHttpUtils.getData(this, "https://api.market.example/api2020/transaction/get_fee_config", map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                String code = JsonUtils.getReturnResultCode(result);
                if ("200".equals(code)) {
                    feeBean= JsonUtils.stringToBean(result,"data",BigTradeFeeBean.class);
                    if (feeBean!=null) {
                        // The displayed price is the last row's price, so priceBeans must be
                        // non-empty when a 200 response arrives.
                        int price=priceBeans.get(priceBeans.size()-1).price;

                        tvPrice.setText("￥"+price);
                        // The fee is truncated toward zero. For example, price 1000 at rate 0.02
                        // gives fee 20 and total 1020, while price 99 gives 1.98, so fee 1 and
                        // total 100.
                        int fee= (int) (price* feeBean.bulk_mall_fee_config.buy_service_fee_rate);
                        tvFee.setText("￥"+fee);
                        tvLr.setText("￥"+(price+fee));
                    }

                }

            }

            @Override
            public void onError(String error, int flag) {
                loadingDialog.dismiss();
                ToastUtil.showToast(error);
            }
        });
    }


    /**
     * Must run after the password dialog has set passWord. The loading dialog is dismissed in both
     * callbacks.
     */
    final void postData() {
        loadingDialog.show();

        HashMap<String, String> map = new HashMap<>();
        map.put("create_key",unique);

        // Builds a JSON array of objects with "num" and "price", one per row in list order; it is
        // sent as a string under "number_config".
        JsonArray jsonArray=new JsonArray();

        if (priceBeans.size()!=0) {
            for (int i=0;i<priceBeans.size();i++) {
                JsonObject jsonObject=new JsonObject();
                jsonObject.addProperty("num",priceBeans.get(i).num);
                jsonObject.addProperty("price",priceBeans.get(i).price);
                jsonArray.add(jsonObject);
            }
        }

        map.put("pay_password_key", passWord);
        map.put("number_config",jsonArray.toString());
        // flag 1 selects the edit endpoint; any other value selects the create endpoint.
        YJZXHttpUtils.postDataErrorMessage(this,
                flag==1? "https://api.market.example/api2020/transaction/edit_bulk"
                : "https://api.market.example/api2020/transaction/create_bulk_sell", map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                String msg = JsonUtils.getReturnResultMessage(result);
                ToastUtil.showToast(msg);
                String code = JsonUtils.getReturnResultCode(result);
                if ("200".equals(code)) {

                    // Other screens subscribed on EventBus receive a refresh-status event carrying
                    // 2.
                    EventBus.getDefault().post(new BigTradeRefreshStatusBean(2));
                    //成功并跳转至提交成功页
                    Intent intent = new Intent(mContext, BigTradeAddSuccessActivity.class);
                    // Maps the incoming flag to the success page's flag: 0 becomes 1 and anything
                    // else becomes 3.
                    if (flag==0) {
                    intent.putExtra("flag", 1);
                }else{
                    intent.putExtra("flag", 3);
                }
                    mContext.startActivity(intent);
                    // The static instances of the earlier order screens are finished if they are
                    // still set, so going back does not return into the finished flow.
                    if (BigTradeBuyActivity.instance!= null) {
                        BigTradeBuyActivity.instance.finish();
                    }
                    if (BigTradeBuyNextActivity.instance != null) {
                        BigTradeBuyNextActivity.instance.finish();
                    }
                    BigTradeBuyConfirmActivity.this.finish();
                }

            }

            @Override
            public void onError(String error, int flag) {
                loadingDialog.dismiss();
                // In onError, flag 999 opens login for a result instead of showing a message.
                if (flag == 999) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                } else {
                    // Code 453 only toasts the message; for other codes the "check_type" in the
                    // error's data picks the recharge dialog, the hint dialog, or a plain toast.
                    if ("453".equals(JsonUtils.getReturnResultCode(error))) {
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(error));
                    }else{
                        String checkType = JsonUtils.parseStringFromData(error, "check_type");
                        String msg = JsonUtils.getReturnResultMessage(error);
                        if ("bidding_amount".equals(checkType)) {
                            showRechargeDialog();
                        }else if ("normal".equals(checkType)){
                            showAddHintDialog(msg);
                        }else {
                            ToastUtil.showToast(JsonUtils.getReturnResultMessage(error));
                        }
                    }

                }
            }
        });
    }








}
