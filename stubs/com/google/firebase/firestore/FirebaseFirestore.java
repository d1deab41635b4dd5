// Stand-in for Cloud Firestore, whose service can't be reached here: a working in-process document
// store. The "server" holds documents by path; the app's client keeps a local cache of what it has read
// or written. With the network disabled, document reads come from that cache (a document never seen
// fails with UNAVAILABLE, as Firestore does offline), queries run over the cache, and writes apply to
// the cache at once and reach the server, completing their tasks, when the network is enabled again.
// Tasks complete without the main looper (CONTRACTS.md #5); their listeners run on the main thread.
// Seed data: seed.json beside this class ({collection: {docId: {field: value}}}, timestamps as
// {"$timestamp": "<ISO-8601>"}). Non-library statics: reset() (restores the seed, clears the client's
// cache and queued writes, network on) and admin() (a view of the server that ignores the client's
// network switch and cache, as server-side code sees Firestore).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    interface Mutation {
        Map<String, Object> apply(Map<String, Object> current) throws FirebaseFirestoreException;
    }

    static final Object LOCK = new Object();
    private static final TreeMap<String, Map<String, Object>> server = new TreeMap<>();
    private static final FirebaseFirestore CLIENT = new FirebaseFirestore(false);
    private static final FirebaseFirestore ADMIN = new FirebaseFirestore(true);

    private final boolean admin;
    private final TreeMap<String, Map<String, Object>> cache = new TreeMap<>(); // null value = known missing
    private final List<Runnable> queued = new ArrayList<>();
    private boolean online = true;

    static {
        reset();
    }

    private FirebaseFirestore(boolean admin) {
        this.admin = admin;
    }

    public static FirebaseFirestore getInstance() {
        return CLIENT;
    }

    public CollectionReference collection(String collectionPath) {
        if (collectionPath == null || collectionPath.isEmpty() || collectionPath.split("/", -1).length % 2 == 0) {
            throw new IllegalArgumentException("Invalid collection reference: " + collectionPath);
        }
        return new CollectionReference(this, collectionPath);
    }

    public Task<Void> enableNetwork() {
        synchronized (LOCK) {
            online = true;
            for (Runnable r : queued) r.run();
            queued.clear();
        }
        return Tasks.forResult(null);
    }

    public Task<Void> disableNetwork() {
        synchronized (LOCK) {
            online = admin;
        }
        return Tasks.forResult(null);
    }

    public static void reset() {
        synchronized (LOCK) {
            server.clear();
            CLIENT.cache.clear();
            CLIENT.queued.clear();
            CLIENT.online = true;
            try (InputStream in = FirebaseFirestore.class.getResourceAsStream("seed.json")) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[8192];
                for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                JSONObject seed = new JSONObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
                for (Iterator<String> c = seed.keys(); c.hasNext(); ) {
                    String col = c.next();
                    JSONObject docs = seed.getJSONObject(col);
                    for (Iterator<String> d = docs.keys(); d.hasNext(); ) {
                        String id = d.next();
                        @SuppressWarnings("unchecked")
                        Map<String, Object> data = (Map<String, Object>) Values.fromJson(docs.getJSONObject(id));
                        server.put(col + "/" + id, data);
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("Firestore stand-in: cannot load seed.json", e);
            }
        }
    }

    public static FirebaseFirestore admin() {
        return ADMIN;
    }

    // ---- operations used by the references ----

    @SuppressWarnings("unchecked")
    Task<DocumentSnapshot> read(String path) {
        synchronized (LOCK) {
            if (online) {
                Map<String, Object> d = server.get(path);
                cache.put(path, (Map<String, Object>) Values.copy(d));
                return Tasks.forResult(new DocumentSnapshot(path, (Map<String, Object>) Values.copy(d)));
            }
            if (cache.containsKey(path)) {
                return Tasks.forResult(new DocumentSnapshot(path, (Map<String, Object>) Values.copy(cache.get(path))));
            }
            return Tasks.forException(new FirebaseFirestoreException(
                    "Failed to get document because the client is offline.", FirebaseFirestoreException.Code.UNAVAILABLE));
        }
    }

    Task<Void> write(String path, Mutation m) {
        synchronized (LOCK) {
            if (online) {
                try {
                    commit(path, m);
                    return Tasks.forResult(null);
                } catch (FirebaseFirestoreException e) {
                    return Tasks.forException(e);
                }
            }
            try {
                cache.put(path, m.apply(cache.get(path)));
            } catch (FirebaseFirestoreException notKnownLocally) {
                // the server decides when the write is sent
            }
            TaskCompletionSource<Void> done = new TaskCompletionSource<>();
            queued.add(() -> {
                try {
                    commit(path, m);
                    done.setResult(null);
                } catch (FirebaseFirestoreException e) {
                    done.setException(e);
                }
            });
            return done.getTask();
        }
    }

    @SuppressWarnings("unchecked")
    Task<QuerySnapshot> query(Query q) {
        synchronized (LOCK) {
            TreeMap<String, Map<String, Object>> source = online ? server : cache;
            Map<String, Map<String, Object>> docs = new HashMap<>();
            String prefix = q.path + "/";
            for (Map.Entry<String, Map<String, Object>> e : source.tailMap(prefix).entrySet()) {
                String p = e.getKey();
                if (!p.startsWith(prefix)) break;
                if (p.indexOf('/', prefix.length()) < 0 && e.getValue() != null) docs.put(p, e.getValue());
            }
            List<QueryDocumentSnapshot> out = new ArrayList<>();
            for (String p : q.select(docs)) {
                if (online) cache.put(p, (Map<String, Object>) Values.copy(docs.get(p)));
                out.add(new QueryDocumentSnapshot(p, (Map<String, Object>) Values.copy(docs.get(p))));
            }
            return Tasks.forResult(new QuerySnapshot(out));
        }
    }

    @SuppressWarnings("unchecked")
    private void commit(String path, Mutation m) throws FirebaseFirestoreException {
        Map<String, Object> next = m.apply((Map<String, Object>) Values.copy(server.get(path)));
        if (next == null) server.remove(path);
        else server.put(path, next);
        cache.put(path, (Map<String, Object>) Values.copy(next));
    }
}
