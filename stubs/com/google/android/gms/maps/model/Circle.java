// Stand-in for Google Maps' Circle (play-services-maps), which can't run here without the Google Play services app: a circle on a GoogleMap stand-in (centre, radius in metres, colours, stroke width).
package com.google.android.gms.maps.model;

public final class Circle {
    private LatLng center;
    private double radius;
    private int strokeColor;
    private float strokeWidth;
    private final int fillColor;

    /** Not a library member: made by the GoogleMap stand-in. */
    public Circle(CircleOptions options) {
        if (options.getCenter() == null) throw new NullPointerException("center must not be null.");
        if (options.getRadius() < 0) throw new IllegalArgumentException("radius is negative");
        this.center = options.getCenter();
        this.radius = options.getRadius();
        this.strokeColor = options.getStrokeColor();
        this.strokeWidth = options.getStrokeWidth();
        this.fillColor = options.getFillColor();
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        if (center == null) throw new NullPointerException("center must not be null.");
        this.center = center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        if (radius < 0) throw new IllegalArgumentException("radius is negative");
        this.radius = radius;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float width) {
        if (width < 0) throw new IllegalArgumentException("stroke width is negative");
        this.strokeWidth = width;
    }

    public int getFillColor() {
        return fillColor;
    }
}
