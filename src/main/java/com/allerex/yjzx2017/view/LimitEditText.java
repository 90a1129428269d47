package com.allerex.yjzx2017.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Password input that accepts only visible ASCII characters (letters, digits and symbols):
 * spaces, Chinese characters and emoji are dropped as they are typed or pasted.
 */
public class LimitEditText extends AppCompatEditText {

    public LimitEditText(Context context) {
        super(context);
        init();
    }

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LimitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new AsciiFilter();
        setFilters(filters);
    }

    /**
     * Keeps the characters from '!' to '~' of the inserted text and removes the others.
     */
    static class AsciiFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = null;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                boolean allowed = c >= '!' && c <= '~';
                if (!allowed && kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                } else if (allowed && kept != null) {
                    kept.append(c);
                }
            }
            // null keeps the source as it is.
            return kept;
        }
    }
}
