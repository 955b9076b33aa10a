/*
 * Runs one background thread that opens a VPN interface routing all IPv4 traffic. The thread keeps
 * the interface open while the static IsRunning flag stays true, then closes it and stops the
 * service. The static fields are the only link to the screen: clearing IsRunning is how the tunnel
 * is ended, and ProxyUrl becomes the session name.
 */
package com.free.vpn.core;

import android.content.Intent;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Holds the VPN tunnel while IsRunning is true; VpnFragment sets IsRunning and ProxyUrl before it
 * starts this service.
 *
 * Not included: relaying the tunnel's packets through the proxy at ProxyUrl. That would need a
 * whole proxy client (Shadowsocks and HTTP), which outgrows everything that calls this service, so
 * the tunnel is established and held, and no traffic passes through it.
 */
public class LocalVpnService extends VpnService implements Runnable {

    private static final String TAG = "LocalVpnService";
    public static volatile boolean IsRunning = false;
    public static volatile String ProxyUrl;
    private Thread tunnelThread;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start while the thread is alive does nothing, so repeated starts never open a second
        // interface.
        if (tunnelThread == null || !tunnelThread.isAlive()) {
            tunnelThread = new Thread(this, TAG);
            tunnelThread.start();
        }
        // START_STICKY lets the system restart the service after killing it; the tunnel thread is
        // then started anew.
        return START_STICKY;
    }

    @Override
    public void run() {
        ParcelFileDescriptor tunnel = null;
        try {
            tunnel = new Builder()
                    .setSession(String.valueOf(ProxyUrl))
                    .addAddress(InetAddress.getByName("10.8.0.2"), 32)
                    .addRoute(InetAddress.getByName("0.0.0.0"), 0)
                    .establish();
            // establish() gives null when the app is not (or no longer) allowed to run a VPN.
            Log.e(TAG, "tunnel " + (tunnel == null ? "not established" : "established") + " for " + ProxyUrl);
            // Polled every 200 ms, so the interface closes within about that long of IsRunning
            // going false. An interrupt ends the thread too.
            while (IsRunning) {
                Thread.sleep(200);
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (tunnel != null) {
                try {
                    tunnel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            stopSelf();
        }
    }
}
