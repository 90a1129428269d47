/*
 * Shows the signed-in user's list of nicknames and lets them add, rename, delete or mark one as
 * default. initData sets up pull-to-refresh and the adapter's row callbacks, then fetches the
 * list. Adding and renaming go through AddNickNameActivity and come back through onActivityResult.
 * Deleting and setting a default go through a confirmation dialog and then a POST. Every path that
 * succeeds ends in getListData, which rebuilds dataList and the adapter's rows. The loadingDialog
 * inherited from BaseActivity is shown before each request and dismissed in its callbacks.
 */
package com.allerex.yjzx2017.controller.activity.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.NickNameManagmentBean;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.activity.setting.AddNickNameActivity;
import com.allerex.yjzx2017.controller.adapter.NickNameListAdapter;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NickNameManagementActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    /**
     * Request codes for the add and rename launches. onActivityResult never reads them, so they
     * only tell the two launch sites apart.
     */
    private static final int REQUESTCODE=1;
    private static final int REQUESTCODEMODIFY=2;
    @BindView(R.id.community_my_focus_user_swipe_refresh)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.common_return)
    ImageView ivBack;
    @BindView(R.id.common_title)
    TextView tvTitle;

    @BindView(R.id.common_edit)
    TextView tvConfirm;
    @BindView(R.id.community_my_focus_user_recycler)
    RecyclerView focusOnRecycler;
    @BindView(R.id.community_my_focus_user_empty)
    TextView tvEmpty;
    @BindView(R.id.community_my_focus_user_no_more)
    TextView tvNoMore;
    /**
     * Holds the rows last loaded. A successful non-empty fetch replaces the reference outright,
     * and setEmptyAdapter uses its size to decide whether the empty view may appear.
     */
    private List<NickNameManagmentBean> dataList = new ArrayList<>();
    /**
     * Kept in fields so the button lambdas can cancel them. Each show call builds a fresh Dialog
     * rather than reusing the last one.
     */
    private Dialog deleteDialog;
    private Dialog defaultDialog;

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
        // initTitle relabels this header view as the add button. Starting AddNickNameActivity with
        // no extras is what separates adding from renaming, which passes "modify" and
        // "nickNameId".
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            Intent intent = new Intent(mContext, AddNickNameActivity.class);
            startActivityForResult(intent, REQUESTCODE);
        }));
    }

    /**
     * Plain launcher for callers. It does not use startActivityForResult, so no result comes back
     * to the caller.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, NickNameManagementActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        swipeRefreshLayout.setEnableRefresh(true);
        // getListData sends no paging parameters, so the whole list arrives in one reply and
        // onLoadMore is left empty.
        swipeRefreshLayout.setEnableLoadMore(false);
        swipeRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        swipeRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        swipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        swipeRefreshLayout.setHeaderHeight(60);
        swipeRefreshLayout.setFooterHeight(60);
        focusOnRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is created here but is attached to the RecyclerView only when a fetch
        // returns at least one row.
        adapter = new NickNameListAdapter(mContext);
        adapter
                .setOnItemClickListener(new NickNameListAdapter.OnItemClickListener() {
                    @Override
                    public void setDefault(int position, NickNameManagmentBean bean) {
                        int nk_id = bean.member_nickname_key;
                        showDefaultDialog(nk_id);
                    }

                    @Override
                    public void modifyItem(int position, NickNameManagmentBean bean) {
                        String nkName = bean.member_nickname_name;
                        int nkId = bean.member_nickname_key;
                        Intent intent = new Intent(mContext, AddNickNameActivity.class);
                        intent.putExtra("modify", nkName);
                        intent.putExtra("nickNameId", nkId);
                        startActivityForResult(intent,REQUESTCODEMODIFY);
                    }

                    @Override
                    public void deleteItem(int position, NickNameManagmentBean bean) {
                        int nk_id = bean.member_nickname_key;
                        showDeleteDialog(nk_id);
                    }
                });
        // Both callbacks of getListData dismiss this dialog, so it must be shown before the call
        // and not after.
        loadingDialog.show();
        getListData();
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("昵称管理");
        tvConfirm.setVisibility(View.VISIBLE);
        tvConfirm.setText("新增");
        tvConfirm.setTextColor(ContextCompat.getColor(mContext,R.color.baiKe_score_color));
    }


    /**
     * Sends a GET request with an empty parameter map. onLoad runs in both callbacks, which stops
     * a pull-to-refresh animation whatever the outcome.
     */
    private void getListData(){
        HashMap map=new HashMap();
        YJZXHttpUtils.getData(this, "https://app.example/api2020/user/nickname", map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                onLoad();
                // The result code is compared as the string "200". Any other code goes to
                // setEmptyAdapter, which leaves rows that are already on screen in place.
                if ("200".equals(JsonUtils.getReturnResultCode(result))){
                    List<NickNameManagmentBean> list= JsonUtils.stringToNormalList(result,"data",NickNameManagmentBean.class);
                    if (list.size() != 0) {
                        tvEmpty.setVisibility(View.GONE);
                        tvNoMore.setVisibility(View.GONE);
                        focusOnRecycler.setVisibility(View.VISIBLE);
                        dataList.clear();
                        dataList = list;
                        adapter.setData(dataList);
                        // Setting the adapter here on every non-empty load makes this the point
                        // where it is first attached.
                        focusOnRecycler.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty reply clears dataList first so that setEmptyAdapter's size
                        // check passes and the empty view is shown.
                        dataList.clear();
                        adapter.notifyDataSetChanged();
                        setEmptyAdapter();
                    }
                }else {
                    setEmptyAdapter();
                }

            }

            @Override
            public void onError(String message, int errorType) {
                loadingDialog.dismiss();
                onLoad();
                // errorType 999 opens LoginActivity for a result. If that screen returns
                // RESULT_OK, onActivityResult reloads the list.
                if(errorType==999){
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                }else{
                    ToastUtil.showToast(message);
                }
            }
        });
    }

    /**
     * Builds a bottom-styled confirmation dialog. Confirm cancels the dialog before posting, so
     * the dialog is gone when the loading dialog appears.
     */
    private void showDeleteDialog(int nk_id) {
        deleteDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        deleteDialog.setContentView(R.layout.dialog_notice);
        Window window = deleteDialog.getWindow();
        // The dialog is full width and only as tall as its content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        deleteDialog.setCanceledOnTouchOutside(true);
        Button btnCancle = deleteDialog.findViewById(R.id.dialog_notice_cancle);
        Button btnConfirm = deleteDialog.findViewById(R.id.dialog_notice_confirm);
        TextView tvContent = deleteDialog.findViewById(R.id.dialog_notice_content);
        tvContent.setText("确认删除吗？");
        btnConfirm.setOnClickListener(new ClickProxy(v -> {
            deleteDialog.cancel();
            deleteNickName(nk_id);
        }));
        btnCancle.setOnClickListener(new ClickProxy(v -> deleteDialog.cancel()));
        deleteDialog.show();
    }

    /**
     * Uses the same dialog_notice layout and flow as the delete dialog, with a different message
     * and action.
     */
    private void showDefaultDialog(int nk_id) {
        defaultDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        defaultDialog.setContentView(R.layout.dialog_notice);
        Window window = defaultDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        defaultDialog.setCanceledOnTouchOutside(true);
        Button btnCancle = defaultDialog.findViewById(R.id.dialog_notice_cancle);
        Button btnConfirm = defaultDialog.findViewById(R.id.dialog_notice_confirm);
        TextView tvContent = defaultDialog.findViewById(R.id.dialog_notice_content);
        tvContent.setText("确认将该昵称设为默认吗？");
        btnConfirm.setOnClickListener(new ClickProxy(v -> {
            defaultDialog.cancel();
            setDefaultNickName(nk_id);
        }));
        btnCancle.setOnClickListener(new ClickProxy(v -> defaultDialog.cancel()));
        defaultDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked. Any RESULT_OK, whether from adding, renaming or logging in,
        // reloads the list, and every other result is ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                loadingDialog.show();
                getListData();
                break;
        }
    }

    /**
     * Posts the key as a string under "id". The server's message is shown as a toast whatever the
     * code, and only a "200" reply triggers a refetch.
     */
    private void deleteNickName(int nk_id){
        loadingDialog.show();
        HashMap map=new HashMap();
        map.put("id",nk_id+"");
        YJZXHttpUtils.postData(this, "https://app.example/api2020/user/nickname/delete", map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                if ("200".equals(JsonUtils.getReturnResultCode(result))){
                    // The loading dialog is shown again because getListData's callbacks will
                    // dismiss it.
                    loadingDialog.show();
                    getListData();
                }
            }

            @Override
            public void onError(String message, int errorType) {
                loadingDialog.dismiss();
                ToastUtil.showToast(message);
            }
        });
    }

    /**
     * Same flow as deleteNickName, posted to the default endpoint. The refetched list carries the
     * new default state.
     */
    private void setDefaultNickName(int nk_id){
        loadingDialog.show();
        HashMap map=new HashMap();
        map.put("id",nk_id+"");
        YJZXHttpUtils.postData(this, "https://app.example/api2020/user/nickname/default", map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                if ("200".equals(JsonUtils.getReturnResultCode(result))){
                    loadingDialog.show();
                    getListData();
                }
            }

            @Override
            public void onError(String message, int errorType) {
                loadingDialog.dismiss();
                ToastUtil.showToast(message);
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull refresh calls getListData without the loading dialog. The refresh header's own
        // indicator stands in for it until onLoad finishes it.
        getListData();
    }

    /**
     * Only toggles visibility. Callers must have cleared dataList first if the empty state is to
     * show.
     */
    private void setEmptyAdapter() {
        // The empty view appears only while dataList is empty. Once rows have been loaded, a
        // failed reply leaves them on screen.
        if (dataList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            tvNoMore.setVisibility(View.GONE);
            focusOnRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Called from both fetch callbacks, so the refresh layout never stays stuck in its loading
     * state after a reply.
     */
    private void onLoad() {
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
    }

    /**
     * Assigned in initData, which runs before the first getListData, so the fetch callbacks can
     * use it.
     */
    private NickNameListAdapter adapter;
}
