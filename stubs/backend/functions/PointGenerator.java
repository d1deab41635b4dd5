// Part of the cloud functions replacement (no library class): the points getPoint hands out. A blind
// spot is one random point, uniform over the search circle; an anomaly is found among many random
// points: the circle of radius R/8 inside the search circle whose count departs most from the count
// expected of uniform points (z-score = (count - expected) / sqrt(expected); attractor = densest,
// void = emptiest, strongest = whichever departs more). The random numbers come from the Random given
// (the entropy source the request names, or a seeded PRNG for pseudo points). Also the flower layout of
// precise searches: the centre and six centres around it whose circles of radius R / (sqrt(3) + 1)
// cover the circle of radius R. A point is on water when it lies in one of the water areas of the seed
// data water.json (a few real lakes and seas in their plainest form: circles [latitude, longitude, metres]
// and boxes [south, west, north, east]); any other point counts as land.
package backend.functions;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class PointGenerator {
    static final double EARTH_RADIUS = 6_371_008.8;
    static final int ANOMALY_POINTS = 2000;
    /** |z| below this is no true anomaly (result code 30). */
    static final double MIN_Z = 2.0;

    static final class Point {
        double latitude, longitude, distance, bearing;
        Double zScore, power, radius;
    }

    /** Water areas by name (water.json). */
    private static final Map<String, Map<String, List<Double>>> WATER = new Gson().fromJson(new InputStreamReader(
            PointGenerator.class.getResourceAsStream("water.json"), StandardCharsets.UTF_8),
            new TypeToken<Map<String, Map<String, List<Double>>>>() {}.getType());

    private PointGenerator() {
    }

    static boolean onWater(double lat, double lon) {
        for (Map<String, List<Double>> area : WATER.values()) {
            List<Double> c = area.get("circle"), b = area.get("box");
            if (c != null && distance(lat, lon, c.get(0), c.get(1)) <= c.get(2)) return true;
            if (b != null && lat >= b.get(0) && lon >= b.get(1) && lat <= b.get(2) && lon <= b.get(3)) return true;
        }
        return false;
    }

    static Point blindSpot(Random rng, double lat, double lon, double radius) {
        double r = radius * Math.sqrt(rng.nextDouble()), a = 2 * Math.PI * rng.nextDouble();
        return at(lat, lon, r * Math.sin(a), r * Math.cos(a));
    }

    /** kind: Attractor, Void or Strongest; null when no circle departs by MIN_Z. */
    static Point anomaly(Random rng, double lat, double lon, double radius, String kind) {
        int n = ANOMALY_POINTS;
        double[] xs = new double[n], ys = new double[n];
        for (int i = 0; i < n; i++) {
            double r = radius * Math.sqrt(rng.nextDouble()), a = 2 * Math.PI * rng.nextDouble();
            xs[i] = r * Math.sin(a); // metres east
            ys[i] = r * Math.cos(a); // metres north
        }
        double rc = radius / 8, step = rc / 2, expected = n * (rc * rc) / (radius * radius);
        double[] hi = null, lo = null; // {x, y, count}
        for (double cx = -radius; cx <= radius; cx += step) {
            for (double cy = -radius; cy <= radius; cy += step) {
                if (Math.hypot(cx, cy) > radius - rc) continue;
                int count = 0;
                for (int i = 0; i < n; i++) {
                    double dx = xs[i] - cx, dy = ys[i] - cy;
                    if (dx * dx + dy * dy <= rc * rc) count++;
                }
                if (hi == null || count > hi[2]) hi = new double[]{cx, cy, count};
                if (lo == null || count < lo[2]) lo = new double[]{cx, cy, count};
            }
        }
        double zHi = (hi[2] - expected) / Math.sqrt(expected), zLo = (lo[2] - expected) / Math.sqrt(expected);
        boolean attractor = kind.equals("Attractor") || (kind.equals("Strongest") && zHi >= -zLo);
        double z = attractor ? zHi : zLo;
        if (Math.abs(z) < MIN_Z) return null;
        double[] c = attractor ? hi : lo;
        double px = c[0], py = c[1];
        if (attractor) { // the attractor sits at the centroid of the points in its circle
            double sx = 0, sy = 0;
            for (int i = 0; i < n; i++) {
                double dx = xs[i] - c[0], dy = ys[i] - c[1];
                if (dx * dx + dy * dy <= rc * rc) {
                    sx += xs[i];
                    sy += ys[i];
                }
            }
            px = sx / c[2];
            py = sy / c[2];
        }
        Point p = at(lat, lon, px, py);
        p.zScore = z;
        p.power = Math.abs(c[2] - expected) / expected;
        p.radius = rc;
        return p;
    }

    /** The point east/north metres from the centre, with its distance and bearing from there. */
    static Point at(double lat, double lon, double east, double north) {
        Point p = new Point();
        p.distance = Math.hypot(east, north);
        p.bearing = (Math.toDegrees(Math.atan2(east, north)) + 360) % 360;
        double[] ll = destination(lat, lon, p.bearing, p.distance);
        p.latitude = ll[0];
        p.longitude = ll[1];
        return p;
    }

    static double[] destination(double lat, double lon, double bearingDeg, double metres) {
        double d = metres / EARTH_RADIUS, b = Math.toRadians(bearingDeg);
        double p1 = Math.toRadians(lat), l1 = Math.toRadians(lon);
        double p2 = Math.asin(Math.sin(p1) * Math.cos(d) + Math.cos(p1) * Math.sin(d) * Math.cos(b));
        double l2 = l1 + Math.atan2(Math.sin(b) * Math.sin(d) * Math.cos(p1), Math.cos(d) - Math.sin(p1) * Math.sin(p2));
        return new double[]{Math.toDegrees(p2), ((Math.toDegrees(l2) + 540) % 360) - 180};
    }

    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dp = Math.toRadians(lat2 - lat1), dl = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dp / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dl / 2), 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** Centres of a precise search: index 0 the centre, 1-6 at sqrt(3) * r around it, r = radius / (sqrt(3) + 1). */
    static List<Map<String, Object>> flower(double lat, double lon, double radius) {
        double r = subRadius(radius);
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            double[] ll = i == 0 ? new double[]{lat, lon} : destination(lat, lon, 60.0 * (i - 1), Math.sqrt(3) * r);
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("index", (long) i);
            c.put("latitude", ll[0]);
            c.put("longitude", ll[1]);
            out.add(c);
        }
        return out;
    }

    /** The radius of each sub-search of a precise search, as the app computes it. */
    static double subRadius(double radius) {
        return radius / (Math.sqrt(3) + 1);
    }
}
