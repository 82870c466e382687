/*
 * Builds Retrofit instances for a given base URL. They share one OkHttp builder with 10-second
 * timeouts, return response bodies as plain strings and wrap calls as RxJava 2 types.
 */
package h.c.a.a.network;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;


public class RetrofitFactory {

    /**
     * Shared and mutable: each buildRetrofit call sets a new socket factory on it before building
     * a client.
     */
    public static OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

    static {
        clientBuilder.connectTimeout(10, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(10, TimeUnit.SECONDS);
        clientBuilder.readTimeout(10, TimeUnit.SECONDS);
    }

    public static TrustManager[] trustManagers = defaultTrustManagers();

    private static TrustManager[] defaultTrustManagers() {
        try {
            // Initialising with a null KeyStore loads the platform's default trusted certificates.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            return factory.getTrustManagers();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Retrofit buildRetrofit(String baseUrl) {

        try {
            // If the TLS context cannot be set up, the error is printed and the builder keeps
            // whatever socket factory it had.
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustManagers, new SecureRandom());
            clientBuilder.sslSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        // The scalars converter is what lets the fetch methods return page HTML as a String for
        // the jsoup parsers.
        builder.addConverterFactory(ScalarsConverterFactory.create());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.client(clientBuilder.build());

        // assemble the Retrofit instance from the builder's collected state

        return builder.build();
    }
}
