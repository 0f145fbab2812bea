// Stand-in for MPAndroidChart's LineDataSet (com.github.mikephil.charting.data): a line of entries with its
// colours, widths, dashes and fill, and the drawing of that line in the chart's area.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LineDataSet implements ILineDataSet {
    private List<Entry> values;
    private int color = Color.rgb(140, 234, 255);
    private int circleColor = Color.rgb(140, 234, 255);
    private float lineWidth = 1f;
    private float circleRadius = 4f;
    private boolean drawCircleHole = true;
    private float[] dash;
    private float dashPhase;
    private float valueTextSize = 9f;
    private boolean drawFilled;
    private IFillFormatter fillFormatter;
    private Drawable fillDrawable;
    private int fillColor = Color.rgb(140, 234, 255);

    /** The label names the set in a legend, which the stand-in does not draw. */
    public LineDataSet(List<Entry> values, String label) {
        this.values = values == null ? new ArrayList<>() : values;
    }

    public List<Entry> getValues() {
        return values;
    }

    public void setValues(List<Entry> values) {
        this.values = values;
    }

    public void notifyDataSetChanged() {
        // Nothing is cached: the chart reads the values anew each time it draws.
    }

    // The stand-in draws no icons, legend entries or highlight, so these settings change nothing.
    public void setDrawIcons(boolean enabled) {
    }

    public void setFormLineWidth(float width) {
    }

    public void setFormLineDashEffect(DashPathEffect effect) {
    }

    public void setFormSize(float size) {
    }

    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dash = new float[]{lineLength, spaceLength};
        dashPhase = phase;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setLineWidth(float widthDp) {
        lineWidth = widthDp;
    }

    public void setCircleRadius(float radiusDp) {
        circleRadius = radiusDp;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    public void setValueTextSize(float sizeDp) {
        valueTextSize = sizeDp;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public void setFillFormatter(IFillFormatter formatter) {
        fillFormatter = formatter;
    }

    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    /** Draws this set in area, where range is {minX, maxX, minY, maxY}. */
    public void draw(Canvas canvas, LineDataProvider chart, RectF area, float[] range, float density) {
        if (values.isEmpty()) return;
        Path line = new Path();
        float[] xs = new float[values.size()];
        float[] ys = new float[values.size()];
        for (int i = 0; i < values.size(); i++) {
            xs[i] = area.left + (values.get(i).getX() - range[0]) / (range[1] - range[0]) * area.width();
            ys[i] = area.bottom - (values.get(i).getY() - range[2]) / (range[3] - range[2]) * area.height();
            if (i == 0) line.moveTo(xs[i], ys[i]); else line.lineTo(xs[i], ys[i]);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (drawFilled) {
            float fillValue = fillFormatter != null ? fillFormatter.getFillLinePosition(this, chart) : range[2];
            float fillY = area.bottom - (fillValue - range[2]) / (range[3] - range[2]) * area.height();
            Path fill = new Path(line);
            fill.lineTo(xs[xs.length - 1], fillY);
            fill.lineTo(xs[0], fillY);
            fill.close();
            if (fillDrawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                fillDrawable.setBounds((int) area.left, (int) area.top, (int) area.right, (int) area.bottom);
                fillDrawable.draw(canvas);
                canvas.restore();
            } else {
                paint.setColor(fillColor);
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
        }
        paint.setAlpha(255);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(lineWidth * density);
        if (dash != null) {
            paint.setPathEffect(new DashPathEffect(new float[]{dash[0] * density, dash[1] * density}, dashPhase * density));
        }
        canvas.drawPath(line, paint);
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(valueTextSize * density);
        paint.setTextAlign(Paint.Align.CENTER);
        // Every point gets a circle and a value label, however many points there are;
        // MPAndroidChart stops drawing value labels once the visible entries pass the chart's
        // maximum visible count.
        for (int i = 0; i < xs.length; i++) {
            paint.setColor(circleColor);
            canvas.drawCircle(xs[i], ys[i], circleRadius * density, paint);
            if (drawCircleHole) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(xs[i], ys[i], circleRadius * density / 2, paint);
            }
            float v = values.get(i).getY();
            paint.setColor(color);
            canvas.drawText(v == (int) v ? String.valueOf((int) v) : String.format(Locale.US, "%.1f", v),
                    xs[i], ys[i] - circleRadius * density - 2 * density, paint);
        }
    }
}
