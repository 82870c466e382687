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

import l.h_2;
import l.k0.e;
import l.z;

import o.b0.a.g_2;
import o.c0.a.k_2;
import o.i_2;
import o.o_2;
import o.s;
import o.w;


public class RetrofitFactory {

    /**
     * One builder is shared by all clients; each buildRetrofit call sets its socket factory again
     * before creating a client from it.
     */
    public static z.b clientBuilder = new z.b();

    static {
        clientBuilder.u = e.b("timeout", 10, TimeUnit.SECONDS);
        clientBuilder.w = e.b("timeout", 10, TimeUnit.SECONDS);
        clientBuilder.v = e.b("timeout", 10, TimeUnit.SECONDS);
    }

    /**
     * Built from the default algorithm with a null KeyStore, which makes the factory use the
     * system trust store.
     */
    public static TrustManager[] trustManagers = defaultTrustManagers();

    private static TrustManager[] defaultTrustManagers() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            return factory.getTrustManagers();
        } catch (GeneralSecurityException e) {
            // A failure here fails class initialization instead of leaving the array empty.
            throw new IllegalStateException(e);
        }
    }

    public static w buildRetrofit(String baseUrl) {

        try {
            // If the TLS context can't be built, only the stack trace is printed and the builder
            // gets no new socket factory.
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustManagers, new SecureRandom());
            clientBuilder.a(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }

        w.b builder = new w.b();
        builder.c(baseUrl);
        builder.b(new k_2());
        builder.a(new g_2(null, false));
        builder.f(new z(clientBuilder));

        // assemble the Retrofit instance from the builder's collected state
        if (builder.c == null) {
            throw new IllegalStateException("Base URL required.");
        }
        h_2.a configuredFactory = builder.b;
        // A null configured factory falls back to a new client with default settings.
        h_2.a callFactory = configuredFactory == null ? new z(new z.b()) : configuredFactory;
        Executor executor = builder.a.a();
        ArrayList adapterFactories = new ArrayList<>(builder.e);
        s platform = builder.a;
        i_2 defaultAdapterFactory = new i_2(executor);
        adapterFactories.addAll(platform.a ? Arrays.asList(new o.e.a[]{o.g_2.a, defaultAdapterFactory}) : Collections.singletonList(defaultAdapterFactory));
        // Capacity is the builder's converters, plus the built-in first one, plus one when the
        // platform flag is set; two converters with the flag set gives 4.
        ArrayList converterFactories = new ArrayList<>(builder.d.size() + 1 + (builder.a.a ? 1 : 0));
        // The built-in converter goes first, so it is consulted before the builder's own
        // converters.
        converterFactories.add(new o.c());
        converterFactories.addAll(builder.d);
        converterFactories.addAll(builder.a.a ? Collections.singletonList(o_2.a) : Collections.emptyList());
        // Both lists are wrapped unmodifiable, so the instance can't be changed through them after
        // it is built.
        return new w(callFactory, builder.c, Collections.unmodifiableList(converterFactories), Collections.unmodifiableList(adapterFactories), executor, false);
    }
}
