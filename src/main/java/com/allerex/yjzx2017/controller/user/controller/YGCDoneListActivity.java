/*
 * Shows the results list for one rating, whose id comes from the "id" extra, loaded once from the
 * end_rating/info endpoint. initData reads the id, turns off both refresh gestures, shows the
 * loading dialog and calls getListData, whose callbacks hide the dialog and attach the adapter.
 * There is no paging, and the back button finishes the activity.
 */
package com.allerex.yjzx2017.controller.user.controller;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.user.adapter.YCGDoneListAdapter;
import com.allerex.yjzx2017.controller.user.bean.YCGDoneBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YGCDoneListActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.community_my_focus_user_recycler)
    RecyclerView recycler;
    @BindView(R.id.community_my_focus_user_swipe_refresh)
    SmartRefreshLayout swipeRefreshLayout;
    /**
     * Sent as rating_id; if the extra is absent, this stays null.
     */
    private String id;
    private List<YCGDoneBean> dataList = new ArrayList<>();
    private YCGDoneListAdapter listAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_my_focus_user;
    }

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
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        // Both gestures are off, so this load runs only once, from initData.
        swipeRefreshLayout.setEnableRefresh(false);
        swipeRefreshLayout.setEnableLoadMore(false);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is attached to the list only after data arrives, so the list is blank until
        // then.
        listAdapter = new YCGDoneListAdapter(mContext);
        // Each branch of getListData dismisses this dialog.
        loadingDialog.show();
        getListData();
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("交易评鉴结果");
    }

    private void getListData() {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> netParams = new HashMap<>();
            netParams.put("rating_id", id);
            YJZXHttpUtils.getData(this, "https://appapi.mall.example/api2020/ycg/end_rating/info", netParams, new NetCallback() {
                @Override
                public void onSuccess(String resultJson) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(resultJson))) {
                        // On a non-"200" code nothing is bound and no message is shown.
                        dataList = JsonUtils.stringToNormalListWithData(resultJson, "list", YCGDoneBean.class);
                        listAdapter.setDataList(dataList);
                        recycler.setAdapter(listAdapter);
                        listAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(String msg, int code) {
                    loadingDialog.dismiss();
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        // Opens the login screen with Constant.REQUESTCODE_LOGIN as the request
                        // code.
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(msg);
                    }
                }
            });
        } else {
            loadingDialog.dismiss();
            // When offline, the request is skipped and a string resource message is shown instead.
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

}
