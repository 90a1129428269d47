/*
 * Loads a list of reward items once and lets items be claimed. initData turns off refresh and
 * load-more, shows the loading dialog and fetches the list. A 200 reply replaces dataList, passes
 * it to MyRewardAdapter and attaches the adapter. Tapping an item whose status is 1 posts its type
 * to the receive endpoint, and a 200 reply sets that item's status to 2 and redraws only that row
 * without fetching the list again.
 */
package com.allerex.yjzx2017.controller.user.controller;

import android.content.Intent;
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
import com.allerex.yjzx2017.controller.user.adapter.MyRewardAdapter;
import com.allerex.yjzx2017.controller.user.bean.MyRewardBean;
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

public class MyRewardActivity extends BaseActivity {
    @BindView(R.id.iv_title_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitle;
    @BindView(R.id.community_my_focus_user_recycler)
    RecyclerView recycler;
    @BindView(R.id.community_my_focus_user_swipe_refresh)
    SmartRefreshLayout swipeRefreshLayout;
    /**
     * Replaced by the parsed list on a successful load. receiveData indexes it with the adapter
     * position, so it must stay the list the adapter shows.
     */
    private List<MyRewardBean> dataList = new ArrayList<>();
    private MyRewardAdapter listAdapter ;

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
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
    }

    @Override
    protected void initData() {
        // With both gestures off, no pull reloads the list; the getListData call below is its only
        // load.
        swipeRefreshLayout.setEnableRefresh(false);
        swipeRefreshLayout.setEnableLoadMore(false);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new MyRewardAdapter(mContext);
        // Only status 1 starts a claim. Status 0 and any other value, such as 2 after a claim, do
        // nothing.
        listAdapter.setOnItemClickListener((position, baseBean) -> {
            if (baseBean.status!=0){
                if (baseBean.status==1){
                    receiveData(position,baseBean.type);
                }
            }
        });
        // getListData never shows the dialog itself but dismisses it in every branch, so it is
        // shown here before the call.
        loadingDialog.show();
        getListData();
    }

    @Override
    protected void initTitle() {
    tvTitle.setText("我的奖励");
    }
    /**
     * Only the type is sent to the server. pos is kept for the success callback, which marks
     * dataList at that index as status 2 instead of reloading.
     */
    private void receiveData(final int pos,int type) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("type", String.valueOf(type));
            YJZXHttpUtils.postData(this, "https://community.example/api/activity/receive", map, new NetCallback() {
                @Override
                public void onSuccess(String object) {
                    loadingDialog.dismiss();
                    String code = JsonUtils.getReturnResultCode(object);
                    if ("200".equals(code)) {
                        String message = JsonUtils.getReturnResultMessage(object);
                        dataList.get(pos).status = 2;
                        listAdapter.notifyItemChanged(pos);
                        // A successful claim shows its message with an icon through
                        // ToastUtil.show, unlike the plain toasts used on failure.
                        ToastUtil.show(mContext, message, R.mipmap.icon_community_task_hint);
                    } else {
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(object));
                    }
                }

                @Override
                public void onError(String ex, int errorCode) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(ex);
                }
            });
        } else {
            loadingDialog.dismiss();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }
    private void getListData() {
        if (NetWork.isNetworkAvailable(mContext)) {
            YJZXHttpUtils.getData(this, "https://appapi.example/api2020/invite/myself_reward", new HashMap<String, String>(), new NetCallback() {
                @Override
                public void onSuccess(String object) {
                    loadingDialog.dismiss();
                    String code = JsonUtils.getReturnResultCode(object);
                    if ("200".equals(code)) {
                        // The reply's list array becomes the new dataList. The adapter is attached
                        // only after this, so a non-200 reply leaves the recycler with no adapter
                        // and nothing shown.
                        dataList = JsonUtils.stringToNormalListWithData(object, "list", MyRewardBean.class);
                        listAdapter.setDataList(dataList);
                        recycler.setAdapter(listAdapter);
                        listAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(String ex, int error_code) {
                    loadingDialog.dismiss();
                    // Error code 999 opens LoginActivity for a result under
                    // Constant.REQUESTCODE_LOGIN instead of a toast; every other error just shows
                    // its message.
                    if (error_code == 999){
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        MyRewardActivity.this.startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    }else {
                        ToastUtil.showToast(ex);
                    }
                }
            });
        } else {
            loadingDialog.dismiss();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }
}
