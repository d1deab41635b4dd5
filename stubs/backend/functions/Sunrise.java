// Part of the cloud functions replacement (no library class): sunrise instants by NOAA's sunrise
// equation (the solar position formulas of NOAA's solar calculator: equation of time, solar
// declination, hour angle of the sun at -0.833 degrees), which bound the daily token window. Where the
// user's location is not known, the window starts at a fixed daily hour: 06:00 UTC.
package backend.functions;

final class Sunrise {
    static final int FIXED_HOUR_UTC = 6;
    private static final long DAY = 86_400_000L;

    private Sunrise() {
    }

    /** Sunrise of the given UTC day (days since 1970-01-01) as epoch ms, or null where the sun does not rise that day. */
    static Long on(long epochDay, double lat, double lon) {
        double minutes = 720 - 4 * lon; // first guess: solar noon
        for (int i = 0; i < 3; i++) {
            double t = (epochDay + 2440587.5 + minutes / 1440.0 - 2451545.0) / 36525.0; // Julian centuries
            double l0 = ((280.46646 + t * (36000.76983 + t * 0.0003032)) % 360 + 360) % 360;
            double m = 357.52911 + t * (35999.05029 - 0.0001537 * t);
            double e = 0.016708634 - t * (0.000042037 + 0.0000001267 * t);
            double centre = sin(m) * (1.914602 - t * (0.004817 + 0.000014 * t)) + sin(2 * m) * (0.019993 - 0.000101 * t)
                    + sin(3 * m) * 0.000289;
            double omega = 125.04 - 1934.136 * t;
            double lambda = l0 + centre - 0.00569 - 0.00478 * sin(omega);
            double obliquity = 23 + (26 + (21.448 - t * (46.815 + t * (0.00059 - t * 0.001813))) / 60) / 60
                    + 0.00256 * cos(omega);
            double decl = Math.toDegrees(Math.asin(sin(obliquity) * sin(lambda)));
            double y = Math.pow(Math.tan(Math.toRadians(obliquity / 2)), 2);
            double eqTime = 4 * Math.toDegrees(y * sin(2 * l0) - 2 * e * sin(m) + 4 * e * y * sin(m) * cos(2 * l0)
                    - 0.5 * y * y * sin(4 * l0) - 1.25 * e * e * sin(2 * m));
            double cosH = cos(90.833) / (cos(lat) * cos(decl)) - Math.tan(Math.toRadians(lat)) * Math.tan(Math.toRadians(decl));
            if (cosH > 1 || cosH < -1) return null; // polar night or midnight sun
            minutes = 720 - 4 * (lon + Math.toDegrees(Math.acos(cosH))) - eqTime;
        }
        return epochDay * DAY + Math.round(minutes * 60_000);
    }

    /** The latest sunrise at or before now: the start of the current daily window. */
    static long last(long now, Double lat, Double lon) {
        long today = Math.floorDiv(now, DAY);
        if (lat != null && lon != null) {
            for (long d = today + 1; d > today - 370; d--) {
                Long s = on(d, lat, lon);
                if (s != null && s <= now) return s;
            }
        }
        long fixed = today * DAY + FIXED_HOUR_UTC * 3_600_000L;
        return fixed <= now ? fixed : fixed - DAY;
    }

    /** The first sunrise after now: the end of the current daily window. */
    static long next(long now, Double lat, Double lon) {
        long today = Math.floorDiv(now, DAY);
        if (lat != null && lon != null) {
            for (long d = today - 1; d < today + 370; d++) {
                Long s = on(d, lat, lon);
                if (s != null && s > now) return s;
            }
        }
        long fixed = today * DAY + FIXED_HOUR_UTC * 3_600_000L;
        return fixed > now ? fixed : fixed + DAY;
    }

    private static double sin(double deg) {
        return Math.sin(Math.toRadians(deg));
    }

    private static double cos(double deg) {
        return Math.cos(Math.toRadians(deg));
    }
}
