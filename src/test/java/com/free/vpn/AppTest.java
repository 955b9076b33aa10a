/*
 * Each test resets the static VPN flags and seeds preferences, files or store purchases before
 * start(). It then drives MainActivity under Robolectric, idling the paused main looper by hand.
 * The helpers write the same preference files and keys the app reads, and waitFor bridges the
 * app's background threads with the main looper. After each test the activity is torn down and
 * IsRunning cleared, so a tunnel thread started by the test ends.
 */
package com.free.vpn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.free.vpn.billing.BillingRepository;
import com.free.vpn.core.LocalVpnService;
import com.free.vpn.ui.main.VpnFragment;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import java.util.function.IntFunction;

/** Starts the app as a user does, from MainActivity, and waits on its threads. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void resetVpn() {
        // Static fields outlive a test, so a running flag or server from an earlier test would
        // otherwise leak in.
        LocalVpnService.IsRunning = false;
        LocalVpnService.ProxyUrl = null;
    }

    @After
    public void stopApp() {
        close();
        LocalVpnService.IsRunning = false;
    }

    protected void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    protected MainActivity start() {
        // setup() takes the activity through create, start and resume, and idle() then runs what
        // those steps posted.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** Sets a number that VpnFragment keeps under CONFIG_URL_KEY in the preferences file name. */
    protected static void savePref(String name, int value) {
        RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE)
                .edit().putInt("CONFIG_URL_KEY", value).commit();
    }

    protected static int readPref(String name) {
        // Gives -1 when the file or key is missing, so a test can tell "never written" from 0.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE)
                .getInt("CONFIG_URL_KEY", -1);
    }

    /** A start after the first: no free 20 minutes, and the given free time left. */
    protected static void notFirstStart(int seconds) {
        RuntimeEnvironment.getApplication().getSharedPreferences("NB_FIRST_START", Context.MODE_PRIVATE)
                .edit().putBoolean("FIRST_START", false).commit();
        savePref("RemainingTime", seconds);
    }

    /** A server list in the app's JSON form: count servers, with urls from url(1..count). */
    protected static String serverList(int count, IntFunction<String> url) {
        StringBuilder json = new StringBuilder("{\"servers\":[");
        for (int i = 1; i <= count; i++) {
            // Example: serverList(2, i -> "u" + i) gives two entries with urls u1 and u2, titled
            // Testville 1 and Testville 2, each with detail Testland and country nl.
            json.append(i > 1 ? "," : "").append("{\"url\":\"").append(url.apply(i))
                    .append("\",\"title\":\"Testville ").append(i)
                    .append("\",\"detail\":\"Testland\",\"country\":\"nl\"}");
        }
        return json.append("]}").toString();
    }

    /** Stores a list as downloaded, in the list server's encoding. */
    protected static void storeDownloadedList(String json) throws IOException {
        // Encodes with the standard Base64 alphabet and padding, which LocalUrlService.myDecode
        // reads back with Android's Base64.DEFAULT. The file is named get_server_download in the
        // app's files directory.
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "get_server_download").toPath(),
                Base64.getEncoder().encode(json.getBytes(StandardCharsets.UTF_8)));
    }

    protected static BillingRepository billing() {
        // Uses the application Robolectric built, whose onCreate has already run, so this is the
        // same repository the screens use.
        return ((MyApplication) RuntimeEnvironment.getApplication()).appContainer.billingRepository;
    }

    /** The store reports a subscription: the only way to be paid, here as on a phone. */
    protected static void storeReports(String productId, long purchaseTime, boolean autoRenewing) throws JSONException {
        // The billing library reads purchaseState 0 as purchased. Marking the purchase
        // acknowledged keeps setPurchases from trying to acknowledge it.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.free.vpn\",\"productId\":\""
                + productId + "\",\"purchaseTime\":" + purchaseTime + ",\"purchaseState\":0,\"purchaseToken\":\"token\","
                + "\"autoRenewing\":" + autoRenewing + ",\"acknowledged\":true}", "signature");
        // Fed straight into the listener as a store update would be, so no connection is needed.
        // It replaces the cached purchases and marks the trial as used.
        billing().onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(purchase));
    }

    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    protected static void idle() {
        // Robolectric's paused looper runs posted work only when idled, so every step that expects
        // a posted result calls this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while the app's threads work, until the condition holds. */
    protected static void waitFor(String what, long millis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition that already holds passes even with
            // millis 0. Otherwise the test fails with the awaited name once millis have passed.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            sleep(20);
        }
    }

    protected Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view_test)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    protected VpnFragment vpnFragment() {
        return (VpnFragment) shown();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    protected void click(int id) {
        View v = view(id);
        v.performClick();
        idle();
    }
}
