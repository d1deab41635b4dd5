// Stand-in for the what3words Android wrapper's What3WordsV3, which no registry serves: a subclass of the served
// java wrapper's What3WordsV3 taking (apiKey, Context). The service is not reachable here and no API key is issued
// to this build (the app's key is a placeholder), so every request gets the answer the service gives an unknown
// key, without network: HTTP 401 with error code InvalidKey. The java wrapper's own code reads that answer, so
// responses come back unsuccessful with What3WordsError.INVALID_KEY.
package com.what3words.androidwrapper;

import android.content.Context;

import com.what3words.javawrapper.response.AvailableLanguages;
import com.what3words.javawrapper.response.Autosuggest;
import com.what3words.javawrapper.response.ConvertTo3WA;
import com.what3words.javawrapper.response.ConvertToCoordinates;
import com.what3words.javawrapper.response.GridSection;
import com.what3words.javawrapper.services.What3WordsV3Service;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class What3WordsV3 extends com.what3words.javawrapper.What3WordsV3 {
    private static final String INVALID_KEY_BODY =
            "{\"error\":{\"code\":\"InvalidKey\",\"message\":\"Authentication failed; invalid API key\"}}";

    public What3WordsV3(String apiKey, Context context) {
        super(apiKey);
    }

    @Override
    public What3WordsV3Service what3words() {
        return new What3WordsV3Service() {
            @Override
            public Call<ConvertTo3WA> convertTo3wa(String coordinates, String language) {
                return new RefusedCall<>();
            }

            @Override
            public Call<ConvertToCoordinates> convertToCoordinates(String words) {
                return new RefusedCall<>();
            }

            @Override
            public Call<Autosuggest> autosuggest(String input, String nResults, String focus, String nFocusResults,
                                                 String clipToCountry, String clipToBoundingBox, String clipToCircle,
                                                 String clipToPolygon, String inputType, String language, String preferLand) {
                return new RefusedCall<>();
            }

            @Override
            public Call<GridSection> gridSection(String boundingBox) {
                return new RefusedCall<>();
            }

            @Override
            public Call<AvailableLanguages> availableLanguages() {
                return new RefusedCall<>();
            }
        };
    }

    /** A call the service refuses because the key is not one it issued. */
    private static final class RefusedCall<T> implements Call<T> {
        private boolean executed, canceled;

        @Override
        public Response<T> execute() {
            executed = true;
            return Response.error(401, ResponseBody.create(MediaType.parse("application/json"), INVALID_KEY_BODY));
        }

        @Override
        public void enqueue(Callback<T> callback) {
            callback.onResponse(this, execute());
        }

        @Override
        public boolean isExecuted() {
            return executed;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Call<T> clone() {
            return new RefusedCall<>();
        }

        @Override
        public Request request() {
            return new Request.Builder().url("https://api.what3words.com/v3/").build();
        }

        public Timeout timeout() {
            return Timeout.NONE;
        }
    }
}
