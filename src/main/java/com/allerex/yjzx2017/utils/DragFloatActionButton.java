/*
 * A floating action button that can be dragged anywhere inside its parent and glides to the nearer
 * left or right edge when let go. onTouchEvent records the parent's size and the starting finger
 * position on DOWN, moves the button and sets isDrag on MOVE, and animates the snap on UP. Touches
 * reach the normal button handling, and so its click, only when no drag happened and the button is
 * docked at an edge.
 */
package com.allerex.yjzx2017.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class DragFloatActionButton extends FloatingActionButton {
    public DragFloatActionButton(Context context) {
        super(context);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Last raw screen position; each move adds the change since this point to the button's
     * position.
     */
    private int lastX;
    private int lastY;
    private boolean isDrag;
    /**
     * Parent size is captured on DOWN; a zero size makes MOVE events count as no drag.
     */
    private int parentWidth;
    private int parentHeight;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
          // 按下
            case MotionEvent.ACTION_DOWN: {
                setPressed(true);
                isDrag = false;
                // Stops the parent from intercepting the gesture, so MOVE events keep arriving
                // here.
                getParent().requestDisallowInterceptTouchEvent(true);
                 lastX = rawX;
                lastY = rawY;
                if (getParent() != null) {
                    ViewGroup parentView = (ViewGroup) getParent();
                    parentHeight = parentView.getHeight();
                    parentWidth = parentView.getWidth();
                }
                break;
            }
            // 抬起
            case MotionEvent.ACTION_UP: {
                // Snaps only after a drag or when the button has been left away from both edges.
                if (!isNotDrag()) {
                    setPressed(false);
                    // 松手后吸附到最近的左右边缘
                    if (rawX >= parentWidth / 2) {
                        animate().setInterpolator(new DecelerateInterpolator()).setDuration(500).xBy(parentWidth - getWidth() - getX()).start();
                    } else {
                        ObjectAnimator oa = ObjectAnimator.ofFloat(this, "x", getX(),0);
                        oa.setInterpolator(new DecelerateInterpolator());
                        oa.setDuration(500);
                        oa.start();
                    }
                }
                break;
            }
        case MotionEvent.ACTION_MOVE:
            int dx = rawX - lastX;
            int dy = rawY - lastY;
            if (parentHeight <= 0 || parentWidth == 0) {
                isDrag = false;
            } else {
                // 没有位移则不算拖动
                int distance = (int) Math.sqrt(dx * dx + dy * dy);
                // dx and dy are ints, so the distance is 0 only when both are 0; such events
                // change nothing, and lastX/lastY stay put.
                if (distance == 0) {
                    break;
                }
                isDrag = true;
                float x = getX() + dx;
                float y = getY() + dy;
                //检测是否到达边缘 左上右下
                x = x < 0 ? 0 : x > parentWidth - getWidth() ? parentWidth - getWidth() : x;
                y = y < 0 ? 0 : y + getHeight() > parentHeight ? parentHeight - getHeight() : y;
                setX(x);
                setY(y);
                lastX = rawX;
                lastY = rawY;
                Log.i("TAG","isDrag="+isDrag+"getX="+getX()+";getY="+getY()+";parentWidth="+parentWidth );
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            break;
    }
        // While dragging or off an edge the event is consumed here, so the button's click is not
        // fired.
        return isNotDrag() ? super.onTouchEvent(event) : true;
}
    /***
     * 未在拖动且停靠在左右边缘
     */
    private boolean isNotDrag() {
        // True only when no drag happened and x is exactly 0 or exactly parentWidth - getWidth().
        return (isDrag || (getX() != 0 && getX() != parentWidth - getWidth())) ? false : true;
    }
}
