/*
 * Shows the entries of one note group. It reads a group title and the full flattened list from the
 * launching intent, keeps only the rows whose title equals it, and lists their subtitle and
 * content through NotesDetailAdapter. actionStart builds that intent, and its extra keys must
 * match those read in initData.
 */
package com.allerex.yjzx2017.controller.rule;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sobot.chat.R;
import com.allerex.yjzx2017.common.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotesDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(com.allerex.yjzx2017.R.id.iv_scan)
    ImageView ivScan;
    @BindView(com.allerex.yjzx2017.R.id.tv_setting)
    TextView tvSetting;
    @BindView(com.allerex.yjzx2017.R.id.view_line)
    View viewLine;
    @BindView(com.allerex.yjzx2017.R.id.recycler_view_notes_detail)
    RecyclerView mRecyclerView;

    /**
     * This holds only the filtered rows, and NotesDetailAdapter reads this list directly.
     */
    List<NotesBean> dataList = new ArrayList<>();
    private NotesDetailAdapter mAdapter;

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String notesTitle = intent.getStringExtra("notesTitle");
        // The screen title is set here to the group title, because initTitle does not know it.
        tvTitle.setText(notesTitle);
        // This is an unchecked cast of the list put in by actionStart.
        List<NotesBean> dataList2 = (List<NotesBean>) intent.getSerializableExtra("dataList");
        // For example, with rows (x, A), (y, A), (z, B) and title A, the rows x and y are kept in
        // their original order.
        for (int i = 0; i < dataList2.size(); i++) {
            // titles may be null, so compare null-safely
            if (TextUtils.equals(dataList2.get(i).getTitle(), notesTitle)) {
                dataList.add(dataList2.get(i));
            }
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new NotesDetailAdapter(this, dataList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initTitle() {
        // This only shows the back arrow; the title text is set in initData.
        ivBack.setVisibility(View.VISIBLE);
    }

    public static void actionStart(Context context, String notesTitle, List<NotesBean> dataList) {
        Intent intent = new Intent(context, NotesDetailActivity.class);
        intent.putExtra("notesTitle", notesTitle);
        // The list must be a Serializable implementation, or this cast fails at runtime;
        // NotesActivity passes an ArrayList.
        intent.putExtra("dataList", (Serializable) dataList);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return com.allerex.yjzx2017.R.layout.activity_notes_detail;
    }
}
