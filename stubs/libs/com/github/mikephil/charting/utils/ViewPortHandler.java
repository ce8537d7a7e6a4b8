// Stand-in for MPAndroidChart (not served; a renderer): the drawing area (nothing here reads it).
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
