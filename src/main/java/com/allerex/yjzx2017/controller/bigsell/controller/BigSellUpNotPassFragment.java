/*
 * Shows a paged list of entries fetched with status "2", with pull-to-refresh and load-more from a
 * SmartRefreshLayout, and a bottom dialog of actions for a tapped row. A request goes out from
 * refreshData, onRefresh or onLoadMore into getData, whose callbacks fill dataList and the
 * adapter, or show the empty view. Those callbacks also post a BigSellSendStatusBean with the
 * total count on EventBus. The fields current_page, last_page, canLoadData, dataList and clickBean
 * are shared across these paths. The isLoad flag is set by getInstance and read in onCreate, so
 * initData can load at once or wait for an outside refreshData call.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellUpManagerListAdapter;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellUpOperateAdapter;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellManagerOperateBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSendStatusBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellUpIngBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MyRefreshFooter;
import com.allerex.yjzx2017.view.MyRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BigSellUpNotPassFragment extends BaseFragment implements OnRefreshLoadMoreListener {

  @BindView(R.id.account_goods_pay_recycler) RecyclerView recyclerView;
  @BindView(R.id.account_goods_pay_smart_refresh)
  SmartRefreshLayout smartRefreshLayout;
  @BindView(R.id.account_goods_pay_ll_empty) LinearLayout llEmpty;

  /**
   * Gesture gate: false while a list request is in flight and before the first response, so
   * refresh and load-more gestures do nothing until a callback sets it back to true.
   */
  private boolean canLoadData = false;
  private Dialog operateDialog;
  private Dialog noticeDialog;
  private int current_page = 1;
  /**
   * Set only from responses to first loads and refreshes, so load-more compares against the page
   * count from the last full reload.
   */
  private int last_page = 1;
  private BigSellUpManagerListAdapter listAdapter;
  private List<BigSellUpIngBean> dataList = new ArrayList<>();
  public boolean isLoad = false;
  /**
   * Row chosen by the last item tap; the action dialog and the delete confirmation both read it
   * afterwards.
   */
  private BigSellUpIngBean clickBean;

  /**
   * Passes isLoad through the arguments Bundle rather than a field, so the value survives the
   * system recreating the fragment.
   */
  public static BigSellUpNotPassFragment getInstance(boolean isLoad) {
    BigSellUpNotPassFragment mFragment = new BigSellUpNotPassFragment();
    Bundle bundle = new Bundle();
    bundle.putBoolean("isLoad", isLoad);
    mFragment.setArguments(bundle);
    return mFragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if(getArguments() != null){
      isLoad = getArguments().getBoolean("isLoad",false);
    }
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_account_goods_pay;
  }

  @Override public void initData() {
    super.initData();
    smartRefreshLayout.setOnRefreshLoadMoreListener(this);
    smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(mContext));
    smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(mContext));
    // Load-more stays off until a response returns a non-empty page, which turns it on.
    smartRefreshLayout.setEnableLoadMore(false);
    smartRefreshLayout.setHeaderHeight(60);
    smartRefreshLayout.setFooterHeight(60);
    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    listAdapter = new BigSellUpManagerListAdapter(mContext,4);
    listAdapter.setOnItemClickListener((position, data) -> {
      clickBean = data;
      showOperateDialog();
    });
    if(isLoad){
      if(isAdded()) refreshData();
    }
  }

  /**
   * Shows the loading dialog and fetches page 1 as a first load (type 0). Every callback path of
   * getData dismisses the dialog. The isAdded guard skips calls that arrive while the fragment is
   * detached, for example from initData or an outside caller.
   */
  public void refreshData() {
    if(isAdded()){
      isLoad = true;
      loadingDialog.show();
      current_page = 1;
      getData(1,0);
    }
  }

  @Override protected void initListener() {

  }

  private void showOperateDialog() {
    // Builds a new dialog on every tap, so no view state carries over from an earlier selection.
    operateDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
    operateDialog.setContentView(R.layout.dialog_big_sell_up_manager);
    Window window = operateDialog.getWindow();
    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.MATCH_PARENT);
    operateDialog.setCanceledOnTouchOutside(true);
    TextView dialog_big_sell_up_manager_cancel = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_cancel);
    TextView dialog_big_sell_up_manager_bg = operateDialog.findViewById(R.id.dialog_big_sell_up_manager_bg);
    RecyclerView dialog_big_sell_up_manager_recycler =operateDialog.findViewById(R.id.dialog_big_sell_up_manager_recycler);
    dialog_big_sell_up_manager_recycler.setLayoutManager(new GridLayoutManager(mContext,4));
    BigSellUpOperateAdapter adapter = new BigSellUpOperateAdapter(mContext);
    List<BigSellManagerOperateBean> operateList = new ArrayList<>();
    operateList.add(new BigSellManagerOperateBean(1,"查看"));
    operateList.add(new BigSellManagerOperateBean(2,"编辑"));
    operateList.add(new BigSellManagerOperateBean(6,"删除"));
    adapter.setDataList(operateList);
    dialog_big_sell_up_manager_recycler.setAdapter(adapter);
    adapter.notifyDataSetChanged();
    // The action ids 1, 2 and 6 here must match the operateList entries above. An id with no case
    // only closes the dialog.
    adapter.setOnItemClickListener(operateId -> {
      operateDialog.cancel();
      switch (operateId){
        case 1:
          Intent intent = new Intent(mContext,BigSellInfoActivity.class);
          intent.putExtra("id",clickBean.product_goods_id);
          mContext.startActivity(intent);
          break;
        case 2:
          Intent intent2 = new Intent(mContext,BigSellAddGoodsActivity.class);
          // flag 1 together with goodsId opens the add-goods screen for the existing item rather
          // than a blank form.
          intent2.putExtra("flag",1);
          intent2.putExtra("goodsId",clickBean.product_goods_id);
          mContext.startActivity(intent2);
          break;
        case 6:
          showNoticeDialog(1,"确定将此商品删除吗？");
          break;
      }
    });
    dialog_big_sell_up_manager_bg.setOnClickListener(new ClickProxy(v -> {
      operateDialog.cancel();
    }));
    dialog_big_sell_up_manager_cancel.setOnClickListener(new ClickProxy(v -> {
      operateDialog.cancel();
    }));
    operateDialog.show();
  }

  private void showNoticeDialog(int flag,String content){
    noticeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
    noticeDialog.setContentView(R.layout.dialog_notice);
    Window window = noticeDialog.getWindow();
    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.WRAP_CONTENT);
    noticeDialog.setCanceledOnTouchOutside(true);
    Button cancleButton = noticeDialog.findViewById(R.id.dialog_notice_cancle);
    Button confirmButton = noticeDialog.findViewById(R.id.dialog_notice_confirm);
    TextView textView = noticeDialog.findViewById(R.id.dialog_notice_content);
    textView.setText(content);
    // Only flag 1 triggers an action, which deletes the row held in clickBean. Any other flag just
    // closes the dialog.
    confirmButton.setOnClickListener(new ClickProxy(v -> {
      noticeDialog.cancel();
      if(flag == 1){
        deleteData(clickBean.product_goods_id);
      }
    }));
    cancleButton.setOnClickListener(new ClickProxy(v -> {
      noticeDialog.cancel();
    }));
    noticeDialog.show();
  }

  @Override public void onLoadMore(RefreshLayout refreshLayout) {
    if (canLoadData) {
      // Example: with current_page 2 and last_page 3 the counter becomes 3 and the page is
      // appended. With both at 3 a toast shows and the footer animation stops with no request.
      if (current_page < last_page) {
        current_page++;
        getData(current_page, 1);
      } else {
        ToastUtil.showToast("已经到底啦~");
        smartRefreshLayout.finishLoadMore();
      }
    }
  }

  @Override public void onRefresh(RefreshLayout refreshLayout) {
    if (canLoadData) {
      current_page = 1;
      getData(current_page, 2);
    }
  }

  private void deleteData(String id){
    // Runs only when the network is available. Without it the method returns with no request and
    // no message.
    if (NetWork.isNetworkAvailable(mContext)) {
      loadingDialog.show();
      HashMap<String, String> parameterMap = new HashMap<>();
      parameterMap.put("id", id);
      YJZXHttpUtils.postData(this, "https://appapi.example/api2020/sell/manage/mall/del",
          parameterMap, new NetCallback() {
            @Override public void onSuccess(String response) {
              loadingDialog.dismiss();
              ToastUtil.showToast(JsonUtils.getReturnResultMessage(response));
              // After a successful delete the list reloads from page 1, which shows the loading
              // dialog again.
              if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                refreshData();
              }
            }

            @Override public void onError(String errorMessage, int errorCode) {
              loadingDialog.dismiss();
              ToastUtil.showToast(errorMessage);
            }
          });
    }
  }

  // type: 0 = first load, 1 = load more, 2 = pull to refresh
  private void getData(final int page, final int type) {
    // Clearing canLoadData here blocks overlapping gestures until a callback or the offline branch
    // restores it.
    if (NetWork.isNetworkAvailable(mContext)) {
      canLoadData = false;
      HashMap<String, String> parameterMap = new HashMap<>();
      parameterMap.put("page", String.valueOf(page));
      parameterMap.put("status", "2");
      YJZXHttpUtils.getData(getLifecycleActivity(),
          "https://appapi.example/api2020/sell/manage/mall/auto", parameterMap,
          new NetCallback() {
            @Override public void onSuccess(String response) {
              loadingDialog.dismiss();
              canLoadData = true;
              onLoad();
              String returnResultCode = JsonUtils.getReturnResultCode(response);
              if ("200".equals(returnResultCode)) {
                List<BigSellUpIngBean> list =
                    JsonUtils.stringToNormalListWithData(response, "list", BigSellUpIngBean.class);
                if (list.size() != 0) {
                  BigSellSendStatusBean bigSellSendStatusBean = new BigSellSendStatusBean();
                  bigSellSendStatusBean.setIsSend(12);
                  // The count comes from the response's "total" field, not from the size of the
                  // returned page.
                  bigSellSendStatusBean.setNum(JsonUtils.parseIntFromData(response,"total"));
                  EventBus.getDefault().post(bigSellSendStatusBean);
                  llEmpty.setVisibility(View.GONE);
                  recyclerView.setVisibility(View.VISIBLE);
                  smartRefreshLayout.setEnableLoadMore(true);
                  // Load-more appends to the existing rows. First loads and refreshes replace the
                  // list and refresh last_page.
                  if (type == 1) {
                    dataList.addAll(list);
                    listAdapter.notifyDataSetChanged();
                  } else {
                    last_page = JsonUtils.parseListPageAmount(response);
                    // Empties the old list object before replacing the reference, so the adapter's
                    // previous list is cleared as well.
                    dataList.clear();
                    dataList = list;
                    listAdapter.setDataList(dataList);
                    recyclerView.setAdapter(listAdapter);
                    listAdapter.notifyDataSetChanged();
                  }
                } else {
                  // An empty page during load-more steps current_page back, so the next load-more
                  // asks for the same page again. An empty first load or refresh posts a count of
                  // 0 and shows the empty view.
                  if (type == 1) {
                    current_page--;
                  } else {
                    BigSellSendStatusBean bigSellSendStatusBean = new BigSellSendStatusBean();
                    bigSellSendStatusBean.setIsSend(12);
                    bigSellSendStatusBean.setNum(0);
                    EventBus.getDefault().post(bigSellSendStatusBean);
                    dataList.clear();
                    setEmptyAdapter();
                  }
                }
              } else if (type == 1) {
                current_page--;
              }
            }

            @Override public void onError(String errorMessage, int errorCode) {
              loadingDialog.dismiss();
              loadFail(type);
              canLoadData = true;
              onLoad();
              // Error code 999 opens LoginActivity instead of showing the error message.
              if (errorCode == 999) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(intent);
              } else {
                ToastUtil.showToast(errorMessage);
              }
            }
          });
    } else {
      // The offline path does the same cleanup as onError but shows no message.
      loadingDialog.dismiss();
      loadFail(type);
      canLoadData = true;
      onLoad();
    }
  }

  private void loadFail(int listViewFlag) {
    // Undoes the increment made in onLoadMore, so a failed page can be requested again.
    if (listViewFlag == 1) current_page--;
    setEmptyAdapter();
  }

  private void setEmptyAdapter() {
    // The empty view appears only when no rows are held, so a failed refresh keeps existing rows
    // visible.
    if (dataList.size() == 0) {
      llEmpty.setVisibility(View.VISIBLE);
      recyclerView.setVisibility(View.GONE);
    }
  }

  private void onLoad() {
    // Both indicators are finished because the caller does not record which gesture, if any,
    // started the request.
    smartRefreshLayout.finishLoadMore();
    smartRefreshLayout.finishRefresh();
  }
}
