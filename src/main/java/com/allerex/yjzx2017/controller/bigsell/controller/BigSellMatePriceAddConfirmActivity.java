/*
 * Shows a read-only confirmation of a gold or silver listing passed in through Intent extras,
 * computes the service fee and net amount, and on confirm runs a three-stage submission. After a
 * bottom dialog and a payment password check, postPreAdd sends the form fields written by
 * whichever add screen is alive, plus the password key. Its success gives a unique key and,
 * through initImage, the add screen's image list. postImage then walks that list one entry at a
 * time, uploading local crops and recording server keys, and postData finally sends all image keys
 * with the unique key. mFlag picks the create or update endpoints in both requests, and passWord,
 * postKey, selectList and currentImage carry state between the stages.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.activity.webview.WebViewSearchActivity;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellAddGoodsImageBean;
import com.allerex.yjzx2017.controller.finance.activity.BailRechargeActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.TopicTextUtils;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class BigSellMatePriceAddConfirmActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;//返回
    @BindView(R.id.tv_title)
    TextView tvTitle;//标题
    @BindView(R.id.mate_price_confirm_tv_rule)
    TextView tvRule;//规则
    @BindView(R.id.mate_price_confirm_iv_pic)
    ImageView ivPic;//图片
    @BindView(R.id.mate_price_confirm_tv_name)
    TextView tvName;//名称
    @BindView(R.id.mate_price_confirm_tv_desc)
    TextView tvDesc;//描述
    @BindView(R.id.mate_price_confirm_tv_price)
    TextView tvPrice;//价格
    @BindView(R.id.mate_price_confirm_tv_weight)
    TextView tvWeight;//重量
    @BindView(R.id.mate_price_confirm_tv_num)
    TextView tvNum;//数量
    @BindView(R.id.mate_price_confirm_tv_edu)
    TextView tvEdu;//额度
    @BindView(R.id.mate_price_confirm_tv_service_fee)
    TextView tvServiceFee;//服务费
    @BindView(R.id.mate_price_confirm_tv_lr)
    TextView tvLr;//利润
    @BindView(R.id.mate_price_confirm_tv_confirm)
    TextView tvConfirm;//确认
    @BindView(R.id.mate_price_confirm_tv_price_text)
    TextView tvPriceText;//价格标题
    @BindView(R.id.mate_price_confirm_tv_rate)
    TextView tvRate;//评分
    @BindView(R.id.mate_price_confirm_tv_price_hint)
    TextView tvPriceHint;//价格提示
    @BindView(R.id.mate_price_confirm_tv_min_price)
    TextView tvMinPrice;//最低价格
    @BindView(R.id.mate_price_confirm_ll_min_price)
    LinearLayout llMinPrice;//最低价格布局


    /**
     * Index into selectList that postImage walks; it moves forward within one walk and is reset
     * to 0 before each walk.
     */
    private int currentImage = 0;
    /**
     * Image entries filled by the add screen's initImage after preprocessing; entries with a url
     * are skipped by the upload walk, others carry a local crop to upload.
     */
    private List<BigSellAddGoodsImageBean> selectList = new ArrayList<>();
    /**
     * Holds whichever bottom dialog was built last; the confirm, recharge and hint dialogs all
     * reuse this field.
     */
    private Dialog eduDialog;
    /**
     * Fee fraction applied to price in checkPrice; defaults to 0.01 when the extra is absent.
     */
    private double rate;
    private String goodsId;
    /**
     * 0 selects the create endpoints; any other value selects the update endpoints and adds
     * goodsId as "id" to the preprocess request.
     */
    private int mFlag;
    /**
     * Whole-yuan amount read from the "maxPrice" extra; it is shown as both price and quota,
     * drives the fee, and is checked against the 200 minimum for gold.
     */
    private int price;
    /**
     * 1 means gold and is the default when the extra is missing: it selects the gold price hint
     * and enforces the 200 minimum on confirm; other values use the silver hint and skip the
     * minimum.
     */
    private int metal;
    /**
     * Server key from the "unique" field of the preprocess reply, sent back as material_key by
     * postData so the final create or update refers to the same prepared record.
     */
    private String postKey;
    /**
     * Static handle to the live screen, set in initData and cleared in onDestroy.
     */
    public static BigSellMatePriceAddConfirmActivity instance;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_sell_mate_price_confirm;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> {
            finish();
        }));
        // The rule text opens the trading agreement in the in-app web view.
        tvRule.setOnClickListener(new ClickProxy(view -> {
           WebViewSearchActivity.actionStart(mContext,"https://www.shop.example/Mobile/singlepage/type/33","料价币交易协议");
        }));
        // Gold listings under 200 stop with a toast before any dialog; e.g. price 150 with metal 1
        // is refused, while price 150 with metal 2 goes on to the confirm dialog.
        tvConfirm.setOnClickListener(new ClickProxy(view -> {
            if (metal==1){
                if (price<200){
                    ToastUtil.showToast("不得上传价值低于200元的商品！");
                }else {
                    showUpDialog();
                }
            }else {
                showUpDialog();
            }

        }));
    }


    @Override
    protected void initData() {
        instance = this;
        mFlag = getIntent().getIntExtra("flag", 0);
        goodsId = getIntent().getStringExtra("goodsId");
        String pic = getIntent().getStringExtra("pic");
        String name = getIntent().getStringExtra("name");
        String desc = getIntent().getStringExtra("desc");
        String weight = getIntent().getStringExtra("weight");
        String number = getIntent().getStringExtra("number");
        price = getIntent().getIntExtra("maxPrice",0);
        rate = getIntent().getDoubleExtra("rate",0.01);
        metal = getIntent().getIntExtra("metal",1);
        String minPrice = getIntent().getStringExtra("minPrice");
        String rating = getIntent().getStringExtra("rating");
        // A non-zero premium only changes the label to total sale price; the amount shown is still
        // price.
        double premium = getIntent().getDoubleExtra("premium",0);
        tvNum.setText(number);

        if (premium!=0){
            tvPriceText.setText("当前出售总价");
        }else {
            tvPriceText.setText("当前出售价格");
        }
        // The minimum price row and the price hint stay hidden unless a minimum price string is
        // passed in; the hint text is still set below for either metal.
        if (!TextUtils.isEmpty(minPrice)){
            llMinPrice.setVisibility(View.VISIBLE);
            tvPriceHint.setVisibility(View.VISIBLE);
            tvMinPrice.setText("¥"+minPrice);
        }
        tvRate.setText(rating);
        if (metal==1){
            tvPriceHint.setText("此价格随国际金价实时变动，无法自行设置。");
        }else {
            tvPriceHint.setText("此价格随国际银价实时变动，无法自行设置。");
        }
        tvWeight.setText(weight);
        GlideUtils.loadImage(mContext, pic, ivPic);
        tvName.setText(name);
        tvDesc.setText(desc);
        tvPrice.setText("¥"+price);
        // Runs after price and rate are read, since both feed the fee.
        checkPrice();

    }

    /**
     * Fills the quota, service fee and net amount from price and rate. price * rate is truncated
     * to int before Util.setNewPrice, and any result below 10 becomes 10; for price 500 and rate
     * 0.01 the product 5.0 truncates to 5, so unless setNewPrice returns 10 or more the fee is 10
     * and the net is 490.
     */
    private void checkPrice() {
        tvEdu.setText(String.valueOf(price));
        int serviceFee = Util.setNewPrice((int) (price * rate));
        if (serviceFee < 10)
            serviceFee = 10;
        // The net amount is negative when price is below the fee, e.g. price 8 with the fee at its
        // floor of 10 gives -2.
        int lr = price - serviceFee;
        tvLr.setText("¥" + lr);
        tvServiceFee.setText("¥" + serviceFee);
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("出售信息确认");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance=null;
    }

    /**
     * Bottom confirmation dialog showing the price formatted for the metal; its confirm button
     * closes it and opens the payment password dialog, while cancel and outside taps only close
     * it.
     */
    private void showUpDialog() {
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_up_to_sell);
        Objects.requireNonNull(eduDialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        eduDialog.setCanceledOnTouchOutside(true);
        TextView tvCancel = eduDialog.findViewById(R.id.tv_cancel);
        TextView tvConfirm = eduDialog.findViewById(R.id.tv_confirm);
        TextView tvPrice = eduDialog.findViewById(R.id.tv_price);
        TextView tvPriceHint = eduDialog.findViewById(R.id.tv_price_hint);
        TextView tvPriceHint1 = eduDialog.findViewById(R.id.tv_price_hint1);
        // Both hint lines of the shared layout are hidden in this dialog.
        tvPriceHint.setVisibility(View.GONE);
        tvPriceHint1.setVisibility(View.GONE);
        tvPrice.setText(TopicTextUtils.formatMatePriceUp(mContext,price+"", metal));
        tvConfirm.setOnClickListener(new ClickProxy(view -> {
            eduDialog.cancel();
            Util.showNormalPassDialog(mContext, loadingDialog, 0, new Util.OnCheckPassListener() {
                @Override
                public void success(String passKey) {
                    // Stored before postPreAdd because both the preprocess and the final request
                    // send it as pay_password_key.
                    passWord = passKey;
                    postPreAdd();
                }

                @Override
                public void fail() {

                }
            });


        }));
        tvCancel.setOnClickListener(new ClickProxy(view -> {

            eduDialog.cancel();

        }));
        eduDialog.show();
    }

    /**
     * Shown when preprocessing fails with check_type bidding_amount; its only button closes the
     * dialog and opens the deposit recharge screen.
     */
    private void showRechargeDialog() {
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_big_sell_hint);
        eduDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        eduDialog.setCanceledOnTouchOutside(true);
        TextView content = eduDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvConfirm = eduDialog.findViewById(R.id.dialog_big_sell_hint_confirm);

        content.setText("竞买额度不足，请充值保证金");
        tvConfirm.setText("去充值");
        tvConfirm.setOnClickListener(new ClickProxy(view -> {
            eduDialog.cancel();
            mContext.startActivity(new Intent(mContext, BailRechargeActivity.class));
        }));
        eduDialog.show();
    }

    /**
     * Shown for check_type normal with the server message as body and the title hidden; its button
     * only closes it.
     */
    private void showAddHintDialog(String hintContent) {
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_big_sell_hint);
        eduDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        eduDialog.setCanceledOnTouchOutside(true);
        TextView title = eduDialog.findViewById(R.id.dialog_big_sell_hint_title);
        TextView content = eduDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvConfirm = eduDialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        title.setVisibility(View.GONE);
        content.setText(hintContent);
        tvConfirm.setOnClickListener(new ClickProxy(view -> {
            eduDialog.cancel();

        }));
        eduDialog.show();
    }

    /**
     * Payment password key from the password dialog; null until the first successful check.
     */
    String passWord;

    /**
     * First network stage, asking the server to validate the listing before any image is sent.
     * Each add screen that is alive writes its form fields into the map through initParams, and
     * the password key is added after them.
     */
    final void postPreAdd() {

        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        if (BigSellMatePriceAddActivity.instance != null) {
            BigSellMatePriceAddActivity.instance.initParams(map);
        }
        if (BigSellMatePriceAddSilverActivity.instance != null) {
          BigSellMatePriceAddSilverActivity.instance.initParams(map);
        }
        map.put("pay_password_key", passWord);
        String url;
        if (mFlag == 0)
            url = "https://appapi.shop.example/api2020/material/manage/create/preprocess";
        else {
            map.put("id", goodsId);
            url = "https://appapi.shop.example/api2020/material/manage/update/preprocess";
        }
        // only the parameter names are logged, the payment password key stays out of the log
        Log.d("debuggg",map.keySet().toString());

        // onError reads its message argument as a reply body to get the result code, message and
        // check_type.
        YJZXHttpUtils.postDataErrorMessage(BigSellMatePriceAddConfirmActivity.this, url, map, new NetCallback() {
            @Override
            public void onSuccess(String s) {
                loadingDialog.dismiss();
                // A non-200 reply here only closes the loading dialog, so no upload starts.
                if ("200".equals(JsonUtils.getReturnResultCode(s))){
                    // selectList is cleared and handed to initImage of the live add screen before
                    // the upload walk. postImage reads selectList.get(currentImage), so it needs
                    // at least one entry here; with none (the add screen was closed meanwhile) the
                    // pictures are gone and the user is asked to pick them again.
                    postKey = JsonUtils.parseStringFromData(s, "unique");
                    currentImage = 0;
                    selectList.clear();
                    if (BigSellMatePriceAddActivity.instance!=null){
                      BigSellMatePriceAddActivity.instance.initImage(selectList);
                    }
                    if (BigSellMatePriceAddSilverActivity.instance!=null){
                        BigSellMatePriceAddSilverActivity.instance.initImage(selectList);
                    }
                    if (selectList.size() != 0) {
                        postImage();
                    } else {
                        ToastUtil.showToast("图片已被删除，请重新选择图片上传");
                    }
                }

            }

            @Override
            public void onError(String message, int code) {
                loadingDialog.dismiss();
                // 999 sends the user to login for a result; 453 shows the server message;
                // otherwise check_type chooses the recharge dialog, the hint dialog or a plain
                // toast.
                if (code == 999) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                } else {
                    if ("453".equals(JsonUtils.getReturnResultCode(message))){
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(message));
                    }else {
                        String checkType = JsonUtils.parseStringFromData(message, "check_type");
                        String content = JsonUtils.getReturnResultMessage(message);
                        if ("bidding_amount".equals(checkType)) {
                            showRechargeDialog();
                        } else if ("normal".equals(checkType)) {
                            showAddHintDialog(content);
                        } else {
                            ToastUtil.showToast(JsonUtils.getReturnResultMessage(message));
                        }
                    }

                }

            }
        });


    }

    /**
     * Walks selectList from currentImage, one entry per call, recursing through itself or its
     * upload callback until the last entry, then calls postData. An entry with a url is passed
     * over without upload; one with a local crop is uploaded and the returned key stored on it.
     * With three entries where only the second is local, calls go 0 skipped, 1 uploaded, 2
     * skipped, then postData.
     */
    private void postImage() {
        // Without network only a toast is shown and the walk stops; the loading dialog was already
        // dismissed by the preprocess callback.
        if (NetWork.isNetworkAvailable(mContext)) {
            if (!loadingDialog.isShowing())
                loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            if (!TextUtils.isEmpty(selectList.get(currentImage).url)) {
                // currentImage < size - 1 means another entry remains; at the last index the walk
                // ends in postData.
                if (currentImage < selectList.size() - 1) {
                    currentImage++;
                    postImage();
                } else {
                    postData();
                }
            } else {
                if (selectList.get(currentImage).localMedia!=null){
                    File file = new File(selectList.get(currentImage).localMedia.getCutPath());
                    // A crop file deleted since it was chosen stops the walk with a prompt to pick
                    // images again.
                    if (file.exists()){
                        YJZXHttpUtils.postImageData(this, "https://appapi.shop.example/api2020/upload/goods/image", map, file, new NetCallback() {
                            @Override
                            public void onSuccess(String s) {
                                if ("200".equals(JsonUtils.getReturnResultCode(s))) {
                                    // The key is written onto the entry so postData can send it;
                                    // entries passed over for having a url keep whatever key they
                                    // already hold.
                                    selectList.get(currentImage).key = JsonUtils.parseStringFromData(s, "key");
                                    if (currentImage < selectList.size() - 1) {
                                        currentImage++;
                                        postImage();
                                    } else {
                                        postData();
                                    }
                                } else {
                                    // A non-200 upload reply stops the walk at this entry;
                                    // currentImage stays there until the next preprocess resets it
                                    // to 0.
                                    loadingDialog.dismiss();
                                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(s));
                                }
                            }

                            @Override
                            public void onError(String message, int code) {
                                loadingDialog.dismiss();
                                if (code == 999) {
                                    Intent intent = new Intent(mContext, LoginActivity.class);
                                    startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                                } else {
                                    ToastUtil.showToast(message);
                                }
                            }
                        });
                    }else {
                        loadingDialog.dismiss();
                        ToastUtil.showToast("图片已被删除，请重新选择图片上传");
                    }

                } else {
                    // An entry with neither url nor local media ends the walk here, closing the
                    // loading dialog without calling postData.
                    loadingDialog.dismiss();
                }


            }


        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }

    }

    /**
     * Final stage, sending material_key, the password key and resource_keys, a JSON array
     * describing every image. Kept images get type add when operate is 1 and normal otherwise,
     * with sort counting down, so three images get 89, 88 and 87; images in the add screens'
     * deleteList follow with type del and sort 99.
     */
    private void postData() {
        if (!loadingDialog.isShowing())
            loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("material_key", postKey);
        map.put("pay_password_key", passWord);
        JsonArray jsonArray = new JsonArray();
        if (selectList.size() != 0) {
            // Decremented before use, so the first entry gets 89, not 90.
            int sortNumber = 90;
            for (int i = 0; i < selectList.size(); i++) {
                sortNumber--;
                JsonObject jsonObject = new JsonObject();
                if (selectList.get(i).operate == 1) {
                    jsonObject.addProperty("type", "add");
                } else {
                    jsonObject.addProperty("type", "normal");
                }
                jsonObject.addProperty("key", selectList.get(i).key);
                jsonObject.addProperty("sort", sortNumber);
                jsonArray.add(jsonObject);
            }
        }
        if (BigSellMatePriceAddActivity.instance != null) {
            for (int i = 0; i < BigSellMatePriceAddActivity.instance.deleteList.size(); i++) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("key", BigSellMatePriceAddActivity.instance.deleteList.get(i).key);
                jsonObject.addProperty("sort", 99);
                jsonObject.addProperty("type", "del");
                jsonArray.add(jsonObject);

            }
        }
        if (BigSellMatePriceAddSilverActivity.instance != null) {
            for (int i = 0; i < BigSellMatePriceAddSilverActivity.instance.deleteList.size(); i++) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("key", BigSellMatePriceAddSilverActivity.instance.deleteList.get(i).key);
                jsonObject.addProperty("sort", 99);
                jsonObject.addProperty("type", "del");
                jsonArray.add(jsonObject);
            }
        }

        // The whole array goes as a JSON string in one form field.
        map.put("resource_keys", jsonArray.toString());

        String url;
        if (mFlag==0){
            url = "https://appapi.shop.example/api2020/material/manage/create";
        }else {
            url = "https://appapi.shop.example/api2020/material/manage/update";
        }
        YJZXHttpUtils.postData(BigSellMatePriceAddConfirmActivity.this, url, map, new NetCallback() {
            @Override
            public void onSuccess(String s) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(s))) {
                    String audit = JsonUtils.parseStringFromData(s, "audit");
                    // audit "0" opens the success screen with flag 0, any other value with flag 1;
                    // then the add screens that are alive and this screen are finished.
                    if ("0".equals(audit)) {
                        Intent intent=new Intent(mContext,BigSellAddSuccessActivity.class);
                        intent.putExtra("flag",0);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent=new Intent(mContext,BigSellAddSuccessActivity.class);
                        intent.putExtra("flag",1);
                        mContext.startActivity(intent);
                    }
                    if (BigSellMatePriceAddActivity.instance!=null)
                        BigSellMatePriceAddActivity.instance.finish();
                    if (BigSellMatePriceAddSilverActivity.instance!=null)
                        BigSellMatePriceAddSilverActivity.instance.finish();
                    BigSellMatePriceAddConfirmActivity.this.finish();
                }
            }

            @Override
            public void onError(String message, int code) {
                loadingDialog.dismiss();
                // Same login redirect on 999 as the other requests; other errors show the message
                // as it is.
                if (code == 999) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                } else {
                    ToastUtil.showToast(message);
                }
            }
        });
    }
}
