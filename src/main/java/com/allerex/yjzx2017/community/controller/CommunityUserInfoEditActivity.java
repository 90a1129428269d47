/*
 * Lets the user edit a community profile held in a CommonUserBean passed in by the caller: avatar,
 * name, description, sex, birthday and area. Name and description are edited on a child screen and
 * come back through onActivityResult. Sex, birthday and area are posted to the user edit endpoint
 * as soon as they are picked, each by its own request. Province, city and area lists are parsed
 * from an assets JSON file on a worker thread that is started through mHandler, which then either
 * fills the area label or opens the area picker. Leaving the screen always returns result code 11,
 * carrying either a change flag or the edited bean.
 */
package com.allerex.yjzx2017.community.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.community.bean.CommonUserBean;
import com.allerex.yjzx2017.community.bean.ProvinceBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.DataFormat;
import com.allerex.yjzx2017.utils.GetJsonDataUtil;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class CommunityUserInfoEditActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.community_user_info_edit_ll_photo)
    LinearLayout llPhoto;
    @BindView(R.id.community_user_info_edit_ci_photo)
    CircleImageView ciPhoto;
    @BindView(R.id.community_user_info_edit_ll_name)
    LinearLayout llName;
    @BindView(R.id.community_user_info_edit_tv_name)
    TextView tvName;
    @BindView(R.id.community_user_info_edit_ll_desc)
    LinearLayout llDesc;
    @BindView(R.id.community_user_info_edit_tv_desc)
    TextView tvDesc;
    @BindView(R.id.community_user_info_edit_ll_sex)
    LinearLayout llSex;
    @BindView(R.id.community_user_info_edit_tv_sex)
    TextView tvSex;
    @BindView(R.id.community_user_info_edit_ll_birthday)
    LinearLayout llBirthday;
    @BindView(R.id.community_user_info_edit_tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.community_user_info_edit_ll_area)
    LinearLayout llArea;
    @BindView(R.id.community_user_info_edit_tv_area)
    TextView tvArea;

    private BottomSheetDialog operateDialog;
    private String photoUrl = "";
    private String prePhotoUrl = "";

    /**
     * The profile being edited; handlers change it in place, and goBack hands it back when
     * isChange is false.
     */
    private CommonUserBean bean;
    /**
     * Request codes for the child screens; onActivityResult tells the replies apart by these
     * values.
     */
    private final int RESULT_LOAD_NAME = 11;
    private final int RESULT_LOAD_DESC = 12;
    private final int RESULT_LOAD_AVATOR = 13;

    /**
     * Picker entries; index 0 is man and index 1 is women, matching the stored sex code of index +
     * 1. Filled only when a bean arrives.
     */
    private ArrayList<String> sexValueList = new ArrayList<>();
    private Context mContext;

    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Set once, when parsing starts, and never cleared, so the province data is parsed at most
     * once per activity instance.
     */
    private Thread thread;
    /**
     * True once the parsed lists are ready, so later area clicks open the picker without posting
     * MSG_LOAD_DATA.
     */
    private boolean isLoad = false;

    /**
     * Says who asked for the load: 0 means initData, where success only fills the area label; 1
     * means an area click, where success opens the picker.
     */
    private int first = 0;
    /**
     * Three parallel lists: options2Items.get(p) holds the cities of province p, and
     * options3Items.get(p).get(c) holds the areas of city c in that province.
     */
    private List<ProvinceBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<ProvinceBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<ProvinceBean>>> options3Items = new ArrayList<>();
    /**
     * Selected indices per level. They are set during parsing to match the bean's stored codes and
     * again on picker confirm, and the picker opens at them.
     */
    private int options1;
    private int options2;
    private int options3;
    /**
     * Set only by replies from the name, description and avatar screens; sex, birthday and area
     * edits leave it false.
     */
    private boolean isChange = false;


    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_user_info_edit;
    }

    @Override
    protected void initListener() {
        // The back icon takes the same path as the hardware back key, so the result is always set
        // before finishing.
        ivBack.setOnClickListener(new ClickProxy(view -> goBack()));

        // Opens the avatar viewer with the current image URL and flag 1; any reply that carries
        // data marks the profile as changed.
        llPhoto.setOnClickListener(new ClickProxy(view -> {
            //查看头像
            Intent intent = new Intent(mContext,CommunityLookUserHeadActivity.class);
            intent.putExtra("imageUrl",bean.head_image);
            intent.putExtra("flag",1);
            startActivityForResult(intent,RESULT_LOAD_AVATOR);
        }));

        // Flag 0 puts the shared editor screen into name mode, and the current name is passed in
        // to prefill it.
        llName.setOnClickListener(new ClickProxy(view -> {
            //跳转到修改姓名页的界面
            Intent intent = new Intent(mContext,CommunityUserInfoAddNameActivity.class);
            //flag = 0 表示的是修改姓名，flag = 1 表示的是修改简介
            intent.putExtra("flag",0);
            intent.putExtra("name",bean.name);
            startActivityForResult(intent,RESULT_LOAD_NAME);
        }));

        llSex.setOnClickListener(new ClickProxy(view -> {
            // The callback gets the chosen index and stores index + 1 as the sex code, so picking
            // "women" (index 1) stores 2, which is posted straight away. The picker always opens
            // on the first entry.
            OptionsPickerView optionsPickerView = new OptionsPickerBuilder(mContext, (options1, option2, options3, v) -> {
                //返回的分别是三个级别的选中位置
                String sex = sexValueList.get(options1);
                //选中位置加1作为性别，1代表的是男，2代表的是女
                bean.sex = options1 + 1;
                tvSex.setText(sex);
                postSex();
            })
                    .setCancelText("取消").setSubmitText("完成").setContentTextSize(15).setTextColorCenter(getResources().getColor(R.color.colorText)).setLineSpacingMultiplier(1.8f)
                    .setDividerColor(getResources().getColor(R.color.white))
                    .setSelectOptions(0)
                    .build();
            optionsPickerView.setPicker(sexValueList);
            optionsPickerView.show();
        }));

        // Same editor screen as for the name, but with flag 1 and the description under the "desc"
        // key.
        llDesc.setOnClickListener(new ClickProxy(view -> {
            //跳转到修改简介的界面
            Intent intent = new Intent(mContext,CommunityUserInfoAddNameActivity.class);
            //flag = 0 表示的是修改姓名，flag = 1 表示的是修改简介
            intent.putExtra("flag",1);
            intent.putExtra("desc",bean.sign_name);
            startActivityForResult(intent,RESULT_LOAD_DESC);
        }));

        llBirthday.setOnClickListener(new ClickProxy(view -> {
            // The type flags keep year, month and day and drop hour, minute and second. The picked
            // date is formatted by DataFormat.formatDate, then stored, shown and posted.
            TimePickerView birthdayPicker = new TimePickerBuilder(CommunityUserInfoEditActivity.this, (Date date, View v) -> {
                //设置为年月日
                String birthday = DataFormat.formatDate(date);
                bean.birthday = birthday;
                tvBirthday.setText(birthday);
                postBirthday();
            }).setType(new boolean[]{true, true, true, false, false, false})
                    .setDividerColor(ContextCompat.getColor(mContext, R.color.white))
                    .setContentTextSize(15).setLineSpacingMultiplier(1.8f)
                    .setCancelText("取消").setSubmitText("完成").build();
            birthdayPicker.show();
        }));

        llArea.setOnClickListener(new ClickProxy(view -> {
            // Must be set before the load starts, so that a parse already running from initData
            // opens the picker when it finishes.
            first = 1;
            // Reuses the parsed lists when they exist. Otherwise the handler starts the parse, or
            // does nothing new if a thread already exists.
            if (isLoad) {
                showPickerView();
            } else {
                mHandler.sendEmptyMessage(MSG_LOAD_DATA);
            }
        }));

        tvConfirm.setOnClickListener(new ClickProxy(view -> {
            postData();
        }));
    }

    @Override
    protected void initData() {
        // The listeners and the post methods build intents, dialogs and string lookups from
        // mContext.
        mContext = this;
        // Without the "bean" extra the fields stay empty and no area load is started.
        bean = (CommonUserBean) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            GlideUtils.loadImage(mContext,bean.head_image, ciPhoto);
            tvName.setText(bean.name);
            tvBirthday.setText(bean.birthday);
            tvDesc.setText(bean.sign_name);
            // Order matters: sexValueList.get(options1) and bean.sex = options1 + 1 both rely on
            // man coming first.
            sexValueList.add(mContext.getString(R.string.man));
            sexValueList.add(mContext.getString(R.string.women));
            //重设显示的性别
            if (bean.sex == 1) {
                tvSex.setText(R.string.man);
            } else {
                tvSex.setText(R.string.women);
            }
            // The lists are loaded at startup only when a province code is stored; first is still
            // 0, so on success the codes are turned into names for the label.
            if (!TextUtils.isEmpty(bean.province)) {
                mHandler.sendEmptyMessage(MSG_LOAD_DATA);
            }
        }
    }

    @Override
    protected void initTitle() {
        tvTitle.setText(R.string.edit_info);
        tvConfirm.setText(R.string.save_post);
        // The confirm button starts hidden.
        tvConfirm.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        goBack();

    }

    /**
     * Both branches use result code 11, and the caller tells them apart by the extra: "isChange"
     * asks it to reload, while "bean" carries the in-place edits to sex, birthday and area made on
     * this screen.
     */
    private void goBack() {
        //判断用户是否有更改数据，如果有更改，则跳回上一页去刷新，否则不刷新
        if (isChange) {
            //已经做了更改，所以返回上一页刷新
            Intent i = new Intent();
            i.putExtra("isChange", true);
            setResult(11, i);
        } else {
            //没有更改，把当前数据带回上一页
            Intent i = new Intent();
            i.putExtra("bean", bean);
            setResult(11, i);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_NAME && data != null) {
            isChange = true;
            bean.name = data.getStringExtra("name");
            tvName.setText(bean.name);
        } else if (requestCode == RESULT_LOAD_DESC && data != null) {
            isChange = true;
            bean.sign_name = data.getStringExtra("desc");
            tvDesc.setText(bean.sign_name);
        } else if (requestCode == RESULT_LOAD_AVATOR && data != null) {
            isChange = true;
            // The avatar screen returns only a message to show; the image shown here is not
            // reloaded.
            ToastUtil.showToast(data.getStringExtra("message"));
        }
    }

    /*
     *
     * 显示地区的数据
     *
     * */
    private void showPickerView() {// 弹出选择器

        // Stores the three picked indices so the next opening starts there, then takes the display
        // text and code for each level. For example, indices (2, 0, 3) give the label "province 2
        // - its city 0 - that city's area 3". The three codes are written to the bean and posted
        // together.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            this.options1 = options1;
            this.options2 = option2;
            this.options3 = options3;
            String tx = "";
            if (options1Items.size() > 0) {
                tx = options1Items.get(options1).getPickerViewText();
            }
            //这边设置对应的Code
            bean.province = options1Items.get(options1).code;
            String tx2 = "";
            if (options2Items.size() > 0
                    && options2Items.get(options1).size() > 0) {
                tx2 = options2Items.get(options1).get(option2).getPickerViewText();
            }
            //这边设置对应的Code
            bean.city = options2Items.get(options1).get(option2).code;

            String tx3 = "";
            if (options2Items.size() > 0
                    && options3Items.get(options1).size() > 0
                    && options3Items.get(options1).get(option2).size() > 0) {
                tx3 = options3Items.get(options1).get(option2).get(options3).getPickerViewText();
            }
            //这边设置对应的Code
            bean.area = options3Items.get(options1).get(option2).get(options3).code;
            tvArea.setText(tx + "-" + tx2 + "-" + tx3);
            postProvince();
        })
                .setDividerColor(ContextCompat.getColor(mContext, R.color.white))
                .setContentTextSize(15).setLineSpacingMultiplier(1.8f)
                .setCancelText("取消").setSubmitText("完成")
                .setTextColorCenter(ContextCompat.getColor(mContext,R.color.colorText))
                .build();
        // The three lists must line up level by level, as built in initJsonData.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        // Opens the picker on the stored selection, or on the one found during parsing.
        pvOptions.setSelectOptions(options1, options2, options3);
        pvOptions.show();
    }

    /**
     * Sends only the "birth" field, read from the label the picker callback has just set.
     */
    private void postBirthday() {
        if (NetWork.isNetworkAvailable(mContext)) {
            // Shows the shared loading dialog only once even when requests overlap; each callback
            // dismisses it.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            HashMap<String, String> params = new HashMap<>();
            String birthday = tvBirthday.getText().toString();
            params.put("birth", birthday);
            YJZXHttpUtils.postData(CommunityUserInfoEditActivity.this, "https://community.example/api/user/edit", params, new NetCallback() {
                @Override
                public void onSuccess(String json) {
                    loadingDialog.dismiss();
                    String resultCode = JsonUtils.getReturnResultCode(json);
                    // Only result code "200" gives a confirmation; any other code just closes the
                    // dialog without a message.
                    if ("200".equals(resultCode)) {
                        ToastUtil.showToast("编辑成功");
                    }
                }

                @Override
                public void onError(String message, int code) {
                    loadingDialog.dismiss();
                    // Error code 999 is treated as "not logged in" and opens the login screen;
                    // other errors show the server message.
                    if (code == 999) {
                        //没有登录
                        Intent i = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(i, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(message);
                    }
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    private void postSex() {
        if (NetWork.isNetworkAvailable(mContext)) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }

            //这边的性别一定要设置成1-2（1代表的是男，2代表的是女）
            HashMap<String, String> params = new HashMap<>();
            // Sent as "1" or "2", as set from the picker index.
            String sex = String.valueOf(bean.sex);
            params.put("sex", sex);
            YJZXHttpUtils.postData(CommunityUserInfoEditActivity.this, "https://community.example/api/user/edit", params, new NetCallback() {
                @Override
                public void onSuccess(String json) {
                    loadingDialog.dismiss();
                    String resultCode = JsonUtils.getReturnResultCode(json);
                    if ("200".equals(resultCode)) {
                        ToastUtil.showToast("编辑成功");
                    }
                }

                @Override
                public void onError(String message, int code) {
                    loadingDialog.dismiss();
                    if (code == 999) {
                        //没有登录
                        Intent i = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(i, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(message);
                    }
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    private void postProvince() {
        if (NetWork.isNetworkAvailable(mContext)) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }

            // Province, city and area are always posted together, because they change together in
            // the picker.
            HashMap<String, String> params = new HashMap<>();
            params.put("province", bean.province);
            params.put("city", bean.city);
            params.put("area", bean.area);
            YJZXHttpUtils.postData(CommunityUserInfoEditActivity.this, "https://community.example/api/user/edit", params, new NetCallback() {
                @Override
                public void onSuccess(String json) {
                    loadingDialog.dismiss();
                    String resultCode = JsonUtils.getReturnResultCode(json);
                    if ("200".equals(resultCode)) {
                        ToastUtil.showToast("编辑成功");
                    }
                }

                @Override
                public void onError(String message, int code) {
                    loadingDialog.dismiss();
                    if (code == 999) {
                        //没有登录
                        Intent i = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(i, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(message);
                    }
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Sends every field in one request. Null area codes become empty strings, and name,
     * description and birthday are first copied from their labels into the bean, so the labels win
     * over any older bean values.
     */
    private void postData() {
        if (NetWork.isNetworkAvailable(mContext)) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            //这边发起修改的网络请求
            HashMap<String, String> params = new HashMap<>();
            if (bean.province == null){
                bean.province = "";
            }
            if (bean.city == null){
                bean.city = "";
            }
            if (bean.area == null){
                bean.area = "";
            }
            bean.name = tvName.getText().toString();
            bean.sign_name = tvDesc.getText().toString();
            bean.birthday = tvBirthday.getText().toString();
            params.put("province", bean.province);
            params.put("city", bean.city);
            params.put("area", bean.area);
            params.put("name", bean.name);
            params.put("desc",bean.sign_name);
            params.put("birth",bean.birthday);
            params.put("sex",String.valueOf(bean.sex));
            Log.d("debugggg",params.toString());
            YJZXHttpUtils.postData(CommunityUserInfoEditActivity.this, "https://community.example/api/user/edit", params, new NetCallback() {
                @Override
                public void onSuccess(String json) {
                    loadingDialog.dismiss();
                    String resultCode = JsonUtils.getReturnResultCode(json);
                    if ("200".equals(resultCode)) {
                        ToastUtil.showToast("编辑成功");
                    }
                }

                @Override
                public void onError(String message, int code) {
                    loadingDialog.dismiss();
                    if (code == 999) {
                        //没有登录
                        Intent i = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(i, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(message);
                    }
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    //开启线程加载数据
    private void initJsonData() {//解析数据
        // Runs on the worker thread. It reads province.json from assets, builds the three picker
        // lists and finds the indices and names that match the bean's stored codes, then posts the
        // result back to the main thread.
        String JsonData = new GetJsonDataUtil().getJson(CommunityUserInfoEditActivity.this, "province.json");//获取assets目录下的json文件数据

        ArrayList<ProvinceBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            // When no province code matches, options1 keeps its old value (0 at first). The same
            // holds for the city and area indices below.
            if (jsonBean.get(i).code.equals(bean.province)) {
                options1 = i;
                pName = options1Items.get(i).name;
            }
            ArrayList<ProvinceBean> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<ProvinceBean>> areaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).newlist.size(); c++) {//遍历该省份的所有城市
                ProvinceBean item = jsonBean.get(i).newlist.get(c);
                // City codes are compared against every province's cities, and the last match sets
                // options2 and cName.
                if (item.code.equals(bean.city)) {
                    options2 = c;
                    cName = item.name;
                }
                cityList.add(item);//添加城市


                ArrayList<ProvinceBean> areaList2 = new ArrayList<>();

                // A city whose area list is null or empty gets one empty ProvinceBean, so every
                // third-level list has an entry and index 0 is always valid.
                if (jsonBean.get(i).newlist.get(c).newlist == null
                        || jsonBean.get(i).newlist.get(c).newlist.size() == 0) {
                    areaList2.add(new ProvinceBean());
                } else {
                    for (int k = 0; k < jsonBean.get(i).newlist.get(c).newlist.size(); k++) {
                        if (jsonBean.get(i).newlist.get(c).newlist.get(k).code.equals(bean.area)) {
                            options3 = k;
                            aName = jsonBean.get(i).newlist.get(c).newlist.get(k).name;
                        }
                    }
                    areaList2.addAll(jsonBean.get(i).newlist.get(c).newlist);//该城市对应地区所有数据
                }
                areaList.add(areaList2);//添加该省所有地区数据
            }


            /**
             * 添加城市数据
             */
            options2Items.add(cityList);

            /**
             * 添加地区数据
             */
            options3Items.add(areaList);
        }
        // Sent even after a parse failure, in which case the lists may be empty.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Turns each object in the JSON array into a ProvinceBean with Gson. On any exception it logs,
     * posts MSG_LOAD_FAILED and returns whatever was parsed up to that point, which may be an
     * empty list.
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
     * Names matched to the stored codes during parsing, used only for the startup area label.
     */
    private String pName;
    private String cName;
    private String aName;
    /**
     * Bound to the thread that creates the activity, so the success case runs on the main thread
     * and may touch the views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // Repeated load requests reuse the single existing thread, so parsing runs at
                    // most once.
                    if (thread == null) {//如果已创建就不再重新创建子线程了

                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    // The parse thread can end after the screen is left; then nothing is shown.
                    if (isFinishing() || isDestroyed()) {
                        break;
                    }
                    // Both branches mark the lists as ready; first decides between filling the
                    // label and opening the picker.
                    if (first == 0) {
                        isLoad = true;
                        tvArea.setText(pName + "-" + cName + "-" + aName);
                    } else {
                        isLoad = true;
                        showPickerView();
                    }
                    break;

                // A failed parse is ignored here, and the success message that initJsonData still
                // sends finishes the flow.
                case MSG_LOAD_FAILED:
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mHandler != null){
            // Drops queued messages so that none is handled after destroy; the worker thread is
            // not stopped, and any message it posts later is caught by the isFinishing/isDestroyed
            // check.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
