// Stand-in for Firebase Storage's StorageReference: a location (bucket, path) in the FirebaseStorage
// stand-in; putStream stores the stream's bytes there.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class StorageReference {
    private final String bucket;
    private final String path; // "" for the root

    StorageReference(String bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String p = pathString == null ? "" : pathString.replaceAll("/+", "/").replaceAll("^/|/$", "");
        if (p.isEmpty()) throw new IllegalArgumentException("childName cannot be null or empty");
        return new StorageReference(bucket, path.isEmpty() ? p : path + "/" + p);
    }

    public String getBucket() {
        return bucket;
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** "/" + the object's path, as the real reference gives it. */
    public String getPath() {
        return "/" + path;
    }

    /** Reads the stream to its end (then closes it) and stores the bytes under this location. */
    public UploadTask putStream(InputStream stream) {
        UploadTask task = new UploadTask();
        try (InputStream in = stream) {
            if (path.isEmpty()) throw new IllegalArgumentException("Cannot upload to the root of a bucket");
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            byte[] bytes = buf.toByteArray();
            FirebaseStorage.objects.put(bucket + "/" + path, bytes);
            task.source.setResult(new UploadTask.TaskSnapshot(new StorageMetadata(this)));
        } catch (IOException | RuntimeException e) {
            task.source.setException(e);
        }
        return task;
    }

    public Task<Void> delete() {
        return FirebaseStorage.objects.remove(bucket + "/" + path) != null ? Tasks.forResult(null)
                : Tasks.forException(new FileNotFoundException("Object does not exist at location."));
    }

    @Override
    public String toString() {
        return "gs://" + bucket + "/" + path;
    }
}
