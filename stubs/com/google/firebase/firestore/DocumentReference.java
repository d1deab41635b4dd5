// Stand-in for Firestore's DocumentReference: get/set/update/delete of one document of the
// FirebaseFirestore stand-in, and its sub-collections. Data is given as Maps (the app passes no
// POJOs); update keys are dotted field paths, set keys are plain field names.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    public CollectionReference collection(String collectionPath) {
        return firestore.collection(path + "/" + collectionPath);
    }

    public Task<DocumentSnapshot> get() {
        return firestore.read(path);
    }

    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data) {
        // Unlike Firestore's set(Object), which also maps POJOs to fields, this stub accepts only
        // a Map and throws IllegalArgumentException for anything else.
        if (!(data instanceof Map)) throw new IllegalArgumentException("Document data must be a Map");
        Values.store(data, null);
        return firestore.write(path, current -> (Map<String, Object>) Values.store(data, null));
    }

    public Task<Void> update(Map<String, Object> data) {
        Map<String, Object> fields = new LinkedHashMap<>(data);
        for (Object v : fields.values()) Values.store(v, null);
        return firestore.write(path, current -> {
            if (current == null) {
                throw new FirebaseFirestoreException("No document to update: " + path, FirebaseFirestoreException.Code.NOT_FOUND);
            }
            for (Map.Entry<String, Object> e : fields.entrySet()) {
                Values.set(current, e.getKey(), Values.store(e.getValue(), Values.get(current, e.getKey())));
            }
            return current;
        });
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        if (moreFieldsAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("Missing value in call to update(). There must be an even number of arguments that alternate between field names and values");
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put(field, value);
        // A FieldPath, which Firestore's update also accepts here, fails this String cast with
        // ClassCastException.
        for (int i = 0; i < moreFieldsAndValues.length; i += 2) fields.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        return update(fields);
    }

    public Task<Void> delete() {
        return firestore.write(path, current -> null);
    }
}
