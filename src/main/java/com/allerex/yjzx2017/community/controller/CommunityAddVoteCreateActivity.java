/*
 * Edits one vote: a title, a single or multiple choice type, an end time and a list of option
 * texts. The options start as two blank rows, or as the contents of a bean passed in under "bean".
 * Type and time are chosen with option and time picker dialogs, and option rows are added or
 * removed through the adapter's callbacks. On confirm, checkValue builds a fresh
 * CommunityVoteItemBean from the fields, dropping empty options, and the bean is returned to the
 * caller under "bean" before the screen closes.
 */
package com.allerex.yjzx2017.community.controller;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.community.adapter.CommunityAddVoteCreateModelAdapter;
import com.allerex.yjzx2017.community.bean.CommunityVoteItemBean;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.DataFormat;
import com.allerex.yjzx2017.utils.SoftInputUtil;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CommunityAddVoteCreateActivity extends BaseActivity {

    @BindView(R.id.community_add_iv_close)
    ImageView ivClose;
    @BindView(R.id.community_add_tv_title)
    TextView tvTitle;
    @BindView(R.id.community_add_tv_post)
    TextView tvPost;
    @BindView(R.id.community_add_vote_create_et_title)
    EditText etTitle;
    @BindView(R.id.community_add_vote_create_ll_type)
    LinearLayout llType;
    @BindView(R.id.community_add_vote_create_tv_type)
    TextView tvType;
    @BindView(R.id.community_add_vote_create_ll_time)
    LinearLayout llTime;
    @BindView(R.id.community_add_vote_create_tv_time)
    TextView tvTime;
    @BindView(R.id.community_add_vote_create_recycler)
    RecyclerView recyclerView;

    /**
     * Picker labels, filled in initData; the picked index plus one becomes type.
     */
    private ArrayList<String> typeValueList = new ArrayList<>();
    /**
     * Vote type: 0 until a type is picked or loaded, 1 for the first picker entry and 2 for the
     * second. checkValue rejects 0.
     */
    private int type;
    private CommunityAddVoteCreateModelAdapter modelAdapter;
    /**
     * Option texts shown by the adapter. When a bean is passed in, this becomes that bean's
     * itemList.
     */
    private List<String> dataList = new ArrayList<>();

    private CommunityVoteItemBean itemBean;
    @Override
    public int getLayoutId() {
        return R.layout.activity_community_add_vote_create;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivClose.setOnClickListener(new ClickProxy(v -> finish()));
        tvPost.setOnClickListener(new ClickProxy(v -> {
            if (checkValue()){
                Intent intent = new Intent();
                intent.putExtra("bean",itemBean);
                // The caller checks only its request code and a non-null data intent, not this
                // result code of 11.
                setResult(11,intent);
                finish();
            }
        }));
        llType.setOnClickListener(new ClickProxy(v -> {
            SoftInputUtil.hideSoftInput(CommunityAddVoteCreateActivity.this);
            OptionsPickerView pickerView = new OptionsPickerBuilder(mContext, (options1, option2, options3, v1) -> {
                String name = typeValueList.get(options1);
                // Example: choosing the second entry gives options1 of 1 and type 2, which
                // initData later labels as multiple choice.
                type = options1+1;
                tvType.setText(name);
            })
                    .setCancelText("取消").setSubmitText("确定").setContentTextSize(15)
                    .setTextColorCenter(getResources().getColor(R.color.colorText))
                    .setLineSpacingMultiplier(1.8f)//设置两横线之间的间隔倍数
                    .setDividerColor(getResources().getColor(R.color.white))        //设置分割线的颜色
                    .setSelectOptions(0)    //设置默认选中项
                    .build();
            pickerView.setPicker(typeValueList);
            pickerView.show();
        }));
        llTime.setOnClickListener(new ClickProxy(v -> {
            SoftInputUtil.hideSoftInput(CommunityAddVoteCreateActivity.this);
            TimePickerBuilder timePickerBuilder=new TimePickerBuilder(CommunityAddVoteCreateActivity.this, (date, v1) -> {
                String chooseTime = DataFormat.formatDateMinute(date);
                // The interval is taken between the current time and the chosen time, both
                // formatted by DataFormat. Under 60 the choice is refused with a toast, and the
                // earlier text stays.
                long time = DataFormat.getTimeInterval(DataFormat.nowNoSecond(), chooseTime);
                if (time >= 60) {
                    tvTime.setText(chooseTime);
                } else {
                    ToastUtil.showToast("截止时间不可小于一小时");
                }
            }).setType(new boolean[]{true, true, true, true, true, false})
                    .setDividerColor(ContextCompat.getColor(mContext, R.color.white))
                    .setContentTextSize(15)
                    .setLineSpacingMultiplier(1.8f)//设置两横线之间的间隔倍数
                    .setCancelText("取消")
                    .setSubmitText("确定");
            timePickerBuilder.build().show();
        }));
    }

    @Override
    protected void initData() {
        typeValueList.add(mContext.getString(R.string.single_choice));
        typeValueList.add(mContext.getString(R.string.mulity_choice));
        itemBean = (CommunityVoteItemBean) getIntent().getSerializableExtra("bean");
        if (itemBean!=null){
            etTitle.setText(itemBean.title);
            tvTime.setText(itemBean.ended_at);
            type = itemBean.vote_type;
            // Any vote_type other than 1 is labelled as multiple choice.
            if (itemBean.vote_type==1){
                tvType.setText(R.string.single_choice);
            }else {
                tvType.setText(R.string.mulity_choice);
            }
            dataList = itemBean.itemList;
        }else {
            dataList.add("");
            dataList.add("");
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        modelAdapter = new CommunityAddVoteCreateModelAdapter(mContext);
        modelAdapter.setData(dataList);
        recyclerView.setAdapter(modelAdapter);
        modelAdapter.notifyDataSetChanged();

        modelAdapter.setOnItemClickListener(new CommunityAddVoteCreateModelAdapter.OnItemClickListener() {
            @Override
            public void onItemDelete(int position) {
                // Deleting stops at two rows. The range refresh rebinds every row, so rows after
                // the removed one are bound again at their new positions.
                if (dataList.size()>2){
                    dataList.remove(position);
                    modelAdapter.notifyItemRemoved(position);
                    modelAdapter.notifyItemRangeChanged(0, dataList.size());
                }else {
                    ToastUtil.showToast("最少两个选项");
                }
            }

            @Override
            public void addItem(int position) {
                // A blank option goes right after the row whose add button was tapped; for
                // example, tapping add on row 0 of ["A","B"] gives ["A","","B"].
                dataList.add(position+1,"");
                modelAdapter.notifyItemInserted(position+1);
                modelAdapter.notifyItemRangeChanged(0, dataList.size());
            }
        });
    }

    @Override
    protected void initTitle() {
        tvTitle.setText(R.string.vote_create_title);
        tvPost.setText(R.string.vote_create_confirm);
    }

    @Override
    public void onPause() {
        super.onPause();
        CommonUtils.hideSoftInput(this);
    }

    private boolean checkValue(){
        // itemBean is replaced by an empty bean before any check, so a failed check discards the
        // bean loaded in initData. The bean is only returned after all checks pass.
        itemBean = null;
        itemBean = new CommunityVoteItemBean();
        if (TextUtils.isEmpty(etTitle.getText().toString().trim())){
            ToastUtil.showToast("请输入投票标题");
            return false;
        }
        if (type==0){
            ToastUtil.showToast("请选择投票类型");
            return false;
        }
        if (TextUtils.isEmpty(tvTime.getText().toString())){
            ToastUtil.showToast("请选择投票截止时间");
            return false;
        }
        // Rows are counted here and again after dropping empty texts, since blank rows still count
        // as rows. Example: ["A","","B"] passes with ["A","B"], while ["A","",""] leaves one
        // option and fails.
        if (dataList.size()<2){
            ToastUtil.showToast("投票选项至少为两项");
            return false;
        }
        // Keep only the options that were filled in
        List<String> list = new ArrayList<>();
        for (int i=0;i<dataList.size();i++){
            // isEmpty does not trim, so a row of only spaces is kept as an option.
            if (!TextUtils.isEmpty(dataList.get(i))){
                list.add(dataList.get(i));
            }
        }
        if (list.size()<2){
            ToastUtil.showToast("投票选项至少为两项");
            return false;
        }
        // Title and time are stored trimmed, and the option list stored is the filtered list, not
        // dataList itself.
        itemBean.title = etTitle.getText().toString().trim();
        itemBean.vote_type = type;
        itemBean.ended_at = tvTime.getText().toString().trim();
        itemBean.itemList = list;
        return true;
    }

}
