/*
 * Draws three filled sine-wave bands that rise from the bottom edge and drift sideways, redrawing
 * about every 20 ms and moving the shared phase φ by 0.015 each frame. onSizeChanged must run
 * before onDraw: it spaces five knots evenly across the width for each wave and sets the frequency
 * to one full period across the view. Each frame, the knot heights come from the sine, a smooth
 * cubic Bézier curve is fitted through them by solving a tridiagonal system, and the path is
 * closed along the bottom and filled. The canvas is flipped so that y counts upward from the
 * bottom.
 */
package com.evmetro.znj.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 水波纹
 *
 */

public class WaveView extends View {

    private final int  mAlphaColor = 0x99FFFFFF;
    private final Paint mPaint;

    private List<PointF> mPointsFirst;
    private List<PointF> mPointsSecond;
    private List<PointF> mPointsThird;

    /**
     * A phase shared by all three waves; each wave adds its own fixed offset to it.
     */
    private float φ = 0;
    private float ω1;
    private float ω2;
    private float ω3;

    private Path mPathFirst =new Path();
    private Path mPathSecond=new Path();
    private Path mPathThird=new Path();

    public WaveView(Context context) {
        this(context,null);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mAlphaColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mPointsFirst = new ArrayList<>();
        mPointsSecond = new ArrayList<>();
        mPointsThird = new ArrayList<>();
        // The knots sit at quarter-width steps, using integer division: for w = 1000 they are at x
        // = 0, 250, 500, 750 and 1000.
        for (int i=0;i<5;i++) {
            mPointsFirst.add(new PointF(i*w/4, 0));
            mPointsSecond.add(new PointF(i*w/4, 0));
            mPointsThird.add(new PointF(i*w/4, 0));
        }

        // ω = 2π / w, so x running from 0 to w covers exactly one sine period.
        ω1 = (float) (2 * Math.PI /w);
        ω2 = (float) (2 * Math.PI /w);
        ω3 = (float) (2 * Math.PI /w);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // As φ decreases, the crest where ωx + φ = π/2 moves to larger x, so the waves drift to
        // the right.
        φ -= 0.015f;

        canvas.save();
        // Translating by the height and then scaling y by -1 puts y = 0 at the bottom edge, with y
        // increasing upward.
        canvas.translate(0,getMeasuredHeight());
        canvas.scale(1,-1);

        for (int i = 0; i < 5; i++) {
            // Amplitude h/2 around a baseline of h/2, so this band spans the full height: for h =
            // 200, y ranges from 0 to 200.
            mPointsFirst.get(i).y = sin(getMeasuredHeight()/2, ω1, mPointsFirst.get(i).x, (float) (φ-0.1f*Math.PI), getMeasuredHeight()/2);
        }
        makeCubicBezierPath(mPointsFirst, mPathFirst);

        // Closes the curve down to the bottom-right and bottom-left corners and back to the first
        // knot, so the fill covers everything under the wave.
        mPathFirst.lineTo(getMeasuredWidth(), 0);
        mPathFirst.lineTo(0, 0);
        mPathFirst.lineTo(mPointsFirst.get(0).x, mPointsFirst.get(0).y);
        mPaint.setColor(mAlphaColor);
        canvas.drawPath(mPathFirst, mPaint);

        for (int i = 0; i < 5; i++) {
            // Amplitude h/3 around h/2, phase-shifted by 1.1π from the shared φ.
            mPointsSecond.get(i).y = sin(getMeasuredHeight()/3, ω1, mPointsSecond.get(i).x, (float) (φ-0.55f*Math.PI*2), getMeasuredHeight()/2);
        }
        makeCubicBezierPath(mPointsSecond, mPathSecond);
        mPathSecond.lineTo(getMeasuredWidth(), 0);
        mPathSecond.lineTo(0, 0);
        mPathSecond.lineTo(mPointsSecond.get(0).x, mPointsSecond.get(0).y);
        mPaint.setColor(mAlphaColor);
        canvas.drawPath(mPathSecond, mPaint);
        
        for (int i = 0; i < 5; i++) {
            // Amplitude h/4 around h/3; this lowest band is drawn in opaque white on top of the
            // two translucent ones.
            mPointsThird.get(i).y = sin(getMeasuredHeight()/4, ω1, mPointsThird.get(i).x, (float) (φ-0.3f*Math.PI*2), getMeasuredHeight()/3);
        }
        makeCubicBezierPath(mPointsThird, mPathThird);
        mPathThird.lineTo(getMeasuredWidth(), 0);
        mPathThird.lineTo(0, 0);
        mPathThird.lineTo(mPointsThird.get(0).x, mPointsThird.get(0).y);
        mPaint.setColor(Color.WHITE);
        canvas.drawPath(mPathThird, mPaint);

        canvas.restore();

        // Each draw schedules the next one 20 ms later, giving about 50 frames per second while
        // the view is being drawn.
        postInvalidateDelayed(20);
    }

