package com.belmevex.easyspanish.view.handwrite;

import java.util.ArrayList;
import java.util.List;

/**
 * One stroke drawn on the handwriting canvas: its points in view pixels and the time of each, in
 * milliseconds from the first point of the stroke.
 */
public class Ink {
    private final List<Float> xs = new ArrayList<>();
    private final List<Float> ys = new ArrayList<>();
    private final List<Long> times = new ArrayList<>();
    private long startTime = -1;

    public void addPoint(float x, float y, long eventTime) {
        if (startTime < 0) startTime = eventTime;
        xs.add(x);
        ys.add(y);
        times.add(eventTime - startTime);
    }

    public List<Float> getXs() {
        return xs;
    }

    public List<Float> getYs() {
        return ys;
    }

    public List<Long> getTimes() {
        return times;
    }

    public int size() {
        return xs.size();
    }
}
