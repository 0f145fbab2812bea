// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting.charts), which no registry serves: a
// plain View that draws its LineData sets between the axis limits, with the x labels of the x axis formatter.
// It draws only; it has no touch, drag or zoom gestures.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View implements LineDataProvider {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private float phaseX = 1f;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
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

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    // This chart has no gestures and draws no grid background, so these settings change nothing.
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    /** Reveals the chart from left to right over the given time. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSetCount() == 0) return;
        float density = getResources().getDisplayMetrics().density;
        float textSize = 10 * density;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : ((LineDataSet) set).getValues()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) return;
        // The y floor is the left axis minimum, which stays 0 unless set, and the right axis's
        // limits are never read; MPAndroidChart works out an unset minimum from the data instead.
        float minY = axisLeft.getAxisMinimum();
        if (!Float.isNaN(axisLeft.getAxisMaximum())) maxY = axisLeft.getAxisMaximum();
        if (maxY <= minY) maxY = minY + 1;
        if (maxX <= minX) maxX = minX + 1;

        float pad = 8 * density;
        boolean labelsAtBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float top = getPaddingTop() + pad + (labelsAtBottom ? 0 : textSize + pad);
        float bottom = getHeight() - getPaddingBottom() - pad - (labelsAtBottom ? textSize + pad : 0);
        RectF area = new RectF(getPaddingLeft() + pad, top, getWidth() - getPaddingRight() - pad, bottom);
        float[] range = {minX, maxX, minY, maxY};

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setPathEffect(null);
        if (xAxis.isEnabled()) {
            // A vertical grid line and a label under (or over) each x of the first set.
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            float labelY = labelsAtBottom ? area.bottom + pad + textSize : area.top - pad;
            // Grid lines and labels fall only on the x values of the first set, while
            // MPAndroidChart spaces its x labels evenly over the axis range.
            for (Entry e : ((LineDataSet) data.getDataSetByIndex(0)).getValues()) {
                float x = area.left + (e.getX() - minX) / (maxX - minX) * area.width();
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(x, area.top, x, area.bottom, paint);
                if (xAxis.getValueFormatter() != null) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(Color.DKGRAY);
                    canvas.drawText(xAxis.getValueFormatter().getFormattedValue(e.getX()), x, labelY, paint);
                }
            }
        }
        // An enabled left axis yields only a top and a bottom line here, with no y labels or
        // horizontal grid lines, and the right axis draws nothing; MPAndroidChart draws labels and
        // grid lines for both y axes by default.
        if (axisLeft.isEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(axisLeft.getGridColor());
            canvas.drawLine(area.left, area.top, area.right, area.top, paint);
            canvas.drawLine(area.left, area.bottom, area.right, area.bottom, paint);
        }

        canvas.save();
        canvas.clipRect(0, 0, area.left + area.width() * phaseX, getHeight());
        for (ILineDataSet set : data.getDataSets()) {
            ((LineDataSet) set).draw(canvas, this, area, range, density);
        }
        canvas.restore();
    }
}
