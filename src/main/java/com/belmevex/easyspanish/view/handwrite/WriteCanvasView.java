/*
 * Records every stroke twice: as an Ink with timed points for recognition and as a Path for
 * drawing. A stroke lives in currentInk and currentPath from ACTION_DOWN until ACTION_UP adds it
 * to both lists; ACTION_CANCEL drops it. notifyStrokes runs after each commit, and after undo
 * while strokes remain. onDraw paints the committed paths and then the one in progress.
 */
package com.belmevex.easyspanish.view.handwrite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.belmevex.easyspanish.listener.WriteCVCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A canvas for handwriting. Each finished stroke hands all the strokes, with the canvas size, to
 * the callback, which looks up the words they may spell.
 */
public class WriteCanvasView extends View {
    private final List<Ink> inkList = new ArrayList<>();
    /**
     * paths runs parallel to inkList: the i-th Ink and the i-th Path are the same stroke, and undo
     * removes the last of each together.
     */
    private final List<Path> paths = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Ink currentInk;
    private Path currentPath;
    private WriteCVCallback writeCVCallback;

    public WriteCanvasView(Context context) {
        this(context, null);
    }

    public WriteCanvasView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Converts 6 dp to pixels so the line keeps its look across densities. At density 2 it is
        // 12 px.
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setWriteCVCallback(WriteCVCallback writeCVCallback) {
        this.writeCVCallback = writeCVCallback;
    }

    /** Removes the last stroke and looks up the remaining ones. */
    public void undo() {
        if (inkList.isEmpty()) return;
        inkList.remove(inkList.size() - 1);
        paths.remove(paths.size() - 1);
        invalidate();
        // Undoing the only stroke does not call the callback, so it keeps its earlier result.
        if (!inkList.isEmpty()) notifyStrokes();
    }

    /**
     * Also drops a stroke in progress, and does not call the callback.
     */
    public void clearCanvas() {
        inkList.clear();
        paths.clear();
        currentInk = null;
        currentPath = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Path path : paths) canvas.drawPath(path, paint);
        if (currentPath != null) canvas.drawPath(currentPath, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops scrolling parents from taking over the gesture mid-stroke, so finger moves
                // draw instead of scrolling.
                getParent().requestDisallowInterceptTouchEvent(true);
                currentInk = new Ink();
                currentInk.addPoint(x, y, event.getEventTime());
                currentPath = new Path();
                currentPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move without a preceding down, for example after a cancel or clearCanvas, is
                // refused, since currentPath is null.
                if (currentInk == null) return false;
                currentInk.addPoint(x, y, event.getEventTime());
                currentPath.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                if (currentInk == null) return false;
                currentInk.addPoint(x, y, event.getEventTime());
                currentPath.lineTo(x, y);
                inkList.add(currentInk);
                paths.add(currentPath);
                currentInk = null;
                currentPath = null;
                // Only a completed stroke triggers a lookup. Moves only redraw.
                notifyStrokes();
                break;
            case MotionEvent.ACTION_CANCEL:
                // The cancelled stroke is discarded without being added to either list.
                currentInk = null;
                currentPath = null;
                break;
            default:
                // Other actions, such as extra pointers, are not consumed.
                return false;
        }
        // Redraws on every handled event so the stroke in progress follows the finger.
        invalidate();
        return true;
    }

    private void notifyStrokes() {
        // Passes a new list, so later strokes or an undo do not change the list the callback
        // received. The Ink objects in it are the same ones.
        if (writeCVCallback != null)
            writeCVCallback.onSearchResult(getWidth(), getHeight(), new ArrayList<>(inkList));
    }
}
