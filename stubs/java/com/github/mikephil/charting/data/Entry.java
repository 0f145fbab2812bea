// Stand-in for MPAndroidChart's Entry (com.github.mikephil.charting.data): one point of a data set.
package com.github.mikephil.charting.data;

/** The third argument (data attached to the point) is not kept: nothing reads it. */
public class Entry {
    private final float x;
    private final float y;

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
