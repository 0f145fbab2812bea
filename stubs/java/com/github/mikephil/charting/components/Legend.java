// Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting.components). The stand-in chart draws no
// legend (the app's data set has no label), so the form is not kept.
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendForm { LINE }

    public void setForm(LegendForm form) {
    }
}
