/*
 * Searches the user's coin list by keyword, shows the results in a paged pull-to-refresh list, and
 * gives each row a popup to edit or delete the entry. A search from the enter key or the search
 * button stores the trimmed text in searchKey, resets current_page to 1 and calls getSearchData in
 * mode 0. Pull-to-refresh uses mode 2, and load-more uses mode 1, which advances the page and
 * appends. current_page, last_page and canLoadData are shared by these paths. canLoadData stays
 * false until the first request ends, so refresh and load-more do nothing before a search. A
 * confirmed delete posts an AskBuyStatusBean built with 1, and the subscriber in this activity
 * reloads page 1 when getIsSend() is 1.
 */
package com.allerex.yjzx2017.controller.mycoin.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyStatusBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.mycoin.adapter.MyCoinListAdapter;
import com.allerex.yjzx2017.controller.mycoin.bean.MyCoinListBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SoftInputUtil;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;
import com.allerex.yjzx2017.view.videocut.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCoinSearchActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.my_coin_search_iv_back)
    ImageView ivBack;

    @BindView(R.id.my_coin_search_iv_clear)
    ImageView ivClear;

    @BindView(R.id.my_coin_search_et_content)
    EditText etContent;

    @BindView(R.id.my_coin_search_tv_search)
    TextView tvSearch;

    @BindView(R.id.my_coin_search_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.my_coin_search_tv_empty)
    TextView tvEmpty;

    @BindView(R.id.my_coin_search_refresh)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.pop_my_coin_operate_bg)
    TextView tvOperateBg;

    /**
     * Rows behind the adapter. A new search or refresh replaces this reference with the parsed
     * page and passes it to the adapter again, while load-more appends to it in place.
     */
    private List<MyCoinListBean> dataList = new ArrayList<>();

    private MyCoinListAdapter adapter;
    private View operateView;
    private PopupWindow operateWindow;
    private View llView;
    private Dialog deleteDialog;
    /**
     * Row whose edit control was tapped last. The popup's delete and edit actions read its id, so
     * it must be set before showOperatePop runs.
     */
    private MyCoinListBean clickBean;

    /**
     * False until the first search request succeeds or fails. onRefresh and onLoadMore ignore
     * gestures while it is false.
     */
    private boolean canLoadData  = false;
    /**
     * 1-based page of the latest request. Load-more increments it before requesting, and the
     * failure and empty paths decrement it again, so it tracks the last page actually loaded.
     */
    private int current_page = 1;
    /**
     * Page count read from page-1 responses only. With last_page 3, load-more requests pages 2 and
     * 3, then shows the bottom-of-list toast instead.
     */
    private int last_page = 1;

    /**
     * Keyword sent as coins_name. It is set only when a non-empty trimmed query is submitted and
     * is cleared whenever the field empties, so refresh and load-more use this value rather than
     * the live field text.
     */
    private String searchKey = "";

    /**
     * Option chosen in the delete dialog: 0 highlights the first row and 1 the second. It keeps
     * its value between dialogs, so the next dialog opens with the previous choice highlighted.
     */
    private int deleteType = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_coin_search;
    }

    @Override
    protected void initTitle() {

    }

    /**
     * Runs on the main thread for every posted AskBuyStatusBean. When getIsSend() is 1 it shows
     * the loading dialog and reloads page 1 in mode 0, which replaces the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(AskBuyStatusBean bean) {
        if(bean.getIsSend() == 1){
            loadingDialog.show();
            current_page = 1;
            getSearchData(1,0);
        }
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> goBack()));
        // Acts only on ACTION_DOWN of the enter key so one press starts one search. Returning
        // false leaves the key event to the EditText as well.
        etContent.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                String content = etContent.getText().toString().trim();
                if(!TextUtils.isEmpty(content)){
                    searchKey = content;
                    current_page = 1;
                    loadingDialog.show();
                    tvEmpty.setVisibility(View.GONE);
                    getSearchData(current_page, 0);
                } else {
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    searchKey = "";
                    ToastUtil.showToast("请输入商品关键字");
                }
                SoftInputUtil.hideSoftInput(MyCoinSearchActivity.this,v);
            }
            return false;
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the field has text. Emptying the field by any
                // means also drops searchKey, so a later refresh searches with an empty key.
                if(TextUtils.isEmpty(s.toString())){
                    ivClear.setVisibility(View.GONE);
                    searchKey = "";
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
        ivClear.setOnClickListener(new ClickProxy(v -> {
            // Setting empty text fires afterTextChanged above, which hides this icon.
            etContent.setText("");
            searchKey = "";
        }));
        // Same submit path as the enter key, except that an empty query leaves the current rows on
        // screen.
        tvSearch.setOnClickListener(new ClickProxy(v -> {
            String content = etContent.getText().toString().trim();
            if(!TextUtils.isEmpty(content)){
                searchKey = content;
                current_page = 1;
                loadingDialog.show();
                tvEmpty.setVisibility(View.GONE);
                getSearchData(current_page, 0);
            } else {
                searchKey = "";
                ToastUtil.showToast("请输入商品关键字");
            }
            SoftInputUtil.hideSoftInput(MyCoinSearchActivity.this,v);
        }));
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        // Load-more starts disabled and is turned on only when getSearchData receives a non-empty
        // page.
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setFooterHeight(60);

        adapter = new MyCoinListAdapter(mContext);
        // Only the edit control has an action. It records the row view and bean that
        // showOperatePop uses to place the popup and to act on the entry.
        adapter.setOnItemClickListener(new MyCoinListAdapter.OnItemClickListener() {
            @Override
            public void clickItem(int position, MyCoinListBean bean) {
            }
            @Override
            public void editItem(int position, MyCoinListBean bean,View llView) {
                MyCoinSearchActivity.this.llView = llView;
                clickBean = bean;
                showOperatePop();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack(){
        finish();
    }

    @Override
    protected void onDestroy() {
        // Balances the register call in initData, so the bus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // When more pages remain, the page is advanced before the request so that mode 1 appends
        // it. Otherwise the footer is closed at once.
        if(canLoadData){
            if(current_page < last_page){
                current_page++;
                getSearchData(current_page, 1);
            } else {
                ToastUtil.showToast("已经到底啦~");
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Mode 2 reloads page 1 and replaces the list like a new search, but without showing the
        // loading dialog. Before any search, the header is simply closed.
        if(canLoadData){
            current_page = 1;
            getSearchData(current_page, 2);
        } else {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * Builds a new focusable, full-width popup on each call, shows the tvOperateBg overlay behind
     * it, and places it below or above llView.
     */
    private void showOperatePop() {
        tvOperateBg.setVisibility(View.VISIBLE);
        operateView = getLayoutInflater().inflate(R.layout.pop_my_coin_operate, null);
        TextView tvPopBg = operateView.findViewById(R.id.pop_my_coin_operate_bg);
        ImageView ivDelete = operateView.findViewById(R.id.pop_my_coin_operate_delete);
        ImageView ivEdit = operateView.findViewById(R.id.pop_my_coin_operate_edit);
        operateWindow = new PopupWindow(operateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background drawable, together with outside touchability, lets a touch
        // outside the popup dismiss it.
        operateWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        operateWindow.setOutsideTouchable(true);
        operateWindow.setClippingEnabled(false);
        ivDelete.setOnClickListener(new ClickProxy(v -> {
            tvOperateBg.setVisibility(View.GONE);
            operateWindow.dismiss();
            // The popup closes before the dialog opens. The id comes from the bean captured when
            // the popup was shown.
            showDeleteDialog(clickBean.id);
        }));
        ivEdit.setOnClickListener(new ClickProxy(v -> {
            tvOperateBg.setVisibility(View.GONE);
            operateWindow.dismiss();
            Intent intent = new Intent(mContext, MyCoinAddActivity.class);
            // Opens MyCoinAddActivity with extras flag=1 and the clicked entry's id.
            intent.putExtra("flag",1);
            intent.putExtra("id",clickBean.id);
            mContext.startActivity(intent);
        }));
        tvPopBg.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operateWindow.dismiss();
            }
        }));
        // 下方空间不足时，弹窗显示在条目上方
        int[] location = new int[2];
        llView.getLocationOnScreen(location);
        // The candidate top is the row's bottom minus 20dp. If more than 180dp of screen remains
        // below it, the popup opens there. Otherwise it opens 60dp above the row's top. Example,
        // with those dp values converting to 60, 540 and 180: a row with top 1800 and height 300
        // gives y=2040. On a 2200-high screen only 160 remains, which is under 540, so y becomes
        // 1620.
        int y = location[1] + llView.getHeight() - ScreenUtils.dipConvertPx(mContext, 20);
        if (ScreenUtils.getScreenHeight(mContext) - y > ScreenUtils.dipConvertPx(mContext, 180)) {
            operateWindow.setAnimationStyle(R.style.AlphaAnim);
        } else {
            operateWindow.setAnimationStyle(R.style.AlphaAnim1);
            y = location[1] - ScreenUtils.dipConvertPx(mContext, 60);
        }
        operateWindow.showAtLocation(llView, Gravity.NO_GRAVITY, 0, y);



        // Hides the overlay on every dismissal, including an outside touch or a tap on tvPopBg.
        // Neither of those hides the overlay itself.
        operateWindow.setOnDismissListener(
                () -> tvOperateBg.setVisibility(View.GONE)
        );
    }

    /**
     * Bottom-style dialog with two delete options. The icons follow deleteType when the dialog
     * opens and on each tap. Confirm closes the dialog, then sends the delete for the given id.
     */
    private void showDeleteDialog(String id) {
        deleteDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        deleteDialog.setContentView(R.layout.dialog_my_coin_delete);
        Window dialogWindow = deleteDialog.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        deleteDialog.setCanceledOnTouchOutside(true);
        Button btnCancel = deleteDialog.findViewById(R.id.dialog_coin_delete_cancel);
        Button btnConfirm = deleteDialog.findViewById(R.id.dialog_coin_delete_confirm);
        LinearLayout llType1 = deleteDialog.findViewById(R.id.dialog_coin_delete_ll_type1);
        LinearLayout llType2 = deleteDialog.findViewById(R.id.dialog_coin_delete_ll_type2);
        ImageView ivType1 = deleteDialog.findViewById(R.id.dialog_coin_delete_iv_type1);
        ImageView ivType2 = deleteDialog.findViewById(R.id.dialog_coin_delete_iv_type2);
        if(deleteType == 0){
            ivType1.setImageResource(R.mipmap.icon_my_coin_delete_press);
            ivType2.setImageResource(R.mipmap.icon_my_coin_delete_normal);
        } else {
            ivType1.setImageResource(R.mipmap.icon_my_coin_delete_normal);
            ivType2.setImageResource(R.mipmap.icon_my_coin_delete_press);
        }
        llType1.setOnClickListener(new ClickProxy(v -> {
            deleteType = 0;
            ivType1.setImageResource(R.mipmap.icon_my_coin_delete_press);
            ivType2.setImageResource(R.mipmap.icon_my_coin_delete_normal);
        }));
        llType2.setOnClickListener(new ClickProxy(v -> {
            deleteType = 1;
            ivType1.setImageResource(R.mipmap.icon_my_coin_delete_normal);
            ivType2.setImageResource(R.mipmap.icon_my_coin_delete_press);
        }));
        btnConfirm.setOnClickListener(new ClickProxy(v -> {
            deleteDialog.cancel();
            deleteData(id);
        }));
        btnCancel.setOnClickListener(new ClickProxy(v -> deleteDialog.cancel()));

        deleteDialog.show();
    }

    private void deleteData(String id) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("coin_id",id);
            // Maps the dialog choice to the server value: choice 0 sends delete_type 2, and choice
            // 1 sends delete_type 1.
            if(deleteType == 0){
                params.put("delete_type","2");
            } else {
                params.put("delete_type","1");
            }
            YJZXHttpUtils.postData(this, "https://appapi.coinapp.example/api2020/my_coins/delete_coins", params, new NetCallback() {
                @Override
                public void onSuccess(String message) {
                    loadingDialog.dismiss();
                    // The server's message is toasted for any reply. Only code 200 posts the event
                    // that makes this screen reload its list.
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(message));
                    if ("200".equals(JsonUtils.getReturnResultCode(message))) {
                        EventBus.getDefault().post(new AskBuyStatusBean(1));
                    }
                }

                @Override
                public void onError(String errorMsg,int errorCode) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(errorMsg);
                }
            });
        }
    }

    /**
     * listViewFlag 0 is a new search, 1 is load-more of pageNo, and 2 is pull-to-refresh. Every
     * outcome sets canLoadData and closes the header and footer through onLoad.
     */
    private void getSearchData(final int pageNo, final int listViewFlag) {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("coins_name", searchKey);
            params.put("page", String.valueOf(pageNo));
            YJZXHttpUtils.getData(this, "https://appapi.coinapp.example/api2020/my_coins/search_coins", params, new NetCallback() {
                @Override
                public void onSuccess(String message) {
                    canLoadData = true;
                    onLoad();
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(message))) {
                        List<MyCoinListBean> list = JsonUtils.stringToNormalListWithData(message,"list", MyCoinListBean.class);
                        // A non-empty page hides the empty hint, shows the list and enables
                        // load-more.
                        if (list.size() != 0) {
                            tvEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setEnableLoadMore(true);
                            if(listViewFlag == 1){
                                dataList.addAll(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                // The page count is read only in modes 0 and 2, so load-more keeps
                                // the value that came with page 1.
                                last_page = JsonUtils.parseListPageAmount(message);
                                dataList.clear();
                                dataList = list;
                                adapter.setDataList(dataList);
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }

                        } else {
                            // An empty page in mode 1 rolls current_page back, so the next
                            // load-more asks for the same page again. In modes 0 and 2 the rows
                            // are cleared and the empty hint is shown.
                            if (listViewFlag == 1) {
                                //最后一页，没数据
                                current_page--;
                            } else {
                                dataList.clear();
                                setEmptyAdapter();
                            }
                        }
                    } else if (listViewFlag == 1) {
                        // A non-200 reply leaves the rows untouched. It only undoes the page
                        // advance made by load-more.
                        current_page--;
                    }
                }

                @Override
                public void onError(String errorMsg, int errorCode) {
                    loadingDialog.dismiss();
                    loadFail(listViewFlag);
                    canLoadData = true;
                    onLoad();
                    // Error code 999 opens LoginActivity for a result under
                    // Constant.REQUESTCODE_LOGIN instead of showing the message.
                    if(errorCode == 999){
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        ToastUtil.showToast(errorMsg);
                    }
                }
            });
        } else {
            // Without a network no request is sent, but the same cleanup as the error path runs,
            // so the loading dialog and refresh indicators still close.
            loadingDialog.dismiss();
            loadFail(listViewFlag);
            canLoadData = true;
            onLoad();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Undoes the load-more page advance, then shows the empty hint if no rows are held. For
     * example, a failed load-more of page 3 returns current_page to 2.
     */
    private void loadFail(int listViewFlag) {
        if (listViewFlag == 1) {
            //加载更多失败，回退页码
            current_page--;
        }
        setEmptyAdapter();
    }

    private void setEmptyAdapter() {
        // Only switches into the empty state. Switching back happens in getSearchData when a
        // non-empty page arrives.
        if(dataList.size() == 0){
            tvEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void onLoad() {
        //结束刷新和加载
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }
}
