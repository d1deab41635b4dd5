/*
 * Builds an Apollo GraphQL client whose OkHttp client adds a bearer Authorization header to each
 * request. The key sits in a static field that the interceptor reads at request time, so a later
 * setupApollo call changes the header for clients built earlier as well.
 */
package com.welmefen.app;

import androidx.annotation.NonNull;

import com.apollographql.apollo.ApolloClient;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApolloConnector {
    private static final String BASE_URL = "https://graphql.example/v1/graphql";
    private static String hasura_key;

    public static ApolloClient setupApollo(String hasura_key) {

        ApolloConnector.hasura_key = hasura_key;

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new AuthInterceptor())
                .build();

        // The welmefen.graphql.url system property overrides BASE_URL when set.
        return ApolloClient.builder()
                .serverUrl(System.getProperty("welmefen.graphql.url", BASE_URL))
                .okHttpClient(okHttpClient)
                .build();

    }

    private static class AuthInterceptor implements Interceptor {
        @NonNull
        @Override
        public Response intercept(Chain chain) throws IOException {

            Request original = chain.request();
            Request request = original.newBuilder()
                    .addHeader("Authorization", "Bearer " + hasura_key)
                    .build();
            return chain.proceed(request);
        }
    }

}
