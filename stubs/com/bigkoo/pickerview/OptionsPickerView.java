/*
 * Replacement for Android-PickerView 2.x (com.bigkoo.pickerview), written from the app's calls:
 * a bottom dialog with plain android.widget.NumberPicker wheels that reports the selection on confirm.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;

/** One wheel of options; the listener gets the chosen index as options1 (option2 and options3 are 0). */
public class OptionsPickerView<T> extends BasePickerView {

    private ArrayList<T> items;
    private NumberPicker wheel;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        super(context);
    }

    public void setPicker(ArrayList<T> items) {
        this.items = items;
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        wheels.removeAllViews();
        wheel = addWheel(0, Math.max(labels.length - 1, 0), labels.length > 0 ? labels : null);
    }

    public void setSelectOptions(int option1) {
        wheel.setValue(option1);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    @Override
    void onConfirm() {
        if (listener != null && !items.isEmpty()) {
            listener.onOptionsSelect(wheel.getValue(), 0, 0);
        }
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
