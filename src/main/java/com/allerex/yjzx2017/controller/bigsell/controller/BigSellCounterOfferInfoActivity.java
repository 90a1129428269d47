/*
 * Shows one counter-offer on a product and lets the user refuse it or agree to it. initData reads
 * the product id and bargain id from the launching intent and calls getData. getData fetches the
 * details, fills the views and, when the server gives a positive count_down, starts a one-second
 * timer. Refuse goes through a confirm dialog to refuseData, and agree goes through a
 * payment-password dialog to agreeData; both buttons stay inert until infoBean has been parsed. A
 * successful refuse or agree, or the timer running out, posts a BigSellSendStatusBean with isSend
 * 9 on EventBus and closes the page.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSendStatusBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellUpIngBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.DataFormat;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class BigSellCounterOfferInfoActivity extends BaseActivity {

    @BindView(R.id.big_sell_counter_offer_info_tv_price)
    TextView tvPrice;
    @BindView(R.id.big_sell_counter_offer_info_tv_time)
    TextView tvTime;
    @BindView(R.id.big_sell_counter_offer_info_iv_pic)
    ImageView ivPic;
    @BindView(R.id.big_sell_counter_offer_info_tv_name)
    TextView tvName;
    @BindView(R.id.big_sell_counter_offer_info_tv_desc)
    TextView tvDesc;
    @BindView(R.id.big_sell_counter_offer_info_tv_pre_price)
    TextView tvPrePrice;
    @BindView(R.id.big_sell_counter_offer_info_tv_counter_time)
    TextView tvCounterTime;
    @BindView(R.id.big_sell_counter_offer_info_tv_counter_price)
    TextView tvCounterPrice;
    @BindView(R.id.big_sell_counter_offer_info_tv_my_time)
    TextView tvMyTime;
    @BindView(R.id.big_sell_counter_offer_info_tv_sell_price)
    TextView tvSellPrice;
    @BindView(R.id.big_sell_counter_offer_info_tv_refuse)
    TextView tvRefuse;
    @BindView(R.id.big_sell_counter_offer_info_tv_agree)
    TextView tvAgree;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Product id from the intent's "id" extra; getData sends it as product_id when fetching the
     * details.
     */
    private String id;
    /**
     * Parsed details, which stay null until getData succeeds with a non-null "list" payload. The
     * refuse and agree handlers check it, so neither request can be sent before the details have
     * loaded.
     */
    private BigSellUpIngBean infoBean;
    /**
     * Countdown started by getData. It is held so onDestroy can cancel it; otherwise onFinish
     * could still post the event and call finish after the page is destroyed.
     */
    private CountDownTimer timer;
    /**
     * Bargain id from the intent's "bargain_id" extra, and the only key that refuseData and
     * agreeData both send.
     */
    String bargain_id;
    /**
     * Kept in a field so onDestroy can dismiss the confirm dialog shown last; each
     * showNoticeDialog call replaces it with a new one.
     */
    private Dialog noticeDialog;//通知弹框

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_sell_counter_offer_info;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {

        ivBack.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));

        tvRefuse.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoBean != null) {
                    // Type 2 is the only type showNoticeDialog acts on; confirming it sends the
                    // refusal.
                    showNoticeDialog(2, "确定拒绝吗？");
                }
            }
        }));

        tvAgree.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoBean != null) {
                    // Asks for the payment password first. Only success passes it on to agreeData,
                    // and fail does nothing, so the page stays as it is.
                    Util.showNormalPassDialog(mContext, loadingDialog, 0, new Util.OnCheckPassListener() {
                        @Override
                        public void success(String password) {
                            agreeData(bargain_id, password);
                        }

                        @Override
                        public void fail() {

                        }
                    });
                }
            }
        }));

    }

    @Override
    protected void initData() {

        // Both extras are read before getData, which needs id; a missing extra leaves its field
        // null.
        id = getIntent().getStringExtra("id");
        bargain_id = getIntent().getStringExtra("bargain_id");

        getData();

    }

    @Override
    protected void initTitle() {
        tvTitle.setText("还价");
    }

    /**
     * 确认弹出框
     */
    private void showNoticeDialog(final int type, String mes) {
        // Builds a fresh bottom-styled dialog from dialog_notice on every call; mes fills the
        // content text and type decides what the confirm button does.
        noticeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noticeDialog.setContentView(R.layout.dialog_notice);
        // 对话框宽度铺满屏幕，高度自适应
        Window dialogWindow = noticeDialog.getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Tapping outside closes the dialog the same way cancel does, without sending anything.
        noticeDialog.setCanceledOnTouchOutside(true);
        Button btnCancle = noticeDialog.findViewById(R.id.dialog_notice_cancle);
        Button btnConfirm = noticeDialog.findViewById(R.id.dialog_notice_confirm);
        TextView tvContent = noticeDialog.findViewById(R.id.dialog_notice_content);

        tvContent.setText(mes);

        btnConfirm.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog closes first in every case; only type 2 then sends the refusal, and
                // any other type just closes.
                noticeDialog.cancel();
                if (type == 2) {
                    refuseData(bargain_id);
                }
            }
        }));
        btnCancle.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.cancel();
            }
        }));
        noticeDialog.show();
    }

    /**
     * 拒绝
     */
    private void refuseData(String bargain_id) {
        // Without a network the method returns silently, with no loading dialog, no toast and no
        // request.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("bargain_id", bargain_id);

            String url = "https://api.market.example/api2020/sell/refuse_bargain";
            YJZXHttpUtils.postData(this, url, hashMap, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    // The server's message is toasted whatever the result code; only code "200"
                    // counts as success.
                    String message = JsonUtils.getReturnResultMessage(result);
                    ToastUtil.showToast(message);
                    String reCode = JsonUtils.getReturnResultCode(result);
                    if ("200".equals(reCode)) {
                        BigSellSendStatusBean bean = new BigSellSendStatusBean();
                        // Refuse, agree and the countdown ending all post the same isSend 9 event,
                        // then close this page.
                        bean.setIsSend(9);
                        EventBus.getDefault().post(bean);
                        finish();
                    }
                }

                @Override
                public void onError(String msg, int errorNo) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(msg);
                }
            });

        }
    }

    /**
     * 同意接口
     */
    final void agreeData(String bargain_id, String key) {
        // When offline it returns silently, the same as refuseData.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("bargain_id", bargain_id);
            // The password from the dialog is sent as pay_password_key next to the bargain id;
            // agree has no confirm dialog apart from this password step.
            hashMap.put("pay_password_key", key);

            String url = "https://api.market.example/api2020/sell/agree_bargain";
            YJZXHttpUtils.postData(this, url, hashMap, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    String message = JsonUtils.getReturnResultMessage(result);
                    ToastUtil.showToast(message);
                    String reCode = JsonUtils.getReturnResultCode(result);
                    if ("200".equals(reCode)) {
                        BigSellSendStatusBean bean = new BigSellSendStatusBean();
                        bean.setIsSend(9);
                        EventBus.getDefault().post(bean);
                        finish();
                    }
                }

                @Override
                public void onError(String msg, int errorNo) {
                    // As with refuse, a failed agree closes the loading dialog and shows the
                    // message.
                    loadingDialog.dismiss();
                    ToastUtil.showToast(msg);
                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        // Dismissing a dialog that is still showing keeps it from outliving the activity's window.
        if (noticeDialog != null && noticeDialog.isShowing()) {
            noticeDialog.dismiss();
        }
    }

    /**
     * 详情
     */
    private void getData() {
        // Unlike refuseData and agreeData, the details request is sent without a network check.
        loadingDialog.show();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("product_id", id);

        String url = "https://api.market.example/api2020/sell/bargain_info";
        YJZXHttpUtils.getData(this, url, hashMap, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                String returnResultCode = JsonUtils.getReturnResultCode(result);
                if ("200".equals(returnResultCode)) {
                    // The details sit under the "list" key of the response. A null result leaves
                    // every view unfilled and both buttons inert.
                    infoBean = JsonUtils.stringToBeanWithData(result, "list", BigSellUpIngBean.class);
                    if (infoBean != null) {
                        GlideUtils.loadImage(mContext, infoBean.product_goods_picture_middle, ivPic);
                        tvName.setText(infoBean.product_goods_name);
                        tvDesc.setText(Util.getDescription(mContext, infoBean));
                        // tvPrice and tvCounterPrice both show the current price, and tvPrePrice
                        // and tvSellPrice both show the start price; tvPrePrice adds a label
                        // before the ￥ sign.
                        tvPrice.setText("￥" + infoBean.product_goods_current_price);
                        tvCounterPrice.setText("￥" + infoBean.product_goods_current_price);
                        tvPrePrice.setText("当前价格：￥" + infoBean.product_goods_start_price);
                        tvSellPrice.setText("￥" + infoBean.product_goods_start_price);

                        // Only the first consignment_price entry supplies the counter-offer time;
                        // an empty list leaves that view as the layout set it.
                        if (infoBean.consignment_price.size() != 0) {
                            tvCounterTime.setText(infoBean.consignment_price.get(0).addtime);
                        }
                        tvMyTime.setText(infoBean.product_goods_add_time_str);

                        //倒计时
                        if (infoBean.count_down > 0) {
                            // count_down is in seconds, and multiplying by 1000L does the sum in
                            // long, so 5400 becomes 5400000 ms with a tick every 1000 ms. A
                            // count_down of 0 or less starts no timer, and tvTime keeps its layout
                            // text.
                            timer = new CountDownTimer(infoBean.count_down * 1000L, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Whole seconds remaining go to DataFormat.longToShortTime,
                                    // and its list is read as index 2 for hours, 1 for minutes and
                                    // 0 for seconds.
                                    ArrayList<String> arrayList = DataFormat.longToShortTime(millisUntilFinished / 1000);
                                    String time = "还剩：" + arrayList.get(2) + "时" + arrayList.get(1) + "分" + arrayList.get(0) + "秒";
                                    tvTime.setText(time);
                                }

                                @Override
                                public void onFinish() {
                                    // When the time runs out, the page posts the same isSend 9
                                    // event as refuse and agree and closes itself.
                                    cancel();
                                    BigSellSendStatusBean bean = new BigSellSendStatusBean();
                                    bean.setIsSend(9);
                                    EventBus.getDefault().post(bean);
                                    finish();
                                }
                            }.start();
                        }

                    }
                }
            }

            @Override
            public void onError(String msg, int errorNo) {
                loadingDialog.dismiss();
                ToastUtil.showToast(msg);
            }
        });
    }

}
