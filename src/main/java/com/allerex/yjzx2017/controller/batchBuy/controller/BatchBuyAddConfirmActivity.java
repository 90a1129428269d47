/*
 * Confirmation screen for submitting a batch sale listing. It shows item details from the
 * launching Intent and loads the fee configuration from the server to compute a service fee. It
 * submits only after the user ticks the agreement, confirms a dialog and passes a password check.
 * Submission is two requests in order: a preprocess call, whose parameters come from the
 * still-open BatchBuyAddActivity, returns a unique value, and then the create or update call sends
 * that value. mFlag picks create or update for both requests, and the loading dialog stays open
 * between them.
 */
package com.allerex.yjzx2017.controller.batchBuy.controller;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.activity.webview.WebViewSearchActivity;
import com.allerex.yjzx2017.controller.bigsell.bean.BatchBuyServiceFeeBean;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellAddSuccessActivity;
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

import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONObject;

public class BatchBuyAddConfirmActivity extends BaseActivity {
    @BindView(R.id.title_iv_back)
    ImageView ivBack;
    @BindView(R.id.title_tv_center)
    TextView tvTitle;

    @BindView(R.id.batch_buy_add_confirm_iv_pic)
    ImageView ivPic;
    @BindView(R.id.batch_buy_add_confirm_tv_name)
    MediumTextView tvName;
    @BindView(R.id.batch_buy_add_confirm_tv_qk)
    MediumTextView tvQk;
    @BindView(R.id.batch_buy_add_confirm_tv_score)
    MediumTextView tvScore;
    @BindView(R.id.batch_buy_add_confirm_tv_remark)
    MediumTextView tvRemark;
    @BindView(R.id.batch_buy_add_confirm_tv_num)
    MediumTextView tvNum;
    @BindView(R.id.batch_buy_add_confirm_tv_price)
    MediumTextView tvPrice;
    @BindView(R.id.batch_buy_add_confirm_tv_price_fee)
    MediumTextView tvPriceFee;
    @BindView(R.id.batch_buy_add_confirm_tv_edu)
    MediumTextView tvEdu;
    @BindView(R.id.batch_buy_add_confirm_tv_confirm)
    MediumTextView tvConfirm;
    @BindView(R.id.batch_buy_add_confirm_iv_check)
    ImageView ivCheck;
    @BindView(R.id.batch_buy_add_confirm_tv_check)
    TextView tvCheck;
    @BindView(R.id.batch_buy_add_confirm_tv_rule)
    TextView tvRule;

    /**
     * Both dialogs are rebuilt each time they are shown. eduDialog is shared by the recharge
     * prompt and the hint prompt, so it refers to whichever one was shown last.
     */
    private Dialog dialog;
    private Dialog eduDialog;

    /**
     * Agreement state. Tapping the check icon or its label toggles it, and it must be true before
     * the confirm button opens the submit dialog.
     */
    private boolean isCheck = false;

