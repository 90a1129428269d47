/*
 * Lists a collectible for sale on the mall, or changes the price of an item already listed,
 * depending on the flag intent extra (0 lists, any other value edits). initData reads the item's
 * details from the intent and starts several requests: the latest deal price, the price step
 * brackets and, when listing, the sale-period options. Each request fills a field that later user
 * actions read. The price is typed on a keypad bottom sheet, checked against the 200 minimum,
 * rounded up to the step brackets and stored in price. Confirm runs checkValue, then a
 * confirmation dialog and a password dialog, and only then sends upToSell or editPrice with the
 * stored password, price, bargain type and, when listing, the period.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.community.bean.CommunityGroupBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSendStatusBean;
import com.allerex.yjzx2017.controller.bigsell.bean.StepBean;
import com.allerex.yjzx2017.controller.finance.activity.BailRechargeActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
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
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * Extends BaseActivity, which supplies the mContext and loadingDialog used throughout;
 * getLayoutId, initStatusBar, initTitle, initListener and initData are its overrides.
 */
public class BigSellUpToSellActivity extends BaseActivity {
    /**
     * DESCRIPTION: 这是个大杂烩：可以上架到大卖场，也可以到大卖场改价
     */
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;//标题
    @BindView(R.id.up_to_sell_iv_pic)
    ImageView ivPic;//图片
    @BindView(R.id.up_to_sell_tv_name)
    TextView tvName;//藏品名称
    @BindView(R.id.up_to_sell_tv_desc)
    TextView tvDesc;//藏品描述
    @BindView(R.id.up_to_sell_ll_time)
    LinearLayout llTime;//出售期限
    @BindView(R.id.up_to_sell_tv_time)
    TextView tvTime;//出售期限
    @BindView(R.id.up_to_sell_tv_time_line)
    TextView tvTimeLine;//横线
    @BindView(R.id.up_to_sell_tv_one)
    TextView tvOne;//一口价
    @BindView(R.id.up_to_sell_tv_counter)
    TextView tvCounter;//还价
    @BindView(R.id.up_to_sell_tv_sell_price)
    TextView tvSellPrice;//输入售价
    @BindView(R.id.up_to_sell_tv_price_hint)
    TextView tvPriceHint;//售价须知：改价字样不一样
    @BindView(R.id.up_to_sell_tv_confirm)
    TextView tvConfirm;//确定出售按钮
    private String id;//商品ID
    private String pic;//资源图
    private String name;//藏品名称
    private String desc;//描述
    private String score;//评分
    /**
     * Mode switch read from the intent in initData: 0 lists on the mall, any other value edits the
     * price; checkValue, the confirm click and both password callbacks branch on it.
     */
    int flag;
    private String companyId;//评级公司ID
    private String plusType;//品相ID
    private String versionId;//版本ID
    private String tzId;//特征ID
    /**
     * Overwritten from the intent in initData; the two toggle buttons set it, and both requests
     * send it as bargain_type.
     */
    private int priceType = 1;//售卖方式，0一口价、1还价
    private String time;//出售期限
    private String price;//出售售价
    /**
     * Filled by getPrice; it is empty when the server gives nothing, "0" or "null", and then the
     * price sheet shows its no-deal text.
     */
    private String latePrice;//最近售价
    /**
     * Read from the intent. When listing, only type 0 makes the confirm button visible in
     * initData; after a successful listing, type 1 lets the audit value choose the success screen.
     */
    private int type;
    /**
     * Each show method builds a new Dialog and stores it here, so each field refers to the most
     * recently shown dialog, which its own buttons cancel.
     */
    private Dialog eduDialog, noticeDialog;
    /**
     * Price brackets with min, max and step, replaced as a whole by getStepList; while the list is
     * empty, typed prices are not rounded.
     */
    private List<StepBean> auction_step = new ArrayList<>();
    /**
     * Set by getStep and read right after it in the price sheet to find the matched bracket's min.
     */
    private int stepIndex = 0;
    /**
     * Filled by getTimeList; the picker shows the titles and stores the chosen entry's id in time.
     */
    private List<CommunityGroupBean> timeList = new ArrayList<>();//出售期限选项
    /**
     * Set by the password dialog's success callback just before upToSell or editPrice sends it as
     * pay_password_key.
     */
    String passWord;

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_sell_up_to_sell;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
        // Selects one-price; the guard skips redrawing when it is already selected, and the
        // drawables and colours match the priceType 0 branch in initData.
        tvOne.setOnClickListener(new ClickProxy(view -> {
            if (priceType != 0) {
                priceType = 0;
                tvOne.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_add_plus));
                tvCounter.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_add_plus_no));
                tvOne.setTextColor(ContextCompat.getColor(mContext, R.color.home_tab_text_color));
                tvCounter.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
            }
        }));
        // Tapping the picture opens the detail screen for the same item id.
        ivPic.setOnClickListener(new ClickProxy(view -> {
            Intent intent = new Intent(mContext, BigSellInfoActivity.class);
            intent.putExtra("id", id);
            mContext.startActivity(intent);
        }));
        // The picker is rebuilt on every tap from the current timeList, so options that
        // getTimeList loads after the screen opens still appear. Before they arrive the list is
        // empty and time stays unset, which checkValue then rejects.
        llTime.setOnClickListener(new ClickProxy(view -> {
            //条件选择器
            OptionsPickerView optionsPickerView = new OptionsPickerBuilder(mContext, (options1, option2, options3, v) -> {
                // options1 indexes list2, which is built below from timeList in the same order, so
                // it picks the matching entry.
                time = timeList.get(options1).id;
                tvTime.setText(timeList.get(options1).title);
            })
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("完成")//确认按钮文字
                    .setContentTextSize(17)//滚轮文字大小
                    .setTextColorCenter(getResources().getColor(R.color.colorText))//设置选中项文字颜色
                    .setLineSpacingMultiplier(2.0f)
                    .setDividerColor(getResources().getColor(R.color.community_line_color))
                    .setSelectOptions(0)//默认选中项
                    .setCancelColor(getResources().getColor(R.color.colorGray))
                    .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))
                    .build();
            List<String> list2 = new ArrayList<>();
            for (int i = 0; i < timeList.size(); i++) {
                list2.add(timeList.get(i).title);
            }
            optionsPickerView.setPicker(list2);
            optionsPickerView.show();
        }));
        // Mirror of the one-price toggle for counter-offer (priceType 1).
        tvCounter.setOnClickListener(new ClickProxy(view -> {
            if (priceType != 1) {
                priceType = 1;
                tvOne.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_add_plus_no));
                tvCounter.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_add_plus));
                tvOne.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                tvCounter.setTextColor(ContextCompat.getColor(mContext, R.color.home_tab_text_color));
            }
        }));
        tvSellPrice.setOnClickListener(new ClickProxy(view -> showEditPriceDialog()));
        // checkValue must pass first; the flag then only picks which confirmation layout appears,
        // and both lead to the same flag-based request.
        tvConfirm.setOnClickListener(new ClickProxy(view -> {
            if (checkValue()) {
                if (flag == 0) {//0为上传到大卖场
                    showUpDialog();
                } else {//否则为修改价格
                    showEditUpDialog();
                }
            }
        }));
        tvPriceHint.setOnClickListener(new ClickProxy(view -> showPriceDialog()));
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // flag defaults to 0, so an intent without it opens in listing mode.
        flag = intent.getIntExtra("flag", 0);//0为上传到大卖场
        id = intent.getStringExtra("id");
        pic = intent.getStringExtra("pic");
        name = intent.getStringExtra("name");
        desc = intent.getStringExtra("desc");
        type = intent.getIntExtra("type", 0);
        // A missing extra means counter-offer, matching the field's initial value.
        priceType = intent.getIntExtra("priceType", 1);//默认还价
        GlideUtils.loadImage(mContext, pic, ivPic);
        companyId = intent.getStringExtra("companyId");
        score = intent.getStringExtra("score");
        versionId = intent.getStringExtra("versionId");
        tzId = intent.getStringExtra("tzId");
        plusType = intent.getStringExtra("plusType");
        // Called after this point, once name has been read, but before companyId, score,
        // versionId, tzId and plusType are read at 187-191, because getPrice builds its query from
        // all of these fields.
        getPrice();
        tvName.setText(name);
        tvDesc.setText(desc);
        if (flag == 0) {//0为上传到大卖场
            tvTitle.setText("上架大卖场");
            // Only type 0 makes the confirm button visible here; for other types its visibility is
            // left as the layout sets it.
            if (type == 0) {
                tvConfirm.setVisibility(View.VISIBLE);
            }
            llTime.setVisibility(View.VISIBLE);
            tvTimeLine.setVisibility(View.VISIBLE);
            // Period options load only in listing mode, since editPrice sends no period and
            // checkValue asks for one only when flag is 0.
            getTimeList();
        } else {
            tvTitle.setText("修改价格");
            tvPriceHint.setText("改新价格");
            tvConfirm.setVisibility(View.VISIBLE);
        }
        // Draws the toggle pair to match the priceType read from the intent.
        if (priceType == 0) {
            tvOne.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_add_plus));
            tvCounter.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_add_plus_no));
            tvOne.setTextColor(ContextCompat.getColor(mContext, R.color.home_tab_text_color));
            tvCounter.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
        } else {
            tvOne.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_add_plus_no));
            tvCounter.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_self_auction_add_plus));
            tvOne.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
            tvCounter.setTextColor(ContextCompat.getColor(mContext, R.color.home_tab_text_color));
        }
        // Brackets load in the background; a price confirmed before they arrive is kept without
        // rounding.
        getStepList();
    }

    /**
     * Returns the step of the first bracket whose max is above now_price and records that
     * bracket's index in stepIndex. The first match wins, so the brackets are expected in ascending
     * order of max. It returns 0 when the list is empty or no bracket's max is above the price,
     * and stepIndex then keeps its earlier value.
     */
    private int getStep(int now_price) {
        int step = 0;
        if (auction_step.size() != 0) {
            for (int i = 0; i < auction_step.size(); i++) {
                // The comparison is strict, so a price equal to a bracket's max goes on to the
                // next bracket; with max 1000, a price of 1000 matches the following one.
                if (now_price < auction_step.get(i).max) {
                    stepIndex = i;
                    step = auction_step.get(i).step;
                    break;
                }
            }
        }
        return step;
    }

    /**
     * 售价dialog
     */
    private void showEditPriceDialog() {
        // Builds a new keypad bottom sheet on each open. Typed digits live in numText and are
        // mirrored into dialogPrice; confirm copies the checked value into price and tvSellPrice.
        final Dialog dialog = new BottomSheetDialog(mContext, R.style.BottomSheetStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_self_auction_add_price, null);
        ImageView dialogClose = view.findViewById(R.id.dialog_close);
        TextView tvLatePrice = view.findViewById(R.id.dialog_tv_late_price);
        TextView tvLatePriceLook = view.findViewById(R.id.dialog_tv_late_price_look);
        TextView tv_title_text = view.findViewById(R.id.tv_title_text);
        TextView dialogPrice = view.findViewById(R.id.dialog_price);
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
        // This local shadows the tvConfirm field, so inside this method tvConfirm is the sheet's
        // own button, not the screen's confirm button.
        TextView tvConfirm = view.findViewById(com.aliyun.snap.R.id.tv_confirm);
        FrameLayout flDel = view.findViewById(R.id.fl_del);
        tv_title_text.setText("出售价格");
        // Shows the price that getPrice stored, or the no-deal text when latePrice is null or
        // empty.
        tvLatePrice.setText(TextUtils.isEmpty(latePrice) ? "最新成交价（暂无有效成交）" : "最新成交价（¥" + latePrice + "）");
        tvLatePriceLook.setVisibility(View.VISIBLE);
        dialog.setContentView(view);
        // Must follow setContentView, because the view's parent is the sheet container only after
        // the view is placed in the dialog.
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        // measure(0, 0) passes an unspecified spec for both sides, giving the content's natural
        // height; that height becomes the peek height so the sheet opens showing all of it.
        view.measure(0, 0);
        int height = view.getMeasuredHeight();
        mDialogBehavior.setPeekHeight(height);
        tvLatePriceLook.setOnClickListener(new ClickProxy(view1 -> {
            Util.clickRelationPrice(mContext, name, "mall", id);
        }));
        dialogClose.setOnClickListener(new ClickProxy(view12 -> dialog.cancel()));
        // Reset on each open so digits from an earlier, closed sheet don't carry over.
        numText = "";
        tvNum0.setOnClickListener(view1 -> {
            // Zero is ignored while nothing is typed, so the number never starts with 0.
            if (!TextUtils.isEmpty(numText)) {
                numText = numText + "0";
                dialogPrice.setText(numText);
            }
        });
        tvNum1.setOnClickListener(view1 -> {
            numText = numText + "1";
            dialogPrice.setText(numText);
        });
        tvNum2.setOnClickListener(view1 -> {
            numText = numText + "2";
            dialogPrice.setText(numText);
        });
        tvNum3.setOnClickListener(view1 -> {
            numText = numText + "3";
            dialogPrice.setText(numText);
        });
        tvNum4.setOnClickListener(view1 -> {
            numText = numText + "4";
            dialogPrice.setText(numText);
        });
        tvNum5.setOnClickListener(view1 -> {
            numText = numText + "5";
            dialogPrice.setText(numText);
        });
        tvNum6.setOnClickListener(view1 -> {
            numText = numText + "6";
            dialogPrice.setText(numText);
        });
        tvNum7.setOnClickListener(view1 -> {
            numText = numText + "7";
            dialogPrice.setText(numText);
        });
        tvNum8.setOnClickListener(view1 -> {
            numText = numText + "8";
            dialogPrice.setText(numText);
        });
        tvNum9.setOnClickListener(view1 -> {
            numText = numText + "9";
            dialogPrice.setText(numText);
        });
        flDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops the last digit; does nothing when the input is empty.
                if (!TextUtils.isEmpty(numText)) {
                    numText = numText.substring(0, numText.length() - 1);
                    dialogPrice.setText(numText);
                }
            }
        });
        tvConfirm.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tvPrice = dialogPrice.getText().toString().trim();
                if (TextUtils.isEmpty(tvPrice)) ToastUtil.showToast("请输入价格");
                else {
                    int firstPrice = 0;
                    if (!TextUtils.isEmpty(dialogPrice.getText().toString())) {
                        try {
                            // Integer.parseInt throws for values above Integer.MAX_VALUE
                            // (2147483647), e.g. an 11-digit entry, which clears the input and
                            // keeps the sheet open.
                            firstPrice = Integer.parseInt(dialogPrice.getText().toString());
                        } catch (NumberFormatException e) {
                            ToastUtil.showToast("价格超出范围");
                            numText = "";
                            dialogPrice.setText("");
                            return;
                        }
                    }
                    // Below 200 the display is cleared and the sheet stays open.
                    if (firstPrice < 200) {
                        ToastUtil.showToast("售价不得低于200元！");
                        dialogPrice.setText("");
                    } else {
                        // getStep must run before the next line because it sets stepIndex. stepIndex picks
                        // the bracket whose min the rounding starts from.
                        int step = getStep(firstPrice);
                        if (step != 0) {
                            int min = auction_step.get(stepIndex).min;
                            // Rounds up to the next step above the bracket's min. With min 200,
                            // step 50 and 230 typed, ceil(30 / 50.0) = 1 gives 200 + 50 = 250; a
                            // typed 250 stays 250.
                            int price = min + (int) Math.ceil((double) (firstPrice - min) / step) * step;
                            // Only a changed value is written back, with a notice, so the text
                            // read below is the corrected one.
                            if (firstPrice != price) {
                                ToastUtil.showToast("不符合价格设置规则，已为您自动修正！");
                                dialogPrice.setText(String.valueOf(price));
                            }
                        }
                        // price is read from the display rather than numText, so it holds the
                        // rounded value.
                        BigSellUpToSellActivity.this.price = dialogPrice.getText().toString().trim();
                        tvSellPrice.setText("¥" + BigSellUpToSellActivity.this.price);
                        numText = "";
                        dialog.cancel();
                    }
                }
            }
        }));
        dialog.show();
    }

    /**
     * Shared by the keypad listeners of the open sheet; showEditPriceDialog assigns it before any
     * listener can run.
     */
    private String numText;//输入的编辑价格

    /**
     * 售价须知
     */
    private void showPriceDialog() {
        // Shows the price-rule sheet, with the same peek-height setup as the price sheet.
        final Dialog dialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_big_sell_price_hint, null);
        ImageView dialogClose = view.findViewById(R.id.dialog_close);
        dialog.setContentView(view);
        dialogClose.setOnClickListener(new ClickProxy(view1 -> dialog.cancel()));
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        view.measure(0, 0);
        int height = view.getMeasuredHeight();
        mDialogBehavior.setPeekHeight(height);
        dialog.show();
    }

    /**
     * 获取加价规则
     */
    private void getStepList() {
        // Sent with no parameters.
        YJZXHttpUtils.getData(this, "https://appapi.market.example/api2020/sell/manage/sell_step", new HashMap<>(), new NetCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                String rs = JsonUtils.getReturnResultCode(response);
                if ("200".equals(rs)) {
                    // On a 200 result the list from the info key replaces the brackets; on error
                    // the earlier list, initially empty, stays.
                    auction_step = JsonUtils.stringToNormalListWithData(response, "info", StepBean.class);
                }
            }

            @Override
            public void onError(String error, int code) {

            }
        });
    }

    private boolean checkValue() {
        // The period is required only when listing.
        if (flag == 0 && TextUtils.isEmpty(time)) {
            ToastUtil.showToast("请选择出售期限");
            return false;
        }
        if (TextUtils.isEmpty(price)) {
            ToastUtil.showToast("请输入价格");
            return false;
        } else if (Integer.parseInt(price) < 200) {
            ToastUtil.showToast("不得上传价值低于200元的商品！");
            return false;
        }
        return true;
    }

    /**
     * 显示参与余额不足dialog
     */
    private void showRechargeDialog() {
        // Shown when the server reports check_type bidding_amount; its button closes the dialog
        // and opens the deposit recharge screen.
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_big_sell_hint);
        eduDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        eduDialog.setCanceledOnTouchOutside(true);
        TextView dialogHintContent = eduDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView dialogHintConfirm = eduDialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        dialogHintContent.setText("竞买额度不足，请充值保证金");
        dialogHintConfirm.setText("去充值");
        dialogHintConfirm.setOnClickListener(new ClickProxy(view -> {
            eduDialog.cancel();
            mContext.startActivity(new Intent(mContext, BailRechargeActivity.class));
        }));
        eduDialog.show();
    }

    /**
     * 上传大卖场提示dialog
     */
    private void showUpDialog() {
        // Confirmation for listing that shows the price; confirming closes it and opens the
        // password dialog, whose success stores the password and sends the request that matches
        // flag.
        noticeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noticeDialog.setContentView(R.layout.dialog_up_to_sell);
        Objects.requireNonNull(noticeDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noticeDialog.setCanceledOnTouchOutside(true);
        TextView dialogOrderCancel = noticeDialog.findViewById(R.id.tv_cancel);
        TextView dialogOrderConfirm = noticeDialog.findViewById(com.aliyun.snap.R.id.tv_confirm);
        TextView tvPrice = noticeDialog.findViewById(R.id.tv_price);
        tvPrice.setText(price + "元");
        dialogOrderConfirm.setOnClickListener(new ClickProxy(view -> {
            noticeDialog.cancel();
            // fail is empty, so when it is called nothing is sent and the screen stays as it is.
            Util.showNormalPassDialog(mContext, loadingDialog, 0, new Util.OnCheckPassListener() {
                @Override
                public void success(String password) {
                    passWord = password;
                    if (flag == 0) upToSell();
                    else editPrice();
                }

                @Override
                public void fail() {

                }
            });
        }));
        dialogOrderCancel.setOnClickListener(new ClickProxy(view -> noticeDialog.cancel()));
        noticeDialog.show();
    }


    /**
     * 再次提交价格提示dialog
     */
    private void showEditUpDialog() {
        // Same flow as showUpDialog, with the price-change layout.
        noticeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noticeDialog.setContentView(R.layout.dialog_edit_price);
        Objects.requireNonNull(noticeDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noticeDialog.setCanceledOnTouchOutside(true);
        TextView dialogOrderCancel = noticeDialog.findViewById(R.id.tv_cancel);
        TextView dialogOrderConfirm = noticeDialog.findViewById(com.aliyun.snap.R.id.tv_confirm);
        TextView tvPrice = noticeDialog.findViewById(R.id.tv_price);
        tvPrice.setText(price + "元");
        dialogOrderConfirm.setOnClickListener(new ClickProxy(view -> {
            noticeDialog.cancel();
            Util.showNormalPassDialog(mContext, loadingDialog, 0, new Util.OnCheckPassListener() {
                @Override
                public void success(String password) {
                    passWord = password;
                    if (flag == 0) upToSell();
                    else editPrice();
                }

                @Override
                public void fail() {

                }
            });
        }));
        dialogOrderCancel.setOnClickListener(new ClickProxy(view -> noticeDialog.cancel()));
        noticeDialog.show();
    }

    /**
     * 显示提示dialog
     */
    private void showAddHintDialog(String content) {
        // Reuses the hint layout with the title hidden, showing the server message for check_type
        // normal.
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_big_sell_hint);
        eduDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        eduDialog.setCanceledOnTouchOutside(true);
        TextView dialogHintTitle = eduDialog.findViewById(R.id.dialog_big_sell_hint_title);
        TextView dialogHintContent = eduDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView dialogHintConfirm = eduDialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        dialogHintTitle.setVisibility(View.GONE);
        dialogHintContent.setText(content);
        dialogHintConfirm.setOnClickListener(new ClickProxy(view -> eduDialog.cancel()));
        eduDialog.show();
    }

    /**
     * 申请上传大卖场
     */
    final void upToSell() {
        // Shown here and dismissed in both callbacks.
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        // Listing body: the password from the password dialog, item id, bargain type, price and
        // the period id chosen in the picker.
        map.put("pay_password_key", passWord);
        map.put("id", id);
        map.put("bargain_type", String.valueOf(priceType));
        map.put("price", price);
        map.put("time_delay", time);
        YJZXHttpUtils.postDataErrorMessage(this, "https://appapi.market.example/api2020/sell/manage/mall/on", map, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                String rs = JsonUtils.getReturnResultCode(response);
                if ("200".equals(rs)) {
                    // Posts a status event with code 4 for other listeners before leaving.
                    EventBus.getDefault().post(new BigSellSendStatusBean(4));
                    String state = JsonUtils.parseStringFromData(response, "audit");
                    // Only type 1 with audit "0" opens the success screen with flag 0; every other
                    // case uses flag 1.
                    if (type == 1) {
                        if ("0".equals(state)) {
                            Intent intent = new Intent(mContext, BigSellAddSuccessActivity.class);
                            intent.putExtra("flag", 0);
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, BigSellAddSuccessActivity.class);
                            intent.putExtra("flag", 1);
                            mContext.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(mContext, BigSellAddSuccessActivity.class);
                        intent.putExtra("flag", 1);
                        mContext.startActivity(intent);
                    }
                    // The screen closes only on a 200 result; any other code in onSuccess leaves
                    // it open with nothing shown.
                    finish();
                }
            }

            @Override
            public void onError(String error, int code) {
                loadingDialog.dismiss();
                // Code 999 sends the user to the login screen.
                if (code == 999) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                } else {
                    String rs = JsonUtils.getReturnResultCode(error);
                    // A 453 result code shows the server message; otherwise check_type picks a
                    // recharge prompt, a hint dialog or a plain toast.
                    if ("453".equals(rs)) {
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(error));
                    } else {
                        String check_type = JsonUtils.parseStringFromData(error, "check_type");
                        String message = JsonUtils.getReturnResultMessage(error);
                        if ("bidding_amount".equals(check_type)) {//竞买额度不足，去充值
                            showRechargeDialog();
                        } else if ("normal".equals(check_type)) {
                            showAddHintDialog(message);
                        } else {
                            ToastUtil.showToast(JsonUtils.getReturnResultMessage(error));
                        }
                    }
                }
            }
        });
    }


    /**
     * 获取价格
     */
    private void getPrice() {
        // Without a network latePrice stays null, which the price sheet shows as no recent deal.
        if (!NetWork.isNetworkAvailable(mContext)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("title", name);//标题
        // String.valueOf turns a null id into the text "null" rather than leaving the key out.
        map.put("rating_company", String.valueOf(companyId));//评级公司ID
        map.put("rating_score", score);//评级
        // The version and characteristic ids are sent only when set and not "0".
        if (!TextUtils.isEmpty(versionId) && !"0".equals(versionId))
            map.put("version_id", versionId);
        if (!TextUtils.isEmpty(tzId) && !"0".equals(tzId))
            map.put("characteristic_id", tzId);
        map.put("rating_tag", String.valueOf(plusType));
        YJZXHttpUtils.getData(this, "https://appapi.market.example/api2020/sell/manage/latest_price", map, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                String rs = JsonUtils.getReturnResultCode(response);
                if ("200".equals(rs)) {
                    String price = JsonUtils.parseStringFromData2(response, "info", "latest_price");
                    // Empty, "0" and "null" all mean no usable deal and are stored as an empty
                    // string.
                    if (TextUtils.isEmpty(price) || "0".equals(price) || price.equals("null")) {
                        latePrice = "";
                    } else {
                        latePrice = price;
                    }
                }
            }

            @Override
            public void onError(String error, int code) {
                loadingDialog.dismiss();
                // The error text is shown as a toast; latePrice keeps its earlier value.
                ToastUtil.showToast(error);
            }
        });
    }

    /**
     * 获取时间节点
     */
    private void getTimeList() {
        HashMap<String, String> map = new HashMap<>();
        // No loading dialog is used here, and on error timeList stays empty, so no period can be
        // picked.
        YJZXHttpUtils.getData(this, "https://appapi.market.example/api2020/mall/manage/time_delay", map, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                String rs = JsonUtils.getReturnResultCode(response);
                if ("200".equals(rs)) {
                    // Entries come from the sell_time_delay key of the response.
                    timeList = JsonUtils.stringToNormalListWithData(response, "sell_time_delay", CommunityGroupBean.class);
                }
            }

            @Override
            public void onError(String error, int code) {
            }
        });
    }

    /**
     * 修改商品价格
     */
    final void editPrice() {
        // Same body as upToSell without time_delay, since a listed item gets only a new price and
        // bargain type.
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("pay_password_key", passWord);
        map.put("id", id);
        map.put("bargain_type", String.valueOf(priceType));
        map.put("price", price);
        YJZXHttpUtils.postDataErrorMessage(this, "https://appapi.market.example/api2020/sell/manage/mall/update", map, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                String rs = JsonUtils.getReturnResultCode(response);
                if ("200".equals(rs)) {
                    // Status event code 11 and success flag 4 distinguish a price change from a
                    // listing.
                    EventBus.getDefault().post(new BigSellSendStatusBean(11));
                    Intent intent = new Intent(mContext, BigSellAddSuccessActivity.class);
                    intent.putExtra("flag", 4);
                    mContext.startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(String error, int code) {
                loadingDialog.dismiss();
                // Error handling matches upToSell: 999 goes to login, 453 shows a toast, and
                // otherwise check_type decides.
                if (code == 999) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                } else {
                    String rs = JsonUtils.getReturnResultCode(error);
                    if ("453".equals(rs)) {
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(error));
                    } else {
                        String check_type = JsonUtils.parseStringFromData(error, "check_type");
                        String message = JsonUtils.getReturnResultMessage(error);
                        if ("bidding_amount".equals(check_type)) {//竞买额度不足，去充值
                            showRechargeDialog();
                        } else if ("normal".equals(check_type)) {
                            showAddHintDialog(message);
                        } else {
                            ToastUtil.showToast(JsonUtils.getReturnResultMessage(error));
                        }
                    }
                }

            }
        });
    }
}
