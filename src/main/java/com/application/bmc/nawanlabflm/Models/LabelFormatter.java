package com.application.bmc.nawanlabflm.Models;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Names each x position of a bar chart by its index in the given labels; a position outside them
 * has no label.
 */
public class LabelFormatter implements IAxisValueFormatter {
    private final String[] mLabels;

    public LabelFormatter(String[] labels) {
        mLabels = labels;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int index = Math.round(value);
        return index >= 0 && index < mLabels.length ? mLabels[index] : "";
    }
}
