// Stand-in for Cloud Functions' HttpsCallableReference: call(data) runs the functions replacement
// backend.functions.CloudFunctions.call(name, data) on a background thread and completes the task with
// its result, or with its FirebaseFunctionsException (other failures as code INTERNAL), or with
// DEADLINE_EXCEEDED once the timeout (70 s unless set) passes first, as the real client does.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import backend.functions.CloudFunctions;

public class HttpsCallableReference {
    private final String name;
    private final long timeoutMillis;

    HttpsCallableReference(String name, long timeoutMillis) {
        this.name = name;
        this.timeoutMillis = timeoutMillis;
    }

    public Task<HttpsCallableResult> call() {
        return call(null);
    }

    public Task<HttpsCallableResult> call(Object data) {
        TaskCompletionSource<HttpsCallableResult> done = new TaskCompletionSource<>();
        // The client attaches the signed-in user's token when the call is made.
        FirebaseUser caller = FirebaseAuth.getInstance().getCurrentUser();
        FirebaseFunctions.WORKERS.execute(() -> {
            try {
                done.trySetResult(new HttpsCallableResult(CloudFunctions.call(name, data, caller)));
            } catch (FirebaseFunctionsException e) {
                done.trySetException(e);
            } catch (Throwable e) {
                FirebaseFunctionsException internal = new FirebaseFunctionsException("INTERNAL", FirebaseFunctionsException.Code.INTERNAL, null);
                internal.initCause(e);
                done.trySetException(internal);
            }
        });
        ScheduledFuture<?> deadline = FirebaseFunctions.TIMER.schedule(() -> done.trySetException(new FirebaseFunctionsException(
                "DEADLINE_EXCEEDED", FirebaseFunctionsException.Code.DEADLINE_EXCEEDED, null)), timeoutMillis, TimeUnit.MILLISECONDS);
        done.getTask().addOnCompleteListener(Runnable::run, t -> deadline.cancel(false));
        return done.getTask();
    }

    public HttpsCallableReference withTimeout(long timeout, TimeUnit units) {
        return new HttpsCallableReference(name, units.toMillis(timeout));
    }
}
