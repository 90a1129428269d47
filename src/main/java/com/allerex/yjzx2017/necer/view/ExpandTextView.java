/*
 * Shows text folded to showLineCount lines, with a clickable label in the bottom-right corner that
 * animates the view between its folded and full height. setText stores the full string, resets
 * both heights and hides the label. The next onMeasure then computes a per-line height, the full
 * and folded heights, and a shortened string ending in an ellipsis. It shows the folded string and
 * the label and cuts the measured height to the folded height. Clicks on the text or the label go
 * to animator, which resizes the view through startAnim and swaps the text. When expandEnable is
 * false, clicks go to the OnClickExpandTextListener instead.
 */
package com.allerex.yjzx2017.necer.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allerex.yjzx2017.necer.base.utils.MyLog;

public class ExpandTextView extends FrameLayout {


    /**
     * Number of lines kept when folded. animator also compares the current line count with it to
     * decide whether the view is folded.
     */
    private int showLineCount = 2;
    private int expandHeight;   //展开的高度
    private int foldHeight;      //折叠后的高度
    private String expandString;//自己赋值的字体
    private String foldString;//折叠的字体
    private TextView mTextView;
    private TextView mExpandText;
    /**
     * When false, taps on the text or label call the listener instead of folding or expanding. It
     * is set through setClickText.
     */
    private boolean expandEnable = true;

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextView = new TextView(getContext());
        // Full width with wrapped height, so the measured height covers every line and can be
        // split into a per-line height in onMeasure.
        addView(mTextView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                animator();
            }
        });

        mExpandText = new TextView(context);
        mExpandText.setTextColor(Color.parseColor("#3789E5"));
        mExpandText.setText("展开");
        // The white background covers the end of the text line that the label sits on.
        mExpandText.setBackgroundColor(Color.WHITE);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;

        mExpandText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                animator();

            }
        });
        addView(mExpandText, layoutParams);
        // INVISIBLE rather than GONE keeps the label measured, so its width is non-zero when
        // onMeasure needs it.
        mExpandText.setVisibility(INVISIBLE);
    }

    /**
     * The fold state comes from the current line count. Exactly showLineCount lines means folded,
     * so it expands; any other count collapses. Nothing happens until onMeasure has made the label
     * visible.
     */
    private void animator() {
        if (expandEnable) {
            if (mExpandText.getVisibility() == VISIBLE) {
                if (mTextView.getLineCount() != showLineCount) {
                    //执行折叠
                    startAnim(expandHeight, foldHeight, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The folded text is restored only after the shrink ends, so the full
                            // text stays visible while the height drops.
                            mTextView.setText(foldString);
                            mExpandText.setText("展开");
                        }
                    });
                } else {
                    //执行展开
                    startAnim(foldHeight, expandHeight, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            // The full text is set as the growth starts, so it is laid out while
                            // the height increases.
                            mTextView.setText(expandString);
                            mExpandText.setText("折叠");
                        }
                    });
                }
            }
        } else {
            if (onClickExpandTextListener != null) {
                onClickExpandTextListener.onClickExpandText();
            }
        }
    }

    public void setText(String text) {
        // Zeroing the heights makes the next onMeasure recompute the fold for the new text.
        expandHeight = 0;
        foldHeight = 0;
        this.expandString = text;
        mExpandText.setVisibility(INVISIBLE);
        mTextView.setText(text);
    }

    public void setTextSize(float textSize) {
        mTextView.setTextSize(textSize);
        mExpandText.setTextSize(textSize);
    }

    public void setTextColor(int textColor,int clickTextColor) {
        mTextView.setTextColor(textColor);
        mExpandText.setTextColor(clickTextColor);
    }

    /**
     * Replaces the label text. Passing false makes clicks call the listener instead of animating.
     */
    public void setClickText(String clickTextString,boolean expandEnable) {
        this.expandEnable = expandEnable;
        mExpandText.setText(clickTextString);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first so the children have measured sizes for the calculations below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!TextUtils.isEmpty(expandString)) {
            //判断普通文本展开最大行数的高度
            StaticLayout staticLayout = (new StaticLayout(expandString, mTextView.getPaint(), getMeasuredWidth()-getPaddingLeft()-getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false));
            int mExpandTextMeasuredWidth = mExpandText.getMeasuredWidth();
            int lineCount = mTextView.getLineCount();
            int mTextViewMeasuredHeight = mTextView.getMeasuredHeight();
            MyLog.d("mTextViewmTextView::"+mTextViewMeasuredHeight);

            // Assumes every line has the same height. For example, 180 px over 3 lines gives 60.
            int lineHeight = mTextViewMeasuredHeight / lineCount;
            MyLog.d("mTextViewmTextView:2222:"+lineHeight);

            // Folding happens only for text longer than showLineCount lines, and only once per
            // setText, because foldHeight stays non-zero afterwards. After the folded text is
            // shown the line count is 2, so later passes skip this block.
            if (lineCount > showLineCount) {
                if (foldHeight == 0) {
                    if (mExpandTextMeasuredWidth != 0) {
                        // If the label does not fit after the last line's text, one extra line of
                        // height is kept for it. With lineHeight 60 and 5 lines, expandHeight
                        // becomes 360 instead of 300.
                        if (staticLayout.getLineWidth(lineCount - 1) + mExpandTextMeasuredWidth > getMeasuredWidth()) {
                            //最后一航将不够，需要比行数多一行
                            expandHeight = (lineCount + 1) * lineHeight;
                        } else {
                            expandHeight = lineCount * lineHeight;
                        }
                        // For example, 2 × 60 gives a folded height of 120 px.
                        foldHeight = showLineCount * lineHeight;
                        int lineStartIndex = staticLayout.getLineStart(showLineCount - 1);//第N行的开始
                        int lineEndIndex = staticLayout.getLineEnd(showLineCount - 1);//第N行的结束
                        String lineString = expandString.substring(lineStartIndex, lineEndIndex);
                        // Keeps every line before the last visible one, then that line minus its
                        // last 4 characters, then the ellipsis. For example, a last line
                        // "abcdefgh" becomes "abcd···", and a line of 4 or fewer characters keeps
                        // none of its text.
                        foldString = expandString.substring(0, lineStartIndex)+lineString.substring(0,Math.max(0, lineString.length()-4))+"···";
                        mTextView.setText(foldString);


                        mExpandText.setVisibility(VISIBLE);
                        // Cuts this measure pass to the folded height, so the first display is
                        // already folded without any animation.
                        setMeasuredDimension(getMeasuredWidth(), foldHeight);
                    }
                }

            }
        }
    }

    /**
     * Animates the view's own layout height from starHeight to endHeight over 150 ms. Each frame
     * writes layoutParams.height and reapplies the params, which requests a new layout. The view
     * needs layout params, which it has once it is added to a parent.
     */
    public void startAnim(int starHeight, int endHeight, Animator.AnimatorListener animatorListener) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(starHeight, endHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.height = (Integer) valueAnimator.getAnimatedValue();
                setLayoutParams(layoutParams);
            }
        });

        if (animatorListener != null) {
            valueAnimator.addListener(animatorListener);
        }
        valueAnimator.setDuration(150);
        valueAnimator.start();
    }

    private OnClickExpandTextListener onClickExpandTextListener;

    public void setOnClickExpandTextListener(OnClickExpandTextListener onClickExpandTextListener) {
        this.onClickExpandTextListener = onClickExpandTextListener;
    }

    public interface OnClickExpandTextListener {
        void onClickExpandText();
    }
}
