// Stand-in for MPAndroidChart (not served; a renderer): draws one bar per entry with its value above and its x-axis label below.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarChart extends Chart<BarData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * Empty here, while in MPAndroidChart these switch pinch zoom, bar shadows, grid background
     * and fitting the x range to the bars.
     */
    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setFitBars(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data this stub draws nothing, where MPAndroidChart shows its no-data text.
        if (data == null) {
            return;
        }
        List<BarEntry> entries = data.getDataSet().getValues();
        float max = 1;
        for (BarEntry e : entries) {
            max = Math.max(max, e.getY());
        }
        float text = sp(12);
        float top = text * 2, bottom = getHeight() - text * 2;
        float slot = getWidth() / (float) Math.max(1, entries.size());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(text);
        for (int i = 0; i < entries.size(); i++) {
            BarEntry e = entries.get(i);
            float center = slot * (i + 0.5f), half = slot * data.getBarWidth() / 2;
            float barTop = bottom - (bottom - top) * e.getY() / max;
            paint.setColor(data.getDataSet().getColor(i));
            canvas.drawRect(center - half, barTop, center + half, bottom, paint);
            paint.setColor(0xFF000000);
            canvas.drawText(data.format(e, 0), center, barTop - text / 3, paint);
            if (xAxis.getValueFormatter() != null) {
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(e.getX(), xAxis), center, bottom + text * 1.4f, paint);
            }
        }
    }
}
