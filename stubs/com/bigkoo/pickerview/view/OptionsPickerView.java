// Stand-in for Android-PickerView 4.1 (com.contrarywind:Android-PickerView), which no registry serves:
// a picker of one to three linked option levels: the second level shows the list belonging to the
// first level's selection, the third the one belonging to the first two. Items show
// IPickerViewData.getPickerViewText(), other items their toString().
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private List<? extends T> mOptions1;
    private List<? extends List<? extends T>> mOptions2;
    private List<? extends List<? extends List<? extends T>>> mOptions3;
    /**
     * Columns here are plain android.widget.NumberPicker wheels, unlike the library, which draws
     * its own WheelView, so the look, scrolling feel and styling options differ from the real
     * picker.
     */
    private final NumberPicker mWheel1;
    private final NumberPicker mWheel2;
    private final NumberPicker mWheel3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        mWheel1 = addColumn();
        mWheel2 = addColumn();
        mWheel3 = addColumn();
        // Here a change on the first wheel always resets the second and third levels to their
        // first item; by default the library keeps their current index, clamped to the new list,
        // and resets only when setRestoreItem(true) is set.
        mWheel1.setOnValueChangedListener((p, oldVal, newVal) -> {
            fill2(0);
            fill3(0);
        });
        mWheel2.setOnValueChangedListener((p, oldVal, newVal) -> fill3(0));
    }

    public void setPicker(List<? extends T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<? extends T> options1Items, List<? extends List<? extends T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<? extends T> options1Items, List<? extends List<? extends T>> options2Items,
                          List<? extends List<? extends List<? extends T>>> options3Items) {
        mOptions1 = options1Items;
        mOptions2 = options2Items;
        mOptions3 = options3Items;
        mWheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        mWheel3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        setItems(mWheel1, texts(options1Items), mPickerOptions.option1);
        fill2(mPickerOptions.option2);
        fill3(mPickerOptions.option3);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mPickerOptions.option1 = option1;
        mPickerOptions.option2 = option2;
        mPickerOptions.option3 = option3;
        if (mOptions1 != null) {
            setItems(mWheel1, texts(mOptions1), option1);
            fill2(option2);
            fill3(option3);
        }
    }

    private void fill2(int selected) {
        if (mOptions2 != null) {
            setItems(mWheel2, texts(at(mOptions2, mWheel1.getValue())), selected);
        }
    }

    private void fill3(int selected) {
        if (mOptions3 != null) {
            List<? extends List<? extends T>> level = at(mOptions3, mWheel1.getValue());
            setItems(mWheel3, texts(level == null ? null : at(level, mWheel2.getValue())), selected);
        }
    }

    private static <E> E at(List<? extends E> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private static List<String> texts(List<?> items) {
        List<String> texts = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            }
        }
        return texts;
    }

    @Override
    protected void onSubmit(View submitButton) {
        if (mPickerOptions.optionsSelectListener != null && mOptions1 != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(mWheel1.getValue(),
                    mOptions2 == null ? 0 : mWheel2.getValue(), mOptions3 == null ? 0 : mWheel3.getValue(), submitButton);
        }
    }
}
