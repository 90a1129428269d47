/*
 * Lets a seller list one item in an auction session, either at the session's start price or at a
 * custom price typed on an in-app keypad. initData reads the item from the launching intent, then
 * requests the latest trade price, the price-step tiers and the list of valid sessions; the
 * replies fill fields that the dialogs read later. The seller picks a session, optionally enters a
 * price that is checked against the session minimum and snapped to the matching step tier, and
 * confirms. After entering a payment password, upToSell posts the listing and sends server errors
 * to login, a recharge prompt, a hint dialog or a toast.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.account.adapter.AccountEntrustBackTypeAdapter;
import com.allerex.yjzx2017.controller.account.bean.AccountEntrustTypeBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSendStatusBean;
import com.allerex.yjzx2017.controller.bigsell.bean.StepBean;
import com.allerex.yjzx2017.controller.finance.activity.BailRechargeActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SelectPopWindow;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class BigSellUpTpAuctionActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.up_to_sell_iv_pic)
    ImageView ivPic;
    @BindView(R.id.up_to_sell_tv_name)
    TextView tvName;
    @BindView(R.id.up_to_sell_tv_desc)
    TextView tvDesc;
    @BindView(R.id.up_to_sell_tv_one)
    TextView tvOne;
    @BindView(R.id.up_to_sell_tv_counter)
    TextView tvCounter;
    @BindView(R.id.self_auction_add_ll_session)
    LinearLayout llSession;
    @BindView(R.id.self_auction_add_tv_session)
    TextView tvSession;
    @BindView(R.id.up_to_sell_tv_min_price)
    TextView tvMinPrice;
    @BindView(R.id.up_to_sell_tv_sell_price)
    TextView tvSellPrice;
    @BindView(R.id.up_to_auction_ll_price)
    LinearLayout llPrice;
    @BindView(R.id.up_to_sell_tv_price_hint)
    TextView tvPriceHint;
    @BindView(R.id.up_to_sell_tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.up_to_auction_tv_price_line)
    TextView tvPriceLine;
    /**
     * specialId starts as an empty string so that checkValue rejects confirmation until a session
     * is picked from the bottom sheet; passWord is filled only by the password dialog's success
     * callback.
     */
    private String id, pic, name, desc, passWord, specialId = "";
    /**
     * priceType 0 means the listing uses the chosen session's start price (minPrice) and 1 means
     * the custom keypad price; the toggles, the price row, checkValue, showUpDialog and upToSell
     * all branch on it.
     */
    private int minPrice,priceType;
    /**
     * Shared by showEduDialog, showRechargeDialog and showAddHintDialog, so each call replaces the
     * reference held by the one before.
     */
    private Dialog eduDialog;
    private Dialog noticeDialog;
    /**
     * price holds the custom price as accepted by the keypad dialog, after any step correction;
     * latePrice is set by getPrice and is an empty string when the server reports no usable trade.
     */
    private String price, latePrice, specialName,companyId, score, versionId, tzId, plusType;
    /**
     * Written by getStep so that the keypad confirm handler can read the min of the tier that was
     * matched.
     */
    private int stepIndex = 0;
    /**
     * Built in initPopupWindow at half the screen height.
     */
    private SelectPopWindow popWindow;
    private AccountEntrustBackTypeAdapter specialAdapter;
    /**
     * Replaced by the session list when getSpecialData succeeds; until then it is empty and the
     * session sheet shows no rows.
     */
    private List<AccountEntrustTypeBean> specialList = new ArrayList<>();
    /**
     * Digit buffer for the custom price keypad; cleared each time the dialog opens and after a
     * price is accepted.
     */
    private String numText;

    @Override
    protected void initStatusBar() {
        // Switches the status bar to its light style for this screen.
        SystemUtil.setLightStatusBar(this);
    }


    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {
        // The back arrow closes the screen without submitting anything.
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
        // Switching to start-price mode highlights this tab, dims the custom tab and shows the
        // session price instead of the custom one; nothing changes if the mode is already 0.
        tvOne.setOnClickListener(new ClickProxy(view -> {
            if(priceType!=0){
                priceType=0;
                tvOne.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_self_auction_add_plus));
                tvCounter.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_self_auction_add_plus_no));
                tvOne.setTextColor(ContextCompat.getColor(mContext,R.color.home_tab_text_color));
                tvCounter.setTextColor(ContextCompat.getColor(mContext,R.color.colorSMSLight));
                tvMinPrice.setVisibility(View.VISIBLE);
                tvSellPrice.setVisibility(View.GONE);
            }
        }));
        // Mirror of the start-price toggle: it selects custom-price mode, swaps the tab styles and
        // shows the custom price text.
        tvCounter.setOnClickListener(new ClickProxy(view -> {
            if(priceType!=1){
                priceType=1;
                tvOne.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_self_auction_add_plus_no));
                tvCounter.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_self_auction_add_plus));
                tvOne.setTextColor(ContextCompat.getColor(mContext,R.color.colorSMSLight));
                tvCounter.setTextColor(ContextCompat.getColor(mContext,R.color.home_tab_text_color));
                tvMinPrice.setVisibility(View.GONE);
                tvSellPrice.setVisibility(View.VISIBLE);
            }
        }));
        // Opens the session picker, whose selection sets specialId, specialName and minPrice.
        llSession.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomSelectedSpecial();
            }
        }));
        // The keypad opens only in custom mode; in start-price mode the price is fixed to the
        // session start price.
        llPrice.setOnClickListener(new ClickProxy(view -> {
            if(priceType==1){
                showEditPriceDialog();
            }
        }));
        // The confirmation dialog appears only after checkValue passes, so a session is always
        // chosen before a password can be requested.
        tvConfirm.setOnClickListener(new ClickProxy(view -> {
            if(checkValue()){
                showUpDialog();
            }
        }));
        // Shows a static explanation sheet for the price rules.
        tvPriceHint.setOnClickListener(new ClickProxy(view -> {
            showPriceDialog();
        }));

    }


    /**
     * The extras read at the start must be set before getPrice runs, because it builds its query
     * from name, companyId, score, versionId, tzId and plusType. The three requests are
     * asynchronous and may finish in any order.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        pic = intent.getStringExtra("pic");
        name = intent.getStringExtra("name");
        desc = intent.getStringExtra("desc");
        GlideUtils.loadImage(mContext, pic, ivPic);
        tvName.setText(name);
        tvDesc.setText(desc);
        tvTitle.setText("上架拍卖");
        tvConfirm.setVisibility(View.VISIBLE);
        companyId = intent.getStringExtra("companyId");
        score = intent.getStringExtra("score");
        versionId = intent.getStringExtra("versionId");
        tzId = intent.getStringExtra("tzId");
        plusType = intent.getStringExtra("plusType");
        getPrice();
        initPopupWindow();
        getStepList();
        getSpecialData();
    }


    /**
     * Returns the step of the first tier whose max is above nowPrice and records that tier's index
     * in stepIndex. Tiers are checked in list order, so the list is expected to be sorted by max. If
     * the list is empty, or no tier's max is above nowPrice, it returns 0 and leaves stepIndex as it
     * was.
     */
    private int getStep(int nowPrice) {
        int stepInt = 0;
        int size = auction_step.size();
        if (size != 0) {
            for (int i = 0; i < auction_step.size(); i++) {
                if (nowPrice < auction_step.get(i).max) {
                    stepInt = auction_step.get(i).step;
                    stepIndex = i;
                    break;
                }
            }
        }
        return stepInt;
    }

    /**
     * Fetches the sessions this item may join; on a non-200 code or a network error the existing
     * list is kept.
     */
    private void getSpecialData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        YJZXHttpUtils.getData(this, "https://appapi.market.example/api2020/sell/manage/valid/special", params, new NetCallback() {
            @Override
            public void onSuccess(String json) {
                String resultCode = JsonUtils.getReturnResultCode(json);
                if ("200".equals(resultCode)) {
                    specialList = JsonUtils.stringToNormalList(json, AccountEntrustTypeBean.class);
                }
            }

            @Override
            public void onError(String err, int code) {

            }
        });
    }


    /**
     * Prepares a selection popup sized to half the display height.
     */
    private void initPopupWindow() {
        DisplayMetrics epMetrics = getResources().getDisplayMetrics();
        int height = epMetrics.heightPixels;
        popWindow = new SelectPopWindow(mContext);
        popWindow.setHeight(height / 2);
        popWindow.setAnimationStyle(R.style.popupAnimation);
    }

    /**
     * Builds a fresh bottom sheet over the current specialList each time it is opened, so it lists
     * whatever the latest session request returned.
     */
    private void showBottomSelectedSpecial() {

        final Dialog mZXingDialog = new BottomSheetDialog(mContext, R.style.BottomSheetStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.wheel_view, null);
        RecyclerView rvList = view.findViewById(R.id.lv_area);
        mZXingDialog.setContentView(view);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));

        specialAdapter = new AccountEntrustBackTypeAdapter(mContext, specialList);
        rvList.setAdapter(specialAdapter);
        // The sheet behavior is taken from the content view's parent, which exists only after
        // setContentView, so this must follow that call.
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        // Measuring with 0,0 means unspecified size, so the peek height equals the full natural
        // height of the content and the sheet opens fully.
        view.measure(0, 0);
        mDialogBehavior.setPeekHeight(view.getMeasuredHeight());
        // Picking a session updates minPrice but leaves any earlier custom price as it is;
        // checkValue compares that price against the new minimum again before submitting.
        specialAdapter.setOnItemClickListener((position, bean) -> {
            specialId = specialList.get(position).special_id;
            specialName = specialList.get(position).special_name;
            minPrice = specialList.get(position).special_start_price;
            mZXingDialog.dismiss();
            tvSession.setText(specialName);
            llPrice.setVisibility(View.VISIBLE);
            tvPriceLine.setVisibility(View.VISIBLE);
            // In start-price mode the new session price is written into the row; in custom mode
            // only the existing custom price text is revealed.
            if(priceType==0){
                tvMinPrice.setText("¥"+minPrice);
                tvMinPrice.setVisibility(View.VISIBLE);
            }else{
                tvSellPrice.setVisibility(View.VISIBLE);
            }
        });

        mZXingDialog.show();
    }

    /**
     * Custom-price keypad. Digits build numText, and the confirm button enforces the session
     * minimum and the step tiers before storing the result in price.
     */
    private void showEditPriceDialog() {
        final Dialog mZXingDialog = new BottomSheetDialog(mContext, R.style.BottomSheetStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_self_auction_add_price, null);
        ImageView back = view.findViewById(R.id.dialog_close);
        TextView tvLatePrice = view.findViewById(R.id.dialog_tv_late_price);
        TextView tvLatePriceLook = view.findViewById(R.id.dialog_tv_late_price_look);
        TextView tvNum = view.findViewById(R.id.dialog_price);
        TextView tvNum1 = view.findViewById(R.id.tv_num1);
        TextView tvNum2 = view.findViewById(R.id.tv_num2);
        TextView tvNum3 = view.findViewById(R.id.tv_num3);
        TextView tvNum4 = view.findViewById(R.id.tv_num4);
        TextView tvNum5 = view.findViewById(R.id.tv_num5);
        TextView tvNum6 = view.findViewById(R.id.tv_num6);
        TextView tvNum7 = view.findViewById(R.id.tv_num7);
        TextView tvNum8 = view.findViewById(R.id.tv_num8);
        TextView tvNum9 = view.findViewById(R.id.tv_num9);
        TextView tvNum0 = view.findViewById(R.id.tv_num0);
        TextView yes = view.findViewById(com.aliyun.snap.R.id.tv_confirm);
        FrameLayout del = view.findViewById(R.id.fl_del);
        // An empty latePrice, whether the request failed or no trade was found, shows the
        // no-valid-trade label instead of an amount.
        if (TextUtils.isEmpty(latePrice)) {
            tvLatePrice.setText("最新成交价（暂无有效成交）");
        } else {
            tvLatePrice.setText("最新成交价（¥" + latePrice + "）");
        }
        tvLatePriceLook.setVisibility(View.VISIBLE);
        mZXingDialog.setContentView(view);
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        view.measure(0, 0);
        mDialogBehavior.setPeekHeight(view.getMeasuredHeight());
        // Opens the related-price lookup for this item in auction context.
        tvLatePriceLook.setOnClickListener(new ClickProxy(v -> Util.clickRelationPrice(mContext, name, "auction", id)));
        back.setOnClickListener(new ClickProxy(v -> mZXingDialog.cancel()));
        // Starts every dialog with an empty buffer, so a previous unfinished entry does not carry
        // over.
        numText = "";
        // Zero is ignored while the buffer is empty, so a price can never start with a leading
        // zero.
        tvNum0.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(numText)) {
                numText += "0";
                tvNum.setText(numText);
            }
        });
        tvNum1.setOnClickListener(v -> {
            numText += "1";
            tvNum.setText(numText);
        });
        tvNum2.setOnClickListener(v -> {
            numText += "2";
            tvNum.setText(numText);
        });
        tvNum3.setOnClickListener(v -> {
            numText += "3";
            tvNum.setText(numText);
        });
        tvNum4.setOnClickListener(v -> {
            numText += "4";
            tvNum.setText(numText);
        });
        tvNum5.setOnClickListener(v -> {
            numText += "5";
            tvNum.setText(numText);
        });
        tvNum6.setOnClickListener(v -> {
            numText += "6";
            tvNum.setText(numText);
        });
        tvNum7.setOnClickListener(v -> {
            numText += "7";
            tvNum.setText(numText);
        });
        tvNum8.setOnClickListener(v -> {
            numText += "8";
            tvNum.setText(numText);
        });
        tvNum9.setOnClickListener(v -> {
            numText += "9";
            tvNum.setText(numText);
        });
        // Deletes the last digit; it does nothing when the buffer is already empty.
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(numText)) {
                    numText = numText.substring(0, numText.length() - 1);
                    tvNum.setText(numText);
                }
            }
        });
        // Validation runs in order: empty input, parse, minimum price, then step correction. Only
        // a value that passes all of them is stored in price and the dialog closed.
        yes.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(tvNum.getText().toString().trim())) {
                    ToastUtil.showToast("请输入价格");
                } else {
                    int limitPrice = 0;
                    if (!TextUtils.isEmpty(tvNum.getText().toString())) {
                        // A digit string too long for an int throws here; the entry is cleared and
                        // the dialog stays open.
                        try {
                            limitPrice = Integer.parseInt(tvNum.getText().toString());
                        } catch (NumberFormatException e) {
                            ToastUtil.showToast("请输入价格");
                            numText = "";
                            tvNum.setText("");
                            return;
                        }
                    }
                    // A price below the session start price is rejected with a toast and the
                    // display cleared; price keeps its previous value.
                    if (limitPrice < minPrice) {
                        ToastUtil.showToast("售价不得低于"+minPrice+"元！");
                        tvNum.setText("");
                    } else {
                        // This must run before reading auction_step.get(stepIndex), because getStep
                        // sets stepIndex to the tier it matched.
                        int step = getStep(limitPrice);
                        // A step of 0 means no tier matched or the tiers have not loaded, so the
                        // typed price is accepted as it is.
                        if (step != 0) {
                            int down = auction_step.get(stepIndex).min;
                            // Rounds up to the next multiple of step counted from the tier's min.
                            // For example, with min 100, step 10 and a typed 123: (123-100)/10 =
                            // 2.3, ceil gives 3, and 3*10+100 = 130.
                            int up = (int) Math.ceil((double) (limitPrice - down) / step) * step + down;
                            if (limitPrice != up) {
                                ToastUtil.showToast("不符合价格设置规则，已为您自动修正！");
                                tvNum.setText(String.valueOf(up));
                            }
                        }
                        // Price is read back from the display, so a corrected value is what gets
                        // stored and shown on the screen.
                        price = tvNum.getText().toString().trim();
                        tvSellPrice.setText("¥"+price);
                        numText = "";
                        mZXingDialog.cancel();
                    }
                }
            }
        }));
        mZXingDialog.show();
    }


    /**
     * Shows the price rule explanation in a bottom sheet whose only control closes it.
     */
    private void showPriceDialog() {
        final Dialog mZXingDialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_big_sell_price_hint, null);
        ImageView back = view.findViewById(R.id.dialog_close);
        mZXingDialog.setContentView(view);
        back.setOnClickListener(new ClickProxy(v -> mZXingDialog.cancel()));
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        view.measure(0, 0);
        mDialogBehavior.setPeekHeight(view.getMeasuredHeight());
        mZXingDialog.show();
    }

    /**
     * Requests the latest trade price for this item, but only when the network is available;
     * otherwise latePrice stays null, which the keypad treats the same as empty.
     */
    private void getPrice() {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("title", name);
            params.put("rating_company", String.valueOf(companyId));
            params.put("rating_score", score);
            // Version and characteristic ids are sent only when they are non-empty and not "0".
            if (!TextUtils.isEmpty(versionId) && !"0".equals(versionId))
                params.put("version_id", versionId);
            if (!TextUtils.isEmpty(tzId) && !"0".equals(tzId))
                params.put("characteristic_id", tzId);
            params.put("rating_tag", String.valueOf(plusType));
            YJZXHttpUtils.getData(this, "https://appapi.market.example/api2020/sell/manage/latest_price", params, new NetCallback() {
                @Override
                public void onSuccess(String json) {
                    // loadingDialog is dismissed in both callbacks so the shared loading state is
                    // cleared whether the request succeeds or fails.
                    loadingDialog.dismiss();
                    String resultCode = JsonUtils.getReturnResultCode(json);
                    if ("200".equals(resultCode)) {
                        String info = JsonUtils.parseStringFromData2(json, "info", "latest_price");
                        // An empty value, "0" or the literal text "null" all count as no trade and
                        // set latePrice to an empty string.
                        if (!TextUtils.isEmpty(info) && !"0".equals(info) && !info.equals("null")) {
                            latePrice = info;
                        } else {
                            latePrice = "";
                        }
                    }
                }

                @Override
                public void onError(String err, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(err);
                }
            });
        }
    }

    /**
     * Price-step tiers, each with a min, a max and a step, as read by getStep and the keypad
     * confirm handler. It stays empty until getStepList succeeds, and in that case no step
     * correction is applied.
     */
    private List<StepBean> auction_step = new ArrayList<>();

    /**
     * Loads the step tiers; on failure the previous list, empty at first, is kept.
     */
    private void getStepList() {
        HashMap<String, String> params = new HashMap<>();
        YJZXHttpUtils.getData(this, "https://appapi.market.example/api2020/sell/manage/sell_step", params, new NetCallback() {
            @Override
            public void onSuccess(String json) {
                loadingDialog.dismiss();
                String resultCode = JsonUtils.getReturnResultCode(json);
                if ("200".equals(resultCode)) {
                    auction_step = JsonUtils.stringToNormalListWithData(json, "info", StepBean.class);
                }
            }

            @Override
            public void onError(String err, int code) {

            }
        });
    }

    /**
     * A session is always required. In custom mode a price is also required, and it must be at
     * least the session start price. The parse is safe because price is only set from a string the
     * keypad has already parsed.
     */
    private boolean checkValue() {
        if (TextUtils.isEmpty(specialId)) {
            ToastUtil.showToast("请选择专场");
            return false;
        }
        if(priceType==1){
            if(TextUtils.isEmpty(price)){
                ToastUtil.showToast("请输入价格");
                return false;
            }
            if (Integer.parseInt(price) < minPrice) {
                ToastUtil.showToast("不得上传价值低于200元的商品！");
                return false;
            }
        }
        return true;
    }


    /**
     * 弹出竞买额度说明提示框
     */
    private void showEduDialog() {
        // Overwrites the shared eduDialog reference with a new explanation dialog.
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_big_sell_hint);
        eduDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        eduDialog.setCanceledOnTouchOutside(true);
        TextView tvHintTitle = eduDialog.findViewById(R.id.dialog_big_sell_hint_title);
        TextView tvHintContent = eduDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvHintConfirm = eduDialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        tvHintTitle.setVisibility(View.VISIBLE);
        tvHintTitle.setText("竞买额度说明");
        tvHintContent.setText(R.string.ask_buy_edu_hint_text);
        tvHintConfirm.setOnClickListener(new ClickProxy(v -> eduDialog.cancel()));
        eduDialog.show();
    }

    /**
     * 弹出充值保证金提示框
     */
    private void showRechargeDialog() {
        // Shown when submission fails with check_type "bidding_amount"; its button closes the
        // dialog and opens the deposit recharge screen.
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_big_sell_hint);
        eduDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        eduDialog.setCanceledOnTouchOutside(true);
        TextView tvHintContent = eduDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvHintConfirm = eduDialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        tvHintContent.setText("竞买额度不足，请充值保证金");
        tvHintConfirm.setText("去充值");
        tvHintConfirm.setOnClickListener(new ClickProxy(v -> {
            eduDialog.cancel();
            mContext.startActivity(new Intent(mContext, BailRechargeActivity.class));
        }));
        eduDialog.show();
    }

    /**
     * Confirmation dialog that shows the same amount upToSell will send: minPrice in start-price
     * mode, otherwise the custom price.
     */
    private void showUpDialog() {
        noticeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noticeDialog.setContentView(R.layout.dialog_up_to_sell);
        Objects.requireNonNull(noticeDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noticeDialog.setCanceledOnTouchOutside(true);
        TextView cancel = noticeDialog.findViewById(R.id.tv_cancel);
        TextView up = noticeDialog.findViewById(R.id.tv_price_hint);
        TextView yes = noticeDialog.findViewById(com.aliyun.snap.R.id.tv_confirm);
        TextView tvPrice = noticeDialog.findViewById(R.id.tv_price);
        TextView tvUp = noticeDialog.findViewById(R.id.tv_price_hint1);
        if(priceType==0){
            tvPrice.setText(minPrice+ "元");
        }else{
            tvPrice.setText(price + "元");
        }
        up.setText("商品是否以起拍价");
        tvUp.setText("上拍？");
        yes.setText("上拍");
        // Confirming closes this dialog and asks for the payment password. Only a successful check
        // stores it and submits, and a failed check does nothing.
        yes.setOnClickListener(new ClickProxy(v -> {
            noticeDialog.cancel();
            Util.showNormalPassDialog(mContext, loadingDialog, 0, new Util.OnCheckPassListener() {
                @Override
                public void success(String pass) {
                    passWord = pass;
                    upToSell();
                }

                @Override
                public void fail() {

                }
            });
        }));

        cancel.setOnClickListener(new ClickProxy(v -> noticeDialog.cancel()));
        noticeDialog.show();
    }

    /**
     * Shows a server message with the title hidden; it is used for errors whose check_type is
     * "normal".
     */
    private void showAddHintDialog(String hintStr) {
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_big_sell_hint);
        eduDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        eduDialog.setCanceledOnTouchOutside(true);
        TextView tvHintTitle = eduDialog.findViewById(R.id.dialog_big_sell_hint_title);
        TextView tvHintContent = eduDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvHintConfirm = eduDialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        tvHintTitle.setVisibility(View.GONE);
        tvHintContent.setText(hintStr);
        tvHintConfirm.setOnClickListener(new ClickProxy(v -> eduDialog.cancel()));
        eduDialog.show();
    }

    /**
     * Submits the listing with the password, session, item id and price mode. On a 200 reply it
     * posts a status event, opens the success screen and closes this one.
     */
    final void upToSell() {
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("pay_password_key", passWord);
        params.put("special_id", specialId);
        params.put("id", id);
        // custom_price carries priceType itself (0 or 1), and start_price is chosen to match it.
        params.put("custom_price",String.valueOf(priceType));
        if(priceType==0){
            params.put("start_price", minPrice + "");
        }else{
            params.put("start_price", price);
        }
        YJZXHttpUtils.postDataErrorMessage(this, "https://appapi.market.example/api2020/auction/manage/not_auto_on", params, new NetCallback() {
            @Override
            public void onSuccess(String json) {
                loadingDialog.dismiss();
                String resultCode = JsonUtils.getReturnResultCode(json);
                if ("200".equals(resultCode)) {
                    // The event and the flag passed to the success screen are fixed values that
                    // their receivers depend on.
                    EventBus.getDefault().post(new BigSellSendStatusBean(12));
                    Intent intent = new Intent(mContext, BigSellAddSuccessActivity.class);
                    intent.putExtra("flag", 15);
                    mContext.startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(String err, int code) {
                loadingDialog.dismiss();
                // Error code 999 opens login for a result instead of showing a message.
                if (code == 999) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    BigSellUpTpAuctionActivity.this.startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                } else if ("453".equals(JsonUtils.getReturnResultCode(err))) {
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(err));
                } else {
                    String type = JsonUtils.parseStringFromData(err, "check_type");
                    String message = JsonUtils.getReturnResultMessage(err);
                    if ("bidding_amount".equals(type)) {
                        //弹出充值保证金提示框
                        showRechargeDialog();
                    } else if ("normal".equals(type)) {
                        showAddHintDialog(message);
                    } else {
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(err));
                    }
                }
            }
        });
    }

    /**
     * Supplies the layout that the base activity inflates and that the bound views come from.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_big_sell_up_to_auction;
    }

}
