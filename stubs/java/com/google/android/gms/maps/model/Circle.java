// Stand-in for Google Play services' com.google.android.gms.maps.model.Circle:
// the served Play services AARs are AndroidX builds that need the Play services app,
// which can't run here.
package com.google.android.gms.maps.model;

/**
 * A circle on the map; its radius and colours can change after it is added.
 */
public class Circle {

    private final LatLng center;
    private double radius;
    private int fillColor;
    private int strokeColor;

    public Circle(CircleOptions options) {
        center = options.getCenter();
        radius = options.getRadius();
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }
}
