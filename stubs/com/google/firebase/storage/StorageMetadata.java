// Stand-in for Firebase Storage's StorageMetadata: where an object uploaded to the FirebaseStorage stand-in lies.
package com.google.firebase.storage;

public class StorageMetadata {
    private final StorageReference reference;

    StorageMetadata(StorageReference reference) {
        this.reference = reference;
    }

    public StorageReference getReference() {
        return reference;
    }

    public String getBucket() {
        return reference.getBucket();
    }

    public String getName() {
        return reference.getName();
    }

    /** The object's full path within the bucket, without a leading slash. */
    public String getPath() {
        return reference.getPath().substring(1);
    }
}
