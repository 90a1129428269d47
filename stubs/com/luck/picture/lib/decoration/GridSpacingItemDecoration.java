// Stand-in for PictureSelector v3 (com.luck.picture.lib.decoration.GridSpacingItemDecoration): even gaps between
// the cells of a grid RecyclerView (and round it when includeEdge), handed on to the app's own grid spacing.
package com.luck.picture.lib.decoration;

public class GridSpacingItemDecoration extends com.allerex.yjzx2017.necer.base.view.GridSpacingItemDecoration {

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
    }
}
