/*
 * Shows a confirmation screen for putting an auction item up for sale, fills it from intent
 * extras, and re-checks the member's bidding quota each time the screen resumes. Confirming runs a
 * chain of steps: a confirm dialog, then a password dialog, then a preprocess POST that returns a
 * unique key, then uploads the images one at a time, then a final create or on-shelf POST. Form
 * parameters, images and deleted images are read from the static SelfAuctionAddActivity.instance.
 * When that instance is null, those parameters are left out and the upload and submit steps never
 * start. The fields passWord, postKey, selectList and currentImage carry state across the
 * asynchronous callbacks.
 */
package com.allerex.yjzx2017.controller.selfAuction;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.activity.webview.WebViewSearchActivity;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellAddGoodsImageBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSendStatusBean;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellAddSuccessActivity;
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
import com.allerex.yjzx2017.view.MediumTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Final step of the self-auction flow, opened after SelfAuctionAddActivity; it closes that
 * activity once the submission succeeds.
 */
public class SelfAuctionConfirmActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.self_auction_confirm_iv_pic)
    ImageView ivPic;
    @BindView(R.id.self_auction_confirm_tv_name)
    TextView tvName;
    @BindView(R.id.self_auction_confirm_tv_num)
    TextView tvNum;
    @BindView(R.id.self_auction_confirm_tv_rating)
    TextView tvRating;
    @BindView(R.id.self_auction_confirm_tv_score)
    TextView tvScore;
    @BindView(R.id.self_auction_confirm_tv_desc)
    TextView tvDesc;
    @BindView(R.id.self_auction_confirm_tv_session)
    TextView tvSession;
    @BindView(R.id.self_auction_confirm_tv_price_text)
    TextView tvPriceText;
    @BindView(R.id.self_auction_confirm_tv_price)
    TextView tvPrice;
    @BindView(R.id.self_auction_confirm_tv_edu_text)
    TextView tvEduText;
    @BindView(R.id.self_auction_confirm_tv_edu)
    TextView tvEdu;
    @BindView(R.id.self_auction_confirm_card_edu)
    CardView cardEdu;
    @BindView(R.id.self_auction_confirm_tv_rule)
    TextView tvRule;
    @BindView(R.id.batch_buy_add_confirm_tv_confirm)
    TextView tvConfirm;

    /**
     * A value of 0 selects the create endpoints. Any other value selects the on-shelf endpoints
     * and also sends goodsId as "id".
     */
    private int mFlag;
    private String goodsId;
    private String pic;
    private String name;
    private String company;
    private String score;
    private String desc;
    /**
     * price is shown after a currency sign. priceType 0 selects the first start-price label and
     * any other value selects the second.
     */
    private int price, priceType;
    /**
     * Unique value returned by the preprocess call and later sent as "auction_key" in postData; it
     * is null until preprocess succeeds.
     */
    private String postKey;
    /**
     * Password from the password dialog; it is sent as "pay_password_key" with both the preprocess
     * and the final submit.
     */
    private String passWord;
    /**
     * Index into selectList of the image postImage is handling; each finished image moves it
     * forward by one.
     */
    private int currentImage = 0;
    /**
     * Emptied and then filled by SelfAuctionAddActivity.instance.initImage after preprocess. Each
     * entry either already has a url and is skipped, or has a localMedia whose cut file is
     * uploaded and whose returned key is stored on the entry.
     */
    private List<BigSellAddGoodsImageBean> selectList = new ArrayList<>();

    /**
     * Holds the most recently built hint dialog. Three dialog builders overwrite it, and their
     * buttons cancel through this field.
     */
    private Dialog eduDialog;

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

        tvRule.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewSearchActivity.actionStart(mContext, "https://www.auction-app.example/Mobile/singlepage/type/31", "自主上拍服务协议");
            }
        }));

        tvEduText.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEduHintDialog();
            }
        }));

        cardEdu.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, BailRechargeActivity.class));
            }
        }));

        // The quota card's visibility, set by getEdu, acts as the "quota too low" flag. While it
        // is visible, confirming only shows a toast and the submit chain never starts.
        tvConfirm.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardEdu.getVisibility() == View.VISIBLE) {
                    ToastUtil.showToast("竞买额度不足，请充值保证金");
                } else {
                    showUpDialog();
                }
            }
        }));
    }

    @Override
    protected void initData() {
        // A missing "flag" extra defaults to 0, which selects the create path.
        mFlag = getIntent().getIntExtra("flag", 0);
        goodsId = getIntent().getStringExtra("goodsId");
        pic = getIntent().getStringExtra("pic");
        name = getIntent().getStringExtra("name");
        company = getIntent().getStringExtra("company");
        score = getIntent().getStringExtra("score");
        desc = getIntent().getStringExtra("desc");
        String num = getIntent().getStringExtra("num");
        String session = getIntent().getStringExtra("session");
        price = getIntent().getIntExtra("price", 0);
        priceType = getIntent().getIntExtra("priceType", 0);

        GlideUtils.loadImage(mContext, pic, ivPic);
        tvName.setText(name);
        tvNum.setText(num);
        tvDesc.setText(desc);
        tvRating.setText(company);
        tvScore.setText(score);
        tvSession.setText(session);
        // The integer price is printed as is, so 500 becomes "¥500".
        tvPrice.setText("¥" + price);
        if (priceType == 0) {
            tvPriceText.setText("起拍价(无底价起拍)");
        } else {
            tvPriceText.setText("起拍价(有底价起拍)");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The quota is fetched here and not in initData, so returning from BailRechargeActivity
        // after a recharge refreshes the card and can unblock the confirm button.
        getEdu();
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("出售信息");
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_self_auction_confirm;
    }


    /**
     * Shown when preprocess fails with check_type "bidding_amount". Its button closes the dialog
     * and opens the bail recharge screen.
     */
    private void showRechargeDialog() {
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_big_sell_hint);
        eduDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        eduDialog.setCanceledOnTouchOutside(true);
        TextView content = eduDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView confirm = eduDialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        content.setText("竞买额度不足，请充值保证金");
        confirm.setText("去充值");
        confirm.setOnClickListener(new ClickProxy(v -> {
            eduDialog.cancel();
            mContext.startActivity(new Intent(mContext, BailRechargeActivity.class));
        }));
        eduDialog.show();
    }

    /**
     * Asks the user to confirm the listing. Confirming closes this dialog and opens the password
     * dialog. A successful password entry stores the password and starts postPreAdd; a failed one
     * stops the flow silently.
     */
    private void showUpDialog(){
        Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_new_hint);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        MediumTextView title = dialog.findViewById(R.id.dialog_tv_title);
        TextView content = dialog.findViewById(R.id.dialog_tv_content);
        MediumTextView cancel = dialog.findViewById(R.id.tv_cancel);
        MediumTextView confirm = dialog.findViewById(R.id.tv_confirm);
        content.setVisibility(View.GONE);
        title.setText("确定要上拍吗？");
        cancel.setOnClickListener(new ClickProxy(view -> dialog.cancel()));
        confirm.setOnClickListener(new ClickProxy(view -> {
            dialog.cancel();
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
        dialog.show();
    }
    /**
     * Explains the bidding quota, with text built by TopicTextUtils; its only button closes it.
     */
    private void showEduHintDialog() {
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_big_sell_hint);
        eduDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        eduDialog.setCanceledOnTouchOutside(true);
        TextView title = eduDialog.findViewById(R.id.dialog_big_sell_hint_title);
        TextView content = eduDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView confirm = eduDialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        title.setText("竞买额度说明");
        content.setText(TopicTextUtils.formatSelfEduHint(mContext));
        confirm.setOnClickListener(new ClickProxy(v -> eduDialog.cancel()));
        eduDialog.show();
    }

    /**
     * Shows a server-supplied message with the title hidden; used when preprocess fails with
     * check_type "normal".
     */
    private void showAddHintDialog(String text) {
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_big_sell_hint);
        eduDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        eduDialog.setCanceledOnTouchOutside(true);
        TextView title = eduDialog.findViewById(R.id.dialog_big_sell_hint_title);
        TextView content = eduDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView confirm = eduDialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        title.setVisibility(View.GONE);
        content.setText(text);
        confirm.setOnClickListener(new ClickProxy(v -> eduDialog.cancel()));
        eduDialog.show();
    }

    /**
     * Requests the auction config and compares the amount required against the member's bidding
     * amount. The required amount comes from SelfAuctionAddActivity.getComparePrice, which takes
     * the gold and silver market values. Example: a required amount of 3000 against a member
     * amount of 2000 shows the card and blocks confirming, while equal amounts hide it. The card
     * is only updated when the result code is "200" and the add activity is alive. Without a
     * network nothing is requested and the card keeps its current state.
     */
    private void getEdu() {
        if (NetWork.isNetworkAvailable(mContext)) {
            String url = "https://appapi.auction-app.example/api2020/auction/manage/create/config";
            HashMap<String, String> map = new HashMap<>();
            YJZXHttpUtils.getData(this, url, map, new NetCallback() {
                @Override
                public void onSuccess(String message) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(message)) && SelfAuctionAddActivity.instance != null) {
                        int memberBiddingAmount = JsonUtils.parseIntFromData(message, "member_bidding_amount");
                        int goldMarket = JsonUtils.parseIntFromData(message, "gold_market");
                        int silverMarket = JsonUtils.parseIntFromData(message, "silver_market");
                        int comparePrice = SelfAuctionAddActivity.instance.getComparePrice(goldMarket, silverMarket);
                        tvEdu.setText("" + comparePrice);
                        if (comparePrice > memberBiddingAmount) {
                            cardEdu.setVisibility(View.VISIBLE);
                        } else {
                            cardEdu.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onError(String message, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(message);
                }
            });
        }
    }

    /**
     * The request parameters come from SelfAuctionAddActivity.initParams plus the password; mFlag
     * picks the endpoint. On result code "200" it stores the returned "unique" value as postKey
     * and rebuilds selectList from the add activity before starting the uploads.
     */
    private void postPreAdd() {
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        if (SelfAuctionAddActivity.instance != null) {
            SelfAuctionAddActivity.instance.initParams(map);
        }
        map.put("pay_password_key", passWord);
        String url;
        if (mFlag == 0) {
            url = "https://appapi.auction-app.example/api2020/auction/manage/create/preprocess";
        } else {
            url = "https://appapi.auction-app.example/api2020/auction/manage/on/preprocess";
            map.put("id", goodsId);
        }
        YJZXHttpUtils.postDataErrorMessage(this, url, map, new NetCallback() {
            @Override
            public void onSuccess(String message) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(message))) {
                    postKey = JsonUtils.parseStringFromData(message, "unique");
                    // Clearing the list before initImage means a repeated preprocess after a
                    // failed attempt does not add the same images twice.
                    selectList.clear();
                    if (SelfAuctionAddActivity.instance != null) {
                        SelfAuctionAddActivity.instance.initImage(selectList);
                        postImage();
                    }
                }
            }

            @Override
            public void onError(String message, int flag) {
                loadingDialog.dismiss();
                // An error code of 999 opens the login screen for a result, and a result code of
                // "453" shows the server message. Any other error is routed by the "check_type"
                // field in the response data: a recharge dialog, a message dialog, or a plain
                // toast.
                if (flag == 999) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                } else if ("453".equals(JsonUtils.getReturnResultCode(message))) {
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(message));
                } else {
                    String checkType = JsonUtils.parseStringFromData(message, "check_type");
                    String text = JsonUtils.getReturnResultMessage(message);
                    if ("bidding_amount".equals(checkType)) {
                        showRechargeDialog();
                    } else if ("normal".equals(checkType)) {
                        showAddHintDialog(text);
                    } else {
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(message));
                    }
                }
            }
        });
    }

    /**
     * Walks selectList one entry per call, recursing until the last index and then calling
     * postData. Example with entries [url, local, local]: index 0 is skipped, index 1 is uploaded,
     * index 2 is uploaded, then the data is submitted. Any failed upload dismisses the loading
     * dialog and stops the chain.
     */
    private void postImage() {
        if (NetWork.isNetworkAvailable(mContext)) {
            // The loading dialog is shown only when it is not already showing, so it stays up
            // across the recursive steps instead of being shown again on each one.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            HashMap<String, String> map = new HashMap<>();
            // An entry with a non-empty url needs no upload and goes straight to the next index.
            if (!TextUtils.isEmpty(selectList.get(currentImage).url)) {
                if (currentImage < selectList.size() - 1) {
                    currentImage = currentImage + 1;
                    postImage();
                } else {
                    postData();
                }
            } else {
                if (selectList.get(currentImage).localMedia != null) {
                    File file = new File(selectList.get(currentImage).localMedia.getCutPath());
                    // The cropped file can be gone from disk since it was picked, so the chain
                    // stops with a toast asking the user to choose the image again.
                    if (file.exists()) {
                        String url = "https://appapi.auction-app.example/api2020/upload/goods/image";
                        YJZXHttpUtils.postImageData(this, url, map, file, new NetCallback() {
                            @Override
                            public void onSuccess(String message) {
                                if ("200".equals(JsonUtils.getReturnResultCode(message))) {
                                    // The key is stored on the entry itself so that postData can
                                    // list it in resource_keys.
                                    selectList.get(currentImage).key = JsonUtils.parseStringFromData(message, "key");
                                    if (currentImage < selectList.size() - 1) {
                                        currentImage = currentImage + 1;
                                        postImage();
                                    } else {
                                        postData();
                                    }
                                } else {
                                    loadingDialog.dismiss();
                                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(message));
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
                    } else {
                        loadingDialog.dismiss();
                        ToastUtil.showToast("图片已被删除，请重新选择图片上传");
                    }
                }
            }
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Builds the "resource_keys" JSON array and submits it with postKey and the password. sort
     * starts at 90 and is decremented before each image, so images get 89, 88 and so on in list
     * order. An entry with operate == 1 gets type "add" and any other entry gets "normal". Deleted
     * images from the add activity follow, each with sort 99 and type "del". Example with one new
     * image, one existing image and one deletion: add/89, normal/88, del/99.
     */
    private void postData() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("auction_key", postKey);
        map.put("pay_password_key", passWord);
        JsonArray array = new JsonArray();
        if (selectList.size() != 0) {
            int sort = 90;
            for (int i = 0; i < selectList.size(); i++) {
                sort--;
                JsonObject object = new JsonObject();
                if (selectList.get(i).operate == 1) {
                    object.addProperty("type", "add");
                } else {
                    object.addProperty("type", "normal");
                }
                object.addProperty("key", selectList.get(i).key);
                object.addProperty("sort", sort);
                array.add(object);
            }
        }
        if (SelfAuctionAddActivity.instance != null) {
            for (int i = 0; i < SelfAuctionAddActivity.instance.deleteList.size(); i++) {
                JsonObject object = new JsonObject();
                object.addProperty("key", SelfAuctionAddActivity.instance.deleteList.get(i).key);
                object.addProperty("sort", 99);
                object.addProperty("type", "del");
                array.add(object);
            }
        }
        // The array is sent as a serialized string in a single form field rather than as a JSON
        // body.
        map.put("resource_keys", array.toString());
        String url;
        if (mFlag == 0) {
            url = "https://appapi.auction-app.example/api2020/auction/manage/create";
        } else {
            url = "https://appapi.auction-app.example/api2020/auction/manage/on";
        }
        YJZXHttpUtils.postData(this, url, map, new NetCallback() {
            @Override
            public void onSuccess(String message) {
                loadingDialog.dismiss();
                // On success it posts BigSellSendStatusBean(12) on the default EventBus and opens
                // BigSellAddSuccessActivity with flag 15. It then closes both the add activity and
                // this screen.
                if ("200".equals(JsonUtils.getReturnResultCode(message))) {
                    EventBus.getDefault().post(new BigSellSendStatusBean(12));
                    Intent intent = new Intent(mContext, BigSellAddSuccessActivity.class);
                    intent.putExtra("flag", 15);
                    mContext.startActivity(intent);
                    if (SelfAuctionAddActivity.instance != null) {
                        SelfAuctionAddActivity.instance.finish();
                    }
                    finish();
                }
            }

            @Override
            public void onError(String message, int flag) {
                loadingDialog.dismiss();
                // As in the other error handlers, an error code of 999 opens the login screen for
                // a result, and any other error is shown as a toast.
                if (flag == 999) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                } else {
                    ToastUtil.showToast(message);
                }
            }
        });
    }
}
