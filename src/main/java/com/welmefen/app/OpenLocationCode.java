package com.welmefen.app;

/**
 * Plus codes for the point screens, from the Open Location Code library.
 */
public class OpenLocationCode {

    /**
     * The full plus code (10 digits, about 14 m) of the place, e.g. "8FVC9G8F+6X".
     */
    public static String GetOpenLocationCode(double latitude, double longitude) {
        return com.google.openlocationcode.OpenLocationCode.encode(latitude, longitude);
    }
}
