/*
 * Runs the search entry screen: typing fetches keyword suggestions from the server, a tag view
 * shows local search history, and a hot-keyword list is fetched once at start. History lives in
 * searchList, newest first, and is saved as one comma-joined string under the preference key
 * "mainSearchKey". dataList is the numbered, possibly trimmed copy that the history adapter
 * displays, ending with a marker entry when trimmed or expanded. Enter, suggestion taps,
 * hot-keyword taps and history taps each open SearchResultActivity with the keyword and
 * searchStatus. The history adapter calls back into the public click methods, and every listener
 * that updates history relies on historyAdapter having been created in initData.
 */
package com.allerex.yjzx2017.controller.search.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.joanzapata.iconify.widget.IconTextView;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.search.adapter.SearchHistoryAdater;
import com.allerex.yjzx2017.controller.search.adapter.SearchHotListAdapter;
import com.allerex.yjzx2017.controller.search.adapter.SearchKeyAdapter;
import com.allerex.yjzx2017.controller.search.bean.SearchResultListBean;
import com.allerex.yjzx2017.necer.base.utils.SharePrefUtil;
import com.allerex.yjzx2017.necer.bean.Common;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.SoftInputUtil;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.TagView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Screen that collects a keyword and hands it to SearchResultActivity; it also keeps the history
 * view and the stored history string in step.
 */
public class SearchMainActivity extends BaseActivity {

    @BindView(R.id.search_process_et_content)
    EditText etCurrencySearch;
    @BindView(R.id.search_process_tv_search)
    TextView tvCancel;
    @BindView(R.id.search_process_iv_clear)
    ImageView ivClear;
    @BindView(R.id.search_progress_tagView)
    TagView tagView;
    @BindView(R.id.lv_search_key_content)
    RecyclerView searchRecycler;
    @BindView(R.id.itv_delete)
    IconTextView itvDelete;
    @BindView(R.id.search_main_hot_recycler)
    RecyclerView hotRecycler;
    @BindView(R.id.sv_search_process)
    NestedScrollView svSearchProcess;

    /**
     * searchStatus comes from the launching intent and is passed on unchanged to each results
     * screen opened from here.
     */
    private int searchStatus, searchZid;

    /**
     * Suggestion rows from the last successful response; cleared on every text change before a new
     * request.
     */
    private List<SearchResultListBean> searchKeyListBeanData;
    private SearchKeyAdapter keyAdapter;
    /**
     * Trimmed search text at the last change, sent as the "query" parameter of the suggestion
     * request.
     */
    private String keyContent;
    private SearchHotListAdapter hotListAdapter;

    //历史搜索
    private ArrayList<String> searchList = new ArrayList<>();
    private SearchHistoryAdater historyAdapter;
    //热搜词
    private List<Common> hotList = new ArrayList<>();

    /**
     * True while the history view lists every keyword; clickDelete uses it to rebuild the list in
     * the same mode.
     */
    private boolean showAll = false;

    /**
     * Entries shown by the history adapter. Ids are the positions as strings ("0", "1", …), and
     * clickDelete and clickLongContent find entries by them. The same list instance is handed to
     * the adapter, so it is cleared and refilled in place and then followed by
     * notifyDataSetChanged.
     */
    private List<Common> dataList=new ArrayList<>();

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        etCurrencySearch.requestFocus();
        etCurrencySearch.findFocus();

