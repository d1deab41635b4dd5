// Stand-in for Firebase Storage, whose service can't be reached here: uploaded objects kept in memory
// by bucket and path. Non-library statics: storedBytes(bucket, path) (the object's bytes or null) and
// reset() (drops all objects), for the functions replacement and tests.
package com.google.firebase.storage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseStorage {
    static final Map<String, byte[]> objects = new ConcurrentHashMap<>(); // "bucket/path" -> bytes
    private final String bucket;

    private FirebaseStorage(String bucket) {
        this.bucket = bucket;
    }

    /** url: "gs://<bucket>". */
    public static FirebaseStorage getInstance(String url) {
        if (url == null || !url.toLowerCase().startsWith("gs://")) {
            throw new IllegalArgumentException("Please use a gs:// URL for your Firebase Storage bucket.");
        }
        String b = url.substring(5).replaceAll("/+$", "");
        if (b.isEmpty() || b.contains("/")) throw new IllegalArgumentException("Invalid bucket URL: " + url);
        return new FirebaseStorage(b);
    }

    public StorageReference getReference() {
        return new StorageReference(bucket, "");
    }

    public static byte[] storedBytes(String bucket, String path) {
        byte[] b = objects.get(bucket + "/" + path.replaceAll("^/+", ""));
        return b == null ? null : b.clone();
    }

    public static void reset() {
        objects.clear();
    }
}
