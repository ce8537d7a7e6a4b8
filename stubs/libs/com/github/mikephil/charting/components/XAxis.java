// Stand-in for MPAndroidChart (not served; a renderer): the x axis; its formatter names each bar.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    public void setPosition(XAxisPosition position) {
    }
}
