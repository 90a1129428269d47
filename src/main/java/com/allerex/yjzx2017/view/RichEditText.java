/*
 * An edit text that stores each image inline as a text marker, IMG_START + file path + IMG_END,
 * and covers the marker with an ImageSpan so the picture shows in its place. setImg builds the
 * marker, puts it on its own line at the cursor and calls setTT. setTT decodes the file through
 * loadDrawable and attaches the span over the marker's range. The underlying text keeps the
 * markers, so reading it back yields the paths.
 */
package com.allerex.yjzx2017.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 图文编辑框：图片以 "<img" + 路径 + "img>" 的标记保存在文字里，标记处显示为图片。
 * getText() 仍返回带标记的原文，发布时按标记拆分。
 */
public class RichEditText extends AppCompatEditText {

    public static final String IMG_START = "<img";
    public static final String IMG_END = "img>";

    public RichEditText(Context context) {
        super(context);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inserts the image at the cursor on a line of its own and moves the cursor after it.
     */
    public void setImg(String path) {
        if (path == null) {
            return;
        }
        Editable editable = getText();
        if (editable == null) {
            return;
        }
        String marker = IMG_START + path + IMG_END;
        // A selection start of -1, when there is no selection, is treated as position 0.
        int index = Math.max(getSelectionStart(), 0);
        StringBuilder insert = new StringBuilder();
        // A newline goes before the marker only when the cursor is not already at the start of a
        // line, and one always goes after it; e.g. with text "ab", cursor 2 and a 10-character
        // marker, the marker spans 3 to 13 and the cursor lands at 14.
        if (index > 0 && editable.charAt(index - 1) != '\n') {
            insert.append('\n');
        }
        int markerStart = index + insert.length();
        insert.append(marker).append('\n');
        editable.insert(index, insert);
        setTT(path, markerStart, markerStart + marker.length());
        setSelection(markerStart + marker.length() + 1);
    }

    /**
     * Shows the image at path in place of the text from start to end (the marker).
     */
    public void setTT(String path, int start, int end) {
        Editable editable = getText();
        // Ranges outside the text, empty ranges and files that cannot be decoded are all skipped,
        // and the marker then shows as plain text.
        if (editable == null || start < 0 || end > editable.length() || start >= end) {
            return;
        }
        Drawable drawable = loadDrawable(path);
        if (drawable == null) {
            return;
        }
        // Exclusive at both ends, so text typed right before or after the image is not taken into
        // the span.
        editable.setSpan(new ImageSpan(drawable, path), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Decodes the file scaled down to the editor's text width.
     */
    private Drawable loadDrawable(String path) {
        // Before layout the view width is 0, so the screen width less the padding is used instead.
        int maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        if (maxWidth <= 0) {
            maxWidth = getResources().getDisplayMetrics().widthPixels - getPaddingLeft() - getPaddingRight();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass reads only the size; a file that cannot be decoded leaves no positive size,
        // and the method returns null.
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles the sample while the next doubling still leaves the image at least maxWidth
        // wide; e.g. 4000 px wide with maxWidth 1000: 2000 and 1000 qualify, so the sample is 4
        // and the decoded bitmap is 1000 px wide.
        while (options.outWidth / (sample * 2) >= maxWidth) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        int width = Math.min(maxWidth, bitmap.getWidth());
        // Keeps the aspect ratio, and the long product avoids int overflow; e.g. a 1000x750 bitmap
        // shown at width 800 gets height 600.
        int height = (int) ((long) bitmap.getHeight() * width / bitmap.getWidth());
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }
}
