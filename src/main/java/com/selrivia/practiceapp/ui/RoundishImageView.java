/*
 * Clips the image to a rounded rectangle the size of the view before ImageView draws it, so the
 * picture loses its corners; the clip is rebuilt on every draw, so it follows size changes.
 */
package com.selrivia.practiceapp.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with rounded corners.
 */
public class RoundishImageView extends ImageView {
    /**
     * Reused and reset on each draw, so no new path is allocated per frame.
     */
    private final Path mClip = new Path();

    public RoundishImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 12 dp converted to pixels: on a screen of density 2 the corner radius is 24 px.
        float radius = 12 * getResources().getDisplayMetrics().density;
        mClip.reset();
        mClip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // The clip must be set before super.onDraw, or the picture would be drawn unclipped.
        canvas.clipPath(mClip);
        super.onDraw(canvas);
    }
}
