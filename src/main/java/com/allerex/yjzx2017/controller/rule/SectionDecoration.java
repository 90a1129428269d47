package com.allerex.yjzx2017.controller.rule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;

import java.util.List;

/**
 * Group headers for the notes list: the first row of each group gets a header band above it, and
 * the current group's header sticks to the top, pushed up by the next group's header.
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {

    public interface DecorationCallback {
        String getGroupId(int position);

        String getGroupFirstLine(int position);
    }

    private final List<NotesBean> dataList;
    private final DecorationCallback callback;
    private final Paint bgPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int headerHeight;
    private final int textLeft;

    public SectionDecoration(List<NotesBean> dataList, Context context, DecorationCallback callback) {
        this.dataList = dataList;
        this.callback = callback;
        bgPaint.setColor(ContextCompat.getColor(context, R.color.colorTextGroupBg));
        textPaint.setColor(ContextCompat.getColor(context, R.color.colorText));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36,
                context.getResources().getDisplayMetrics());
        textLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                context.getResources().getDisplayMetrics());
    }

    private boolean isFirstInGroup(int position) {
        if (position == 0) {
            return true;
        }
        return !TextUtils.equals(callback.getGroupId(position - 1), callback.getGroupId(position));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position >= dataList.size()) {
            return;
        }
        if (isFirstInGroup(position)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION || position >= dataList.size()) {
                continue;
            }
            // The top visible row always carries its group's header; further rows only at a group start.
            if (i > 0 && !isFirstInGroup(position)) {
                continue;
            }
            String groupId = callback.getGroupId(position);
            int bottom = Math.max(headerHeight, view.getTop());
            if (i == 0 && position + 1 < dataList.size()
                    && !TextUtils.equals(groupId, callback.getGroupId(position + 1))
                    && view.getBottom() < bottom) {
                // The next group's header pushes this one up.
                bottom = view.getBottom();
            }
            int top = bottom - headerHeight;
            c.drawRect(left, top, right, bottom, bgPaint);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float baseline = top + (headerHeight - fm.bottom - fm.top) / 2f;
            c.drawText(callback.getGroupFirstLine(position), left + textLeft, baseline, textPaint);
        }
    }
}
