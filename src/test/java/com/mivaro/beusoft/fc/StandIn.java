/*
 * Gives each Robolectric test a freshly loaded API server on the port named in the fc.api.baseUrl
 * system property, a login through the app's own API client, and waits that drain the main looper
 * until a condition holds. restart must run before login, because login sends its request to
 * whichever server restart last started.
 */
package com.mivaro.beusoft.fc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import apistub.ApiServer;

import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.app.bean.TokenUserView;

import unnamed.ApiClient;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Test helper: a fresh API stand-in for each test, on the port of the app's fc.api.baseUrl, and
 * a wait for work that ends on the main looper.
 */
final class StandIn {
    /**
     * Kept across tests so each restart can stop the previous server before binding the same port
     * again.
     */
    private static ApiServer server;

    static ApiServer restart() throws Exception {
        // ButterKnife's click debounce is a static flag re-enabled through the main looper, which
        // Robolectric clears between tests.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // Stopping first frees the port, since every restart binds the same one.
        if (server != null) server.stop();
        server = new ApiServer(new File("stubs/api-server/users.json"));
        server.start(Integer.parseInt(System.getProperty("fc.api.baseUrl").replaceAll(".*:(\\d+)/.*", "$1")));
        return server;
    }

    /**
     * Logs in through the app's API client, as LoginPresenter does, and makes the user current.
     */
    static TokenUserView login(String phone, String password) {
        TokenUserView user = ApiClient.getInstance().getApi().loginUsingPhone(phone, password).blockingFirst();
        App.getInstance().setTokenUser(user);
        return user;
    }

    /**
     * Runs the main looper until condition holds, for at most 10 seconds.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        // 500 rounds with a 20 ms sleep give the 10 second limit, and the condition is checked
        // right after each idle, before any sleep.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * The row at position once the list has laid it out.
     */
    static View row(final RecyclerView list, final int position) throws Exception {
        // The holder is looked up again after the wait, which returns only once it is non-null.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
