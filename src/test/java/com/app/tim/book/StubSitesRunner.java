package com.app.tim.book;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric, with the stand-in web sites started in the test's sandbox before the app is created,
 * so the requests MainApplication sends at start already reach them. The app's singletons outlive a
 * test in the sandbox, so each test starts them anew, as a new process would.
 */
public class StubSitesRunner extends RobolectricTestRunner {

    public StubSitesRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        ClassLoader loader = sandbox.getRobolectricClassLoader();
        // Loaded through the sandbox's class loader, so the interceptor lands on the
        // RetrofitFactory the app uses in this sandbox rather than on the runner's own copy.
        loader.loadClass("app.stub.StubSites").getMethod("start").invoke(null);
        for (String name : new String[] {"app.book.session.DbManager.instance", "app.book.home.CacheStore.instance",
                "app.book.home.BookCacheManager.instance", "app.ads.worker.ThreadHelper.workerHandler",
                "app.ads.worker.ThreadHelper.mainHandler"}) {
            field(loader, name).set(null, null);
        }
        for (String name : new String[] {"app.book.loader.BookRepository.instance",
                "app.ads.cache.SplashAdManager.instance", "app.ads.cache.AdCache.instance"}) {
            Field field = field(loader, name);
            // Each type needs a public no-argument constructor, or getConstructor throws and the
            // test fails before it starts.
            field.set(null, field.getType().getConstructor().newInstance());
        }
        ((AtomicBoolean) field(loader, "app.ads.cache.AdPreloader.started").get(null)).set(false);
        ((List<?>) field(loader, "app.shelf.ShelfHelper.listeners").get(null)).clear();
        Object receiver = field(loader, "h.c.a.a.network.NetworkReceiver$InstanceHolder.INSTANCE").get(null);
        ((List<?>) receiver.getClass().getField("listeners").get(receiver)).clear();
        // Last, since the application is created here and its start-up requests need the sites and
        // fresh singletons.
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /**
     * The last dot splits class from field, so a nested class is written with $; getField finds
     * only public fields.
     */
    private static Field field(ClassLoader loader, String name) throws Exception {
        int dot = name.lastIndexOf('.');
        return loader.loadClass(name.substring(0, dot)).getField(name.substring(dot + 1));
    }
}
