/*
 * Samples the app's received plus sent byte counts once a second on a daemon Timer thread. It
 * posts the difference as a rate to the given Handler, which delivers it on its own looper.
 * startShowNetSpeed sets the baseline and creates the timer, so it must come before
 * stopShowNetSpeed.
 */
package com.free.vpn.core;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Measures the app's traffic with TrafficStats and sends its speed to a handler every second.
 */
public class NetSpeed {

    /** Message.what of the reports; obj holds the speed as text, e.g. "12.5 KB/s". */
    public static final int MSG_NET_SPEED = 100;
    private final Context context;
    private final Handler handler;
    private long lastBytes;
    private long lastTime;
    private Timer timer;

    public NetSpeed(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void startShowNetSpeed() {
        lastBytes = totalBytes();
        lastTime = System.currentTimeMillis();
        timer = new Timer("NetSpeed", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                long bytes = totalBytes();
                long time = System.currentTimeMillis();
                // Bytes per second from the byte and millisecond deltas; Math.max keeps a zero
                // interval from dividing by zero. Example: 12800 bytes in 1000 ms gives 12800,
                // sent as "12.5 KB/s".
                long speed = (bytes - lastBytes) * 1000 / Math.max(1, time - lastTime);
                lastBytes = bytes;
                lastTime = time;
                Message msg = handler.obtainMessage(MSG_NET_SPEED);
                msg.obj = String.format(Locale.US, "%.1f KB/s", speed / 1024f);
                handler.sendMessage(msg);
            }
        }, 1000, 1000);
    }

    public void stopShowNetSpeed() {
        timer.cancel();
    }

    private long totalBytes() {
        int uid = context.getApplicationInfo().uid;
        long rx = TrafficStats.getUidRxBytes(uid);
        long tx = TrafficStats.getUidTxBytes(uid);
        // Counters the device does not support count as zero, so without per-app stats the rate
        // reads 0.0 KB/s.
        return (rx == TrafficStats.UNSUPPORTED ? 0 : rx) + (tx == TrafficStats.UNSUPPORTED ? 0 : tx);
    }
}
