// Stand-in for MPAndroidChart (not served; a renderer): the chart's description text.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
