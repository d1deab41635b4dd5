// Stand-in for the Cloud Functions client, whose functions can't be reached here: callables run the
// functions replacement (backend.functions.CloudFunctions) in the process, on background threads.
package com.google.firebase.functions;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public class FirebaseFunctions {
    private static final FirebaseFunctions INSTANCE = new FirebaseFunctions();
    private static final ThreadFactory DAEMONS = r -> {
        Thread t = new Thread(r, "functions-stand-in");
        t.setDaemon(true);
        return t;
    };
    static final ExecutorService WORKERS = Executors.newCachedThreadPool(DAEMONS);
    static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(DAEMONS);

    public static FirebaseFunctions getInstance() {
        return INSTANCE;
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(name, 70_000);
    }
}
