/*
 * Holds a subscription end time and counts the whole days left.
 */
package com.free.vpn.util;

/**
 * The end of the subscription.
 */
public class TimeUtil {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private final long endMillis;

    public TimeUtil(long endMillis) {
        this.endMillis = endMillis;
    }

    /**
     * Days left, a day begun counting as a whole one, from afterDays days after now; never below 0.
     */
    public int getRemainTime(int afterDays) {
        long left = endMillis - System.currentTimeMillis() - afterDays * DAY;
        // Rounds up: 36 hours left with afterDays 0 gives 2, and with afterDays 1 the remaining 12
        // hours give 1.
        return left <= 0 ? 0 : (int) ((left + DAY - 1) / DAY);
    }
}
