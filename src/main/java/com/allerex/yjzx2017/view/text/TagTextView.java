/*
 * Shows a title in which each tag string comes first, one after another, and the content follows.
 * Each tag's characters are covered by a TagSpan, which draws that text at 75% size inside a
 * stroked rounded box in the tag colour. The span also reserves an empty gap after the box, so no
 * separator characters are needed between tags.
 */
package com.allerex.yjzx2017.view.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

/**
 * 带标签的标题：每个标签画成一个圆角小框放在正文前面，例如 [延时][自售] 商品名。
 */
public class TagTextView extends AppCompatTextView {

    /**
     * Read when setContentAndTag builds the spans, so setTagColor only changes tags that are set
     * after it.
     */
    private int tagColor = 0xffd0a760;

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTagColor(int tagColor) {
        this.tagColor = tagColor;
    }

    /**
     * Shows the tags (empty or null: none) followed by the content.
     */
    public void setContentAndTag(String content, List<String> tags) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (tags != null) {
            for (String tag : tags) {
                int start = builder.length();
                builder.append(tag);
                // Radius 2dp, padding 4dp and gap 4dp are converted to pixels here; at density 2
                // that gives 4, 8 and 8 pixels.
                builder.setSpan(new TagSpan(tagColor, dp(2), dp(4), dp(4)), start, builder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (content != null) {
            builder.append(content);
        }
        setText(builder);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Draws its text smaller, inside a stroked rounded box, followed by a gap.
     */
    static class TagSpan extends ReplacementSpan {
        private final int color;
        private final float radius;
        private final float padding;
        private final float gap;

        TagSpan(int color, float radius, float padding, float gap) {
            this.color = color;
            this.radius = radius;
            this.padding = padding;
            this.gap = gap;
        }

        private Paint tagPaint(Paint paint) {
            Paint p = new Paint(paint);
            p.setTextSize(paint.getTextSize() * 0.75f);
            return p;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Shrunk text width plus padding on both sides plus the gap; for example text 30px,
            // padding 12px and gap 12px reserve 66px. fm is left as given, so the line height
            // follows the surrounding text.
            return (int) (tagPaint(paint).measureText(text, start, end) + padding * 2 + gap);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, @NonNull Paint paint) {
            Paint p = tagPaint(paint);
            float textWidth = p.measureText(text, start, end);
            Paint.FontMetrics fm = paint.getFontMetrics();
            Paint.FontMetrics tfm = p.getFontMetrics();
            // Middle of the full-size text: ascent is negative, so baseline 100, ascent -30 and
            // descent 8 give 89.
            float centre = y + (fm.ascent + fm.descent) / 2;
            // Half the small text's height plus half the padding, so the box extends padding/2
            // beyond the tag text above and below.
            float half = (tfm.descent - tfm.ascent) / 2 + padding / 2;
            RectF box = new RectF(x, centre - half, x + textWidth + padding * 2, centre + half);
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(Math.max(1, padding / 4));
            p.setColor(color);
            canvas.drawRoundRect(box, radius, radius, p);
            p.setStyle(Paint.Style.FILL);
            // This baseline puts the midpoint of the small text's ascent and descent on the box's
            // middle, which centres it vertically.
            canvas.drawText(text, start, end, x + padding, centre - (tfm.ascent + tfm.descent) / 2, p);
        }
    }
}
