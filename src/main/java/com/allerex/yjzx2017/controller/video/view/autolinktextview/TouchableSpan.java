/*
 * A link span whose colour depends on a pressed flag. setPressed only changes the flag, and the
 * next updateDrawState reads it to pick the pressed or normal colour, with underlining fixed by
 * the constructor argument.
 */
package com.allerex.yjzx2017.controller.video.view.autolinktextview;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable link span that draws in another colour while the finger is on it
 * (LinkTouchMovementMethod sets the pressed state).
 */
public abstract class TouchableSpan extends ClickableSpan {

    private boolean isPressed;
    private final int normalTextColor;
    private final int pressedTextColor;
    private final boolean isUnderLineEnabled;

    public TouchableSpan(int normalTextColor, int pressedTextColor, boolean isUnderLineEnabled) {
        this.normalTextColor = normalTextColor;
        this.pressedTextColor = pressedTextColor;
        this.isUnderLineEnabled = isUnderLineEnabled;
    }

    public void setPressed(boolean isSelected) {
        isPressed = isSelected;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setColor(isPressed ? pressedTextColor : normalTextColor);
        // Zeroing the background colour keeps any highlight box from being drawn behind the link
        // text.
        textPaint.bgColor = 0;
        textPaint.setUnderlineText(isUnderLineEnabled);
    }
}
