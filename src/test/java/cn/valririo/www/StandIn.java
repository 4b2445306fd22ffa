package cn.valririo.www;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.valririo.www.cashierhttp.ApiUrls;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Test support: a fresh in-process stand-in server with the app pointed at it, and a bounded wait
 * that runs the main looper while requests come back on other threads.
 */
public final class StandIn {

    private static StandInServer server;

    private StandIn() {
    }

    /** Starts a server with fresh data on a free loopback port (stopping the last one). */
    public static StandInServer start() {
        if (server != null) {
            server.stop();
        }
        server = StandInServer.start(0);
        ApiUrls.apiUrlBase = server.baseUrl();
        ApiUrls.apiUrl = server.baseUrl();
        ApiUrls.storeApiUrl = server.baseUrl();
        ApiUrls.socketDomain = "127.0.0.1:" + server.port();
        return server;
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
