/*
 * Lets the user create or edit a shipping address: a name, a phone, a province-city-district
 * choice, a street and a default flag. The "flag" extra decides which server call is used.
 * initData fills the form in edit mode and asks mHandler to load the region tree. The handler
 * starts one background thread that parses province.json into three aligned picker lists and then
 * posts success back. The picker indices and region codes are shared fields: the parser sets them
 * to preselect an edited address, the picker overwrites them, and the submit request reads them.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.app.Dialog;
import android.content.Intent;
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
import com.allerex.yjzx2017.bean.AddressListBean;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.community.bean.ProvinceBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GetJsonDataUtil;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SoftInputUtil;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * description:添加收货人
 */
public class BigSellAddReceiverActivity extends BaseActivity {

    /**
     * Message codes for mHandler: start parsing, parsing finished, and parse error.
     */
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.big_sell_add_receiver_et_name)
    EditText etName;
    @BindView(R.id.big_sell_add_receiver_et_phone)
    EditText etPhone;
    @BindView(R.id.big_sell_add_receiver_tv_area)
    TextView tvArea;
    @BindView(R.id.big_sell_add_receiver_tv_area_line)
    TextView tvAreaLine;
    @BindView(R.id.big_sell_add_receiver_et_address)
    EditText etAddress;
    @BindView(R.id.big_sell_add_receiver_iv_check)
    ImageView ivCheck;
    @BindView(R.id.big_sell_add_receiver_tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.big_sell_add_receiver_tv_name)
    TextView tvName;
    @BindView(R.id.big_sell_add_receiver_ll_area)
    LinearLayout llArea;
    @BindView(R.id.big_sell_add_receiver_ll_check)
    LinearLayout llCheck;

    /**
     * isCheck is the default-address toggle, sent as is_default. isLoad becomes true once the
     * region lists are built, so later area taps open the picker directly.
     */
    private boolean isCheck = false;
    private boolean isLoad = false;
    private int flag; //0,新增；1，编辑
    /**
     * Stays 0 until the area row is tapped. The load-success branch reads it to choose between
     * opening the picker and only filling in the area text.
     */
    private int first = 0;
    /**
     * Sent as address_type. It stays 0 for a new address and is copied from the edited address
     * otherwise.
     */
    private int type = 0;
    private AddressListBean infoBean;
    private Dialog noticeDialog;
    /**
     * Region codes of the current selection, taken from the edited address or from the picker.
     * They are sent as province_id, city_id and area_id.
     */
    private String province, city, area;
    /**
     * Names that province.json gives for the edited address's codes. They are used only to rebuild
     * the area text after loading.
     */
    private String pName, cName, aName;
    /**
     * Picker position of the selection. The parser sets it for an edited address and the picker
     * callback updates it; it is then used to preselect the picker.
     */
    private int options1, options2, options3;
    /**
     * Non-null once parsing has started, which keeps province.json from being parsed twice.
     */
    private Thread thread;
    /**
     * options2Items.get(p) holds the cities of province p, and options3Items.get(p).get(c) holds
     * the districts of city c. The three lists must therefore stay index-aligned.
     */
    private List<ProvinceBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<ProvinceBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<ProvinceBean>>> options3Items = new ArrayList<>();


    /**
     * Created on the main thread when the activity is built, so messages posted by the parsing
     * thread are handled where views may be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // A later MSG_LOAD_DATA, such as one from an area tap during parsing, is
                    // ignored here. That tap is still served: first is already 1, so the success
                    // branch opens the picker.
                    if (thread == null) {
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    // Success after an area tap opens the picker. On the initial load it only
                    // shows the edited address's region names.
                    if (first != 0) { //选择省市区
                        isLoad = true;
                        showPickerView();
                    } else { //初始化省市区
                        isLoad = true;
                        // pName is set only when the edited address's province code was found, so
                        // a new address leaves the area text empty. In edit mode this replaces the
                        // text showView wrote.
                        if (!TextUtils.isEmpty(pName)) {
                            tvArea.setText(pName + "-" + cName + "-" + aName);
                        }
                    }

                    break;
                case MSG_LOAD_FAILED:

                    break;
            }
        }
    };


    @Override
    protected void initStatusBar() {
        //黑色字体
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initListener() {

        /**
         * 返回
         */
        ivBack.setOnClickListener(new ClickProxy(view -> {
            finish();
        }));

        /**
         * 确认
         */
        tvConfirm.setOnClickListener(new ClickProxy(view -> {
            // checkValue shows a toast for the first blank field and returns false, and then no
            // request is sent.
            if (checkValue()) {
                postEmpressData();
            }
        }));

        /**
         * 所在地区
         */
        llArea.setOnClickListener(new ClickProxy(view -> {
            // The keyboard is closed before the picker appears.
            SoftInputUtil.hideSoftInput(BigSellAddReceiverActivity.this);

            first = 1; //显示
            if (isLoad) {
                showPickerView();
            } else {
                mHandler.sendEmptyMessage(MSG_LOAD_DATA);//解析省市区数据
            }
        }));


        /**
         * 默认
         */
        llCheck.setOnClickListener(new ClickProxy(view -> {
            if (isCheck) {
                isCheck = false;
                ivCheck.setImageResource(R.mipmap.icon_big_sell_receiver_normal);
            } else {
                isCheck = true;
                ivCheck.setImageResource(R.mipmap.icon_big_sell_receiver_check);
            }
        }));

    }

    @Override
    protected void initData() {
        // Defaults to 0 (add) when the extra is absent, and any value other than 1 is handled as
        // add.
        flag = getIntent().getIntExtra("flag", 0);
        if (flag == 1) {
            // showView must run before parsing starts, because initJsonData compares every region
            // code with province, city and area to find the edited address's picker indices.
            infoBean = (AddressListBean) getIntent().getSerializableExtra("address");
            tvTitle.setText("编辑地址");
            if (infoBean != null) {
                showView();
            }
        } else {
            tvTitle.setText("新增地址");
        }
        // Parsing starts on every open, not only on an area tap, so an edited address's names and
        // indices are ready early.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);//解析省市区数据
    }

    private boolean checkValue() {
        // Checks run top to bottom and stop at the first blank field. Values are trimmed, so input
        // made only of spaces counts as blank.
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            ToastUtil.showToast("请输入姓名");
            return false;
        }
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            ToastUtil.showToast("请输入手机号码");
            return false;
        }
        // The area check reads tvArea. That text is set by the picker, by showView, or by the
        // load-success branch.
        if (TextUtils.isEmpty(tvArea.getText().toString().trim())) {
            ToastUtil.showToast("请选择所在区域");
            return false;
        }
        if (TextUtils.isEmpty(etAddress.getText().toString().trim())) {
            ToastUtil.showToast("请输入详细地址");
            return false;
        }

        return true;
    }


    /**
     * Runs on the thread started by mHandler. It fills the three picker lists, records the indices
     * and names that match an edited address, and finally posts MSG_LOAD_SUCCESS so the UI work
     * happens on the main thread.
     */
    private void initJsonData() {//解析省市区json数据
        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();

        String data = getJsonDataUtil.getJson(this, "province.json");

        List provinceList = JsonUtils.stringToNormalListNoData(data, ProvinceBean.class);
        options1Items = provinceList;
        for (int i = 0; i < options1Items.size(); i++) {
            // Codes are matched only in edit mode. If no code matches, the indices stay 0 and the
            // names stay null.
            if (flag == 1 && options1Items.get(i).code.equals(province)) {
                options1 = i;
                pName = options1Items.get(i).name;
            }

            ArrayList<ProvinceBean> cityList2 = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<ProvinceBean>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < options1Items.get(i).newlist.size(); c++) {//遍历该省份的所有城市
                ProvinceBean City = options1Items.get(i).newlist.get(c);
                if (flag == 1 && City.code.equals(city)) {
                    options2 = c;
                    cName = City.name;
                }
                cityList2.add(City);

                ArrayList<ProvinceBean> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                // A city with no districts gets one empty ProvinceBean, so the third column still
                // has an entry at every city index; a city with 0 districts yields a list of size
                // 1.
                if (options1Items.get(i).newlist.get(c).newlist == null ||
                        options1Items.get(i).newlist.get(c).newlist.size() == 0) {
                    City_AreaList.add(new ProvinceBean());//添加空区域
                } else {
                    for (int k = 0; k < options1Items.get(i).newlist.get(c).newlist.size(); k++) {

                        //遍历该城市的所有地区，aName
                        if (flag == 1 && options1Items.get(i).newlist.get(c).newlist.get(k).code.equals(area)) {
                            options3 = k;
                            aName = options1Items.get(i).newlist.get(c).newlist.get(k).name;
                        }
                    }
                    City_AreaList.addAll(options1Items.get(i).newlist.get(c).newlist);
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            // Both lists are appended once per province, after its cities, so index p points at
            // the same province in all three lists.
            options2Items.add(cityList2);
            options3Items.add(Province_AreaList);
        }

        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Parses a JSON array string item by item with Gson. On any error it prints the trace, posts
     * MSG_LOAD_FAILED, which the handler does nothing with, and returns the items parsed so far.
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
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * 选择地区
     */
    private void showPickerView() {// 弹出选择器

        // The callback gets the chosen index for each column. It stores them as the next
        // preselection, records each level's code for the request, and joins the three names with
        // "-"; for example, indices 2,0,1 show province 2, its city 0 and that city's district 1.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, options2,
                                                                       options3, v) -> {
            //返回的分别是三个级别的选中位置
            this.options1 = options1;
            this.options2 = options2;
            this.options3 = options3;
            // Each name falls back to an empty string when its level has no entries.
            String tx1 = options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "";
            province = options1Items.get(options1).code;

            String tx2 = (options2Items.size() > 0
                    && options2Items.get(options1).size() > 0) ?
                    options2Items.get(options1).get(options2).getPickerViewText() : "";
            city = options2Items.get(options1).get(options2).code;

            String tx3 = (options2Items.size() > 0
                    && options3Items.get(options1).size() > 0
                    && options3Items.get(options1).get(options2).size() > 0) ?
                    options3Items.get(options1).get(options2).get(options3).getPickerViewText() : "";

            area = options3Items.get(options1).get(options2).get(options3).code;
            String tx = tx1 + "-" + tx2 + "-" + tx3;
            tvArea.setText(tx);
        }).setDividerColor(ContextCompat.getColor(mContext, R.color.white))
                .setContentTextSize(15)
                .setLineSpacingMultiplier(1.8f)
                .setCancelText("取消")
                .setSubmitText("完成")
                .setTextColorCenter(ContextCompat.getColor(mContext, R.color.colorText))
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        // Reopening the picker starts at the last chosen position, or at the edited address's
        // position.
        pvOptions.setSelectOptions(options1, options2, options3);
        pvOptions.show();

    }

    private void showView() {
        // type is copied for every edited address. Region codes, the area text and the street are
        // filled only when address_type is 0; otherwise the codes stay null.
        type = infoBean.address_type;
        if (infoBean.address_type == 0) {
            llArea.setVisibility(View.VISIBLE);
            tvAreaLine.setVisibility(View.VISIBLE);
            tvName.setText(R.string.receiver_person1);
            province = infoBean.province_id;
            city = infoBean.city_id;
            area = infoBean.area_id;
            etAddress.setEnabled(true);
            tvArea.setText(infoBean.province + "-" + infoBean.city + "-" + infoBean.area);
            etAddress.setText(infoBean.street);
        }
        etName.setText(infoBean.consignee);
        etPhone.setText(infoBean.mobile);
        // Only is_default == 1 turns the toggle on; for any other value it stays off.
        if (infoBean.is_default == 1) {
            isCheck = true;
            ivCheck.setImageResource(R.mipmap.icon_big_sell_receiver_check);
        }
    }


    /**
     * 上传接口
     */
    private void postEmpressData() {
        // Without a network connection nothing is sent and no message is shown.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("address_type", String.valueOf(type));

            if (isCheck) { //默认
                params.put("is_default", "1");
            } else {
                params.put("is_default", "0");
            }
            params.put("street", etAddress.getText().toString().trim());
            params.put("mobile", etPhone.getText().toString().trim());
            params.put("consignee", etName.getText().toString().trim());
            params.put("province_id", String.valueOf(province));
            params.put("city_id", String.valueOf(city));
            params.put("area_id", String.valueOf(area));

            String url;
            // Edit mode sends to the edit endpoint and adds the edited address's address_id;
            // otherwise the create endpoint is used.
            if (flag == 1) {
                url = "https://appapi.shop.example/api2020/address/edit_address";
                params.put("address_id", infoBean.address_id);
            } else {
                url = "https://appapi.shop.example/api2020/address/create_address";
            }

            YJZXHttpUtils.postData(this, url, params, new NetCallback() {
                @Override
                public void onSuccess(String response) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(response));
                    // The server message is shown for every reply. Only code "200" returns result
                    // 11 with "isAdd" true and closes the screen; any other code leaves the form
                    // open.
                    if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                        Intent intent = new Intent();
                        intent.putExtra("isAdd", true);
                        setResult(11, intent);
                        finish();
                    }
                }

                @Override
                public void onError(String errorString, int id) {
                    // The loading dialog is dismissed on both paths, so it never stays up after a
                    // reply.
                    loadingDialog.dismiss();
                    ToastUtil.showToast(errorString);
                }
            });
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_big_sell_add_receiver;
    }

}
