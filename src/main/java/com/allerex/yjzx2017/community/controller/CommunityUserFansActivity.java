/*
 * Shows a paged list of fans: the signed-in user's own, or, when the intent extra flag is 1, those
 * of the user whose id arrives in the userId extra. initData sets up the refresh layout and the
 * adapter and asks for page 1. Pull-to-refresh, load more and EventBus messages of refresh type 1
 * or 2 all go through getData, whose mode argument decides whether results replace or extend
 * dataList and how current_page is rolled back. Follow and unfollow taps from the adapter store
 * the tapped bean and position in clickBean and clickPos, post to the server, update that one row
 * and broadcast a CommunityUserEventBean.
 */
package com.allerex.yjzx2017.community.controller;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.community.adapter.CommunityMyFansAdapter;
import com.allerex.yjzx2017.community.bean.CommunityFocusUserBean;
import com.allerex.yjzx2017.community.bean.CommunityUserEventBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityUserFansActivity extends BaseActivity implements OnRefreshLoadMoreListener{

    /**
     * Stays false until the first getData call ends in any way (success, error or no network);
     * onRefresh and onLoadMore return at once before then.
     */
    private boolean canLoadData = false;
    /**
     * Page currently loaded. onLoadMore moves it forward, and getData or loadFail move it back
     * when a load-more request brings nothing.
     */
    private int current_page = 1;
    /**
     * Highest page the server reports. It is read only on initial loads and refreshes, and
     * onLoadMore stops asking once current_page reaches it.
     */
    private int last_page = 1;
    /**
     * Sent as user_id only when flag is 1; otherwise it stays empty.
     */
    private String userId = "";

    private List<CommunityFocusUserBean> dataList = new ArrayList<>();

    @BindView(R.id.community_user_focus_on_recycler)
    RecyclerView recycler;
    @BindView(R.id.community_user_focus_on_empty)
    TextView tvEmpty;
    @BindView(R.id.community_user_focus_on_refresh)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.title_tv_title)
    TextView tvTitle;
    @BindView(R.id.title_iv_back)
    ImageView ivBack;


    private CommunityMyFansAdapter myFansAdapter;
    /**
     * Last tapped row. The follow and unfollow responses change this bean and rebind the row at
     * clickPos, so both must still name the tapped row when the response arrives.
     */
    private CommunityFocusUserBean clickBean;
    private int clickPos;
    /**
     * Screen mode from the intent extra flag: 1 shows another user's fans, and any other value
     * shows the user's own.
     */
    private int flag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_use_focus_on;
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
        ivBack.setOnClickListener(new ClickProxy(view -> {
            finish();
        }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(CommunityUserEventBean msg){
        // Refresh types 1 and 2 reset to page 1 and reload in mode 0, which replaces the list and
        // re-reads last_page; other types are ignored.
        if (msg.getRefreshType() == 1 || msg.getRefreshType() == 2){
            loadingDialog.show();
            current_page = 1;
            getData(1, 0);
        }
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        mContext = this;
        flag = getIntent().getIntExtra("flag", 0);
        if (flag == 1){
            userId = getIntent().getStringExtra("userId");
            tvTitle.setText(R.string.other_fans);
        }else {
            tvTitle.setText(R.string.self_fans);
        }
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        smartRefreshLayout.setEnableRefresh(true);
        // Load more stays off until a response brings a non-empty page, so an empty list offers
        // only pull-to-refresh.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // SmartRefreshLayout reads these heights as dp.
        smartRefreshLayout.setHeaderHeight(60);
        smartRefreshLayout.setFooterHeight(60);



        myFansAdapter = new CommunityMyFansAdapter(mContext, flag);
        myFansAdapter.setOnItemClickListener(new CommunityMyFansAdapter.OnItemClickListener() {
            @Override
            public void onClickContent(int pos, CommunityFocusUserBean bean) {
                clickBean = bean;
                clickPos = pos;
                // Tapping a row opens that fan's profile with flag 1 and the fan's id, the same
                // extras this screen reads for another user's list.
                Intent intent = new Intent(mContext, CommunityUserInfoActivity.class);
                intent.putExtra("userId", clickBean.user.id);
                intent.putExtra("flag", 1);
                mContext.startActivity(intent);
            }

            @Override
            public void focusOn(int pos, CommunityFocusUserBean bean) {
                clickBean = bean;
                clickPos = pos;
                focusUserData(clickBean.user.id);
            }

            @Override
            public void focusCancel(int pos, CommunityFocusUserBean bean) {
                clickBean = bean;
                clickPos = pos;
                // Unfollow waits for the confirmation dialog, while follow is sent at once.
                showCancelFocusUserDialog(bean.user.id);
            }
        });
        // The first page loads in mode 0 behind the loading dialog, which each exit path of
        // getData dismisses.
        loadingDialog.show();
        getData(current_page, 0);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData, so the destroyed activity stops receiving reload
        // messages.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (!canLoadData) {
            return;
        }
        //加载更多
        if(current_page<last_page){
            // Example: with current_page 2 and last_page 3, a pull asks for page 3. At 3 of 3 the
            // toast is shown instead, and the footer is closed here because no request will call
            // onLoad.
            current_page++;
            getData(current_page, 1);
        }else {
            ToastUtil.showToast("已经到底啦~");
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (!canLoadData) {
            return;
        }
        //刷新
        current_page = 1;
        // A refresh restarts from page 1 in mode 2, which replaces the list instead of appending
        // to it.
        getData(current_page, 2);
    }

    /**
     * 确认取消关注的对话框
     */
    private void showCancelFocusUserDialog(final String id){
        // Only the confirm button calls unFocusUserData; cancel leaves the row and server state
        // unchanged.
        new MaterialDialog.Builder(mContext)
                .title("提示信息")
                .content("确定不再关注此人？")
                .positiveText("确认")
                .onPositive((dialog, which) -> {
                    unFocusUserData(id);
                })
                .negativeText("取消")
                .show();
    }

    /**
     * Follows userId and, on success, updates the row recorded in clickBean and clickPos.
     */
    private void focusUserData(String userId){
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", userId);
            YJZXHttpUtils.postData(CommunityUserFansActivity.this, "https://community.app.example/api/follow", map, new NetCallback() {
                @Override
                public void onSuccess(String data) {
                    loadingDialog.dismiss();
                    String code = JsonUtils.getReturnResultCode(data);
                    if ("200".equals(code)) {
                        ToastUtil.showToast(mContext.getString(R.string.focus_success));
                        // On code 200 the local bean gets follow 2 and only that row is rebound.
                        // Any other code just dismisses the dialog with no message.
                        clickBean.user.follow = 2;
                        myFansAdapter.notifyItemChanged(clickPos);
                        //更新一下全局数据
                        EventBus.getDefault().post(new CommunityUserEventBean(0, 2));
                    }
                }

                @Override
                public void onError(String errMsg, int statusCode) {
                    loadingDialog.dismiss();
                    // Status 999 opens LoginActivity for a result under Constant.REQUESTCODE_LOGIN
                    // instead of showing the error text.
                    if (statusCode == 999) {
                        Intent it = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(it, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(errMsg);
                    }
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    private void unFocusUserData(String userId){
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", userId);
            YJZXHttpUtils.postData(CommunityUserFansActivity.this, "https://community.app.example/api/unfollow", map, new NetCallback() {
                @Override
                public void onSuccess(String data) {
                    loadingDialog.dismiss();
                    String code = JsonUtils.getReturnResultCode(data);
                    if ("200".equals(code)) {
                        ToastUtil.showToast(mContext.getString(R.string.un_focus_success));
                        // Same flow as follow, but the bean's follow is set to 1.
                        clickBean.user.follow = 1;
                        myFansAdapter.notifyItemChanged(clickPos);
                        //更新一下全局数据
                        EventBus.getDefault().post(new CommunityUserEventBean(0, 2));
                    }
                }

                @Override
                public void onError(String errMsg, int statusCode) {
                    loadingDialog.dismiss();
                    if (statusCode == 999) {
                        Intent it = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(it, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(errMsg);
                    }
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Requests one page of fans. listViewFlag is the page number and flag is the load mode: 0 for
     * initial and EventBus loads, 1 for load more, 2 for pull-to-refresh. Every exit dismisses the
     * loading dialog, sets canLoadData and closes the refresh animations.
     */
    private void getData(final int listViewFlag, final int flag) {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            // this.flag is the screen mode and the parameter flag is the load mode. Only a screen
            // mode of 1 sends user_id.
            if (this.flag == 1){
                map.put("user_id", userId);
            }
            map.put("limit", "20");
            // The page number is sent together with a fixed page size of 20.
            map.put("page", String.valueOf(listViewFlag));
            YJZXHttpUtils.getData(CommunityUserFansActivity.this, "https://community.app.example/api/fans/list", map, new NetCallback() {
                @Override
                public void onSuccess(String data) {
                    loadingDialog.dismiss();
                    // Gestures are unlocked and the animations ended before the code is checked,
                    // so they stop even when the response is rejected.
                    canLoadData = true;
                    onLoad();
                    String code = JsonUtils.getReturnResultCode(data);
                    // Codes 200 and 201 both carry a list. Any other code leaves the rows as they
                    // are, and in load-more mode moves current_page back so the same page is asked
                    // for next time.
                    if ("200".equals(code) || "201".equals(code)) {
                        List<CommunityFocusUserBean> resultList = JsonUtils.stringToNormalListWithData(data, "list", CommunityFocusUserBean.class);
                        if (resultList.size() != 0) {
                            recycler.setVisibility(View.VISIBLE);
                            tvEmpty.setVisibility(View.GONE);
                            // A non-empty page turns load more on; nothing here turns it off
                            // again.
                            smartRefreshLayout.setEnableLoadMore(true);
                            // Initial loads and refreshes replace the list and take last_page from
                            // this response. Load-more results are appended and leave last_page
                            // unchanged.
                            if (flag != 1) {
                                last_page = JsonUtils.parseListPageAmount(data);
                                dataList.clear();
                                dataList = resultList;
                                myFansAdapter.setData(dataList);
                                // The adapter is attached only here, so the RecyclerView has no
                                // adapter until the first non-empty page arrives.
                                recycler.setAdapter(myFansAdapter);
                                myFansAdapter.notifyDataSetChanged();
                            }else {
                                dataList.addAll(resultList);
                                myFansAdapter.notifyDataSetChanged();
                            }
                        }else {
                            // An empty first page or refresh clears the list and shows the empty
                            // view. An empty load-more page only steps current_page back, for
                            // example from 4 to 3, so the next pull asks for page 4 again.
                            if (flag != 1) {
                                dataList.clear();
                                setEmptyAdapter();
                            }else {
                                current_page--;
                            }
                        }
                    } else if (flag == 1) {
                        current_page--;
                    }
                }

                @Override
                public void onError(String errMsg, int statusCode) {
                    loadingDialog.dismiss();
                    loadFail(flag);
                    canLoadData = true;
                    onLoad();
                    if (statusCode == 999) {
                        Intent it = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(it, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(errMsg);
                    }
                }
            });

        } else {
            // Without a network the same cleanup as onError runs, so the animations stop and
            // canLoadData is set even though no request was sent.
            loadingDialog.dismiss();
            loadFail(flag);
            canLoadData = true;
            onLoad();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * The argument is the load mode, and only load more (1) undoes the page increment from
     * onLoadMore; for example, a failed request for page 3 puts current_page back to 2.
     */
    private void loadFail(int listViewFlag) {
        //1-加载更多
        if (listViewFlag == 1) {
            current_page--;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        // The empty view replaces the list only when nothing has been loaded, so a failed refresh
        // or load more keeps the rows already shown.
        if (dataList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
        }
    }

    private void onLoad() {
        // Stops both the header and the footer animation, whichever gesture started the request.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

}
