/*
 * Shows a read-only summary of a wine listing passed in through the intent, works out the service
 * fee from a server config, and on confirmation submits the listing in three chained network
 * steps. The preprocess request posts form fields read from the still-open WineAddActivity and
 * returns a key. The image step walks selectList one picture at a time, uploading local pictures
 * and recording their server keys. The final request sends that key with the ordered image list
 * and the form's deleted images, with postKey, selectList and currentImage shared across the
 * steps.
 */
package com.allerex.yjzx2017.controller.wine.controller;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.bigsell.bean.BatchBuyServiceFeeBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellAddGoodsImageBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.wine.bean.WineRefreshStatusBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MediumTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * @描述 出售/编辑信息确认页
 */
public class WineAddConfirmActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.wine_add_confirm_iv_pic)
    ImageView ivPic;
    @BindView(R.id.wine_add_confirm_tv_name)
    MediumTextView tvName;
    @BindView(R.id.wine_add_confirm_tv_year)
    TextView tvYear;
    @BindView(R.id.wine_add_confirm_tv_ds)
    TextView tvDs;
    @BindView(R.id.wine_add_confirm_tv_weight)
    TextView tvWeight;
    @BindView(R.id.wine_add_confirm_tv_desc)
    TextView tvDesc;

    @BindView(R.id.wine_add_confirm_tv_num)
    TextView tvNum;
    @BindView(R.id.wine_add_confirm_tv_price)
    TextView tvPrice;
    @BindView(R.id.wine_add_confirm_tv_service_fee)
    TextView tvServiceFee;
    @BindView(R.id.wine_add_confirm_tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_num_hint_text)
    MediumTextView tvNumHintText;
    /**
     * Copied from the intent in initData; used for display, except goodsId, which becomes the id
     * of an update request.
     */
    private String goodsId, pic, name, desc, year, ds, weight;
    /**
     * mFlag 0 means a new listing and 1 an edit; price also drives the fee calculation in
     * getConfig.
     */
    private int price, num, mFlag;

    private Dialog eduDialog;
    private List<BigSellAddGoodsImageBean> selectList = new ArrayList<>();
    /**
     * Set in initData and cleared in onDestroy, so it is non-null only while this screen exists.
     */
    public static WineAddConfirmActivity instance;

    /**
     * Fee parameters from the config response: prices below splitPrice use rate1, all others use
     * rate2, and the fee is never below minFee.
     */
    private int minFee, splitPrice;
    private float rate1, rate2;
    /**
     * Key returned by the preprocess request; postData sends it back so the final create or update
     * refers to that step.
     */
    private String postKey;

    /**
     * Index into selectList of the entry the upload chain is working on; it starts at 0 and each
     * step moves it forward by one.
     */
    private int currentImage = 0;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v ->
                finish()));
        tvConfirm.setOnClickListener(new ClickProxy(view ->
                showNoticeDialog()));
    }

    @Override
    protected void initData() {
        instance = this;
        // Missing extras fall back to 0 for ints and null for strings, so an intent without a flag
        // is treated as a new listing.
        mFlag = getIntent().getIntExtra("flag", 0);
        goodsId = getIntent().getStringExtra("goodsId");
        pic = getIntent().getStringExtra("pic");
        name = getIntent().getStringExtra("name");
        desc = getIntent().getStringExtra("desc");
        year = getIntent().getStringExtra("year");
        ds = getIntent().getStringExtra("ds");
        weight = getIntent().getStringExtra("weight");
        price = getIntent().getIntExtra("price", 0);
        num = getIntent().getIntExtra("num", 0);

        GlideUtils.loadImage(mContext, pic, ivPic);
        tvName.setText(name);
        tvDesc.setText(desc);
        tvYear.setText("年份:" + year);
        tvDs.setText("度数:" + ds);
        tvWeight.setText("重量:" + weight);
        tvNumHintText.setText("数量&价格信息");
        tvPrice.setText("￥" + price);
        tvNum.setText(String.valueOf(num));

        if (mFlag == 1) {
            tvConfirm.setText("确认保存");
            tvTitle.setText("编辑信息确认");
        } else {
            tvTitle.setText("出售信息确认");
        }
        // The fee is not passed in the intent, so the fee field is filled only after this request
        // returns.
        getConfig();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    /**
     * Builds a new bottom dialog on each tap. Only its confirm button starts the submission, so
     * cancelling or tapping outside sends nothing.
     */
    private void showNoticeDialog() {
        // 添加对话框
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_notice);
        Objects.requireNonNull(eduDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //点击dialog外取消
        eduDialog.setCanceledOnTouchOutside(true);
        final Button btnCancel = eduDialog.findViewById(R.id.dialog_notice_cancle);
        final Button btnConfirm = eduDialog.findViewById(R.id.dialog_notice_confirm);
        final TextView tvContent = eduDialog.findViewById(R.id.dialog_notice_content);
        if (mFlag == 1) {
            tvContent.setText("确认保存此次编辑吗？保存成功后可以前往管理-下架中操作上架；");
        } else {
            tvContent.setText("发布成功后会立即上架，确认发布吗？");
        }
        btnConfirm.setOnClickListener(new ClickProxy(v -> {
            eduDialog.cancel();
            postPreAdd();
        }));
        btnCancel.setOnClickListener(new ClickProxy(v ->
                eduDialog.cancel()));
        eduDialog.show();

    }

    /**
     * Requests the fee config and renders the fee; the fee field stays unset unless the response
     * code is "200".
     */
    private void getConfig() {
        loadingDialog.show();
        String url = "https://appapi.shop.example/api2020/batch_mall/manage/create/config";
        HashMap<String, String> params = new HashMap<>();
        YJZXHttpUtils.getData(this, url, params, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                String code = JsonUtils.getReturnResultCode(response);
                if ("200".equals(code)) {
                    BatchBuyServiceFeeBean bean = JsonUtils.stringToBeanWithData(response, "mall_fee_config", BatchBuyServiceFeeBean.class);
                    if (bean != null) {
                        minFee = bean.min_service_fee;
                        //手续费比率
                        try {
                            // service_fee_rate is parsed as a JSON object. Its key "0" holds the
                            // lower rate, and any other key is both the split price and the higher
                            // rate; with several other keys, the last one iterated wins. A parse
                            // failure is only printed, leaving the fee fields as they were.
                            JSONObject jsonObject = new JSONObject(bean.service_fee_rate);
                            Iterator<String> it = jsonObject.keys();
                            while (it.hasNext()) {
                                String key = it.next();
                                if ("0".equals(key)) {
                                    rate1 = Float.parseFloat(jsonObject.getString(key));
                                } else {
                                    splitPrice = Integer.parseInt(key);
                                    rate2 = Float.parseFloat(jsonObject.getString(key));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // Fallback values used when the response carries no config object.
                        splitPrice = 2000;
                        rate1 = (float) 0.05;
                        rate2 = (float) 0.038;
                        minFee = 10;
                    }

                    // Example with the fallback values: price 1500 is below 2000, so 1500 × 0.05
                    // gives a fee of ¥75. Price 100 gives 5, which is raised to the minimum of 10.
                    // The int cast truncates toward zero rather than rounding.
                    int serviceFee;
                    if (price < splitPrice) {
                        serviceFee = (int) (price * rate1);
                    } else {
                        serviceFee = (int) (price * rate2);
                    }

                    if (serviceFee < minFee) {
                        serviceFee = minFee;
                    }
                    tvServiceFee.setText("￥" + serviceFee);
                }
            }

            @Override
            public void onError(String message, int errorCode) {
                loadingDialog.dismiss();
                ToastUtil.showToast(message);
            }
        });
    }

    /**
     * First submission step. The form activity writes its field values into params; if the form is
     * gone, the request carries only the id, and only on update.
     */
    private void postPreAdd() {
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        if (WineAddActivity.instance != null) {
            WineAddActivity.instance.initParams(params);
        }
        String url = "";
        // Flag 0 posts to the create endpoint; any other flag posts to the update endpoint and
        // adds the goods id.
        if (mFlag == 0) {
            url = "https://appapi.shop.example/api2020/batch_mall/manage/create/preprocess";
        } else {
            params.put("id", goodsId);
            url = "https://appapi.shop.example/api2020/batch_mall/manage/update/preprocess";
        }
        Log.e("debuggg", params.toString());
        YJZXHttpUtils.postData(this, url, params, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                String code = JsonUtils.getReturnResultCode(response);
                if ("200".equals(code)) {
                    // Only a "200" code continues the chain; any other code ends it with the
                    // dialog already dismissed.
                    postKey = JsonUtils.parseStringFromData(response, "unique");
                    // Clearing first means selectList holds only what the form supplies now, not
                    // entries from an earlier attempt.
                    selectList.clear();
                    // With the form closed meanwhile its pictures are gone, and the user is asked
                    // to pick them again.
                    if (WineAddActivity.instance != null) {
                        WineAddActivity.instance.initImage(selectList);
                    }
                    if (selectList.size() != 0) {
                        postImage();
                    } else {
                        ToastUtil.showToast("图片已被删除，请重新选择图片上传");
                    }
                }
            }

            @Override
            public void onError(String message, int errorCode) {
                loadingDialog.dismiss();
                // Error code 999 opens the login screen for a result instead of showing the
                // message; the later requests handle it the same way.
                if (errorCode == 999) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);

                } else {
                    ToastUtil.showToast(message);
                }
            }
        });
    }

    /**
     * Recursive upload step, one call per entry of selectList starting at currentImage. An entry
     * with a non-empty url is skipped, while an entry with localMedia is uploaded from its cut
     * path and the returned key is stored on it. After the last entry, postData runs. The next
     * upload starts only inside the previous upload's callback, so uploads run one after another,
     * never in parallel.
     */
    private void postImage() {
        if (NetWork.isNetworkAvailable(mContext)) {
            // The dialog stays up across the whole chain; it is shown only when not already
            // visible, so recursive calls leave it as it is.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            HashMap<String, String> params = new HashMap<>();
            String url = "";
            if (!TextUtils.isEmpty(selectList.get(currentImage).url)) {
                // With two entries, index 0 moves to 1 and recurses; index 1 equals size - 1, so
                // that call ends the chain in postData.
                if (currentImage < selectList.size() - 1) {
                    currentImage++;
                    postImage();
                } else {
                    postData();
                }

            } else if (selectList.get(currentImage).localMedia != null) {
                File file = new File(selectList.get(currentImage).localMedia.getCutPath());
                if (file.exists()) {
                    url = "https://appapi.shop.example/api2020/upload/goods/image";
                    YJZXHttpUtils.postImageData(this, url, params, file, new NetCallback() {
                        @Override
                        public void onSuccess(String response) {
                            String code = JsonUtils.getReturnResultCode(response);
                            if ("200".equals(code)) {
                                // postData sends this key, not the local file, for the image.
                                selectList.get(currentImage).key = JsonUtils.parseStringFromData(response, "key");
                                if (currentImage < selectList.size() - 1) {
                                    currentImage++;
                                    postImage();
                                } else {
                                    postData();
                                }
                            } else {
                                loadingDialog.dismiss();
                                ToastUtil.showToast(JsonUtils.getReturnResultMessage(response));
                            }
                        }

                        @Override
                        public void onError(String message, int errorCode) {
                            loadingDialog.dismiss();
                            if (errorCode == 999) {
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                            } else {
                                ToastUtil.showToast(message);
                            }
                        }
                    });
                } else {
                    // A local picture whose cut file no longer exists stops the chain and asks the
                    // user to pick the image again.
                    loadingDialog.dismiss();
                    ToastUtil.showToast("图片已被删除，请重新选择图片上传");
                }
            }

        } else {
            loadingDialog.dismiss();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Final step: sends postKey and a JSON array of image entries as resource_keys. On success it
     * broadcasts a refresh and closes both screens.
     */
    private void postData() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        HashMap<String, String> params = new HashMap<>();
        String url = "";
        params.put("batch_mall_key", postKey);
        JsonArray array = new JsonArray();
        if (selectList.size() != 0) {
            // 排序值从 89 开始递减
            int order = 90;
            for (int i = 0; i < selectList.size(); i++) {
                // Decrementing before use gives three images the sorts 89, 88 and 87, so earlier
                // images carry higher sort values.
                order--;
                JsonObject object = new JsonObject();
                // operate 1 is sent as type "add", and any other value as "normal".
                if (selectList.get(i).operate == 1) {
                    object.addProperty("type", "add");
                } else {
                    object.addProperty("type", "normal");
                }
                object.addProperty("key", selectList.get(i).key);
                object.addProperty("sort", order);
                array.add(object);
            }
        }
        if (WineAddActivity.instance != null) {
            // Images removed in the form are appended with type "del" and a fixed sort of 99; only
            // their key is needed.
            for (int i = 0; i < WineAddActivity.instance.deleteList.size(); i++) {
                JsonObject object = new JsonObject();
                object.addProperty("key", WineAddActivity.instance.deleteList.get(i).key);
                object.addProperty("sort", 99);
                object.addProperty("type", "del");
                array.add(object);
            }
        }
        params.put("resource_keys", array.toString());
        if (mFlag == 0) {
            url = "https://appapi.shop.example/api2020/batch_mall/manage/create";
        } else {
            url = "https://appapi.shop.example/api2020/batch_mall/manage/update";
        }
        YJZXHttpUtils.postData(this, url, params, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                String code = JsonUtils.getReturnResultCode(response);
                if ("200".equals(code)) {
                    // The event carries 3 to subscribers of the default EventBus. The form is
                    // finished along with this screen, so neither is left to return to.
                    EventBus.getDefault().post(new WineRefreshStatusBean(3));
                    if (WineAddActivity.instance!=null){
                        WineAddActivity.instance.finish();
                    }
                    WineAddConfirmActivity.this.finish();
                }
            }

            @Override
            public void onError(String message, int errorCode) {
                loadingDialog.dismiss();
                if (errorCode == 999) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                } else {
                    ToastUtil.showToast(message);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wine_add_confirm;
    }

}
