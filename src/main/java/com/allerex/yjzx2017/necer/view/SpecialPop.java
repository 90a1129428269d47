/*
 * Shows a drop-down popup that lists one special category's items in a two-column grid and hands
 * the chosen items back through SpecialPopListener. setSpecialCategory must run first: it loads
 * the items, the starting selection, the accent color, the mode and the check image into the
 * adapter. show then anchors the popup and notifies the listener. In multi mode taps toggle items
 * and the Cancel/Confirm bar reports the result; in single mode a tap replaces the selection,
 * reports it and closes the popup.
 */
package com.allerex.yjzx2017.necer.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.necer.base.adapter.NAdapter;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.necer.bean.SpecialCategory;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class SpecialPop {

    private PopupWindow popupWindow;
    /**
     * The adapter's selection list is the single state shared by the tap handler and the Cancel
     * and Confirm buttons.
     */
    private CategoryAdapter adapter;
    private SpecialPopListener specialPopListener;
    private TextView tvCancel;
    private CardView tvConfirm;
    private SpecialCategory specialCategory;
    private LinearLayout llSet;

    public SpecialPop(Context context, SpecialPopListener specialPopListener) {

        this.specialPopListener = specialPopListener;
        // The view is inflated without a parent, so the PopupWindow below sets the size (full
        // width, wrapped height), and its final true makes the window focusable.
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_special, null);
        llSet = contentView.findViewById(R.id.pop_special_ll_multi);
        tvCancel = contentView.findViewById(R.id.popview_baiKe_choice_tv_cancel);
        tvConfirm = contentView.findViewById(R.id.popview_baiKe_choice_tv_confirm);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        tvCancel.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel empties the selection before reporting, so the listener gets the category
                // id with an empty list. This list is the same object the caller passed to
                // setSpecialCategory, so the caller's list is emptied too.
                adapter.getSelectedPosition().clear();
                // specialCategory is set only by setSpecialCategory, so this and the Confirm
                // handler rely on that call having happened with a non-null category.
                specialPopListener.onSpecialPopClick(specialCategory.id,adapter.getSelectedPosition());
                popupWindow.dismiss();
            }
        }));
        tvConfirm.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                specialPopListener.onSpecialPopClick(specialCategory.id,adapter.getSelectedPosition());
                popupWindow.dismiss();
            }
        }));
        // This runs on every close, whether from Confirm, Cancel, a single-mode tap or any other
        // dismissal.
        popupWindow.setOnDismissListener(() -> specialPopListener.onSpecialPopDismiss());
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        adapter = new CategoryAdapter(context, (NAdapter.OnItemClickListener<SpecialCategory.Category>) (itemView, category, position) -> {

            // Multi mode toggles by id. For example, with [A, B] selected, tapping B removes it
            // and leaves [A]; tapping C then gives [A, C].
            if (adapter.isMulti) {
                boolean isHas = false;
                for (int i = 0; i < adapter.getSelectedPosition().size(); i++) {
                    if (adapter.getSelectedPosition().get(i).id.equals(category.id)) {
                        adapter.getSelectedPosition().remove(i);
                        isHas = true;
                        break;
                    }
                }
                if (!isHas) {
                    adapter.getSelectedPosition().add(category);
                }
                adapter.notifyDataSetChanged();
            } else {
                // Single mode makes the selection exactly the tapped item. It reports the
                // selection and closes only once a category has been set.
                adapter.getSelectedPosition().clear();
                adapter.getSelectedPosition().add(category);
                adapter.notifyDataSetChanged();
                if (specialCategory != null) {
                    specialPopListener.onSpecialPopClick(specialCategory.id,adapter.getSelectedPosition());
                    popupWindow.dismiss();
                }
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(adapter);
    }

    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor, 0, (int) CommonUtils.sp2px(0));
        specialPopListener.onSpecialPopShow();
    }

    /**
     * This returns without changes on a null category. The item list is replaced only when it is
     * non-empty; otherwise the previous items stay. The passed selection list becomes the
     * adapter's live selection.
     */
    public void setSpecialCategory(SpecialCategory specialCategory, ArrayList<SpecialCategory.Category> category, String color, boolean isMulti, String checkImg) {
        if (specialCategory == null) {
            return;
        }
        if (isMulti) {
            llSet.setVisibility(View.VISIBLE);
            // The Cancel/Confirm bar and its tint apply only in multi mode. color must be a string
            // that Color.parseColor accepts, such as "#RRGGBB", or it throws
            // IllegalArgumentException.
            tvConfirm.setCardBackgroundColor(Color.parseColor(color));
        } else {
            llSet.setVisibility(View.GONE);
        }


        this.specialCategory = specialCategory;
        List<SpecialCategory.Category> categorylist = specialCategory.categorylist;
        if (categorylist != null && categorylist.size() > 0) {
            adapter.replaceData(categorylist);
        }
        adapter.setSelectedPosition(category, color, isMulti, checkImg);
    }

    public interface SpecialPopListener {

        void onSpecialPopClick(String categoryId,ArrayList<SpecialCategory.Category> categories);

        void onSpecialPopShow();

        void onSpecialPopDismiss();
    }

    public static class CategoryAdapter extends NAdapter<SpecialCategory.Category> {

        private String color;
        private boolean isMulti;
        /**
         * This starts empty and is swapped for the caller's list by setSelectedPosition.
         */
        private ArrayList<SpecialCategory.Category> selectedPosition = new ArrayList<>();
        private String checkImg;

        public CategoryAdapter(Context context, OnItemClickListener onItemClickListener) {
            super(context, onItemClickListener);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_special_category;
        }

        @Override
        public void onBindViewHolder(NViewHolder holder, SpecialCategory.Category category, int position) {
            TextView tvName = (TextView) holder.getView(R.id.tv_name);
            ImageView checkIv = (ImageView) holder.getView(R.id.iv_check);
            if (isMulti) {
                checkIv.setVisibility(View.VISIBLE);
            } else {
                checkIv.setVisibility(View.GONE);
            }

            tvName.setText(category.name);
            boolean isCheck = false;
            // An item counts as checked when any selected entry has an equal id, not when it is
            // the same object.
            for (int i = 0; i < selectedPosition.size(); i++) {
                if (selectedPosition.get(i).id.equals(category.id)) {
                    isCheck = true;
                    break;
                }
            }
            // In single-choice mode with nothing selected, the first item is shown as checked
            if (selectedPosition.size() == 0 && !isMulti && position == 0) {
                isCheck = true;
            }
            if (isCheck) {

                // For checked items the check image is loaded from the checkImg source, and the
                // name takes the accent color.
                GlideUtils.loadImage(mContext, checkImg, checkIv);
                tvName.setTextColor(Color.parseColor(color));
            } else {

                // Unchecked items are reset explicitly because a reused holder may still show the
                // previous checked color and image.
                tvName.setTextColor(Color.parseColor("#111111"));
                checkIv.setImageResource(R.mipmap.icon_special_check_normal);
            }
        }

        public ArrayList<SpecialCategory.Category> getSelectedPosition() {
            return selectedPosition;
        }

        /**
         * This keeps a reference to the list rather than a copy, then redraws every row so the
         * mode, color and checks take effect.
         */
        public void setSelectedPosition(ArrayList<SpecialCategory.Category> selectedPosition, String color, boolean isMulti, String checkImg) {
            this.selectedPosition = selectedPosition;
            this.color = color;
            this.isMulti = isMulti;
            this.checkImg = checkImg;
            notifyDataSetChanged();
        }
    }
}
