/*
 * Collects a bank card's details and posts them to the bank-create endpoint, with a two-level
 * province and city picker filled from the bundled province.json. The first tap on the area row
 * sends MSG_LOAD_DATA to mHandler, which starts one background thread running initJsonData. That
 * thread fills options1Items and options2Items and sends MSG_LOAD_SUCCESS, and the handler then
 * sets isLoad and opens the picker. The picker callback stores the chosen indices and the codes
 * pId and cId, which getAddBankFromNet needs before posting. A "200" reply posts a
 * UserInfoRefreshBean event and closes the screen.
 */
package com.allerex.yjzx2017.controller.bank;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.UserInfoRefreshBean;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.community.bean.ProvinceBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GetJsonDataUtil;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.SoftInputUtil;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class AddBankActivity extends BaseActivity {
    /**
     * AddBankActivity_ViewBinding assigns these fields directly, so they must stay non-private.
     * The text of etBankName is sent as realname and that of etBankCardName as bankname.
     */
    @BindView(R.id.et_bank_name)
    EditText etBankName;
    @BindView(R.id.et_bank_card_name)
    EditText etBankCardName;
    @BindView(R.id.bank_ll_select_area)
    LinearLayout llSelectArea;
    @BindView(R.id.bank_tv_select_area)
    TextView tvSelectArea;
    @BindView(R.id.et_bank_branch)
    EditText etBankBranch;
    @BindView(R.id.et_bank_card_num)
    EditText etBankCardNum;
    @BindView(R.id.btn_save_bank)
    TextView btnSaveBank;
    @BindView(R.id.add_bank_ll_set_default)
    LinearLayout llSetDefault;
    /**
     * Whether the card is saved as default; it is toggled by the set-default row and sent as
     * "default" with the value "1" or "0".
     */
    private boolean isCheck = false;
    @BindView(R.id.add_bank_iv_set_default)
    ImageView ivCheck;
    @BindView(R.id.bar_tv_title_light)
    TextView tvTitleLight;
    @BindView(R.id.bar_iv_back_light)
    ImageView ivBackLight;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_bank;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBackLight.setOnClickListener((View v) -> finish());
        btnSaveBank.setOnClickListener((View v) -> getAddBankFromNet());
        // Each tap flips isCheck and swaps the icon, so the image always matches the flag that
        // getAddBankFromNet sends.
        llSetDefault.setOnClickListener(new ClickProxy((View v) -> {
            if (isCheck) {
                isCheck = false;
                ivCheck.setImageResource(R.mipmap.icon_big_sell_receiver_normal);
            } else {
                isCheck = true;
                ivCheck.setImageResource(R.mipmap.icon_big_sell_receiver_check);
            }
        }));
        llSelectArea.setOnClickListener(new ClickProxy((View v) -> {
            SoftInputUtil.hideSoftInput(this);
            // Records that the user asked for the picker, so MSG_LOAD_SUCCESS opens it once
            // parsing ends; with first still 0 the load would finish without showing anything.
            first = 1;
            // After the first load, taps open the picker directly instead of going through the
            // handler again.
            if (isLoad) {
                showPickerView();
            } else {
                //获取数据
                mHandler.sendEmptyMessage(MSG_LOAD_DATA);
            }
        }));
    }

    /**
     * Builds a fresh picker on every call over the parsed lists and preselects options1 and
     * options2, so reopening starts at the last confirmed choice (0 and 0 before any choice is
     * made).
     */
    private void showPickerView() { // 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (int options1, int options2, int options3, View v) -> {
            //返回的分别是三个级别的选中位置
            this.options1 = options1;
            this.options2 = options2;
            String tx = options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "";
            // The label joins the province and city texts with a hyphen, and the codes of the same
            // two entries become pId and cId for the request.
            pId = options1Items.get(options1).code;
            String tx2 = options2Items.size() > 0
                    && options2Items.get(options1).size() > 0
                    ? options2Items.get(options1).get(options2).getPickerViewText()
                    : "";
            cId = options2Items.get(options1).get(options2).code;
            tvSelectArea.setText(tx + "-" + tx2);
        })
                .setDividerColor(ContextCompat.getColor(mContext, R.color.white))
                .setContentTextSize(15)
                .setLineSpacingMultiplier(1.8f)
                .setCancelText("取消") //取消按钮文字
                .setSubmitText("完成") //确认按钮文字
                .setTextColorCenter(ContextCompat.getColor(mContext, R.color.colorText)) //设置选中项文字颜色
                .build();
        // Two-level picker: options2Items.get(i) holds the cities of options1Items.get(i), so both
        // lists must keep the same order and length.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.setSelectOptions(this.options1, this.options2);
        pvOptions.show();
    }

    /**
     * Last confirmed picker positions, reused to preselect the wheels when the picker opens again.
     */
    private int options1, options2;
    /**
     * Codes of the chosen province and city. An empty pId blocks saving, and cId is sent as city.
     */
    private String pId, cId;

    /**
     * Validates in order the area first and then the four text fields, stopping at the first empty
     * one with a toast. Values are trimmed before the check and before sending, so whitespace-only
     * input counts as empty.
     */
    private void getAddBankFromNet() {
        if (TextUtils.isEmpty(pId)) {
            ToastUtil.showToast("请选择归属地");
            return;
        }
        if (TextUtils.isEmpty(etBankName.getText().toString().trim())) {
            ToastUtil.showToast("请输入持卡人姓名");
            return;
        }
        if (TextUtils.isEmpty(etBankCardName.getText().toString().trim())) {
            ToastUtil.showToast("请输入银行名称");
            return;
        }
        if (TextUtils.isEmpty(etBankBranch.getText().toString().trim())) {
            ToastUtil.showToast("请输入分支银行名称");
            return;
        }
        if (TextUtils.isEmpty(etBankCardNum.getText().toString().trim())) {
            ToastUtil.showToast("请输入银行卡号");
            return;
        }
        // Dismissed again in both the success and the error callback.
        loadingDialog.show();
        String realName = etBankName.getText().toString().trim();
        String subName = etBankBranch.getText().toString().trim();
        String bankName = etBankCardName.getText().toString().trim();
        String bankNum = etBankCardNum.getText().toString().trim();
        HashMap<String, String> params = new HashMap<>();
        params.put("realname", realName);
        params.put("bankname", bankName);
        params.put("province", pId);
        params.put("city", cId);
        params.put("bankbranch", subName);
        params.put("bankcardnum", bankNum);
        if (isCheck) {
            params.put("default", "1");
        } else {
            params.put("default", "0");
        }
        YJZXHttpUtils.postData(this, "https://appapi.service.example/api2020/user/bank/create",
                params, new NetCallback() {
                    @Override
                    public void onSuccess(String msg) {
                        loadingDialog.dismiss();
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(msg));
                        // The server message is shown for every success reply, but only code "200"
                        // notifies EventBus listeners and closes the screen; any other code leaves
                        // the form open for editing.
                        if ("200".equals(JsonUtils.getReturnResultCode(msg))) {
                            EventBus.getDefault().post(new UserInfoRefreshBean(1));
                            finish();
                        }
                    }

                    @Override
                    public void onError(String msg, int code) {
                        ToastUtil.showToast(msg);
                        loadingDialog.dismiss();
                    }
                });
    }

    @Override
    protected void initTitle() {
        tvTitleLight.setText("添加银行卡");
    }

    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * The parse thread, kept so that repeated MSG_LOAD_DATA messages never start a second parse.
     */
    private Thread thread;
    /**
     * Set on the main thread after the first completed load; until then, taps go through the
     * handler.
     */
    private boolean isLoad = false;
    /**
     * Stays 0 until the user taps the area row, so MSG_LOAD_SUCCESS never opens the picker
     * unasked.
     */
    private int first = 0;
    //解析后的数据
    private List<ProvinceBean> options1Items = new ArrayList<>();
    /**
     * options1Items is replaced and options2Items appended by the parse thread, then read on the
     * main thread after MSG_LOAD_SUCCESS. The appending happens only once, because only one thread
     * is ever created.
     */
    private ArrayList<ArrayList<ProvinceBean>> options2Items = new ArrayList<>();

    /**
     * Created without an explicit Looper, so it binds to the thread that constructs the activity
     * (the main thread) and runs handleMessage there; this is how the parse thread hands its
     * results back to the UI.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // A tap during parsing still sends MSG_LOAD_DATA; this check keeps it from
                    // starting a second thread that would append the cities a second time.
                    if (thread == null) {//如果已创建就不再重新创建子线程了

                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    if (first != 0) {
                        isLoad = true;
                        showPickerView();
                    }
                    break;
                // Nothing is done on failure, so isLoad stays false.
                case MSG_LOAD_FAILED:
                    break;
            }
        }
    };

    /**
     * Runs on the background thread. For each parsed province it collects that province's newlist
     * into one options2Items entry, so a province with N cities gives an N-element list at the
     * same index.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取json文件数据
        options1Items = parseData(JsonData);
        for (int i = 0; i < options1Items.size(); i++) {//遍历省份
            ArrayList<ProvinceBean> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<ProvinceBean>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < options1Items.get(i).newlist.size(); c++) {//遍历该省份的所有城市
                ProvinceBean city_areaName = options1Items.get(i).newlist.get(c);
                CityList.add(city_areaName);//添加城市
                ArrayList<ProvinceBean> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                // A city without districts gets one blank ProvinceBean, so its district list is
                // never empty.
                if (city_areaName.newlist != null && city_areaName.newlist.size() != 0) {
                    city_AreaList.addAll(city_areaName.newlist);
                } else {
                    // 没有地区时添加一个空项
                    city_AreaList.add(new ProvinceBean());
                }

                Province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(CityList);
        }

        // Sent even after parseData failed, so the picker can open over an empty or partial list.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Reads the text as a JSON array and maps each element through Gson into a ProvinceBean,
     * keeping the file order.
     */
    public ArrayList<ProvinceBean> parseData(String result) {//Gson 解析
        ArrayList<ProvinceBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                ProvinceBean entity = gson.fromJson(data.optJSONObject(i).toString(), ProvinceBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any error sends MSG_LOAD_FAILED but still returns the entries parsed so far; for
            // example, an error at element 3 returns elements 0 to 2.
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }
}
