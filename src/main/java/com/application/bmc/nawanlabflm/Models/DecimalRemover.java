/*
 * Formats chart values with the DecimalFormat given to the constructor, so labels show the bare
 * number without the parent formatter's percent suffix.
 */
package com.application.bmc.nawanlabflm.Models;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class DecimalRemover extends PercentFormatter {
    protected DecimalFormat mFormat;

    public DecimalRemover(DecimalFormat format) {
        this.mFormat = format;
    }


    /**
     * With DecimalFormat("0"), 42.6f becomes "43"; a null format fails here with a
     * NullPointerException.
     */
    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return mFormat.format(value);
    }
}
