// Stand-in for MPAndroidChart (not served; a renderer): a chart's data set and how its values are written.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

public class ChartData<T extends DataSet<? extends Entry>> {
    private final T dataSet;
    private IValueFormatter formatter;
    private float valueTextSize = 10f;
    private int valueTextColor = 0xFF000000;

    public ChartData(T dataSet) {
        this.dataSet = dataSet;
    }

    public T getDataSet() {
        return dataSet;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        this.formatter = formatter;
    }

    /** The value's text: through the formatter when one is set, else the whole number. */
    public String format(Entry entry, int index) {
        return formatter != null ? formatter.getFormattedValue(entry.getY(), entry, index, null)
                : String.valueOf(Math.round(entry.getY()));
    }
}
