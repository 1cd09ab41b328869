package tiny.lib.misc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.util.HashMap;

import unnamed.AppContext;

/**
 * The application globals: the shared Context of AppContext (set by ExApplication), posting to the
 * UI thread, and the registry that maps a library base class to the application's implementation.
 */
public class App extends AppContext {
    private static Handler uiHandler;
    private static final HashMap implementations = new HashMap();
    private static final HashMap instances = new HashMap();

    /**
     * Set once by ExApplication.onCreate.
     */
    static void init(Context appContext) {
        context = appContext;
    }

    public static Looper getMainLooper() {
        return Looper.getMainLooper();
    }

    private static synchronized Handler getUiHandler() {
        if (uiHandler == null)
            uiHandler = new Handler(Looper.getMainLooper());
        return uiHandler;
    }

    public static boolean isUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Always queues the task on the UI thread, even when called from it.
     */
    public static void post(Runnable task) {
        getUiHandler().post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        getUiHandler().postDelayed(task, delayMillis);
    }

    /**
     * Runs the task at once on the UI thread, else queues it there.
     */
    public static void runOnUiThread(Runnable task) {
        if (isUiThread())
            task.run();
        else
            getUiHandler().post(task);
    }

    /**
     * Removes a task posted with post or postDelayed that has not run yet.
     */
    public static void cancel(Runnable task) {
        getUiHandler().removeCallbacks(task);
    }

    /**
     * Later lookups of base through resolveClass, getClassName and getImplementation get impl.
     */
    @SuppressWarnings("unchecked")
    public static void registerImplementation(Class base, Class impl) {
        synchronized (implementations) {
            implementations.put(base, impl);
        }
    }

    /**
     * The registered implementation of cls, or cls itself when none is registered.
     */
    public static Class resolveClass(Class cls) {
        synchronized (implementations) {
            final Class impl = (Class) implementations.get(cls);
            return impl != null ? impl : cls;
        }
    }

    public static String getClassName(Class cls) {
        return resolveClass(cls).getName();
    }

    /**
     * One shared instance of the implementation of cls, built on the first call with its (Context)
     * constructor when it has one, else with its no-argument constructor.
     */
    @SuppressWarnings("unchecked")
    public static Object getImplementation(Class cls) {
        synchronized (instances) {
            Object instance = instances.get(cls);
            if (instance == null) {
                final Class impl = resolveClass(cls);
                try {
                    Constructor constructor;
                    try {
                        constructor = impl.getDeclaredConstructor(Context.class);
                        constructor.setAccessible(true);
                        instance = constructor.newInstance(context);
                    } catch (NoSuchMethodException e) {
                        constructor = impl.getDeclaredConstructor();
                        constructor.setAccessible(true);
                        instance = constructor.newInstance();
                    }
                } catch (Exception e) {
                    throw new RuntimeException("Can't create " + impl.getName(), e);
                }
                instances.put(cls, instance);
            }
            return instance;
        }
    }
}