    /**
     * Unit price and quantity read from the Intent; each defaults to 0 when its extra is absent.
     */
    private int price, number;
    /**
     * 0 or 2 selects the create endpoints for both submit steps; any other value selects the
     * update endpoints, and goodsId is sent as id.
     */
    private int mFlag;
    /**
     * Fee settings filled by getFee. They stay 0 until the fee config response arrives, and
     * checkPrice is only called after that.
     */
    private int splitPrice, minFee;
    private float rate1, rate2;
    private String goodsId;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
        tvRule.setOnClickListener(new ClickProxy(v -> WebViewSearchActivity.actionStart(mContext, "https://www.coinmall.example/Mobile/singlepage/type/21", "批量出售服务协议")));
        // The icon and its label run the same toggle, so tapping either flips isCheck and swaps
        // the icon image.
        ivCheck.setOnClickListener(v -> {
            if (isCheck) {
                isCheck = false;
                ivCheck.setImageResource(R.mipmap.icon_batch_add_confirm_normal);
            } else {
                isCheck = true;
                ivCheck.setImageResource(R.mipmap.icon_batch_add_confirm_check);
            }
        });
        tvCheck.setOnClickListener(v -> {
            if (isCheck) {
                isCheck = false;
                ivCheck.setImageResource(R.mipmap.icon_batch_add_confirm_normal);
            } else {
                isCheck = true;
                ivCheck.setImageResource(R.mipmap.icon_batch_add_confirm_check);
            }
        });
        tvConfirm.setOnClickListener(v -> {
            if (isCheck) {
                showConfirmDialog();
            } else {
                ToastUtil.showToast("请先阅读并同意协议");
            }

        });
    }

    @Override
    protected void initData() {
        String pic = getIntent().getStringExtra("pic");
        GlideUtils.loadImage(mContext, pic, ivPic);
        tvName.setText(getIntent().getStringExtra("title"));
        goodsId = getIntent().getStringExtra("goodsId");
        mFlag = getIntent().getIntExtra("flag", 0);
        // A missing qkId defaults to 1, so the graded branch, which also shows the quality score,
        // is the default. Any other value sets the other label and leaves tvScore at its layout
        // visibility.
        if (getIntent().getIntExtra("qkId", 1) == 1) {
            //展示评级币
            tvQk.setText("评级币");
            tvScore.setVisibility(View.VISIBLE);
            String quality = getIntent().getStringExtra("quality");
            tvScore.setText(quality);
        } else {
            tvQk.setText("裸币");
        }
        String remark = getIntent().getStringExtra("remark");
        tvRemark.setText(remark);

        price = getIntent().getIntExtra("price", 0);
        number = getIntent().getIntExtra("num", 0);
        tvNum.setText(String.valueOf(number));
        tvPrice.setText("¥" + price);
        // The fee and total lines are filled later, when getFee's response arrives.
        getFee();
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("信息确认");
    }

    /**
     * Shows the total (number × price) and a service fee computed from the unit price alone, not
     * the total. The rate is rate1 below splitPrice and rate2 at or above it. The product is
     * truncated to int before Util.setNewPrice, and the result is raised to minFee if it is lower.
     * Example with the fallback config: price 1500 is under 2000, so 1500 × 0.05 = 75.0 becomes 75
     * before Util.setNewPrice.
     */
    private void checkPrice() {
        int temp = number * price;
        tvEdu.setText("¥" + temp);

        //temp为服务费
        if (price < splitPrice) {
            temp = Util.setNewPrice((int) (price * rate1));
        } else {
            temp = Util.setNewPrice((int) (price * rate2));
        }
        if (temp < minFee) {
            temp = minFee;
        }

        tvPriceFee.setText("¥" + temp);
    }

    /**
     * Asks for a final yes or no. On yes, the dialog closes and a password dialog opens, and only
     * its success callback starts the submit chain through postPreData. The entered password is
     * not passed on, and a failed check does nothing.
     */
    private void showConfirmDialog() {
        dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_notice);
        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        Button btn1 = dialog.findViewById(R.id.dialog_notice_cancle);
        Button btn2 = dialog.findViewById(R.id.dialog_notice_confirm);
        TextView tvContent = dialog.findViewById(R.id.dialog_notice_content);
        tvContent.setText("确认提交吗？");
        btn2.setText("确定");
        btn1.setText("取消");
        btn2.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
            Util.showNormalPassDialog(mContext, loadingDialog, 0, new Util.OnCheckPassListener() {
                @Override
                public void success(String password) {
                    postPreData();
                }

                @Override
                public void fail() {

                }
            });
        }));
        btn1.setOnClickListener(new ClickProxy(v -> dialog.cancel()));

        dialog.show();
    }

    /**
     * Fetches the fee configuration and calls checkPrice only when the response code is 200. Any
     * other code, or a network error, leaves the fee and total lines unset.
     */
    private void getFee() {
        loadingDialog.show();
        String url = "https://appapi.coinmall.example/api2020/batch_mall_coin/manage/create/config";
        YJZXHttpUtils.getData(this, url, new HashMap<>(), new NetCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                    BatchBuyServiceFeeBean bean = JsonUtils.stringToBeanWithData(response, "mall_fee_config", BatchBuyServiceFeeBean.class);
                    if (bean != null) {
                        minFee = bean.min_service_fee;
                        try {
                            // service_fee_rate is a JSON object keyed by price threshold. Key "0"
                            // gives rate1; any other key becomes splitPrice, with its value as
                            // rate2. If there are several non-zero keys, the last one iterated
                            // wins. The fallback values below apply only when the response has no
                            // mall_fee_config bean.
                            JSONObject object = new JSONObject(bean.service_fee_rate);
                            Iterator<String> iterator = object.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                if ("0".equals(key)) {
                                    rate1 = Float.parseFloat(object.getString(key));
                                } else {
                                    splitPrice = Integer.parseInt(key);
                                    rate2 = Float.parseFloat(object.getString(key));
                                }
                            }
                        } catch (Exception e) {
                            // A parse failure keeps whatever values were set before it, and
                            // checkPrice still runs with them.
                            e.printStackTrace();
                        }
                    } else {
                        //默认数据
                        splitPrice = 2000;
                        rate1 = 0.05f;
                        rate2 = 0.038f;
                        minFee = 10;
                    }
                    checkPrice();
                }
            }

            @Override
            public void onError(String error, int errorCode) {
                loadingDialog.dismiss();
                ToastUtil.showToast(error);
            }
        });
    }

    /**
     * Shown when preprocess fails with check_type bidding_amount. Its button closes the dialog and
     * opens the bail recharge screen.
     */
    private void showRechargeDialog() {
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_big_sell_hint);
        eduDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        eduDialog.setCanceledOnTouchOutside(true);
        TextView tvContent = eduDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvConfirm = eduDialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        tvContent.setText("竞买额度不足，请充值保证金");
        tvConfirm.setText("去充值");
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            eduDialog.cancel();
            mContext.startActivity(new Intent(mContext, BailRechargeActivity.class));
        }));
        eduDialog.show();
    }

    /**
     * Shown for check_type normal. It hides the title, shows the server's message, and its button
     * only closes the dialog.
     */
    private void showAddHintDialog(String message) {
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_big_sell_hint);
        eduDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        eduDialog.setCanceledOnTouchOutside(true);
        TextView tvTitle = eduDialog.findViewById(R.id.dialog_big_sell_hint_title);
        TextView tvContent = eduDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvConfirm = eduDialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        tvTitle.setVisibility(View.GONE);
        tvContent.setText(message);
        tvConfirm.setOnClickListener(new ClickProxy(view -> eduDialog.cancel()));
        eduDialog.show();
    }



    /**
     * First submit step. The BatchBuyAddActivity instance fills the request parameters; if that
     * instance is null, only the id (update mode) is sent. The loading dialog shown here is not
     * dismissed on success, so postData continues under it.
     */
    final void postPreData() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        HashMap<String, String> map = new HashMap<>();
        if (BatchBuyAddActivity.instance != null) {
            BatchBuyAddActivity.instance.initParams(map);
        }

        String url;
        if (mFlag == 0 || mFlag == 2) {
            url = "https://appapi.coinmall.example/api2020/batch_mall_coin/manage/create/preprocess";
        } else {
            map.put("id", goodsId);
            url = "https://appapi.coinmall.example/api2020/batch_mall_coin/manage/update/preprocess";
        }

        Log.d("debuggg", map.toString());

        YJZXHttpUtils.postDataErrorMessage(this, url, map, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                    // The unique value goes to postData, which sends it as batch_mall_key.
                    String unique = JsonUtils.parseStringFromData(response, "unique");
                    postData(unique);
                }
            }

            @Override
            public void onError(String error, int errorCode) {
                loadingDialog.dismiss();
                // On 999, the user is sent to log in and a result is expected. On 453, only the
                // server message is shown. Otherwise, check_type in the error body selects the
                // recharge dialog, the hint dialog or a plain toast.
                if (errorCode == 999) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                } else {
                    if("453".equals(JsonUtils.getReturnResultCode(error))){
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(error));
                        return;
                    }
                    String type = JsonUtils.parseStringFromData(error, "check_type");
                    String message = JsonUtils.getReturnResultMessage(error);
                    if ("bidding_amount".equals(type)) {
                        showRechargeDialog();
                    } else if ("normal".equals(type)) {
                        showAddHintDialog(message);
                    } else {
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(error));
                    }
                }
            }
        });
    }

    /**
     * Second submit step. It sends only the preprocess value, to the create or update endpoint,
     * chosen by mFlag the same way as in postPreData.
     */
    private void postData(String unique) {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("batch_mall_key", unique);
        String url;
        if (mFlag == 0 || mFlag == 2) {
            url = "https://appapi.coinmall.example/api2020/batch_mall_coin/manage/create";
        } else {
            url = "https://appapi.coinmall.example/api2020/batch_mall_coin/manage/update";
        }
        YJZXHttpUtils.postData(this, url, map, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                    // On success, the success screen opens with flag 12, and both this screen and
                    // the form screen finish, so back returns to neither.
                    Intent intent = new Intent(mContext, BigSellAddSuccessActivity.class);
                    intent.putExtra("flag", 12);
                    mContext.startActivity(intent);
                    if (BatchBuyAddActivity.instance != null) {
                        BatchBuyAddActivity.instance.finish();
                    }
                    finish();
                }
            }

            @Override
            public void onError(String error, int errorCode) {
                loadingDialog.dismiss();
                // Here a 999 error opens login with a plain startActivity, unlike postPreData, and
                // any other error shows the raw error string as a toast.
                if (errorCode == 999) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity((intent));
                } else {
                    ToastUtil.showToast(error);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_batch_add_confirm;
    }
}
