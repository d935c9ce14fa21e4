/*
 * Otto event bus singleton that delivers posts on the main thread. A post from another thread is
 * re-posted through a Handler on the main looper, and a post from the main thread goes straight
 * through. The enforcer is ANY because this class does the thread switch itself. register and
 * unregister swallow exceptions, such as the one for unregistering an object that was never
 * registered.
 */
package unnamed;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;
import android.os.Handler;
import android.os.Looper;

public final class MainThreadBus extends Bus {
    private static final MainThreadBus INSTANCE = new MainThreadBus();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MainThreadBus() {
        super(ThreadEnforcer.ANY, "default");
    }

    public static MainThreadBus getInstance() {
        return INSTANCE;
    }

    @Override
    public void post(final Object event) {
        // If not called from the main thread, post the event to the
        // application's main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    MainThreadBus.super.post(event);
                }
            });
        } else {
            super.post(event);
        }
    }

    /**
     * Runs any Runnable on the main thread without going through the bus.
     */
    public void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    @Override
    public void register(final Object obj) {
        try {
            super.register(obj);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void unregister(final Object obj) {
        try {
            super.unregister(obj);
        } catch (Exception ignored) {
        }
    }
}
