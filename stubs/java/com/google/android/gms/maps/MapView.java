// Stand-in for Google Play services' com.google.android.gms.maps.MapView:
// the served Play services AARs are AndroidX builds that need the Play services app,
// which can't run here.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * A plain view holding a GoogleMap. A long press on it gives the map the point under the finger
 * (the view's centre when no touch came first), placed through the camera in Web Mercator.
 */
public class MapView extends FrameLayout {

    private final GoogleMap map = new GoogleMap();
    private float touchX = Float.NaN;
    private float touchY = Float.NaN;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnLongClickListener(view -> {
            float x = Float.isNaN(touchX) ? getWidth() / 2f : touchX;
            float y = Float.isNaN(touchY) ? getHeight() / 2f : touchY;
            return map.longClick(toLatLng(x, y));
        });
    }

    /**
     * There is no saved map state to restore.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    /**
     * The map holds no resources to pause or release.
     */
    public void onPause() {
    }

    public void onDestroy() {
    }

    /**
     * Hands the map over on the main thread, as the real view does once its map is loaded.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    /**
     * The world is 256 dp wide at zoom 0 and twice as wide at each zoom step; the camera target
     * sits at the view's centre.
     */
    private LatLng toLatLng(float x, float y) {
        CameraPosition camera = map.getCameraPosition();
        float density = getResources().getDisplayMetrics().density;
        double worldSize = 256 * density * Math.pow(2, camera.zoom);
        double sinLatitude = Math.sin(Math.toRadians(camera.target.latitude));
        double mercatorY = Math.log((1 + sinLatitude) / (1 - sinLatitude)) / (4 * Math.PI);
        double worldX = (camera.target.longitude + 180) / 360 * worldSize + x - getWidth() / 2f;
        double worldY = (0.5 - mercatorY) * worldSize + y - getHeight() / 2f;
        double longitude = worldX / worldSize * 360 - 180;
        double mercatorPointY = Math.PI * (1 - 2 * worldY / worldSize);
        double latitude = Math.toDegrees(Math.atan(Math.sinh(mercatorPointY)));
        return new LatLng(latitude, longitude);
    }
}
