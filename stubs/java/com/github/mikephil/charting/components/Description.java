// Stand-in for MPAndroidChart's Description (com.github.mikephil.charting.components): the chart's description
// label. The stand-in holds no description text, so it never draws one.
package com.github.mikephil.charting.components;

public class Description {
    public void setEnabled(boolean enabled) {
    }
}
