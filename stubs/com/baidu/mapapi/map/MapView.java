/*
 * Plain stand-in for the Baidu map SDK's map view (no map renderer or tiles here). A plain
 * FrameLayout with a light background and a grid; its only child (getChildAt(0)) is the marker
 * layer, which shows each marker's icon as an ImageView (tagged with its Marker) at the marker's
 * place relative to the map centre and zoom. A click on such a view reaches the map's
 * marker-click listener, like BaiduMap.performMarkerClick.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MapView extends FrameLayout {
    private BaiduMap map;
    private MarkerLayer markerLayer;
    private final Paint gridPaint = new Paint();
    private boolean zoomControlsShown = true;
    private boolean scaleControlShown = true;
    private boolean resumed;

    public MapView(Context context) {
        super(context);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xEE, 0xEB, 0xE3));
        gridPaint.setColor(Color.rgb(0xD8, 0xD4, 0xC8));
        gridPaint.setStrokeWidth(2f);
        map = new BaiduMap(this);
        markerLayer = new MarkerLayer(context);
        addView(markerLayer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Only records the flag; this stub draws no zoom buttons at all, whereas the SDK's MapView
     * shows or hides its zoom controls with this call.
     */
    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    /**
     * Only records the flag; no scale bar is ever drawn here, unlike the SDK's MapView.
     */
    public void showScaleControl(boolean show) {
        scaleControlShown = show;
    }

    /**
     * Only flips a flag that nothing reads, whereas the SDK's MapView resumes and pauses its map
     * rendering in onResume and onPause.
     */
    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    /** 销毁地图：不再回调状态变化，去掉所有标记 */
    public void onDestroy() {
        resumed = false;
        map.destroy();
        onMapChanged();
    }

    /** Called by the map when its status or markers change. */
    void onMapChanged() {
        markerLayer.sync(map.getMarkers());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = 48 * getResources().getDisplayMetrics().density;
        for (float x = step; x < getWidth(); x += step) {
            canvas.drawLine(x, 0, x, getHeight(), gridPaint);
        }
        for (float y = step; y < getHeight(); y += step) {
            canvas.drawLine(0, y, getWidth(), y, gridPaint);
        }
    }

    /** Holds one ImageView per marker and places it with its bottom centre on the marker's point. */
    private class MarkerLayer extends ViewGroup {

        MarkerLayer(Context context) {
            super(context);
        }

        void sync(List<Marker> markers) {
            removeAllViews();
            List<Marker> sorted = new ArrayList<>(markers);
            // 层级高的后加入，画在上面
            Collections.sort(sorted, new Comparator<Marker>() {
                @Override
                public int compare(Marker a, Marker b) {
                    return Integer.compare(a.getZIndex(), b.getZIndex());
                }
            });
            for (final Marker marker : sorted) {
                ImageView icon = new ImageView(getContext());
                if (marker.getIcon() != null) {
                    icon.setImageBitmap(marker.getIcon().getBitmap());
                }
                icon.setTag(marker);
                icon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        map.performMarkerClick(marker);
                    }
                });
                addView(icon);
            }
            requestLayout();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(spec, spec);
            }
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                    getDefaultSize(0, heightMeasureSpec));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            MapStatus status = map.getMapStatus();
            // Web Mercator: the world is 256 * 2^zoom dp wide.
            double pxPerRadian = 256 * Math.pow(2, status.zoom)
                    * getResources().getDisplayMetrics().density / (2 * Math.PI);
            double centreX = Math.toRadians(status.target.longitude);
            double centreY = mercatorY(status.target.latitude);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                LatLng position = ((Marker) child.getTag()).getPosition();
                if (position == null) {
                    continue;
                }
                double x = (r - l) / 2.0 + (Math.toRadians(position.longitude) - centreX) * pxPerRadian;
                double y = (b - t) / 2.0 - (mercatorY(position.latitude) - centreY) * pxPerRadian;
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int left = (int) Math.round(x - w / 2.0);
                int top = (int) Math.round(y - h);
                child.layout(left, top, left + w, top + h);
            }
        }

        private double mercatorY(double latitude) {
            double phi = Math.toRadians(Math.max(-85, Math.min(85, latitude)));
            return Math.log(Math.tan(Math.PI / 4 + phi / 2));
        }
    }
}
