/*
 * Runs the community search screen: a keyword box, a list of recent searches saved on the device,
 * and a tag cloud of hot topics fetched from the server. The recent list is held in searchList,
 * newest first, shared with the history adapter and written to SharePrefUtil under
 * "communitySearchKey" as one comma-joined string. initData fills the list from storage, shows the
 * loading dialog and calls getHotData. Searches and hot-tag taps open other screens with request
 * code RESULT_LOAD_RESULT, and onActivityResult swaps in the list those screens return.
 */
package com.allerex.yjzx2017.community.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.community.adapter.CommunitySearchHistoryAdapter;
import com.allerex.yjzx2017.community.bean.HotSearchBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.necer.base.utils.SharePrefUtil;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.DensityUtil;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SoftInputUtil;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.utils.flowlayout.DrawUtils;
import com.allerex.yjzx2017.utils.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class CommunitySearchActivity extends BaseActivity {
    @BindView(R.id.community_search_et_search)
    EditText etSearch;
    @BindView(R.id.community_search_tv_cancel)
    TextView tvCancel;
    @BindView(R.id.community_search_history_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.community_search_ll_hot)
    LinearLayout llHot;
    @BindView(R.id.community_search_tv_hot_line)
    TextView tvHotLine;
    @BindView(R.id.community_search_flow_hot_search)
    FlowLayout flowLayout;
    @BindView(R.id.community_search_tv_topic_more)
    TextView tvTopicMore;

    /**
     * Recent search terms, newest at index 0; the enter key and hot-tag paths trim it back to 4
     * entries after each insert. The adapter reads this same list, so every change is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<String>searchList=new ArrayList<>();
    private CommunitySearchHistoryAdapter historyAdapter;
    private Context mContext;
    /**
     * Request code for both the search-result and topic screens, so onActivityResult treats a
     * reply from either the same way.
     */
    private final int RESULT_LOAD_RESULT=11;


    @Override protected void initTitle() {

    }

    @Override public int getLayoutId() {
        return R.layout.activity_community_search;
    }

    @Override protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override protected void initListener() {
        tvCancel.setOnClickListener(new ClickProxy(v -> {
            finish();
        }));
        etSearch.requestFocus();
        // Handles the keyboard enter key as the submit action for the search box.
        etSearch.setOnKeyListener((v,keyCode,event)->{
            // Enter fires both a down and an up event, so only ACTION_DOWN is handled to run one
            // search per press.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                //回车键事件 1、获取输入内容 2、存储到列表中
                String content = etSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    // A term already in the history is not moved or re-saved; the search still
                    // opens below.
                    if (!searchList.contains(content)) {
                        recyclerView.setVisibility(View.VISIBLE);
                        // Insert at the front, then drop index 4 if the list grew past four, e.g.
                        // [a,b,c,d] plus "e" gives [e,a,b,c,d], then [e,a,b,c].
                        searchList.add(0, content);
                        if (searchList.size() > 4) {
                            searchList.remove(4);
                        }
                        historyAdapter.notifyDataSetChanged();
                        // Joins the list with commas, e.g. [e,a,b,c] becomes "e,a,b,c", which
                        // initData splits again on the next launch.
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < searchList.size(); i++) {
                            if (i == 0) {
                                stringBuilder.append(searchList.get(i));
                            } else {
                                stringBuilder.append(",");
                                stringBuilder.append(searchList.get(i));
                            }
                        }
                        SharePrefUtil.putString("communitySearchKey", stringBuilder.toString());
                    }
                    Intent intent=new Intent(mContext, CommunitySearchResultActivity.class);
                    intent.putExtra("searchKey",content);
                    // The flag extra is set to 0 only on this path; the history-item path leaves
                    // it out.
                    intent.putExtra("flag",0);
                    // The result screen gets the current history and may send back an edited list,
                    // which onActivityResult applies.
                    intent.putStringArrayListExtra("list",searchList);
                    startActivityForResult(intent,RESULT_LOAD_RESULT);
                } else {
                    ToastUtil.showToast("请输入要查询的关键词");
                }
                // Called for both empty and non-empty input, so the keyboard hides after every
                // enter press.
                SoftInputUtil.hideSoftInput(this, v);
            }
            // Returning false leaves the key event unconsumed, so the EditText still gets its
            // default enter handling.
            return false;
        });
        tvTopicMore.setOnClickListener(new ClickProxy(v -> {
            Intent intent=new Intent(mContext, CommunityHotTopicListActivity.class);
            mContext.startActivity(intent);
        }));
    }

    @Override protected void initData() {
        mContext=this;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter=new CommunitySearchHistoryAdapter(mContext);
        historyAdapter.setData(searchList);
        recyclerView.setAdapter(historyAdapter);
        //初始化，获取缓存中的历史记录
        String history= SharePrefUtil.getString("communitySearchKey","");
        if (!TextUtils.isEmpty(history)) {
            recyclerView.setVisibility(View.VISIBLE);
            // A stored string without a comma holds a single term and is added as it is.
            if (history.contains(",")) {
                String[] strings=history.split(",");
                Collections.addAll(searchList,strings);
            } else {
                searchList.add(history);
            }
            historyAdapter.notifyDataSetChanged();
        } else {
            // With nothing stored, the history list is hidden until the first search adds a term.
            recyclerView.setVisibility(View.GONE);
        }
        historyAdapter.setOnItemClickListener(new CommunitySearchHistoryAdapter.OnItemClickListener() {
            // Opens results for a tapped history term without reordering the history.
            @Override public void onClickContent(int position, String content) {
                Intent intent=new Intent(mContext, CommunitySearchResultActivity.class);
                intent.putExtra("searchKey",content);
                intent.putStringArrayListExtra("list",searchList);
                startActivityForResult(intent,RESULT_LOAD_RESULT);
            }

            // Removes the entry at the adapter position, then re-saves the whole list; an empty
            // list is saved as an empty string, which initData treats as no history.
            @Override public void deleteItem(int position, String content) {
                searchList.remove(position);
                historyAdapter.notifyDataSetChanged();
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < searchList.size(); i++) {
                    if (i == 0) {
                        stringBuilder.append(searchList.get(i));
                    } else {
                        stringBuilder.append(",");
                        stringBuilder.append(searchList.get(i));
                    }
                }
                SharePrefUtil.putString("communitySearchKey", stringBuilder.toString());
            }
        });
        // Shown here and dismissed in every branch of getHotData, on success, on error and when
        // there is no network.
        loadingDialog.show();
        getHotData();
    }

    /**
     * The parameter shadows the history field, so the click handlers below use this.searchList to
     * reach the history.
     */
    private void initSearch(List<HotSearchBean> searchList) {
        // One layout params object with 5dp margins on all sides is passed to every tag view added
        // to the flow layout.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT
                , ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin=DensityUtil.dip2px(this,5);
        layoutParams.rightMargin=DensityUtil.dip2px(this,5);
        layoutParams.topMargin=DensityUtil.dip2px(this,5);
        layoutParams.bottomMargin=DensityUtil.dip2px(this,5);
        for (int i = 0; i < searchList.size(); i++) {
            TextView tvSearch=new TextView(this);
            tvSearch.setText(searchList.get(i).name);
            tvSearch.setTextSize(13f);
            // The selector pairs two rounded backgrounds with a 15dp corner radius, one in the
            // theme line color and one light grey.
            tvSearch.setBackground(DrawUtils.getSelector(
                    DrawUtils.getDrawable(ContextCompat.getColor(mContext,R.color.community_line_color), DensityUtil.dip2px(mContext, 15f))
                    ,DrawUtils.getDrawable(Color.rgb(200, 200, 200), DensityUtil.dip2px(mContext, 15f))));
            int padding= DensityUtil.dip2px(mContext,8f);
            tvSearch.setPadding(padding,padding,padding,padding);
            flowLayout.addView(tvSearch,layoutParams);
            tvSearch.setOnClickListener(v -> {
                // Reads the tag text back from the view; it is the topic name set just above.
                String name=tvSearch.getText().toString();
                // Hot-tag taps go into the history under the same rules as typed searches: no
                // duplicates, newest first, at most four.
                if (!this.searchList.contains(name)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    this.searchList.add(0, name);
                    if (this.searchList.size() > 4) {
                        this.searchList.remove(4);
                    }
                    historyAdapter.notifyDataSetChanged();
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int j = 0; j < this.searchList.size(); j++) {
                        if (j == 0) {
                            stringBuilder.append(this.searchList.get(j));
                        } else {
                            stringBuilder.append(",");
                            stringBuilder.append(this.searchList.get(j));
                        }
                    }
                    SharePrefUtil.putString("communitySearchKey", stringBuilder.toString());
                }
                Intent intent=new Intent(mContext,CommunityTopicInfoActivity.class);
                // The topic screen gets the name wrapped in '#' on both sides, e.g. "travel"
                // becomes "#travel#".
                intent.putExtra("topicName","#"+name+"#");
                startActivityForResult(intent,RESULT_LOAD_RESULT);
            });
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replies from either screen started with RESULT_LOAD_RESULT are handled; a null Intent,
        // as when no data is set, leaves the history unchanged.
        if (requestCode == RESULT_LOAD_RESULT && data != null) {
            ArrayList<String> list=data.getStringArrayListExtra("list");
            // The field and the adapter both point at the returned list, so later edits here
            // change that list. The list is not written to SharePrefUtil here.
            this.searchList=list;
            historyAdapter.setData(list);
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches the hot topics with an empty parameter map and builds the tag cloud from the reply.
     */
    private void getHotData(){
        if (NetWork.isNetworkAvailable(mContext)) {
            YJZXHttpUtils.getData(this, "https://api.community.example/api/topic/hot", new HashMap<String, String>(),
                    new NetCallback() {
                        @Override
                        public void onSuccess(String result) {
                            loadingDialog.dismiss();
                            String code =JsonUtils.getReturnResultCode(result);
                            // Only a "200" result code is handled; any other code just closes the
                            // dialog and leaves the hot section as it is.
                            if ("200".equals(code)) {
                                List<HotSearchBean> hotSearchBeans=JsonUtils.stringToNormalListWithData(result,"data",HotSearchBean.class);
                                // With no hot topics, both the hot section and its divider line
                                // are hidden.
                                if (hotSearchBeans.size() == 0) {
                                    llHot.setVisibility(View.GONE);
                                    tvHotLine.setVisibility(View.GONE);
                                } else {
                                    llHot.setVisibility(View.VISIBLE);
                                    // The divider line appears only when there is a search history
                                    // above the hot section to separate it from.
                                    if (searchList.size() != 0) {
                                        tvHotLine.setVisibility(View.VISIBLE);
                                    } else {
                                        tvHotLine.setVisibility(View.GONE);
                                    }
                                    initSearch(hotSearchBeans);
                                }
                            }
                        }

                        @Override
                        public void onError(String e, int errorCode) {
                            loadingDialog.dismiss();
                            // Error code 999 opens LoginActivity with the login request code;
                            // every other error shows its message in a toast.
                            if (errorCode == 999) {
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                            } else {
                                ToastUtil.showToast(e);
                            }
                        }
                    });
        } else {
            // The dialog is closed here too, since no request is made without a network.
            loadingDialog.dismiss();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }
}
