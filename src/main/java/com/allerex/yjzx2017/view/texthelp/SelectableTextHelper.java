/*
 * Lets the user select text in a TextView by long press. The touch listener records each touch
 * point; the long-click listener then selects the word at that point with a BreakIterator and
 * highlights it with one BackgroundColorSpan. It also shows two drag handles and a copy /
 * select-all menu, each in its own PopupWindow. mSelectionInfo holds the current start, end and
 * text, and every handle and the menu are positioned from it. The selection is cleared by a later
 * tap, by any scroll in the view tree, or by destroy.
 */
package com.allerex.yjzx2017.view.texthelp;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.text.BreakIterator;

/**
 * 长按选择文字：长按 TextView 选中按住的词，两端出现可拖动的游标，上方弹出“复制 / 全选”。
 * 点击文字或滚动页面时取消选择。
 */
public class SelectableTextHelper {

    private final TextView mTextView;
    private final Context mContext;
    private final int mSelectedColor;
    private final int mCursorHandleColor;
    /**
     * Handle size in pixels. The menu's corner radius, its item padding and its offset above the
     * text are also derived from it.
     */
    private final int mCursorHandleSize;

    /**
     * mStart and mEnd are updated even when the text is not Spannable; mSelectionContent stays
     * null in that case.
     */
    private final SelectionInfo mSelectionInfo = new SelectionInfo();
    /**
     * A single span that is reused; it is non-null exactly while a selection is shown, which is
     * what isSelecting checks.
     */
    private BackgroundColorSpan mSpan;
    private OnSelectListener mSelectListener;
    private CursorHandle mStartHandle;
    private CursorHandle mEndHandle;
    private PopupWindow mOperateWindow;
    /**
     * Set on every touch event, because the long-click callback gets no coordinates and reads the
     * press point from here.
     */
    private int mTouchX;
    private int mTouchY;
    /**
     * True between a long press and the end of that touch, so its ACTION_UP does not cancel it.
     */
    private boolean mJustSelected;
    /**
     * The popups are placed at window positions computed when they are shown. After a scroll they
     * would no longer line up with the text, so the selection is dropped.
     */
    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = () -> {
        if (isSelecting()) {
            hideSelectView();
            resetSelectionInfo();
        }
    };

