// Stand-in for com.github.chrisbanes.photoview.OnPhotoTapListener (PhotoView 2.x, not served). Takes a
// View (the published one takes an ImageView) because two callers pass lambdas typed (View, float, float).
package com.github.chrisbanes.photoview;

import android.view.View;

public interface OnPhotoTapListener {
    /** x and y are the tap position as fractions (0..1) of the displayed photo's width and height. */
    void onPhotoTap(View view, float x, float y);
}