        // Handles Enter as "search". It returns false, so the key event is not consumed and still
        // reaches other handlers.
        etCurrencySearch.setOnKeyListener((v, keyCode, event) -> {
            // Checking ACTION_DOWN makes one press run the search once rather than on both down
            // and up.
            if ((keyCode == KeyEvent.KEYCODE_ENTER)
                    && (event.getAction() == KeyEvent.ACTION_DOWN)){
                String currentKey = etCurrencySearch.getText().toString().trim();
                if (!TextUtils.isEmpty(currentKey)){
                    // Only a new keyword is recorded. Searching for one already in history leaves
                    // its position unchanged rather than moving it to the front.
                    if (!searchList.contains(currentKey)){
                        searchList.add(0,currentKey);
                        ArrayList<String> keyList=new ArrayList<>();
                        // With seven stored keywords, the view shows the first six plus the "展开"
                        // marker, seven tags in all. With six or fewer, keyList is searchList
                        // itself.
                        if (searchList.size()>6){
                            for (int i = 0; i < 6; i++) {
                                keyList.add(searchList.get(i));
                            }
                            keyList.add("展开");
                        }else {
                            keyList = searchList;
                        }
                        dataList.clear();
                        for (int i = 0; i < keyList.size(); i++) {
                            dataList.add(new Common(String.valueOf(i),keyList.get(i)));
                        }
                        historyAdapter.notifyDataSetChanged();
                        // Builds the stored form, for example ["b", "a"] becomes "b,a". initData
                        // splits on commas when reloading, so a comma inside a keyword comes back
                        // as separate entries.
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < searchList.size(); i++) {
                            if (i == 0){
                                stringBuilder.append(searchList.get(i));
                            }else {
                                stringBuilder.append(",");
                                stringBuilder.append(searchList.get(i));
                            }
                        }
                        SharePrefUtil.putString("mainSearchKey",stringBuilder.toString());
                    }
                    String searchContent = etCurrencySearch.getText().toString().trim();
                    Intent intent = new Intent(mContext, SearchResultActivity.class);
                    intent.putExtra("searchContent", searchContent);
                    intent.putExtra("searchStatus", searchStatus);
                    mContext.startActivity(intent);
                }else {
                    ToastUtil.showToast("请输入要查询的关键词");
                }
                // The keyboard is hidden whether or not a search was started.
                SoftInputUtil.hideSoftInput(SearchMainActivity.this, v);
            }
            return false;
        });

        // Emptying the box fires the text watcher, which switches back to the history and
        // hot-keyword panel.
        ivClear.setOnClickListener(new ClickProxy(v -> {
            etCurrencySearch.setText("");
        }));

        // History is wiped, in memory and in preferences, only when the dialog is confirmed.
        itvDelete.setOnClickListener(view -> {
            new MaterialDialog.Builder(SearchMainActivity.this)
                    .title("提示信息")
                    .content("确定清空历史搜索吗？")
                    .positiveText("确认")
                    .onPositive((dialog1, which) -> {
                        searchList.clear();
                        dataList.clear();
                        historyAdapter.notifyDataSetChanged();
                        SharePrefUtil.putString("mainSearchKey","");
                    })
                    .negativeText("取消")
                    .show();
        });

        tvCancel.setOnClickListener(v -> finish());

        etCurrencySearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change that leaves non-empty text sends a new suggestion request, one per
                // keystroke.
                keyContent = etCurrencySearch.getText().toString().trim();
                if (searchKeyListBeanData != null && searchKeyListBeanData.size() >= 0) {
                    searchKeyListBeanData.clear();
                }
                // Empty text shows the history/hot panel and hides suggestions. Otherwise the
                // panel is hidden while suggestions load.
                if (TextUtils.isEmpty(keyContent)) {
                    svSearchProcess.setVisibility(View.VISIBLE);
                    searchRecycler.setVisibility(View.GONE);
                } else {
                    svSearchProcess.setVisibility(View.GONE);
                    searchRecycler.setVisibility(View.VISIBLE);
                    getSearchKeyListDataFromNet();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the untrimmed text, so a box holding only spaces still shows the clear
                // button.
                if (TextUtils.isEmpty(s.toString())){
                    ivClear.setVisibility(View.GONE);
                }else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Defaults to 2 when the launching intent carries no status.
        searchStatus = getIntent().getIntExtra("searchStatus", 2);

        searchRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        keyAdapter = new SearchKeyAdapter(mContext);
        // Putting the keyword into the box fires the text watcher, which issues another suggestion
        // request. History is then updated as for Enter, and results open for the tapped keyword.
        keyAdapter.setOnItemClickListener((keyword) -> {
            //填充到搜索框
            etCurrencySearch.setText(keyword);
            if (!searchList.contains(keyword)){
                searchList.add(0,keyword);
                ArrayList<String> keyList=new ArrayList<>();
                if (searchList.size()>6){
                    for (int i = 0; i < 6; i++) {
                        keyList.add(searchList.get(i));
                    }
                    keyList.add("展开");
                }else {
                    keyList = searchList;
                }
                dataList.clear();
                for (int i = 0; i < keyList.size(); i++) {
                    dataList.add(new Common(String.valueOf(i),keyList.get(i)));
                }
                historyAdapter.notifyDataSetChanged();
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < searchList.size(); i++) {
                    if (i == 0){
                        stringBuilder.append(searchList.get(i));
                    }else {
                        stringBuilder.append(",");
                        stringBuilder.append(searchList.get(i));
                    }
                }
                SharePrefUtil.putString("mainSearchKey",stringBuilder.toString());
            }
            Intent intent = new Intent(mContext, SearchResultActivity.class);
            intent.putExtra("searchContent", keyword);
            intent.putExtra("searchStatus", searchStatus);
            mContext.startActivity(intent);
        });

        // The adapter receives this activity as well as the context.
        historyAdapter=new SearchHistoryAdater(mContext,this);
        String mainSearchKey = SharePrefUtil.getString("mainSearchKey", "");
        searchList.clear();
        dataList.clear();
        // An empty stored string means no history, so dataList stays empty.
        if (!TextUtils.isEmpty(mainSearchKey)){
            // A string without commas is a single keyword. Otherwise split yields one entry per
            // keyword, newest first as saved.
            if (mainSearchKey.contains(",")){
                String[] split = mainSearchKey.split(",");
                Collections.addAll(searchList,split);
            }else {
                searchList.add(mainSearchKey);
            }
            ArrayList<String> keyList=new ArrayList<>();
            if (searchList.size()>6){
                for (int i = 0; i < 6; i++) {
                    keyList.add(searchList.get(i));
                }
                keyList.add("展开");
            }else {
                keyList = searchList;
            }
            for (int i = 0; i < keyList.size(); i++) {
                dataList.add(new Common(String.valueOf(i),keyList.get(i)));
            }
        }
        // The adapter gets dataList itself, which later updates mutate in place.
        historyAdapter.setData(dataList);
        tagView.setAdapter(historyAdapter);
        historyAdapter.notifyDataSetChanged();

        //热搜词
        hotRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        hotListAdapter = new SearchHotListAdapter(mContext);
        // A hot-keyword tap follows the same steps as a suggestion tap, using the item's name.
        hotListAdapter.setOnItemClickListener((common) -> {
            etCurrencySearch.setText(common.name);
            if (!searchList.contains(common.name)){
                searchList.add(0,common.name);
                ArrayList<String> keyList=new ArrayList<>();
                if (searchList.size()>6){
                    for (int i = 0; i < 6; i++) {
                        keyList.add(searchList.get(i));
                    }
                    keyList.add("展开");
                }else {
                    keyList = searchList;
                }
                dataList.clear();
                for (int i = 0; i < keyList.size(); i++) {
                    dataList.add(new Common(String.valueOf(i),keyList.get(i)));
                }
                historyAdapter.notifyDataSetChanged();
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < searchList.size(); i++) {
                    if (i == 0){
                        stringBuilder.append(searchList.get(i));
                    }else {
                        stringBuilder.append(",");
                        stringBuilder.append(searchList.get(i));
                    }
                }
                SharePrefUtil.putString("mainSearchKey",stringBuilder.toString());
            }
            Intent intent = new Intent(mContext, SearchResultActivity.class);
            intent.putExtra("searchContent", common.name);
            intent.putExtra("searchStatus", searchStatus);
            mContext.startActivity(intent);
        });

        // Hot keywords are fetched only here, once per initData. Nothing later refreshes them.
        getHotKey();
    }

    /**
     * Shows every stored keyword followed by a "收起" marker whose id is the keyword count. With
     * eight keywords the ids run "0"–"7" and the marker is "8".
     */
    public void clickExpand(){
        showAll = true;
        dataList.clear();
        for (int i = 0; i < searchList.size(); i++) {
            dataList.add(new Common(String.valueOf(i),searchList.get(i)));
        }
        dataList.add(new Common(searchList.size()+"","收起"));
        historyAdapter.setData(dataList);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the collapsed view from exactly the first six keywords, so it expects at least six
     * in searchList. The "展开" marker gets id "6".
     */
    public void clickSq(){
        showAll = false;
        dataList.clear();
        for (int i = 0; i < 6; i++) {
            dataList.add(new Common(String.valueOf(i),searchList.get(i)));
        }
        dataList.add(new Common(6+"","展开"));
        historyAdapter.setData(dataList);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Marks the long-pressed entry as current in the adapter. clickContent and clickDelete reset
     * it with "".
     */
    public void clickLongContent(String id){
        historyAdapter.setCurrentId(id);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Searches a history entry directly. Unlike new keywords, this neither reorders nor re-saves
     * history.
     */
    public void clickContent(String content){
        etCurrencySearch.setText(content);
        historyAdapter.setCurrentId("");
        historyAdapter.notifyDataSetChanged();
        Intent intent = new Intent(mContext, SearchResultActivity.class);
        intent.putExtra("searchContent", content);
        intent.putExtra("searchStatus", searchStatus);
        mContext.startActivity(intent);
    }

    /**
     * Removes the entry with the given id from dataList and its keyword's first occurrence from
     * searchList, then rebuilds the view in the current mode and saves. For example, when
     * collapsed with eight keywords, deleting id "2" leaves seven, which is still above six, so
     * the view shows six plus the marker.
     */
    public void clickDelete(String id){
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).id.equals(id)){
                searchList.remove(dataList.get(i).name);
                dataList.remove(i);
                break;
            }
        }
        //更新展示数据
        ArrayList<String> keyList=new ArrayList<>();
        if (showAll){
            keyList.addAll(searchList);
            // When expanded, the "收起" marker stays only while more than six keywords remain. At
            // six or fewer, the full list shows with no marker.
            if (searchList.size()>6){
                keyList.add("收起");
            }
        }else {
            if (searchList.size()>6){
                for (int i = 0; i < 6; i++) {
                    keyList.add(searchList.get(i));
                }
                keyList.add("展开");
            }else {
                keyList = searchList;
            }
        }
        dataList.clear();
        for (int i = 0; i < keyList.size(); i++) {
            dataList.add(new Common(String.valueOf(i),keyList.get(i)));
        }
        // TextUtils.join produces the same comma-separated form as the manual builders elsewhere.
        SharePrefUtil.putString("mainSearchKey",TextUtils.join(",",searchList));
        historyAdapter.setCurrentId("");
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets onResume read the new "searchContent" rather than the
        // one that first started the activity.
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Text passed via actionStart is put in the box, which fires the text watcher and fetches
        // suggestions for it.
        String searchContent = getIntent().getStringExtra("searchContent");
        if (!TextUtils.isEmpty(searchContent)) {
            etCurrencySearch.setText(searchContent);
        }
        etCurrencySearch.requestFocus();
        // The keyboard is shown again on each resume.
        SoftInputUtil.showSoftInput(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_main;
    }

    /**
     * Starts this screen with status, zid and prefilled text as extras. A null or empty
     * searchContent leaves the box as it is on resume.
     */
    public static void actionStart(Context context, int searchStatus, int searchZid, String
            searchContent) {
        Intent intent = new Intent(context, SearchMainActivity.class);
        intent.putExtra("searchStatus", searchStatus);
        intent.putExtra("searchZid", searchZid);
        intent.putExtra("searchContent", searchContent);
        context.startActivity(intent);
    }

    /**
     * Sends keyContent as "query". A response whose result code is not "200" leaves the current
     * suggestions and visibility untouched.
     */
    private void getSearchKeyListDataFromNet() {
        HashMap<String, String> map = new HashMap<>();
        map.put("query", keyContent);

        YJZXHttpUtils.getData(SearchMainActivity.this, "https://api.example/api2020/search/history/mini", map, new NetCallback() {
            @Override
            public void onSuccess(String s) {
                // Dismisses the shared loading dialog even though this request never shows it.
                loadingDialog.dismiss();
                String result_code = JsonUtils.getReturnResultCode(s);
                if ("200".equals(result_code)) {
                    searchKeyListBeanData = JsonUtils.stringToNormalListWithData(s, "list", SearchResultListBean.class);

                    // An empty result hides the suggestion list while the history panel also stays
                    // hidden, so neither list is visible.
                    if (searchKeyListBeanData.size() != 0) {
                        searchRecycler.setVisibility(View.VISIBLE);
                    } else {
                        searchRecycler.setVisibility(View.GONE);
                    }

                    // The adapter is re-attached on every successful response, not only the first.
                    keyAdapter.setDataList(searchKeyListBeanData);
                    searchRecycler.setAdapter(keyAdapter);
                    keyAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String msg, int code) {
                loadingDialog.dismiss();
                ToastUtil.showToast(msg);
            }
        });
    }

    /**
     * Shows the loading dialog, requests hot keywords with no parameters and, on code "200",
     * replaces hotList and re-attaches the hot-list adapter. Either callback dismisses the dialog.
     */
    private void getHotKey() {
        // 显示弹窗
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        YJZXHttpUtils.getData(SearchMainActivity.this, "https://api.example/api2020/search/hot", map, new NetCallback() {
            @Override
            public void onSuccess(String s) {
                loadingDialog.dismiss();
                String result_code = JsonUtils.getReturnResultCode(s);
                if ("200".equals(result_code)) {
                    hotList = JsonUtils.stringToNormalListWithData(s, "list", Common.class);
                    hotListAdapter.setDataList(hotList);
                    hotRecycler.setAdapter(hotListAdapter);
                    hotListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String msg, int code) {
                loadingDialog.dismiss();
                ToastUtil.showToast(msg);
            }
        });
    }
}
