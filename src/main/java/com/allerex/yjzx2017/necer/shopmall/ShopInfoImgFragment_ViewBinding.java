/*
 * Binds ShopInfoImgFragment's single image field to the view with id item_img under the given
 * root, and nulls it again on unbind.
 */
package com.allerex.yjzx2017.necer.shopmall;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class ShopInfoImgFragment_ViewBinding implements Unbinder {
    private ShopInfoImgFragment target;

    public ShopInfoImgFragment_ViewBinding(ShopInfoImgFragment target, View source) {
        this.target = target;

        target.ivPic = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'ivPic'", ImageView.class);
    }

    @Override
    public void unbind() {
        ShopInfoImgFragment target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivPic = null;
    }
}