    private float sin(float A, float ω, float x, float φ, float k) {
        return (float) (A * Math.sin(ω * x + φ)) + k;
    }
    /**
     * The x and y coordinates are solved separately. For each segment between two knots, this
     * finds two control points so that neighbouring segments join with matching slope and
     * curvature.
     */
    private void makeCubicBezierPath(List<PointF> knots, Path path) {
        float[] k_x = new float[knots.size()];
        float[] k_y = new float[knots.size()];
        for (int i = 0; i < knots.size(); i++) {
            k_x[i] = knots.get(i).x;
            k_y[i] = knots.get(i).y;
        }
        float[] p1_x = computeCoordinateForP1(k_x);
        float[] p1_y = computeCoordinateForP1(k_y);
        float[] p2_x = computeCoordinateForP2(k_x, p1_x);
        float[] p2_y = computeCoordinateForP2(k_y, p1_y);

        path.reset();
        path.moveTo(knots.get(0).x, knots.get(0).y);
        for (int i = 0; i < knots.size() - 1; i++) {
            path.cubicTo(p1_x[i], p1_y[i], p2_x[i], p2_y[i], knots.get(i + 1).x, knots.get(i + 1).y);
        }
    }

    /**
     * Sets up one equation per segment (n = 4 for five knots): the first row is 2·P1₀ + P1₁ = K₀ +
     * 2·K₁, the middle rows are P1ᵢ₋₁ + 4·P1ᵢ + P1ᵢ₊₁ = 4·Kᵢ + 2·Kᵢ₊₁, and the last row is 2·P1ₙ₋₂
     * + 7·P1ₙ₋₁ = 8·Kₙ₋₁ + Kₙ.
     */
    private float[] computeCoordinateForP1(float[] k_x) {
        int n = k_x.length - 1;
        float[] a = new float[n];
        float[] b = new float[n];
        float[] c = new float[n];
        float[] d = new float[n];

        a[0] = 0;
        b[0] = 2;
        c[0] = 1;
        d[0] = k_x[0] + 2 * k_x[1];

        for (int i = 1; i < n - 1; i++) {
            a[i] = 1;
            b[i] = 4;
            c[i] = 1;
            d[i] = 4 * k_x[i] + 2 * k_x[i + 1];
        }

        a[n - 1] = 2;
        b[n - 1] = 7;
        c[n - 1] = 0;
        d[n - 1] = 8 * k_x[n - 1] + k_x[n];

        return tdma(a, b, c, d);
    }

    /**
     * The second control point of each segment mirrors the next segment's first control point
     * about their shared knot: P2ᵢ = 2·Kᵢ₊₁ − P1ᵢ₊₁. The last segment, which has no next segment,
     * uses (Kₙ + P1ₙ₋₁) / 2.
     */
    private float[] computeCoordinateForP2(float[] k_x, float[] p1_x) {
        int n = p1_x.length;
        float[] p2_x = new float[n];

        for (int i = 0; i < n - 1; i++) {
            p2_x[i] = 2 * k_x[i + 1] - p1_x[i + 1];
        }
        p2_x[n - 1] = 0.5f * (k_x[n] + p1_x[n - 1]);

        return p2_x;
    }

    /**
     * TDMA解线性方程组
     */
    float[] tdma(float[] a, float[] b, float[] c, float[] d) {
        // Overwrites c and d in place during forward elimination, then recovers the unknowns by
        // back substitution from the last row up.
        int n = d.length;

        // The rows built above are diagonally dominant (2 > 1, 4 > 1 + 1, 7 > 2), so none of the
        // divisors in this elimination becomes zero.
        c[0] /= b[0];
        d[0] /= b[0];
        for (int i = 1; i < n; i++) {
            float temp = 1.0f / (b[i] - a[i] * c[i - 1]);
            c[i] *= temp;
            d[i] = (d[i] - a[i] * d[i - 1]) * temp;
        }

        float[] x = new float[n];
        x[n - 1] = d[n - 1];
        for (int i = n - 2; i >= 0; i--) {
            x[i] = d[i] - c[i] * x[i + 1];
        }

        return x;
    }
}
