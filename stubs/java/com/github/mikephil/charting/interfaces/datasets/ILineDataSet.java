// Stand-in for MPAndroidChart's ILineDataSet (com.github.mikephil.charting.interfaces.datasets): the type of
// a line data set, as LineData lists it and a fill formatter receives it.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
