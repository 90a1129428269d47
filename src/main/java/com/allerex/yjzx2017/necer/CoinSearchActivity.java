/*
 * A keyword search screen whose history is stored as one comma-joined preference string under
 * "coinSearchKey", newest first. initData reads the flag, classify_ids and preKey extras, loads
 * that history and builds the rows for the tag view. Long histories are cut to 12 rows plus an
 * expand row until clickExpand runs. Submitting with Enter or the search button adds a new keyword
 * to the front of the history and opens one of two result screens chosen by flag, passing the
 * whole history along. The list a result screen sends back replaces searchList in
 * onActivityResult, and the rows are rebuilt. The public click methods work on rows by their
 * string id.
 */
package com.allerex.yjzx2017.necer;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.baike.adapter.BaiKeSearchHistoryAdapter;
import com.allerex.yjzx2017.controller.baike.controller.BaiKeSearchResultActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellAddGoodsSelectNameActivity;
import com.allerex.yjzx2017.necer.base.utils.SharePrefUtil;
import com.allerex.yjzx2017.necer.bean.Common;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.SoftInputUtil;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.view.TagView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CoinSearchActivity extends BaseActivity {
    @BindView(R.id.coin_search_iv_back)
    ImageView ivBack;
    @BindView(R.id.coin_search_iv_clear)
    ImageView ivClear;
    @BindView(R.id.coin_search_et_content)
    EditText etContent;
    @BindView(R.id.coin_search_tv_search)
    TextView tvSearch;
    @BindView(R.id.coin_search_clear_all)
    ImageView ivClearAll;
    @BindView(R.id.coin_search_tagView)
    TagView tagView;
    /**
     * A new dialog is built on every showDeleteDialog call; this field only keeps the latest one
     * so its button handlers can cancel it.
     */
    private Dialog deleteDialog;
    /**
     * The full history, newest first. It is sent to the result screens and replaced by the list
     * they return.
     */
    private ArrayList<String> searchList = new ArrayList<>();
    private BaiKeSearchHistoryAdapter historyAdapter;
    /**
     * Set only by clickExpand and never cleared. Once it is true, every rebuild shows all entries
     * and no expand row.
     */
    private boolean showAll = false;
    /**
     * The rows given to the adapter, each with its position as a string id ("0", "1", ...). Every
     * rebuild renumbers them, so an id is valid only until the next rebuild.
     */
    private List<Common> dataList = new ArrayList<>();
    /**
     * Exposes the live activity from initData until onDestroy; it is null outside that window.
     */
    public static CoinSearchActivity instance;
    /**
     * Read from the "flag" extra, default 0. The values 1 to 6 route searches to
     * BigSellAddGoodsSelectNameActivity; any other value routes them to BaiKeSearchResultActivity.
     */
    private int flag;
    /**
     * Both result screens share this request code, so onActivityResult treats their replies the
     * same way.
     */
    private static final int RESULT_LOAD_SEARCH = 11;

    /**
     * Passed on only when routing to BigSellAddGoodsSelectNameActivity.
     */
    private String classify_ids;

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

        // Acts only on ACTION_DOWN, so one Enter press (down plus up) starts at most one search.
        // Returning false leaves the key to the EditText's default handling.
        etContent.setOnKeyListener((view, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                String content = etContent.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    // A keyword already in the history is neither moved to the front nor saved
                    // again; only new keywords change the stored string.
                    if (!searchList.contains(content)) {
                        searchList.add(0, content);

                        // Joins the history with commas and no trailing separator, for example
                        // ["b","a"] becomes "b,a".
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < searchList.size(); i++) {
                            if (i == 0) {
                                builder.append(searchList.get(i));
                            } else {
                                builder.append(",");
                                builder.append(searchList.get(i));
                            }
                        }
                        SharePrefUtil.putString("coinSearchKey", builder.toString());
                    }
                    // Flags 1 to 6 go to the goods-name screen together with classify_ids.
                    // Everything else, including the default 0, goes to the encyclopedia result
                    // screen.
                    if (flag != 1 && flag != 2 && flag != 3 && flag != 4 && flag != 5 && flag != 6) {
                        Intent i = new Intent(mContext, BaiKeSearchResultActivity.class);
                        i.putExtra("searchKey", content);
                        i.putExtra("flag", flag);
                        i.putStringArrayListExtra("list", searchList);
                        startActivityForResult(i, RESULT_LOAD_SEARCH);
                    } else {
                        Intent i = new Intent(mContext, BigSellAddGoodsSelectNameActivity.class);
                        i.putExtra("searchKey", content);
                        i.putExtra("flag", flag);
                        i.putExtra("classify_ids", classify_ids);
                        i.putStringArrayListExtra("list", searchList);
                        startActivityForResult(i, RESULT_LOAD_SEARCH);
                    }
                } else {
                    // An empty or all-whitespace input shows a toast and changes neither the
                    // history nor the screen.
                    ToastUtil.showToast("请输入商品名称");
                }
                // The keyboard is hidden after every Enter press, whether or not a search started.
                SoftInputUtil.hideSoftInput(this, view);
            }
            return false;
        });

        //搜索框变化
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Tests the untrimmed text, so input made only of spaces still shows the clear
                // icon.
                if (TextUtils.isEmpty(editable.toString())) {
                    ivClear.setVisibility(View.GONE);

                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
        ivClear.setOnClickListener(new ClickProxy(view -> etContent.setText("")));
        // Repeats the Enter-key path exactly: trim, record a new keyword, route by flag, hide the
        // keyboard.
        tvSearch.setOnClickListener(new ClickProxy(view -> {
            String content = etContent.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                if (!searchList.contains(content)) {

                    searchList.add(0, content);
                    StringBuilder builder = new StringBuilder();

                    for (int i = 0; i < searchList.size(); i++) {
                        if (i == 0) {
                            builder.append(searchList.get(i));
                        } else {
                            builder.append(",");
                            builder.append(searchList.get(i));
                        }
                    }
                    SharePrefUtil.putString("coinSearchKey", builder.toString());
                }
                if (flag != 1 && flag != 2 && flag != 3 && flag != 4 && flag != 5 && flag != 6) {
                    Intent i = new Intent(mContext, BaiKeSearchResultActivity.class);
                    i.putExtra("searchKey", content);
                    i.putExtra("flag", flag);
                    i.putStringArrayListExtra("list", searchList);
                    startActivityForResult(i, RESULT_LOAD_SEARCH);
                } else {
                    Intent i = new Intent(mContext, BigSellAddGoodsSelectNameActivity.class);
                    i.putExtra("searchKey", content);
                    i.putExtra("flag", flag);
                    i.putExtra("classify_ids", classify_ids);
                    i.putStringArrayListExtra("list", searchList);
                    startActivityForResult(i, RESULT_LOAD_SEARCH);
                }
            } else {
                ToastUtil.showToast("请输入商品名称");
            }
            SoftInputUtil.hideSoftInput(this, view);
        }));

        ivClearAll.setOnClickListener(new ClickProxy(view -> showDeleteDialog()));
    }

    @Override
    protected void initData() {
        instance = this;
        etContent.requestFocus();
        Intent intent = getIntent();
        // With no extra the flag is 0, which routes searches to BaiKeSearchResultActivity.
        flag = intent.getIntExtra("flag", 0);
        classify_ids = getIntent().getStringExtra("classify_ids");
        String preKey = getIntent().getStringExtra("preKey");
        if (!TextUtils.isEmpty(preKey)) {
            // A preKey only fills in the box; no search starts until the user submits.
            etContent.setText(preKey);
        }

        // Flags 1, 2, 3 and 5 get the same goods-name hint and 4 gets a different one; 6 and all
        // other values keep the layout's hint.
        if (flag == 1) {
            etContent.setHint("请输入商品名关键字");
        } else if (flag == 2) {
            etContent.setHint("请输入商品名关键字");
        } else if (flag == 3 || flag == 5) {
            etContent.setHint("请输入商品名关键字");
        } else if (flag == 4) {
            etContent.setHint("请输入您想要关联的百科名称");
        }
        historyAdapter = new BaiKeSearchHistoryAdapter(mContext, this);
        String keyword = SharePrefUtil.getString("coinSearchKey", "");
        searchList.clear();
        dataList.clear();
        if (!TextUtils.isEmpty(keyword)) {
            // A string without commas is one entry. Otherwise split also drops trailing empty
            // pieces, so "a,b," gives two entries.
            if (keyword.contains(",")) {
                String[] array = keyword.split(",");
                Collections.addAll(searchList, array);
            } else {
                searchList.add(keyword);
            }
            ArrayList<String> list = new ArrayList<>();
            // With 15 entries this keeps the first 12 and appends the expand label, giving 13 rows
            // with ids "0" to "12".
            if (searchList.size() > 12) {
                for (int i = 0; i < 12; i++) {
                    list.add(searchList.get(i));
                }
                list.add("展开");
            } else {
                // For 12 or fewer entries the rows are built straight from searchList.
                list = searchList;
            }
            for (int i = 0; i < list.size(); i++) {
                dataList.add(new Common(String.valueOf(i), list.get(i)));
            }
        }
        // The adapter must be bound to the tag view after dataList is filled.
        historyAdapter.setData(dataList);
        tagView.setAdapter(historyAdapter);
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    private void showDeleteDialog() {
        // The dialog window is stretched to full width and wraps its height.
        deleteDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        deleteDialog.setContentView(R.layout.dialog_notice);
        deleteDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        deleteDialog.setCanceledOnTouchOutside(true);
        Button cancel = deleteDialog.findViewById(R.id.dialog_notice_cancle);
        Button confirm = deleteDialog.findViewById(R.id.dialog_notice_confirm);
        TextView tvDialog = deleteDialog.findViewById(R.id.dialog_notice_content);
        confirm.setText(R.string.delete);
        tvDialog.setText("确认删除全部历史记录？");
        // Confirming empties both lists and stores an empty string, so the next initData finds no
        // keyword and shows no history.
        confirm.setOnClickListener(new ClickProxy(view -> {
            deleteDialog.cancel();
            searchList.clear();
            dataList.clear();
            historyAdapter.notifyDataSetChanged();
            SharePrefUtil.putString("coinSearchKey", "");
        }));

        cancel.setOnClickListener(new ClickProxy(view -> deleteDialog.cancel()));

        deleteDialog.show();
    }

    /**
     * Rebuilds every row from the full history with fresh ids, which removes the expand row.
     */
    public void clickExpand() {
        showAll = true;
        dataList.clear();
        for (int i = 0; i < searchList.size(); i++) {
            dataList.add(new Common(String.valueOf(i), searchList.get(i)));
        }
        historyAdapter.setData(dataList);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Stores the chosen id in the adapter to mark that row. clickContent and clickDelete reset it
     * to "".
     */
    public void clickLongContent(String id) {
        historyAdapter.setCurrentId(id);
        historyAdapter.notifyDataSetChanged();
    }


    /**
     * Opens the same result screen a typed search would, but leaves the history order unchanged.
     */
    public void clickContent(String content) {
        historyAdapter.setCurrentId("");
        historyAdapter.notifyDataSetChanged();
        if (flag != 1 && flag != 2 && flag != 3 && flag != 4 && flag != 5 && flag != 6) {
            Intent i = new Intent(mContext, BaiKeSearchResultActivity.class);
            i.putExtra("searchKey", content);
            i.putExtra("flag", flag);
            i.putStringArrayListExtra("list", searchList);
            startActivityForResult(i, RESULT_LOAD_SEARCH);
        } else {
            Intent i = new Intent(mContext, BigSellAddGoodsSelectNameActivity.class);
            i.putExtra("searchKey", content);
            i.putExtra("flag", flag);
            i.putExtra("classify_ids", classify_ids);
            i.putStringArrayListExtra("list", searchList);
            startActivityForResult(i, RESULT_LOAD_SEARCH);
        }
    }

    /**
     * Finds the row by id and removes its name from searchList (the first equal entry), then saves
     * the list and rebuilds the rows. For example, deleting id "1" from rows a, b, c leaves a with
     * id "0" and c with id "1".
     */
    public void clickDelete(String id) {
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).id.equals(id)) {
                searchList.remove(dataList.get(i).name);
                dataList.remove(i);
                break;
            }
        }
        // TextUtils.join gives "" for an empty list, which matches the cleared state.
        SharePrefUtil.putString("coinSearchKey", TextUtils.join(",", searchList));
        ArrayList<String> list = new ArrayList<>();
        // Uses the same 12-row limit as initData unless the full list was already expanded.
        if (showAll) {
            list = searchList;
        } else {
            if (searchList.size() > 12) {
                for (int i = 0; i < 12; i++) {
                    list.add(searchList.get(i));
                }
                list.add("展开");
            } else {
                list = searchList;
            }
        }
        dataList.clear();

        for (int j = 0; j < list.size(); j++) {

            dataList.add(new Common(String.valueOf(j), list.get(j)));
        }

        // Clears any long-press mark, since the ids were just renumbered.
        historyAdapter.setCurrentId("");
        historyAdapter.notifyDataSetChanged();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_coin_search;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any reply that carries data replaces the history.
        if (requestCode == RESULT_LOAD_SEARCH && data != null) {
            // The returned list becomes the history itself; it is not written back to preferences
            // here.
            searchList = data.getStringArrayListExtra("list");

            ArrayList<String> list = new ArrayList<>();
            if (showAll) {
                list = searchList;
            } else {
                if (searchList.size() > 12) {
                    for (int i = 0; i < 12; i++) {
                        list.add(searchList.get(i));
                    }
                    list.add("展开");
                } else {
                    list = searchList;
                }
            }
            // Refills the same dataList object without calling setData again.
            dataList.clear();
            for (int i = 0; i < list.size(); i++) {
                dataList.add(new Common(String.valueOf(i), list.get(i)));
            }
            historyAdapter.notifyDataSetChanged();
        }
    }


}
