/*
 * Lets a seller set a price for a listing, shows the service fee and net amount worked out from a
 * server-loaded fee rate and minimum fee, and then submits the listing in stages. On start it
 * reads the listing details from the launch intent and requests the fee config and the price-step
 * bands. Each edit recomputes the fee display, and losing focus or hiding the keyboard rounds the
 * price up onto its band's grid. Confirming asks for a pay password; postPreAdd then sends the
 * form to a preprocess endpoint that returns a key, postImage uploads local images one at a time,
 * and postData sends the final create or update. Form fields, images and deletions are read from
 * BigSellAddGoodsActivity.instance, so that screen must still exist for them to be included.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.activity.webview.WebViewSearchActivity;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellAddGoodsImageBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellServiceFeeRateBean;
import com.allerex.yjzx2017.controller.bigsell.bean.StepBean;
import com.allerex.yjzx2017.controller.finance.activity.BailRechargeActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SoftKeyBoardListener;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Shares state between the pricing UI and the upload chain: price mirrors the edit text, rate and
 * minFee come from config, and postKey, passWord, selectList and currentImage carry the submission
 * from one network callback to the next.
 */
public class BigSellAddPayActivity extends BaseActivity {

    @BindView(R.id.big_sell_add_pay_iv_pic)
    ImageView ivPic;
    @BindView(R.id.big_sell_add_pay_et_price)
    EditText etPrice;
    @BindView(R.id.big_sell_add_pay_tv_name)
    TextView tvName;
    @BindView(R.id.big_sell_add_pay_tv_desc)
    TextView tvDesc;
    @BindView(R.id.big_sell_add_pay_tv_edu)
    TextView tvEdu;
    @BindView(R.id.big_sell_add_pay_tv_service_fee)
    TextView tvServiceFee;
    @BindView(R.id.big_sell_add_pay_tv_money)
    TextView tvMoney;
    @BindView(R.id.big_sell_add_pay_tv_service_hint)
    TextView tvServiceHint;
    @BindView(R.id.big_sell_add_pay_tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.big_sell_add_pay_tv_rule)
    TextView tvRule;
    @BindView(R.id.big_sell_add_pay_tv_back)
    TextView tvBack;
    @BindView(R.id.image_back)
    ImageView ivBack;

    /**
     * Reused by all five dialog builders; each call replaces the reference, so the cancel handlers
     * close whichever dialog was built last.
     */
    private Dialog eduDialog;

    private String pic;
    private String name;
    private String desc;
    private String company;
    private String score;
    /**
     * Whole-unit price kept in step with etPrice by the text watcher; 0 when the field is empty.
     */
    private int price;
    /**
     * Unique key returned by the preprocess call and sent as sell_key in postData.
     */
    private String postKey;
    private String goodsId;
    /**
     * Set only by the password dialog's success callback, then sent as pay_password_key in both
     * the preprocess and the final request.
     */
    String passWord;

    /**
     * Intent extra "flag", default 0; 0 or 2 selects the create endpoints, and any other value
     * selects update and also sends goodsId as id.
     */
    private int mFlag;
    /**
     * Index into selectList of the image postImage is handling; reset to 0 after each successful
     * preprocess.
     */
    private int currentImage = 0;

    /**
     * Rebuilt by the goods screen's initImage after preprocess; each entry carries url,
     * localMedia, key and operate.
     */
    private List<BigSellAddGoodsImageBean> selectList = new ArrayList<>();

    /**
     * Price bands with min, max and step; stays empty until getStepList succeeds, and while empty
     * no rounding is done.
     */
    private List<StepBean> auction_step = new ArrayList<>();

    //服务费比例
    private float rate;
    /**
     * Floor for the service fee; both this and rate stay 0 until getConfig succeeds.
     */
    private int minFee;

    /**
     * Static handle to the live screen, set in initData and cleared in onDestroy.
     */
    public static BigSellAddPayActivity instance;

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_sell_add_pay;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
        tvServiceHint.setOnClickListener(new ClickProxy(v -> {
            showHintDialog();
        }));

        tvBack.setOnClickListener(new ClickProxy(v -> {
            showEduDialog();
        }));

