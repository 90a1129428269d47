/*
 * Lets the user add a new coin record to their collection, or edit an existing one, and submit it
 * to the server. initData reads the "flag" extra to pick the mode, registers the result launcher
 * shared by the name-search and code-scan screens, and seeds the image grid. In edit mode it loads
 * the record first (getInfoData, then showView, then getCoinChoiceList); in add mode it loads only
 * the dropdown options. The picker handlers fill both the visible text and the hidden ids
 * (quality, companyId, score, versionId, tzId, plusType) that postData later sends. Confirm runs
 * checkValue, then postImage uploads pending images one at a time through the shared currentImage
 * cursor, and only after the last image does it call postData.
 */
package com.allerex.yjzx2017.controller.mycoin.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.activity.tool.ScanCodeNGCActivity;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyStatusBean;
import com.allerex.yjzx2017.controller.baike.bean.BaikeLevelBean;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellAddGoodsImageAdapter;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellAddGoodsBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellAddGoodsImageBean;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellAddGoodsInputNameActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.mycoin.bean.MyCoinAddChoiceBean;
import com.allerex.yjzx2017.controller.mycoin.bean.MyCoinInfoBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.FileUtils;
import com.allerex.yjzx2017.utils.GlideEngine;
import com.allerex.yjzx2017.utils.ImageCropEngine;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.LuBanEngine;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.PermissionUtils;
import com.allerex.yjzx2017.utils.SoftInputUtil;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.YMDDatePickerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//新增-编辑页
public class MyCoinAddActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.my_coin_add_ll_name)
    LinearLayout llName;
    @BindView(R.id.my_coin_add_tv_name)
    TextView tvName;
    @BindView(R.id.my_coin_add_ll_material)
    LinearLayout llMaterial;
    @BindView(R.id.my_coin_add_tv_material)
    TextView tvMaterial;
    @BindView(R.id.my_coin_add_ll_quality)
    LinearLayout llQuality;
    @BindView(R.id.my_coin_add_tv_quality)
    TextView tvQuality;
    @BindView(R.id.my_coin_add_ll_company)
    LinearLayout llCompany;
    @BindView(R.id.my_coin_add_tv_company)
    TextView tvCompany;
    /**
     * Divider under the company row; the code shows and hides it together with llCompany.
     */
    @BindView(R.id.my_coin_add_tv_company_line)
    TextView tvCompanyLine;
    @BindView(R.id.my_coin_add_ll_score)
    LinearLayout llScore;
    @BindView(R.id.my_coin_add_tv_score)
    TextView tvScore;
    /**
     * Divider under the score row; the code toggles it together with llScore.
     */
    @BindView(R.id.my_coin_add_tv_score_line)
    TextView tvScoreLine;
    /**
     * Tapping this icon opens the scanner through openCamera. The scanned code comes back with
     * result code 101 and is written into etNo.
     */
    @BindView(R.id.my_coin_add_no_iv_scan)
    ImageView ivScan;
    @BindView(R.id.my_coin_add_ll_no)
    LinearLayout llNo;
    @BindView(R.id.my_coin_add_et_no)
    EditText etNo;
    /**
     * Divider under the certificate-number row; the code toggles it together with llNo.
     */
    @BindView(R.id.my_coin_add_tv_no_line)
    TextView tvNoLine;
    @BindView(R.id.my_coin_add_et_price)
    EditText etPrice;
    @BindView(R.id.my_coin_add_et_number)
    EditText etNumber;
    @BindView(R.id.my_coin_add_ll_time)
    LinearLayout llTime;
    @BindView(R.id.my_coin_add_tv_time)
    TextView tvTime;
    @BindView(R.id.my_coin_add_tv_confirm)
    TextView tvConfirm;
    /**
     * Four-column grid of image slots backed by imageBeanList through imageAdapter.
     */
    @BindView(R.id.my_coin_add_image_recycler)
    RecyclerView imageRecycler;
    /**
     * Version value. The row and its divider are shown only when the chosen coin has a non-empty
     * version list.
     */
    @BindView(R.id.my_coin_add_tv_bb)
    TextView tvBb;
    @BindView(R.id.my_coin_add_ll_bb)
    LinearLayout llBb;
    /**
     * Characteristic value. The row and its divider are shown only when the chosen coin has a
     * non-empty characteristic list.
     */
    @BindView(R.id.my_coin_add_tv_tz)
    TextView tvTz;
    @BindView(R.id.my_coin_add_ll_tz)
    LinearLayout llTz;
    @BindView(R.id.my_coin_add_tv_bb_line)
    TextView tvBbLine;
    @BindView(R.id.my_coin_add_tv_tz_line)
    TextView tvTzLine;

    /**
     * 0 means add mode, 1 means edit mode, read from the "flag" extra. It selects the title, the
     * initial loading path and the submit endpoint.
     */
    private int mFlag;
    /**
     * Edit-mode record from getInfoData. showView reads it, and it stays null in add mode.
     */
    private MyCoinInfoBean infoBean;
    /**
     * Id of the chosen grading company, taken from choiceList. It is set back to 0 when the
     * condition is not graded. In edit mode getCoinChoiceList matches it against each company to
     * recover that company's score list.
     */
    private int companyId;
    /**
     * Id of the chosen score entry from mScoreList. It is set to "0" whenever the company changes,
     * and it is sent only when quality is 1.
     */
    private String score;
    private String goodsId;//要修改的商品ID
    private List<String> materialList = new ArrayList<>();//金属成分字符列表
    private List<String> qualityList = new ArrayList<>();//商品品相字符列表
    /**
     * Grading-company options parsed from the options response. mRateList holds their titles in
     * the same order, so one picker index addresses both lists.
     */
    private List<MyCoinAddChoiceBean> choiceList = new ArrayList<>();//评定公司列表
    /**
     * Image slots shown in the grid. Index 0 must hold the back image and index 1 the front image
     * (checkValue checks exactly these two); later entries are extra images.
     */
    private List<BigSellAddGoodsImageBean> imageBeanList = new ArrayList<>();//图片列表
    /**
     * Server images the user removed. postData sends them with type "del" so the server can drop
     * them.
     */
    private List<BigSellAddGoodsImageBean> deleteList = new ArrayList<>();//要删除的图片列表

    //定义ActivityResultLauncher，并注册一个ActivityResultCallback，该结果回调将包含由所启动的Activity返回的数据
    private ActivityResultLauncher<Intent> intentActivityResultLauncher;

    private BigSellAddGoodsImageAdapter imageAdapter;

    /**
     * Index of the image postImage is currently handling. Each upload step advances it until the
     * last slot is reached.
     */
    private int currentImage = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_coin_add;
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
        // Back button: closes the screen without saving anything.
        ivBack.setOnClickListener(new ClickProxy(view -> {
            finish();
        }));

        // Opens the name-search screen with the current name as the search key. Its result comes
        // back through intentActivityResultLauncher and also resets the version and characteristic
        // choices.
        llName.setOnClickListener(new ClickProxy(view -> {
            Intent intent = new Intent(mContext, BigSellAddGoodsInputNameActivity.class);
            intent.putExtra("searchKey", tvName.getText().toString());
            intent.putExtra("flag", 1);
            intentActivityResultLauncher.launch(intent);
        }));

        // Metal picker. It only sets the visible text, which postData sends as "metal".
        // materialList is filled by getCoinChoiceList, so it is empty until that request succeeds.
        llMaterial.setOnClickListener(new ClickProxy(view -> {
            OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(mContext, (options1, option2, options3, v) -> {
                String pickerName = materialList.get(options1);
                tvMaterial.setText(pickerName);
            }).setCancelText("取消")//取消按钮文字
                    .setSubmitText("完成")//确认按钮文字
                    .setContentTextSize(17)//滚轮文字大小
                    .setTextColorCenter(getResources().getColor(R.color.colorText))//设置选中项文字颜色
                    .setLineSpacingMultiplier(2.0f)//设置两横线之间的间隔倍数
                    .setDividerColor(getResources().getColor(R.color.community_line_color))//设置分割线的颜色
                    .setSelectOptions(0)//默认选中项
                    .setCancelColor(getResources().getColor(R.color.colorGray))//取消按钮文字颜色
                    .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))//确定按钮文字颜色
                    .build();
            pvNoLinkOptions.setPicker(materialList);//添加数据源
            pvNoLinkOptions.show();
        }));

        // Condition picker. The stored code is the picker index plus one, so 1, 2 and 3 match the
        // three entries added to qualityList in initData.
        llQuality.setOnClickListener(new ClickProxy(view -> {
            SoftInputUtil.hideSoftInput(MyCoinAddActivity.this);
            OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(mContext, (options1, option2, options3, v) -> {
                String pickerName = qualityList.get(options1);
                // Example: picking the second entry (index 1) gives quality 2, the ungraded
                // option.
                quality = options1 + 1;
                tvQuality.setText(pickerName);
                // For graded (1), the company row appears only when company titles have loaded.
                // Any other choice clears company, score, number and the plus option and hides
                // their rows, so stale grading data is not submitted.
                if (quality == 1) {
                    if (mRateList.size() != 0) {
                        llCompany.setVisibility(View.VISIBLE);
                        tvCompanyLine.setVisibility(View.VISIBLE);
                    }
                } else {
                    companyId = 0;
                    plusType = 0;
                    ivPlusNo.setImageResource(R.mipmap.icon_big_sell_price_dialog_check);
                    ivPlusYes.setImageResource(R.mipmap.icon_big_sell_price_dialog_normal);
                    llPlus.setVisibility(View.GONE);
                    tvPlusLine.setVisibility(View.GONE);
                    tvCompany.setText("");
                    tvScore.setText("");
                    etNo.setText("");
                    llCompany.setVisibility(View.GONE);
                    tvCompanyLine.setVisibility(View.GONE);
                    llScore.setVisibility(View.GONE);
                    tvScoreLine.setVisibility(View.GONE);
                    llNo.setVisibility(View.GONE);
                    tvNoLine.setVisibility(View.GONE);
                }
            }).setCancelText("取消")//取消按钮文字
                    .setSubmitText("完成")//确认按钮文字
                    .setContentTextSize(17)//滚轮文字大小
                    .setTextColorCenter(getResources().getColor(R.color.colorText))//设置选中项文字颜色
                    .setLineSpacingMultiplier(2.0f)//设置两横线之间的间隔倍数
                    .setDividerColor(getResources().getColor(R.color.community_line_color))//设置分割线的颜色
                    .setSelectOptions(0)//默认选中项
                    .setCancelColor(getResources().getColor(R.color.colorGray))//取消按钮文字颜色
                    .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))//确定按钮文字颜色
                    .build();
            pvNoLinkOptions.setPicker(qualityList);//添加数据源
            pvNoLinkOptions.show();
        }));

        // Company picker over mRateList. Choosing a company replaces mScoreList with that
        // company's scores and clears the score and number that belonged to the previous company.
        llCompany.setOnClickListener(new ClickProxy(view -> {
            SoftInputUtil.hideSoftInput(MyCoinAddActivity.this);
            OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(mContext, (options1, option2, options3, v) -> {
                String pickerName = mRateList.get(options1);
                companyId = choiceList.get(options1).id;
                tvCompany.setText(pickerName);
                tvScore.setText("");
                score = "0";
                etNo.setText("");
                mScoreList = choiceList.get(options1).score;
                // The plus/normal option exists only for this one company title. Any other company
                // forces plusType back to 0 and hides the option.
                if ("NGC".equals(pickerName)){
                    llPlus.setVisibility(View.VISIBLE);
                    tvPlusLine.setVisibility(View.VISIBLE);
                }else {
                    plusType = 0;
                    ivPlusNo.setImageResource(R.mipmap.icon_big_sell_price_dialog_check);
                    ivPlusYes.setImageResource(R.mipmap.icon_big_sell_price_dialog_normal);
                    llPlus.setVisibility(View.GONE);
                    tvPlusLine.setVisibility(View.GONE);
                }
                // An empty score list hides the score and number rows. A company titled "其它" also
                // hides them but sets the score text to "无分", which satisfies the score check in
                // checkValue.
                if (mScoreList.size() != 0) {
                    if (!mRateList.get(options1).equals("其它")) {
                        llScore.setVisibility(View.VISIBLE);
                        tvScoreLine.setVisibility(View.VISIBLE);
                        llNo.setVisibility(View.VISIBLE);
                        tvNoLine.setVisibility(View.VISIBLE);
                    } else {
                        tvScore.setText("无分");
                        llScore.setVisibility(View.GONE);
                        tvScoreLine.setVisibility(View.GONE);
                        llNo.setVisibility(View.GONE);
                        tvNoLine.setVisibility(View.GONE);
                    }
                } else {
                    llScore.setVisibility(View.GONE);
                    tvScoreLine.setVisibility(View.GONE);
                    llNo.setVisibility(View.GONE);
                    tvNoLine.setVisibility(View.GONE);
                }
            }).setCancelText("取消")//取消按钮文字
                    .setSubmitText("完成")//确认按钮文字
                    .setContentTextSize(17)//滚轮文字大小
                    .setTextColorCenter(getResources().getColor(R.color.colorText))//设置选中项文字颜色
                    .setLineSpacingMultiplier(2.0f)//设置两横线之间的间隔倍数
                    .setDividerColor(getResources().getColor(R.color.community_line_color))//设置分割线的颜色
                    .setSelectOptions(0)//默认选中项
                    .setCancelColor(getResources().getColor(R.color.colorGray))//取消按钮文字颜色
                    .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))//确定按钮文字颜色
                    .build();
            pvNoLinkOptions.setPicker(mRateList);//添加数据源
            pvNoLinkOptions.show();
        }));

        // Score picker over the current company's scores. It stores the entry's id as score and
        // shows its score_name. The list is passed whole to setPicker, so the picker renders each
        // entry's display text itself.
        llScore.setOnClickListener(new ClickProxy(view -> {
            SoftInputUtil.hideSoftInput(MyCoinAddActivity.this);
            OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(mContext, (options1, option2, options3, v) -> {
                String pickerName = mScoreList.get(options1).score_name;
                score = mScoreList.get(options1).id;
                tvScore.setText(pickerName);
            }).setCancelText("取消")//取消按钮文字
                    .setSubmitText("完成")//确认按钮文字
                    .setContentTextSize(17)//滚轮文字大小
                    .setTextColorCenter(getResources().getColor(R.color.colorText))//设置选中项文字颜色
                    .setLineSpacingMultiplier(2.0f)//设置两横线之间的间隔倍数
                    .setDividerColor(getResources().getColor(R.color.community_line_color))//设置分割线的颜色
                    .setSelectOptions(0)//默认选中项
                    .setCancelColor(getResources().getColor(R.color.colorGray))//取消按钮文字颜色
                    .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))//确定按钮文字颜色
                    .build();
            pvNoLinkOptions.setPicker(mScoreList);//添加数据源
            pvNoLinkOptions.show();
        }));

        // Selects "not plus". It does nothing when already selected, and otherwise swaps the two
        // check icons.
        llPlusNo.setOnClickListener(new ClickProxy(view -> {
            if (plusType != 0){
                plusType = 0;
                ivPlusNo.setImageResource(R.mipmap.icon_big_sell_price_dialog_check);
                ivPlusYes.setImageResource(R.mipmap.icon_big_sell_price_dialog_normal);
            }
        }));

        // Selects "plus" (plusType 1) and swaps the icons. postData always sends plusType as
        // rating_tag.
        llPlusYes.setOnClickListener(new ClickProxy(view -> {
            if (plusType != 1){
                plusType = 1;
                ivPlusNo.setImageResource(R.mipmap.icon_big_sell_price_dialog_normal);
                ivPlusYes.setImageResource(R.mipmap.icon_big_sell_price_dialog_check);
            }
        }));

        // The camera/photo permission is requested first; openCamera runs only from the granted
        // callback.
        ivScan.setOnClickListener(new ClickProxy(view -> PermissionUtils.requestPhotoPer(MyCoinAddActivity.this,
                "\u7528\u4e8e\u62cd\u7167\u3001\u8bbf\u95ee\u76f8\u518c\u3001\u4ee5\u53ca\u5c06\u62cd\u6444\u56fe\u7247\u5b58\u50a8\u5230\u76f8\u518c\u4e2d\uff0c\u6dfb\u52a0\u5546\u54c1\u5230\u6211\u7684\u5e01\u5e93", () -> {
                    openCamera();
                })));

        // Purchase-date picker. The dialog opens at the current time.
        llTime.setOnClickListener(new ClickProxy(view -> {
            YMDDatePickerDialog dialog = new YMDDatePickerDialog(mContext, System.currentTimeMillis());
            dialog.setOnDateTimeSetListener((dialog1, date) -> {
                // Util.getTimeInterval compares the chosen date with now. A negative result
                // rejects the date and empties the field, so checkValue will ask for a date again.
                long timeInterval = Util.getTimeInterval(Util.getStringYMDDate(date), Util.now());
                if (timeInterval < 0) {
                    ToastUtil.showToast("买入时间不能超过当天");
                    tvTime.setText("");
                } else {
                    // The chosen timestamp is formatted as a year-month-day string; postData sends
                    // this text unchanged as buying_time.
                    tvTime.setText(Util.getStringYMDDate(Long.valueOf(date)));
                }
            });
            dialog.show();
        }));

        tvConfirm.setOnClickListener(new ClickProxy(view -> {
            // Validation runs first. Then the upload chain starts from slot 0 and ends in
            // postData.
            if (checkValue()) {
                currentImage = 0;
                postImage();
            }
        }));

        // Version picker. The display strings are rebuilt from versionList on every tap, so a list
        // replaced by a new name result is picked up. Choosing an entry stores its id in
        // versionId.
        llBb.setOnClickListener(new ClickProxy(view -> {
            SoftInputUtil.hideSoftInput(MyCoinAddActivity.this);
            OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(mContext, (options1, options2, options3, v) -> {
                String pickerName = versionList.get(options1).version_name;
                versionId = versionList.get(options1).id;
                tvBb.setText(pickerName);
            }).setCancelText("取消")//取消按钮文字
                    .setSubmitText("完成")//确认按钮文字
                    .setContentTextSize(17)//滚轮文字大小
                    .setTextColorCenter(getResources().getColor(R.color.colorText))//设置选中项文字颜色
                    .setLineSpacingMultiplier(2.0f)//设置两横线之间的间隔倍数
                    .setDividerColor(getResources().getColor(R.color.community_line_color))//设置分割线的颜色
                    .setSelectOptions(0)//默认选中项
                    .setCancelColor(getResources().getColor(R.color.colorGray))//取消按钮文字颜色
                    .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))//确定按钮文字颜色
                    .build();
            List<String> wishQualityList = new ArrayList<>();
            for (int i = 0; i < versionList.size(); i++) {
                wishQualityList.add(versionList.get(i).version_name);
            }
            pvCustomOptions.setPicker(wishQualityList);//添加数据源
            pvCustomOptions.show();
        }));

        // Characteristic picker. It works the same way as the version picker but uses tzList and
        // tzId.
        llTz.setOnClickListener(new ClickProxy(view -> {
            SoftInputUtil.hideSoftInput(MyCoinAddActivity.this);
            OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(mContext, (options1, options2, options3, v) -> {
                String pickerName = tzList.get(options1).characteristic_name;
                tzId = tzList.get(options1).id;
                tvTz.setText(pickerName);
            }).setCancelText("取消")//取消按钮文字
                    .setSubmitText("完成")//确认按钮文字
                    .setContentTextSize(17)//滚轮文字大小
                    .setTextColorCenter(getResources().getColor(R.color.colorText))//设置选中项文字颜色
                    .setLineSpacingMultiplier(2.0f)//设置两横线之间的间隔倍数
                    .setDividerColor(getResources().getColor(R.color.community_line_color))//设置分割线的颜色
                    .setSelectOptions(0)//默认选中项
                    .setCancelColor(getResources().getColor(R.color.colorGray))//取消按钮文字颜色
                    .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))//确定按钮文字颜色
                    .build();
            List<String> wishQualityList = new ArrayList<>();
            for (int i = 0; i < tzList.size(); i++) {
                wishQualityList.add(tzList.get(i).characteristic_name);
            }
            pvCustomOptions.setPicker(wishQualityList);//添加数据源
            pvCustomOptions.show();
        }));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //退出时删除所有内部存储图片
        FileUtils.deleteAllFiles(new File(FileUtils.getImagePath(mContext)));
    }

    @Override
    protected void initData() {
        // A missing extra defaults to 0, which means add mode.
        mFlag = getIntent().getIntExtra("flag", 0);
        if (mFlag == 0) {//新增
            tvTitle.setText("新增");
        } else {//修改
            tvTitle.setText("修改");
            goodsId = getIntent().getStringExtra("id");
        }
        // The order here defines the condition codes: 评级 is 1, 非评级 is 2 and 其它 is 3. The condition
        // picker and showView both rely on this index mapping.
        qualityList.add("评级");
        qualityList.add("非评级");
        qualityList.add("其它");
        // Registered here, before any click can launch it. The name row, the scan icon and
        // openCamera all launch through this one launcher.
        intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == 101) {
                        if (result.getData() != null) {
                            String code = result.getData().getStringExtra("code");
                            // A scanned code is appended after a dot when the field already has
                            // text. For example, "A12" plus a scan of "345" becomes "A12.345"; an
                            // empty field simply takes the code.
                            if (!TextUtils.isEmpty(etNo.getText().toString().trim())) {
                                String etString = etNo.getText().toString().trim();
                                etNo.setText(etString + "." + code);
                            } else {
                                etNo.setText(code);
                            }
                        }
                    } else {
                        if (result.getData() != null) {
                            // The name screen returns the chosen product as a serializable "bean".
                            // Its name and metal replace the current ones.
                            BigSellAddGoodsBean bean = (BigSellAddGoodsBean) result.getData().getSerializableExtra("bean");
                            if (bean != null) {
                                tvName.setText(bean.product_name);
                                tvMaterial.setText(bean.metal);
                                // The version and characteristic choices belong to the previous
                                // product, so their ids and text are cleared before the new lists
                                // are installed.
                                versionId = "";
                                tvBb.setText("");
                                tzId = "";
                                tvTz.setText("");
                                // An empty version list hides the row and swaps in a fresh empty
                                // list, so the picker never shows the old product's versions.
                                if (bean.coinbank_level_group.version.size() == 0) {
                                    versionList = new ArrayList<>();
                                    llBb.setVisibility(View.GONE);
                                    tvBbLine.setVisibility(View.GONE);
                                } else {
                                    versionList = bean.coinbank_level_group.version;
                                    llBb.setVisibility(View.VISIBLE);
                                    tvBbLine.setVisibility(View.VISIBLE);
                                }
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

                });
        // Images appear four per row.
        imageRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        imageAdapter = new BigSellAddGoodsImageAdapter(mContext);
        // Add mode starts with two empty fixed slots: type 1 at index 0 (back) and type 2 at index
        // 1 (front). Edit mode fills the list from the record in showView instead.
        if (mFlag == 0) {
            BigSellAddGoodsImageBean bean1 = new BigSellAddGoodsImageBean();
            bean1.type = 1;
            imageBeanList.add(bean1);
            BigSellAddGoodsImageBean bean2 = new BigSellAddGoodsImageBean();
            bean2.type = 2;
            imageBeanList.add(bean2);
            imageAdapter.setData(imageBeanList);
            imageRecycler.setAdapter(imageAdapter);
            imageAdapter.notifyDataSetChanged();
        }
        imageAdapter.setOnItemClickListener(new BigSellAddGoodsImageAdapter.OnItemClickListener() {
            @Override
            public void onAddPic(int position, BigSellAddGoodsImageBean imageBean) {
                imageBean1 = imageBean;
                clickImagePos = position;
                PermissionUtils.requestPhotoPer(MyCoinAddActivity.this,
                        "\u7528\u4e8e\u62cd\u7167\u3001\u8bbf\u95ee\u76f8\u518c\u3001\u4ee5\u53ca\u5c06\u62cd\u6444\u56fe\u7247\u5b58\u50a8\u5230\u76f8\u518c\u4e2d\uff0c\u6dfb\u52a0\u5546\u54c1\u5230\u6211\u7684\u5e01\u5e93", new PermissionUtils.PermissionListener() {
                            @Override
                            public void permissionAllow() {
                                // Single-image gallery with a camera option. The selected image is
                                // cropped and compressed, and setImageAd reads the cropped path
                                // later during upload.
                                PictureSelector.create(MyCoinAddActivity.this)
                                        .openGallery(SelectMimeType.ofImage())
                                        .setImageEngine(GlideEngine.createGlideEngine())
                                        .setSelectionMode(SelectModeConfig.SINGLE)//单选模式
                                        .setMaxSelectNum(1)
                                        .setMinSelectNum(1)
                                        .isDisplayCamera(true)
                                        .setCropEngine(new ImageCropEngine())
                                        .setCompressEngine(LuBanEngine.createLuBanEngine())
                                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                                            @Override
                                            public void onResult(ArrayList<LocalMedia> result) {
                                                if (result.size() != 0) {
                                                    setImageAd(result);
                                                }
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                            }
                        });
            }

            @Override
            public void onAddPic1() {
                imageBean1 = new BigSellAddGoodsImageBean();
                PermissionUtils.requestPhotoPer(MyCoinAddActivity.this,
                        "\u7528\u4e8e\u62cd\u7167\u3001\u8bbf\u95ee\u76f8\u518c\u3001\u4ee5\u53ca\u5c06\u62cd\u6444\u56fe\u7247\u5b58\u50a8\u5230\u76f8\u518c\u4e2d\uff0c\u6dfb\u52a0\u5546\u54c1\u5230\u6211\u7684\u5e01\u5e93", new PermissionUtils.PermissionListener() {
                            @Override
                            public void permissionAllow() {
                                PictureSelector.create(MyCoinAddActivity.this)
                                        .openGallery(SelectMimeType.ofImage())
                                        .setImageEngine(GlideEngine.createGlideEngine())
                                        .setSelectionMode(SelectModeConfig.SINGLE)//单选模式
                                        .setMaxSelectNum(1)
                                        .setMinSelectNum(1)
                                        .isDisplayCamera(true)
                                        .setCropEngine(new ImageCropEngine())
                                        .setCompressEngine(LuBanEngine.createLuBanEngine())
                                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                                            @Override
                                            public void onResult(ArrayList<LocalMedia> result) {
                                                if (result.size() != 0) {
                                                    setImageAd(result);
                                                }
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                            }
                        });
            }

            @Override
            public void deleteItem(int position, BigSellAddGoodsImageBean imageBean) {
                // Only images that already have a server url are recorded for deletion. A copy is
                // stored because the fixed-slot branch below blanks url and key on the original
                // bean.
                if (!TextUtils.isEmpty(imageBean.url)) {
                    BigSellAddGoodsImageBean realDeleteBean = new BigSellAddGoodsImageBean();
                    realDeleteBean.url = imageBean.url;
                    realDeleteBean.key = imageBean.key;
                    deleteList.add(realDeleteBean);
                }
                // Extra images (type 0) are removed from the list. The fixed back and front slots
                // stay in place and are only emptied, so indices 0 and 1 keep their meaning for
                // checkValue.
                if (imageBean.type == 0) {
                    imageBeanList.remove(position);
                    imageAdapter.notifyDataSetChanged();
                } else {
                    imageBean.localMedia = null;
                    imageBean.url = "";
                    imageBean.key = "";
                    imageAdapter.notifyItemChanged(position);
                }
            }
        });
        if (mFlag == 1) {
            getInfoData();
        } else {
            getCoinChoiceList();
        }
    }

    //UI展示更换后的图片
    private void setImageAd(List<LocalMedia> result) {
        // A type-0 target gets one new appended slot per picked item. A fixed slot gets the first
        // item written into it and is refreshed at clickImagePos.
        if (imageBean1.type == 0) {
            List<BigSellAddGoodsImageBean> addList = new ArrayList<>();
            if (result.size() != 0) {
                for (int i = 0; i < result.size(); i++) {
                    BigSellAddGoodsImageBean bean = new BigSellAddGoodsImageBean();
                    // operate 1 marks the slot as newly added; postData sends it as type "add".
                    bean.operate = 1;
                    bean.localMedia = result.get(i);
                    addList.add(bean);
                }
            }
            imageBeanList.addAll(addList);
            imageAdapter.setData(imageBeanList);
            imageAdapter.notifyDataSetChanged();
        } else {
            if (result.size() != 0) {
                imageBean1.operate = 1;
                imageBean1.localMedia = result.get(0);
            } else {
                imageBean1.localMedia = null;
                imageBean1.operate = 1;
            }
            imageAdapter.notifyItemChanged(clickImagePos);
        }
    }

    //打开相机
    private void openCamera() {
        // Opens the scanner with flag 1. Its code returns to the shared launcher with result code
        // 101.
        Intent intent = new Intent(mContext, ScanCodeNGCActivity.class);
        intent.putExtra("flag", 1);
        intentActivityResultLauncher.launch(intent);
    }

    /**
     * Selected condition code: 0 means none chosen yet, then 1 graded, 2 ungraded, 3 other. The
     * code is the qualityList index plus one.
     */
    private int quality = 0;
    /**
     * Ids chosen from versionList and tzList. When empty or null, postData leaves version_id and
     * characteristic_id out of the request.
     */
    private String versionId;
    private String tzId;

    //验证数据
    private boolean checkValue() {
        if (TextUtils.isEmpty(tvName.getText().toString())) {
            ToastUtil.showToast("请输入商品名称");
            return false;
        } else if (quality == 0) {
            ToastUtil.showToast("请选择商品品相");
            return false;
        } else if (quality == 1) {
            if (TextUtils.isEmpty(tvCompany.getText().toString())) {
                ToastUtil.showToast("请选择评级公司");
                return false;
            } else {
                if (mScoreList.size() != 0) {
                    if (TextUtils.isEmpty(tvScore.getText().toString())) {
                        ToastUtil.showToast("请选择评级分数");
                        return false;
                    }
                }
            }
        }
        if (TextUtils.isEmpty(etPrice.getText().toString().trim())) {
            ToastUtil.showToast("请输入购入价格");
            return false;
        } else if (TextUtils.isEmpty(etNumber.getText().toString().trim())) {
            ToastUtil.showToast("请输入购买数量");
            return false;
        } else if (TextUtils.isEmpty(tvTime.getText().toString().trim())) {
            ToastUtil.showToast("请选择买入时间");
            return false;
        } else if ((imageBeanList.get(0).localMedia == null) && (TextUtils.isEmpty(imageBeanList.get(0).url))) {
            ToastUtil.showToast("请上传背面图片");
            return false;
        } else if ((imageBeanList.get(1).localMedia == null) && (TextUtils.isEmpty(imageBeanList.get(1).url))) {
            ToastUtil.showToast("请上传正面图片");
            return false;
        }
        return true;
    }

    //上传图片列表
    private void postImage() {
        if (!NetWork.isNetworkAvailable(mContext)) {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
            return;
        }
        // The check prevents showing the dialog again, because this method runs once per slot
        // within one submit.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        HashMap<String, String> map = new HashMap<>();
        //当图片的URL不为空，请求下一次接口，防止重复调用上传图片的接口
        if (!TextUtils.isEmpty(imageBeanList.get(currentImage).url)) {
            // A slot already on the server is skipped without uploading. For example, with three
            // slots and currentImage 2 it calls postData instead of recursing.
            if (currentImage < imageBeanList.size() - 1) {
                // currentImage is a field and is not reset here. Each confirm resets it to 0, so
                // the chain always walks the current list from the start.
                currentImage++;
                postImage();
            } else {
                postData();
            }
        } else {
            if (imageBeanList.get(currentImage).localMedia != null) {
                // The cropped file path is used because the picker is set up with a crop engine.
                File file = new File(imageBeanList.get(currentImage).localMedia.getCutPath());
                if (file.exists()) {
                    YJZXHttpUtils.postFileData(MyCoinAddActivity.this, "https://appapi.coins.example/api2020/upload/goods/image", map, file, new NetCallback() {
                        @Override
                        public void onSuccess(String data) {
                            // On code 200 the server's "key" is stored on the slot; postData sends
                            // that key. Any other code stops the chain and shows the server
                            // message.
                            if ("200".equals(JsonUtils.getReturnResultCode(data))) {
                                imageBeanList.get(currentImage).key = JsonUtils.parseStringFromData(data, "key");
                                if (currentImage < imageBeanList.size() - 1) {
                                    currentImage++;
                                    postImage();
                                } else {
                                    postData();
                                }
                            } else {
                                loadingDialog.dismiss();
                                ToastUtil.showToast(JsonUtils.getReturnResultMessage(data));
                            }
                        }

                        @Override
                        public void onError(String error, int statusCode) {
                            loadingDialog.dismiss();
                            // Status 999 opens the login screen instead of showing a toast; the
                            // chain stops either way.
                            if (statusCode == 999) {
                                Intent intent2 = new Intent(mContext, LoginActivity.class);
                                startActivityForResult(intent2, Constant.REQUESTCODE_LOGIN);
                            } else {
                                ToastUtil.showToast(error);
                            }
                        }
                    });
                } else {
                    // The picked file no longer exists on disk, so the chain stops and asks the
                    // user to pick again.
                    loadingDialog.dismiss();
                    ToastUtil.showToast("图片已被删除，请重新选择图片上传");
                }
            }
        }
    }

    //请求NETDATA
    private void postData() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        HashMap<String, String> map = new HashMap<>();
        JsonArray imageArray = new JsonArray();
        // Sort values count down from 90 and are decremented before use. With three images the
        // sorts are 89, 88 and 87, so the earlier slots get the higher numbers.
        int index = 90;
        //图片进行排序
        if (imageBeanList.size() != 0) {
            for (int i = 0; i < imageBeanList.size(); i++) {
                index--;
                JsonObject compareObject = new JsonObject();
                if (imageBeanList.get(i).operate == 1) {
                    compareObject.addProperty("type", "add");
                } else {
                    compareObject.addProperty("type", "normal");
                }
                compareObject.addProperty("key", imageBeanList.get(i).key);
                compareObject.addProperty("sort", index);
                imageArray.add(compareObject);
            }
        }
        // Deleted server images are appended with sort 99 and type "del", after the kept and added
        // images.
        for (int i = 0; i < deleteList.size(); i++) {
            JsonObject compareObject = new JsonObject();
            compareObject.addProperty("key", deleteList.get(i).key);
            compareObject.addProperty("sort", 99);
            compareObject.addProperty("type", "del");
            imageArray.add(compareObject);
        }
        map.put("resource_keys", imageArray.toString());
        map.put("coin_name", tvName.getText().toString());
        map.put("metal", tvMaterial.getText().toString());
        map.put("condition_type", quality + "");
        // Grading company, score and certificate number are sent only for graded coins.
        if (quality == 1) {
            map.put("rating_company_type", companyId + "");
            map.put("rating_score", score + "");
            map.put("rating_number", etNo.getText().toString().trim());
        }
        map.put("coin_number", etNumber.getText().toString().trim());
        map.put("buying_price", etPrice.getText().toString().trim());
        map.put("buying_time", tvTime.getText().toString().trim());
        if (!TextUtils.isEmpty(versionId)) {
            map.put("version_id", versionId);
        }
        if (!TextUtils.isEmpty(tzId)) {
            map.put("characteristic_id", tzId);
        }
        map.put("rating_tag", String.valueOf(plusType));
        String addApi;
        if (mFlag == 0) {
            addApi = "https://appapi.coins.example/api2020/my_coins/create_coins";
        } else {
            // Edit mode identifies the record with the id received in the "id" extra.
            map.put("coin_id", goodsId);
            addApi = "https://appapi.coins.example/api2020/my_coins/edit_coins";
        }
        Log.d("debuggg", map.toString());
        YJZXHttpUtils.postData(MyCoinAddActivity.this, addApi, map, new NetCallback() {
            @Override
            public void onSuccess(String data) {
                loadingDialog.dismiss();
                // On code 200 an AskBuyStatusBean(1) event is posted on the default EventBus
                // before the screen closes. Other codes only dismiss the dialog and leave the form
                // open.
                if ("200".equals(JsonUtils.getReturnResultCode(data))) {
                    EventBus.getDefault().post(new AskBuyStatusBean(1));
                    finish();
                }
            }

            @Override
            public void onError(String error, int statusCode) {
                loadingDialog.dismiss();
                if (statusCode == 999) {
                    Intent intent2 = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent2, Constant.REQUESTCODE_LOGIN);
                } else {
                    ToastUtil.showToast(error);
                }
            }
        });
    }

    /**
     * Scores of the currently chosen company. It is replaced on each company pick, and in edit
     * mode by getCoinChoiceList.
     */
    private List<MyCoinAddChoiceBean.Score> mScoreList = new ArrayList<>();//评级分数列表
    /**
     * Company titles, in the same order as choiceList. They are appended on each successful
     * options load.
     */
    private List<String> mRateList = new ArrayList<>();//评级公司字符列表
    /**
     * Version options of the chosen coin. They come from a name result or from the edit record.
     */
    private List<BaikeLevelBean.Version> versionList = new ArrayList<>();//版别列表
    private List<BaikeLevelBean.Characteristic> tzList = new ArrayList<>();//特征列表

    //UI展示已有数据
    private void showView() {
        tvName.setText(infoBean.coin_name);
        tvMaterial.setText(infoBean.metal);
        quality = infoBean.condition_type;
        // The version row is shown only when the record's coin has versions. The label is taken
        // from the entry whose id matches the saved version id and stays blank if none matches.
        if (infoBean.coinbank_info.coinbank_level_group.version.size() != 0) {
            llBb.setVisibility(View.VISIBLE);
            tvBbLine.setVisibility(View.VISIBLE);
            versionId = infoBean.coin_version_id;
            versionList = infoBean.coinbank_info.coinbank_level_group.version;
            for (int i = 0; i < infoBean.coinbank_info.coinbank_level_group.version.size(); i++) {
                if (infoBean.coin_version_id.equals(infoBean.coinbank_info.coinbank_level_group.version.get(i).id)) {
                    tvBb.setText(infoBean.coinbank_info.coinbank_level_group.version.get(i).version_name);
                    break;
                }
            }
        }
        if (infoBean.coinbank_info.coinbank_level_group.characteristic.size() != 0) {
            llTz.setVisibility(View.VISIBLE);
            tvTzLine.setVisibility(View.VISIBLE);
            tzId = infoBean.coin_characteristic_id;
            tzList = infoBean.coinbank_info.coinbank_level_group.characteristic;
            for (int i = 0; i < infoBean.coinbank_info.coinbank_level_group.characteristic.size(); i++) {
                if (infoBean.coin_characteristic_id.equals(infoBean.coinbank_info.coinbank_level_group.characteristic.get(i).id)) {
                    tvTz.setText(infoBean.coinbank_info.coinbank_level_group.characteristic.get(i).characteristic_name);
                    break;
                }
            }
        }
        // A saved condition is shown by index quality - 1. The company, score and plus option are
        // restored only for graded records.
        if (quality > 0) {
            tvQuality.setText(qualityList.get(quality - 1));
            if (quality == 1) {
                llCompany.setVisibility(View.VISIBLE);
                tvCompanyLine.setVisibility(View.VISIBLE);
                companyId = infoBean.rating_company_type;
                tvCompany.setText(infoBean.rating_company);
                score = String.valueOf(infoBean.rating_score);
                if ("NGC".equals(tvCompany.getText().toString())){
                    llPlus.setVisibility(View.VISIBLE);
                    tvPlusLine.setVisibility(View.VISIBLE);
                    plusType = infoBean.rating_tag;
                    if (plusType == 0){
                        ivPlusNo.setImageResource(R.mipmap.icon_big_sell_price_dialog_check);
                        ivPlusYes.setImageResource(R.mipmap.icon_big_sell_price_dialog_normal);
                    }else {
                        ivPlusNo.setImageResource(R.mipmap.icon_big_sell_price_dialog_normal);
                        ivPlusYes.setImageResource(R.mipmap.icon_big_sell_price_dialog_check);
                    }
                }
                // A score of 0 is shown as "无分" and -1 as "其它"; any other value is shown as the
                // number. score keeps the raw value as a string.
                if (infoBean.rating_score == 0) {
                    tvScore.setText("无分");
                } else if (infoBean.rating_score == -1) {
                    tvScore.setText("其它");
                } else {
                    tvScore.setText(String.valueOf(infoBean.rating_score));
                }
            }
        }
        etNo.setText(infoBean.rating_number);
        etPrice.setText(infoBean.buying_price);
        etNumber.setText(infoBean.coin_number);
        tvTime.setText(infoBean.buying_time);
        // Album entries become slots. The first is the back (type 1), the second the front (type
        // 2), and any later entries keep the bean's default type. Each keeps its server url and id
        // as key, so postImage skips uploading them.
        for (int i = 0; i < infoBean.coin_album.size(); i++) {
            BigSellAddGoodsImageBean bean = new BigSellAddGoodsImageBean();
            if (i == 0) {
                bean.type = 1;
            } else if (i == 1) {
                bean.type = 2;
            }
            bean.localMedia = null;
            bean.url = infoBean.coin_album.get(i).coin_picture_list;
            bean.key = infoBean.coin_album.get(i).id;
            imageBeanList.add(bean);
            imageAdapter.setData(imageBeanList);
            imageRecycler.setAdapter(imageAdapter);
            imageAdapter.notifyDataSetChanged();
        }
    }

    //请求我的钱币下拉菜单数据
    private void getCoinChoiceList() {
        if (!NetWork.isNetworkAvailable(mContext)) {
            return;
        }
        loadingDialog.show();
        YJZXHttpUtils.getData(MyCoinAddActivity.this, "https://appapi.coins.example/api2020/my_coins/get_create_coins_where", new HashMap<String, String>(), new NetCallback() {
            @Override
            public void onSuccess(String data) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(data))) {
                    // Both lists come from the "list" object of the response: rating_list holds
                    // the companies and metal holds plain strings.
                    choiceList = JsonUtils.stringToNormalListWithDataAndKey(data, "list",
                            "rating_list", MyCoinAddChoiceBean.class);
                    materialList = JsonUtils.stringToNormalListWithDataAndKey(data, "list",
                            "metal", String.class);
                    if (choiceList.size() != 0) {
                        for (int i = 0; i < choiceList.size(); i++) {
                            mRateList.add(choiceList.get(i).title);
                            // In edit mode the company matching the saved companyId restores
                            // mScoreList. The score and number rows are shown only when that list
                            // has more than one entry.
                            if (mFlag == 1) {
                                if (companyId == choiceList.get(i).id) {
                                    mScoreList = choiceList.get(i).score;
                                    if (mScoreList.size() > 1) {
                                        llScore.setVisibility(View.VISIBLE);
                                        tvScoreLine.setVisibility(View.VISIBLE);
                                        llNo.setVisibility(View.VISIBLE);
                                        tvNoLine.setVisibility(View.VISIBLE);
                                    } else {
                                        llScore.setVisibility(View.GONE);
                                        tvScoreLine.setVisibility(View.GONE);
                                        llNo.setVisibility(View.GONE);
                                        tvNoLine.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(String error, int statusCode) {
                loadingDialog.dismiss();
                ToastUtil.showToast(error);
            }
        });
    }

    //请求钱币详情数据
    private void getInfoData() {
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("coin_id", "" + goodsId);
        YJZXHttpUtils.getData(MyCoinAddActivity.this, "https://appapi.coins.example/api2020/my_coins/get_coins_info", map, new NetCallback() {
            @Override
            public void onSuccess(String data) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(data))) {
                    infoBean = JsonUtils.stringToBeanWithData(data, "info",
                            MyCoinInfoBean.class);
                    if (infoBean != null) {
                        showView();
                        getCoinChoiceList();
                    }
                }
            }

            @Override
            public void onError(String error, int statusCode) {
                loadingDialog.dismiss();
                ToastUtil.showToast(error);
            }
        });
    }

    /**
     * Check icons for the plus/normal option, swapped in pairs wherever plusType changes.
     */
    @BindView(R.id.add_goods_price_iv_plus_no)
    ImageView ivPlusNo;//加强型号
    @BindView(R.id.add_goods_price_iv_plus_yes)
    ImageView ivPlusYes;
    @BindView(R.id.add_goods_price_ll_plus_no)
    LinearLayout llPlusNo;//加强款容器
    @BindView(R.id.add_goods_price_ll_plus_yes)
    LinearLayout llPlusYes;
    /**
     * Row holding the plus option. It is visible only for the one company title that supports it.
     */
    @BindView(R.id.my_coin_add_ll_plus)
    LinearLayout llPlus;
    @BindView(R.id.my_coin_add_tv_plus_line)
    TextView tvPlusLine;
    /**
     * Slot that the next picked image goes into: an existing slot from onAddPic or a new bean from
     * onAddPic1.
     */
    private BigSellAddGoodsImageBean imageBean1;
    /**
     * Adapter position of that slot, used to refresh only that row after a fixed slot is filled.
     */
    private int clickImagePos;
    /**
     * 0 means normal and 1 means plus. It is always submitted as rating_tag and reset to 0
     * whenever the option is hidden.
     */
    private int plusType = 0;

}
