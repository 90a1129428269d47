/*
 * Completes a jump to a clicked group once the animation ends. It scrolls the fragment's list to
 * clickGroupPos, makes that the current play position and refreshes that one row. clickGroupPos
 * must be set before the animation runs.
 */
package com.allerex.yjzx2017.controller.video.controller;

import android.animation.Animator;

class ScrollAnimatorListener implements Animator.AnimatorListener {

    final VideoGroupFragment outerFragment;

    ScrollAnimatorListener(final VideoGroupFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        outerFragment.recyclerView.scrollToPosition(outerFragment.clickGroupPos);
        outerFragment.curPlayPos = outerFragment.clickGroupPos;
        // setCurrentPos is called before notifyItemChanged so the row rebinds with the new
        // position.
        outerFragment.adapter.setCurrentPos(outerFragment.curPlayPos);
        outerFragment.adapter.notifyItemChanged(outerFragment.curPlayPos);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
