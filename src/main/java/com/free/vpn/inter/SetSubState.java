/*
 * Callback for a yes-or-no subscription answer, which BillingRepository delivers on the main
 * thread.
 */
package com.free.vpn.inter;

/**
 * Told the subscription state each time BillingRepository checks it.
 */
public interface SetSubState {
    void setSubState(boolean subState);
}