    private SelectableTextHelper(Builder builder) {
        mTextView = builder.mTextView;
        mContext = mTextView.getContext();
        mSelectedColor = builder.mSelectedColor;
        mCursorHandleColor = builder.mCursorHandleColor;
        // For example, the default 24dp at density 3 gives 72px.
        mCursorHandleSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                builder.mCursorHandleSizeInDp, mContext.getResources().getDisplayMetrics());
        init();
    }

    public void setSelectListener(OnSelectListener selectListener) {
        mSelectListener = selectListener;
    }

    private void init() {
        mTextView.setOnTouchListener((v, event) -> {
            mTouchX = (int) event.getX();
            mTouchY = (int) event.getY();
            // All other events return false, so the TextView's own handling, including long-press
            // detection, still runs.
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                // This is the finger lift that ends the long press itself; consuming it stops the
                // new selection from being cancelled at once.
                if (mJustSelected) {
                    mJustSelected = false;
                    return true;
                }
                // Any later tap on the text cancels the selection and is consumed.
                if (isSelecting()) {
                    hideSelectView();
                    resetSelectionInfo();
                    return true;
                }
            }
            return false;
        });
        mTextView.setOnLongClickListener(v -> {
            showSelectView(mTouchX, mTouchY);
            mJustSelected = true;
            return true;
        });
        mTextView.getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    private boolean isSelecting() {
        return mSpan != null;
    }

    /**
     * Selects the word at the given point of the TextView and shows the handles and the menu.
     */
    public void showSelectView(int x, int y) {
        // Clears any earlier selection before a new one is made.
        hideSelectView();
        resetSelectionInfo();
        // The text is set again as SPANNABLE so the highlight span can be attached; without this,
        // selectText records offsets only.
        if (!(mTextView.getText() instanceof Spannable)) {
            mTextView.setText(mTextView.getText(), TextView.BufferType.SPANNABLE);
        }
        int offset = getOffset(x, y);
        CharSequence text = mTextView.getText();
        if (text.length() == 0) {
            return;
        }
        // The offset for a point past the end of a line can equal the text length; clamping keeps
        // a character under it, so 10 becomes 9 for a 10-character text.
        offset = Math.min(offset, text.length() - 1);
        BreakIterator words = BreakIterator.getWordInstance();
        words.setText(text.toString());
        // following gives the first word boundary after offset, and previous steps back one
        // boundary. In "hello world" offset 7 gives end 11 and start 6, so "world" is selected.
        int end = words.following(offset);
        int start = words.previous();
        // With no usable boundaries, the single character at offset is selected.
        if (end == BreakIterator.DONE || start == BreakIterator.DONE || start >= end) {
            start = offset;
            end = offset + 1;
        }
        // selectText must run first because the handles and the menu read mStart and mEnd.
        selectText(start, end);
        showCursorHandle(getStartHandle());
        showCursorHandle(getEndHandle());
        showOperateWindow();
    }

    /**
     * Only the text and the span are cleared; mStart and mEnd keep their last values.
     */
    public void resetSelectionInfo() {
        mSelectionInfo.mSelectionContent = null;
        if (mSpan != null && mTextView.getText() instanceof Spannable) {
            ((Spannable) mTextView.getText()).removeSpan(mSpan);
        }
        mSpan = null;
    }

    /**
     * Only the popups are hidden and the highlight stays; callers pair this with
     * resetSelectionInfo to cancel fully.
     */
    public void hideSelectView() {
        if (mStartHandle != null) {
            mStartHandle.dismiss();
        }
        if (mEndHandle != null) {
            mEndHandle.dismiss();
        }
        if (mOperateWindow != null) {
            mOperateWindow.dismiss();
        }
    }

    public void destroy() {
        mTextView.getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        resetSelectionInfo();
        hideSelectView();
    }

    private int getOffset(int x, int y) {
        Layout layout = mTextView.getLayout();
        if (layout == null) {
            return 0;
        }
        // Converts view coordinates to layout coordinates by removing the total padding and adding
        // the scroll. For example, y 50 with top padding 10 and no scroll looks up layout y 40.
        int line = layout.getLineForVertical(y - mTextView.getTotalPaddingTop() + mTextView.getScrollY());
        return layout.getOffsetForHorizontal(line, x - mTextView.getTotalPaddingLeft() + mTextView.getScrollX());
    }

    private void selectText(int start, int end) {
        // Reversed bounds are swapped and then clamped to the text, so (8, 3) becomes 3..8 and end
        // 20 on a 12-character text becomes 12.
        if (start > end) {
            int t = start;
            start = end;
            end = t;
        }
        CharSequence text = mTextView.getText();
        start = Math.max(0, start);
        end = Math.min(text.length(), end);
        mSelectionInfo.mStart = start;
        mSelectionInfo.mEnd = end;
        if (!(text instanceof Spannable)) {
            return;
        }
        Spannable spannable = (Spannable) text;
        if (mSpan == null) {
            mSpan = new BackgroundColorSpan(mSelectedColor);
        }
        mSelectionInfo.mSelectionContent = text.subSequence(start, end).toString();
        // Setting the same span object again moves it, so only one highlight ever exists.
        spannable.setSpan(mSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Called on every change, including each move of a dragged handle.
        if (mSelectListener != null) {
            mSelectListener.onTextSelected(mSelectionInfo.mSelectionContent);
        }
    }

    private CursorHandle getStartHandle() {
        if (mStartHandle == null) {
            mStartHandle = new CursorHandle(mContext, true);
        }
        return mStartHandle;
    }

    private CursorHandle getEndHandle() {
        if (mEndHandle == null) {
            mEndHandle = new CursorHandle(mContext, false);
        }
        return mEndHandle;
    }

    private void showCursorHandle(CursorHandle handle) {
        Layout layout = mTextView.getLayout();
        if (layout == null) {
            return;
        }
        // The handle tip goes at the bottom of the selection end's line, in layout coordinates;
        // show converts them to window coordinates.
        int offset = handle.isLeft ? mSelectionInfo.mStart : mSelectionInfo.mEnd;
        int line = layout.getLineForOffset(offset);
        int x = (int) layout.getPrimaryHorizontal(offset);
        int y = layout.getLineBottom(line);
        handle.show(x, y);
    }

    private void showOperateWindow() {
        // The menu is built once and reused; later calls only reposition it.
        if (mOperateWindow == null) {
            LinearLayout menu = new LinearLayout(mContext);
            menu.setOrientation(LinearLayout.HORIZONTAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xee333333);
            bg.setCornerRadius(mCursorHandleSize / 4f);
            menu.setBackground(bg);
            menu.addView(menuItem("复制", v -> {
                ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clip != null && mSelectionInfo.mSelectionContent != null) {
                    clip.setPrimaryClip(ClipData.newPlainText(mSelectionInfo.mSelectionContent,
                            mSelectionInfo.mSelectionContent));
                }
                if (mSelectListener != null) {
                    mSelectListener.onTextSelected(mSelectionInfo.mSelectionContent);
                }
                // After copying, the selection is cleared and the popups close.
                resetSelectionInfo();
                hideSelectView();
            }));
            menu.addView(menuItem("全选", v -> {
                // The popups are hidden first so that they show again at the positions for the
                // whole text.
                hideSelectView();
                selectText(0, mTextView.getText().length());
                showCursorHandle(getStartHandle());
                showCursorHandle(getEndHandle());
                showOperateWindow();
            }));
            mOperateWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            mOperateWindow.setClippingEnabled(false);
        }
        Layout layout = mTextView.getLayout();
        if (layout == null) {
            return;
        }
        int[] location = new int[2];
        mTextView.getLocationInWindow(location);
        int line = layout.getLineForOffset(mSelectionInfo.mStart);
        int x = (int) layout.getPrimaryHorizontal(mSelectionInfo.mStart) + location[0] + mTextView.getPaddingLeft();
        // Places the menu two handle sizes above the top of the selection's first line. For
        // example, a line top of 0 with the view at window y 300 and a 72px handle gives 156; both
        // coordinates are clamped at 0.
        int y = layout.getLineTop(line) + location[1] + mTextView.getPaddingTop() - mCursorHandleSize * 2;
        mOperateWindow.showAtLocation(mTextView, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
    }

    private TextView menuItem(String text, View.OnClickListener listener) {
        TextView item = new TextView(mContext);
        item.setText(text);
        item.setTextColor(0xffffffff);
        item.setTextSize(14);
        // A 72px handle gives 36px horizontal and 18px vertical padding.
        int pad = mCursorHandleSize / 2;
        item.setPadding(pad, pad / 2, pad, pad / 2);
        item.setOnClickListener(listener);
        return item;
    }

    /**
     * A drop-shaped handle below one end of the selection; dragging it moves that end.
     */
    private class CursorHandle extends View {
        private final PopupWindow window;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final boolean isLeft;
        private final int[] tmp = new int[2];

        CursorHandle(Context context, boolean isLeft) {
            super(context);
            this.isLeft = isLeft;
            paint.setColor(mCursorHandleColor);
            window = new PopupWindow(this);
            window.setClippingEnabled(false);
            window.setWidth(mCursorHandleSize);
            window.setHeight(mCursorHandleSize);
            // A transparent background, so only the shape drawn in onDraw is visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int r = mCursorHandleSize / 2;
            // Size 72 draws a circle of radius 36 centred at (36, 36); the left handle then fills
            // its top-right quarter, (36, 0) to (72, 36).
            canvas.drawCircle(r, r, r, paint);
            // The corner that touches the text points up to it.
            if (isLeft) {
                canvas.drawRect(r, 0, mCursorHandleSize, r, paint);
            } else {
                canvas.drawRect(0, 0, r, r, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    mTextView.getLocationInWindow(tmp);
                    int x = (int) event.getRawX() - tmp[0];
                    // The finger is on the handle, which hangs below the line, so moving up by the
                    // handle's height targets the text line itself.
                    int y = (int) event.getRawY() - tmp[1] - mCursorHandleSize;
                    int offset = getOffset(x, y);
                    // Each end may only move to offsets that keep the selection non-empty;
                    // otherwise the selection stays and the handle snaps back to its end.
                    if (isLeft) {
                        if (offset < mSelectionInfo.mEnd) {
                            selectText(offset, mSelectionInfo.mEnd);
                        }
                    } else if (offset > mSelectionInfo.mStart) {
                        selectText(mSelectionInfo.mStart, offset);
                    }
                    showCursorHandle(this);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    showOperateWindow();
                    break;
                // Any other action, such as the initial press, hides the menu while dragging;
                // lifting the finger shows it again.
                default:
                    if (mOperateWindow != null) {
                        mOperateWindow.dismiss();
                    }
                    break;
            }
            // Consumes every event so the whole drag stream reaches this handle.
            return true;
        }

        void show(int x, int y) {
            mTextView.getLocationInWindow(tmp);
            // The left handle is shifted left by its full width so its filled top-right corner
            // meets the offset. For example, x 100, view at 20, padding 16 and size 72 give 64.
            int left = x + tmp[0] + mTextView.getPaddingLeft() - (isLeft ? mCursorHandleSize : 0);
            int top = y + tmp[1] + mTextView.getPaddingTop();
            // A handle that is already showing is moved with update instead of being shown again.
            if (window.isShowing()) {
                window.update(left, top, -1, -1);
            } else {
                window.showAtLocation(mTextView, Gravity.NO_GRAVITY, left, top);
            }
        }

        void dismiss() {
            window.dismiss();
        }
    }

    public static class Builder {
        private final TextView mTextView;
        private int mCursorHandleColor = 0xFF1379D6;
        private int mSelectedColor = 0xFFAFE1F4;
        private float mCursorHandleSizeInDp = 24;

        public Builder(TextView textView) {
            mTextView = textView;
        }

        public Builder setCursorHandleColor(int cursorHandleColor) {
            mCursorHandleColor = cursorHandleColor;
            return this;
        }

        public Builder setCursorHandleSizeInDp(float cursorHandleSizeInDp) {
            mCursorHandleSizeInDp = cursorHandleSizeInDp;
            return this;
        }

        public Builder setSelectedColor(int selectedBgColor) {
            mSelectedColor = selectedBgColor;
            return this;
        }

        /**
         * The constructor installs its touch and long-click listeners immediately, replacing any
         * listeners already set on the TextView.
         */
        public SelectableTextHelper build() {
            return new SelectableTextHelper(this);
        }
    }
}
