// Stand-in for MPAndroidChart (not served; a renderer): draws the slices over the chart's angle, a hole with the centre text, and a legend line of
// labels and values.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends Chart<PieData> {
    private CharSequence centerText = "";
    private int centerTextColor = Color.BLACK;
    private float centerTextSize = 12f;
    private float holeRadius = 50f;
    private float maxAngle = 360f;
    private float rotationAngle = 270f;
    private boolean drawCenterText = true;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored here, so values stay raw; MPAndroidChart would draw each slice's share as a
     * percentage.
     */
    public void setUsePercentValues(boolean enabled) {
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    /**
     * Empty here, as is setRotationEnabled below; in MPAndroidChart these shift the centre text
     * and let touch spin the chart.
     */
    public void setCenterTextOffset(float x, float y) {
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setMaxAngle(float angle) {
        maxAngle = angle;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float text = sp(12);
        boolean half = maxAngle <= 180;
        float cx = getWidth() / 2f, cy = half ? getHeight() / 2f : (getHeight() - text * 3) / 2f;
        float radius = Math.min(getWidth() / 2f, half ? getHeight() / 2f : cy) - text - 4;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        StringBuilder legend = new StringBuilder();
        if (data != null) {
            List<PieEntry> entries = data.getDataSet().getValues();
            float total = 0;
            for (PieEntry e : entries) {
                total += e.getValue();
            }
            float start = rotationAngle;
            for (int i = 0; i < entries.size(); i++) {
                PieEntry e = entries.get(i);
                float sweep = total == 0 ? 0 : maxAngle * e.getValue() / total;
                paint.setColor(data.getDataSet().getColor(i));
                canvas.drawArc(oval, start, sweep, true, paint);
                start += sweep;
                legend.append(i == 0 ? "" : "   ").append(e.getLabel()).append(": ").append(data.format(e, 0));
            }
        }
        paint.setColor(Color.WHITE);
        float hole = radius * holeRadius / 100f;
        canvas.drawArc(new RectF(cx - hole, cy - hole, cx + hole, cy + hole), rotationAngle, maxAngle, true, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        if (drawCenterText) {
            paint.setColor(centerTextColor);
            paint.setTextSize(sp(centerTextSize));
            canvas.drawText(centerText.toString(), cx, cy - text / 2, paint);
        }
        paint.setColor(Color.BLACK);
        paint.setTextSize(text);
        // The legend line is drawn even when the Legend is disabled, which hides it in
        // MPAndroidChart.
        canvas.drawText(legend.toString(), cx, half ? cy + text * 1.5f : getHeight() - text, paint);
    }
}