        tvRule.setOnClickListener(new ClickProxy(view -> {
            WebViewSearchActivity.actionStart(mContext, "https://www.market.example/Mobile/singlepage/type/4", "卖家须知");
        }));

        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            // Uses the price field set by the watcher, so it reflects the current text even if
            // focus never left the field.
            if (price < 200) {
                ToastUtil.showToast("不得上传价值低于200元的商品！");
            } else {
                showUpDialog();
            }
        }));

        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field counts as 0. checkPrice runs on every change, including the
                // setText calls made by initData and by the rounding code.
                if (!TextUtils.isEmpty(s.toString())) {
                    price = Integer.parseInt(s.toString());
                } else {
                    price = 0;
                }
                checkPrice();
            }
        });
        etPrice.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                int p = 0;
                if (!TextUtils.isEmpty(etPrice.getText().toString())) {
                    p = Integer.parseInt(etPrice.getText().toString());
                }
                // Clearing the field fires the watcher, which sets price to 0.
                if (p < 200) {
                    ToastUtil.showToast("不得上传价值低于200元的商品！");
                    etPrice.setText("");
                } else {
                    // getStep also sets the field stepIndex to the index of the matching band. It must
                    // run before stepIndex is read below, or the band's min would come from an earlier
                    // lookup.
                    int step = getStep(p);
                    // Skipped while no bands are loaded, or when no band matches because the price
                    // is at or above every max; the price then stays as typed.
                    if (auction_step.size() != 0 && step != 0) {
                        int temp = auction_step.get(this.stepIndex).min;
                        // Rounds up onto the grid min + k·step. With a band {min 200, max 1000,
                        // step 50} and p 230: (230−200)/50 = 0.6, ceil 1, so ceil = 250 and the
                        // field becomes 250. With p 250 the result is already 250 and nothing
                        // changes.
                        int ceilSize = (int) (Math.ceil((p - temp) / (double) step));

                        int ceil = ceilSize * step + temp;
                        if (p != ceil) {
                            ToastUtil.showToast("不符合价格设置规则，已为您自动修正！");
                            etPrice.setText(String.valueOf(ceil));
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        instance = this;
        // Runs the same minimum and grid check when the soft keyboard closes while the field still
        // has focus.
        SoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener);
        mFlag = getIntent().getIntExtra("flag", 0);

        goodsId = getIntent().getStringExtra("goodsId");
        pic = getIntent().getStringExtra("pic");
        name = getIntent().getStringExtra("name");
        company = getIntent().getStringExtra("company");
        score = getIntent().getStringExtra("score");
        desc = getIntent().getStringExtra("desc");
        // Defaults to 0. The setText below fires the watcher, which re-reads price from the text
        // and runs checkPrice with rate and minFee still 0.
        price = getIntent().getIntExtra("price", 0);

        GlideUtils.loadImage(mContext, pic, ivPic);
        tvName.setText(name);
        tvDesc.setText(company + "  " + score + " " + desc);
        etPrice.setText(String.valueOf(price));

        // getConfig shows the loading dialog, and the success callbacks of both requests dismiss
        // it, so whichever succeeds first hides it.
        getConfig();
        getStepList();
    }

    /**
     * Recomputes the fee display from price, rate and minFee. With price 1000, rate 0.05 and
     * minFee 100 the raw fee is 50; if Util.setNewPrice leaves it below 100 it is raised to 100,
     * and the net amount shown is 900.
     */
    private void checkPrice() {
        tvEdu.setText(String.valueOf(price));

        // The int cast truncates the product toward zero before any adjustment.
        int serviceFee = (int) (price * rate);
        serviceFee = Util.setNewPrice(serviceFee);
        if (serviceFee < minFee) {
            serviceFee = minFee;
        }

        // The net amount is the price minus the final fee, after the minimum has been applied.
        int eduMoney = price - serviceFee;
        tvMoney.setText(String.valueOf(eduMoney));
        tvServiceFee.setText(String.valueOf(serviceFee));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle so it does not keep the destroyed activity referenced.
        instance = null;
    }

    /**
     * Confirm closes this dialog and opens the password dialog. Only its success path stores the
     * password and starts postPreAdd; fail does nothing, so the user stays here.
     */
    private void showUpDialog() {
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_up_to_sell);
        Window window = eduDialog.getWindow();
        Objects.requireNonNull(window).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        eduDialog.setCanceledOnTouchOutside(true);

        TextView tvCannel = eduDialog.findViewById(R.id.tv_cancel);
        TextView tvConfirm = eduDialog.findViewById(R.id.tv_confirm);
        TextView tvPrice = eduDialog.findViewById(R.id.tv_price);

        // Shows the trimmed text of the price field, not the price field, with a unit suffix.
        String p = etPrice.getText().toString().trim() + "元";
        tvPrice.setText(p);

        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            eduDialog.cancel();
            Util.showNormalPassDialog(mContext, loadingDialog, 0, new Util.OnCheckPassListener() {
                @Override
                public void success(String pass) {
                    passWord = pass;
                    postPreAdd();
                }

                @Override
                public void fail() {
                }
            });
        }));

        tvCannel.setOnClickListener(new ClickProxy(v -> {
            eduDialog.cancel();
        }));

        eduDialog.show();
    }

    /**
     * Explains the bidding quota, with the title made visible in the shared hint layout.
     */
    private void showEduDialog() {
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_big_sell_hint);
        eduDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        eduDialog.setCanceledOnTouchOutside(true);

        TextView tvTitle = eduDialog.findViewById(R.id.dialog_big_sell_hint_title);
        TextView tvContent = eduDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvConfirm = eduDialog.findViewById(R.id.dialog_big_sell_hint_confirm);

        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("竞买额度说明");
        tvContent.setText("在交易成功或下架商品后，保证金将全额原路返回至您的账户中；竞买额度仅用于由卖家原因造成的取消订单、超时未发货、商品质量问题时赔付买家；" +
                " 竞买额度由保证金转化而来，如您竞买额度不足您可去充值保证金。");

        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            eduDialog.cancel();
        }));

        eduDialog.show();
    }

    /**
     * Shows the fee rate as a percentage through float concatenation; for example, a rate of 0.5
     * appears as 50.0.
     */
    private void showHintDialog() {
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_big_sell_hint);
        eduDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        eduDialog.setCanceledOnTouchOutside(true);

        TextView tvContent = eduDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvConfirm = eduDialog.findViewById(R.id.dialog_big_sell_hint_confirm);

        tvContent.setText("服务费为" + (rate * 100) + "%");

        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            eduDialog.cancel();
        }));
        eduDialog.show();
    }

    /**
     * Shown when preprocess fails with check_type bidding_amount; its button opens
     * BailRechargeActivity.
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
            Intent intent = new Intent(mContext, BailRechargeActivity.class);
            mContext.startActivity(intent);
        }));

        eduDialog.show();
    }

    /**
     * Shows a server message with the title hidden; used for check_type normal failures.
     */
    private void showAddHintDialog(String content) {
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_big_sell_hint);
        eduDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        eduDialog.setCanceledOnTouchOutside(true);

        TextView tvTitle = eduDialog.findViewById(R.id.dialog_big_sell_hint_title);
        TextView tvContent = eduDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvConfirm = eduDialog.findViewById(R.id.dialog_big_sell_hint_confirm);

        tvTitle.setVisibility(View.GONE);
        tvContent.setText(content);

        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            eduDialog.cancel();
        }));

        eduDialog.show();
    }

    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {

        }

        @Override
        public void keyBoardHide(int height) {
            int p = 0;
            if (!TextUtils.isEmpty(etPrice.getText().toString())) {
                p = Integer.parseInt(etPrice.getText().toString());
            }
            if (p < 200) {
                ToastUtil.showToast("不得上传价值低于200元的商品！");
                etPrice.setText("");
            } else {
                int step = getStep(p);
                if (auction_step.size() != 0 && step != 0) {
                    int temp = auction_step.get(BigSellAddPayActivity.this.stepIndex).min;
                    int ceilSize = (int) (Math.ceil((p - temp) / (double) step));
                    int ceil = ceilSize * step + temp;
                    if (p != ceil) {
                        ToastUtil.showToast("不符合价格设置规则，已为您自动修正！");
                        etPrice.setText(String.valueOf(ceil));
                        if (!TextUtils.isEmpty(etPrice.getText().toString())) {
                            etPrice.setSelection(etPrice.getText().toString().length());
                        }
                    }
                }

            }
        }
    };

    private int stepIndex = 0;

    /**
     * Returns the step of the first band whose max is above now_price, and records that band's
     * index in stepIndex. It returns 0 when no step list has loaded or no band matches, and then stepIndex
     * keeps its previous value.
     */
    private int getStep(int now_price) {
        int step = 0;
        if (auction_step.size() != 0) {
            for (int i = 0; i < auction_step.size(); i++) {
                // Bands are scanned in list order with a strict comparison, so a price equal to a
                // band's max falls into the next band. For example, with maxes 1000 and 5000, a
                // price of 1000 uses the second band.
                if (now_price < auction_step.get(i).max) {
                    stepIndex = i;
                    return auction_step.get(i).step;
                }
            }
        }
        return step;
    }

    /**
     * Does not show the loading dialog but dismisses it. On a non-200 code or an error,
     * auction_step stays as it was, so rounding stays off if it never loaded.
     */
    private void getStepList() {
        HashMap<String, String> map = new HashMap<>();
        YJZXHttpUtils.getData(BigSellAddPayActivity.this, "https://appapi.market.example/api2020/sell/manage/sell_step", map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                String code = JsonUtils.getReturnResultCode(result);
                if ("200".equals(code)) {
                    // Replaces the whole band list with the server's "info" array.
                    auction_step = JsonUtils.stringToNormalListWithData(result, "info", StepBean.class);
                }
            }

            @Override
            public void onError(String error, int errorCode) {
            }
        });
    }

    /**
     * On a 200 code without a mall_fee_config object, rate and minFee keep their values, and
     * checkPrice still refreshes the display.
     */
    private void getConfig() {
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        YJZXHttpUtils.getData(BigSellAddPayActivity.this, "https://appapi.market.example/api2020/sell/manage/create/config", map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                String code = JsonUtils.getReturnResultCode(result);
                if ("200".equals(code)) {
                    BigSellServiceFeeRateBean item = JsonUtils.stringToBeanWithData(result, "mall_fee_config", BigSellServiceFeeRateBean.class);
                    if (item != null) {
                        minFee = item.min_service_fee;
                        rate = item.service_fee_rate;
                    }
                    checkPrice();
                }
            }

            @Override
            public void onError(String error, int errorCode) {
                // On error the fee settings stay at their earlier values (0 if never loaded), so
                // the displayed fee is computed from those.
                loadingDialog.dismiss();
                ToastUtil.showToast(error);
            }
        });
    }

    //提交商品预处理
    final void postPreAdd() {
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        // If the goods screen is gone, only the price, the password key and, for update, the id
        // are sent.
        if (BigSellAddGoodsActivity.instance != null) {
            BigSellAddGoodsActivity.instance.initParams(map);
        }
        map.put("price", etPrice.getText().toString().trim());
        map.put("pay_password_key", passWord);
        String URL = "";
        if (mFlag == 0 || mFlag == 2) {
            URL = "https://appapi.market.example/api2020/sell/manage/create/preprocess";
        } else {
            map.put("id", goodsId);
            URL = "https://appapi.market.example/api2020/sell/manage/update/preprocess";
        }
        YJZXHttpUtils.postDataErrorMessage(BigSellAddPayActivity.this, URL, map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                String code = JsonUtils.getReturnResultCode(result);
                if ("200".equals(code)) {
                    // Order matters: the key is stored, the image list is cleared and the index
                    // reset, and only then does the goods screen refill the list, so each attempt
                    // starts from its current images.
                    postKey = JsonUtils.parseStringFromData(result, "unique");
                    selectList.clear();
                    currentImage = 0;
                    if (BigSellAddGoodsActivity.instance != null) {
                        BigSellAddGoodsActivity.instance.initImage(selectList);
                    }
                    if (selectList.isEmpty()) {
                        postData();
                    } else {
                        postImage();
                    }
                }
            }

            @Override
            public void onError(String error, int errorCode) {
                loadingDialog.dismiss();
                // Error code 999 sends the user to login for a result instead of showing a
                // message.
                if (errorCode == 999) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                } else {
                    String code = JsonUtils.getReturnResultCode(error);
                    // A 453 result shows the message and stops before check_type is read.
                    if ("453".equals(code)) {
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(error));
                        return;
                    }
                    String type = JsonUtils.parseStringFromData(error, "check_type");
                    String info = JsonUtils.getReturnResultMessage(error);
                    // check_type picks the dialog: bidding_amount offers a recharge, normal shows
                    // the message, and anything else becomes a toast.
                    if ("bidding_amount".equals(type)) {
                        showRechargeDialog();
                    } else if ("normal".equals(type)) {
                        showAddHintDialog(info);
                    } else {
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(error));
                    }
                }
            }
        });

    }

    /**
     * Walks selectList recursively from currentImage. Entries that already have a url are skipped,
     * and local files are uploaded one after another with each returned key stored. After the last
     * index it calls postData.
     */
    private void postImage() {
        // Checked on every step, because each recursive call re-enters here.
        if (NetWork.isNetworkAvailable(mContext)) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            HashMap<String, String> map = new HashMap<>();

            // For the list [remote, local, local], index 0 is skipped, 1 and 2 are uploaded in
            // turn, and postData then runs.
            if (!TextUtils.isEmpty(selectList.get(currentImage).url)) {
                if (currentImage < selectList.size() - 1) {
                    currentImage++;
                    postImage();
                } else {
                    postData();
                }
            } else if (selectList.get(currentImage).localMedia != null) {
                File file = new File(selectList.get(currentImage).localMedia.getCutPath());
                // If the cropped file no longer exists, the chain stops with a toast and no data
                // is posted.
                if (file.exists()) {
                    YJZXHttpUtils.postImageData(BigSellAddPayActivity.this, "https://appapi.market.example/api2020/upload/goods/image", map, file, new NetCallback() {
                        @Override
                        public void onSuccess(String result) {
                            String code = JsonUtils.getReturnResultCode(result);
                            if ("200".equals(code)) {
                                // The key is stored on the entry so postData can send it in
                                // resource_keys.
                                selectList.get(currentImage).key = JsonUtils.parseStringFromData(result, "key");
                                if (currentImage < selectList.size() - 1) {
                                    currentImage++;
                                    postImage();
                                } else {
                                    postData();
                                }
                            } else {
                                // A non-200 upload stops the chain; later images are not uploaded
                                // and postData is not called.
                                loadingDialog.dismiss();
                                ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                            }

                        }

                        @Override
                        public void onError(String error, int errorCode) {
                            loadingDialog.dismiss();
                            if (errorCode == 999) {
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                            } else {
                                ToastUtil.showToast(error);
                            }
                        }
                    });
                } else {
                    loadingDialog.dismiss();
                    ToastUtil.showToast("图片已被删除，请重新选择图片上传");
                }
            }

        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Final step: sends sell_key, the password key and resource_keys, a JSON array string of image
     * actions, to the create or update endpoint chosen by mFlag.
     */
    private void postData() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("sell_key", postKey);
        map.put("pay_password_key", passWord);
        String URL = "";
        JsonArray jsonArray = new JsonArray();
        if (selectList.size() != 0) {
            // Sort values count down from 90 and are decremented before use, so three images get
            // 89, 88 and 87, and earlier entries get higher values.
            int j = 90;
            for (int i = 0; i < selectList.size(); i++) {
                j--;
                JsonObject jsonObject = new JsonObject();
                // operate 1 marks a newly added image; all other entries are sent as normal.
                if (selectList.get(i).operate == 1) {
                    jsonObject.addProperty("type", "add");
                } else {
                    jsonObject.addProperty("type", "normal");
                }
                jsonObject.addProperty("key", selectList.get(i).key);
                jsonObject.addProperty("sort", j);
                jsonArray.add(jsonObject);
            }
        }
        // Images the goods screen recorded as deleted are appended as del entries with sort 99.
        if (BigSellAddGoodsActivity.instance != null) {
            for (int i = 0; i < BigSellAddGoodsActivity.instance.deleteList.size(); i++) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("key", BigSellAddGoodsActivity.instance.deleteList.get(i).key);
                jsonObject.addProperty("sort", 99);
                jsonObject.addProperty("type", "del");
                jsonArray.add(jsonObject);
            }
        }

        map.put("resource_keys", jsonArray.toString());
        if (mFlag == 0 || mFlag == 2) {
            URL = "https://appapi.market.example/api2020/sell/manage/create";
        } else {
            URL = "https://appapi.market.example/api2020/sell/manage/update";
        }
        YJZXHttpUtils.postData(BigSellAddPayActivity.this, URL, map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                String code = JsonUtils.getReturnResultCode(result);
                if ("200".equals(code)) {
                    String audit = JsonUtils.parseStringFromData(result, "audit");
                    // An audit value of "0" opens the success screen with flag 0; any other value,
                    // including a missing one, opens it with flag 1.
                    if ("0".equals(audit)) {
                        Intent intent = new Intent(mContext, BigSellAddSuccessActivity.class);
                        intent.putExtra("flag", 0);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, BigSellAddSuccessActivity.class);
                        intent.putExtra("flag", 1);
                        mContext.startActivity(intent);
                    }

                }
            }

            @Override
            public void onError(String error, int errorCode) {
                loadingDialog.dismiss();
                // As in the other requests, error code 999 sends the user to login, and other
                // errors become a toast.
                if (errorCode == 999) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                } else {
                    ToastUtil.showToast(error);
                }
            }
        });
    }

}
