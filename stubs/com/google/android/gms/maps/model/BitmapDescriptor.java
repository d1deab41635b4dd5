// Stand-in for Google Maps' BitmapDescriptor (play-services-maps), which can't run here without the Google Play services app: holds a marker icon image.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Not a library member: the image this descriptor stands for (for tests). */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
