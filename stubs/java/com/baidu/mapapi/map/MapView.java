/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapView, written from the app's callers
 * (LocationMapActivity and its view binding). Baidu's map engine is native and has no tiles here;
 * this plain view draws a blank map with the markers of its BaiduMap placed around the centre.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {

    private static final int MAP_BACKGROUND = Color.rgb(0xF2, 0xEF, 0xE9);

    private final BaiduMap map;
    private final LinearLayout zoomControls;
    private boolean paused;
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        map = new BaiduMap(this);
        zoomControls = new LinearLayout(context);
        zoomControls.setOrientation(LinearLayout.VERTICAL);
        Button zoomIn = new Button(context);
        zoomIn.setText("+");
        zoomIn.setOnClickListener(v -> map.setMapStatus(MapStatusUpdateFactory.zoomTo(map.zoom() + 1)));
        Button zoomOut = new Button(context);
        zoomOut.setText("-");
        zoomOut.setOnClickListener(v -> map.setMapStatus(MapStatusUpdateFactory.zoomTo(map.zoom() - 1)));
        zoomControls.addView(zoomIn);
        zoomControls.addView(zoomOut);
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.BOTTOM));
    }

    public BaiduMap getMap() {
        return map;
    }

    /** Shows or hides the zoom in and out buttons. */
    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    /** Call from the activity's onResume: the map draws again. */
    public void onResume() {
        paused = false;
        invalidate();
    }

    /** Call from the activity's onPause: the map stops drawing its content. */
    public void onPause() {
        paused = true;
    }

    /** Call from the activity's onDestroy: the markers are dropped and nothing is drawn any more. */
    public void onDestroy() {
        destroyed = true;
        map.clear();
        removeAllViews();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (destroyed || paused) {
            return;
        }
        canvas.drawColor(MAP_BACKGROUND);
        LatLng center = map.center();
        // Web Mercator at 256 px per world at zoom 0, in this view's density.
        double worldPx = 256 * Math.pow(2, map.zoom()) * getResources().getDisplayMetrics().density;
        double cx = getWidth() / 2.0;
        double cy = getHeight() / 2.0;
        for (MarkerOptions marker : map.markersInDrawOrder()) {
            Bitmap icon = marker.icon.getBitmap(getResources());
            if (icon == null) {
                continue;
            }
            double x = cx + (marker.position.longitude - center.longitude) / 360.0 * worldPx;
            double y = cy - (mercatorY(marker.position.latitude) - mercatorY(center.latitude)) / (2 * Math.PI) * worldPx;
            // The icon's bottom centre points at the position.
            canvas.drawBitmap(icon, (float) (x - icon.getWidth() / 2.0), (float) (y - icon.getHeight()), null);
        }
    }

    private static double mercatorY(double latitude) {
        double clamped = Math.max(-85.0, Math.min(85.0, latitude));
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(clamped) / 2));
    }
}
