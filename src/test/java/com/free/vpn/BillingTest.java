/*
 * Runs without a store connection, so purchases come only from storeReports or direct listener
 * calls. Checks the billing screen's rows and buttons, how ended and renewing subscriptions count,
 * and what the VPN screen shows and changes as a subscription comes and goes. subscribed() reads
 * the flag kept in MyApplication.
 */
package com.free.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.free.vpn.core.LocalVpnService;
import com.free.vpn.ui.billing.BillingFragment;
import com.free.vpn.ui.main.VpnFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowVpnService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingTest extends AppTest {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private boolean subscribed() {
        return ((MyApplication) activity.getApplication()).isSubState();
    }

    private void backToVpnScreen() {
        // Goes back through the activity, as the system back key would, and checks that it lands
        // on the VPN screen.
        activity.onBackPressed();
        idle();
        assertTrue(shown() instanceof VpnFragment);
    }

    private static void touch(View view, int action) {
        // Dispatches a one-point touch at (1,1) straight to the view, with the current uptime as
        // both down and event time. That is enough to swap its pressed-state background.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    @Test
    public void billingScreenOffersTheTrialAndAsksToBuyEachProduct() {
        start();
        click(R.id.get_subscription);
        assertTrue(shown() instanceof BillingFragment);
        // The trial was never used here, so the trial row shows and the plain month row is hidden.
        assertEquals(View.VISIBLE, view(R.id.try_free_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.month_1_layout).getVisibility());
        View month3 = view(R.id.month_3);
        touch(month3, MotionEvent.ACTION_DOWN);
        assertEquals(R.drawable.billing_ontouch, shadowOf(month3.getBackground()).getCreatedFromResId());
        touch(month3, MotionEvent.ACTION_UP);
        assertEquals(R.drawable.billing_btn, shadowOf(month3.getBackground()).getCreatedFromResId());
        for (int id : new int[]{R.id.try_free, R.id.month_1_btn, R.id.month_3, R.id.year_1}) {
            click(id); // no store here: nothing is bought
        }
        assertFalse(subscribed());
        click(R.id.back_button_billing);
        assertTrue(shown() instanceof VpnFragment);

        click(R.id.reward_time);
        assertTrue(shown() instanceof BillingFragment);
        backToVpnScreen();
        click(R.id.become_vip);
        assertTrue(shown() instanceof BillingFragment);
    }

    @Test
    public void onceASubscriptionWasBoughtThePlainMonthShowsAndAnEndedOneIsNotPaid() throws Exception {
        Calendar bought = Calendar.getInstance();
        // Bought two months ago and not renewing, so its one month ended a month ago and it is not
        // paid. Having been bought, it still marks the trial as used, which swaps the trial row
        // for the plain month row.
        bought.add(Calendar.MONTH, -2);
        storeReports("month_1.3rd", bought.getTimeInMillis(), false);
        start();
        click(R.id.get_subscription);
        // Takes the ProxyLine preference reading 0 as the sign that the screen's first
        // subscription check has run.
        waitFor("the first poll", 3000, () -> readPref("ProxyLine") == 0);
        assertFalse(subscribed());
        assertEquals(View.VISIBLE, view(R.id.month_1_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.try_free_layout).getVisibility());

        // Renewing, the same subscription goes on into its third month.
        List<Boolean> told = new ArrayList<>();
        // The same purchase, now renewing: two months from the purchase is not after now, so the
        // period runs on to three and the answer is true.
        storeReports("month_1.3rd", bought.getTimeInMillis(), true);
        billing().updateSubState(told::add);
        // The answer is posted to the main thread, so idle delivers it.
        idle();
        assertEquals(Collections.singletonList(true), told);
    }

    @Test
    public void subscribedShowsVipDaysHidesAdAndFreeTimeAndLosingItResetsTheLine() throws Exception {
        // Bought ten days and an hour ago, so the one-month period ends about 18 to 21 days ahead,
        // depending on the month's length.
        long boughtAt = System.currentTimeMillis() - 10 * DAY - 3600_000;
        storeReports("month_1.3rd", boughtAt, false);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(boughtAt);
        end.add(Calendar.MONTH, 1);
        // Rounds up as TimeUtil does with afterDays 0, so 19 days and 23 hours left counts as 20.
        long daysLeft = (end.getTimeInMillis() - System.currentTimeMillis() + DAY - 1) / DAY;
        notFirstStart(600);
        start();
        TextView state = view(R.id.main_sub_state);
        waitFor("the subscription", 3000, () -> state.getText().toString().equals(activity.getString(R.string.subscribed)));
        assertEquals(activity.getString(R.string.time_usable) + ":" + daysLeft + activity.getString(R.string.day),
                ((TextView) view(R.id.vip_remain_time)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.vip_remain_time).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.remain_time).getVisibility());
        assertEquals(View.GONE, view(R.id.ad_relativeLayout).getVisibility());

        // The best line gives subscribers a random server, not always server 24.
        ShadowVpnService.setPrepareResult(null);
        Set<String> servers = new HashSet<>();
        // Six connect-and-disconnect rounds record the chosen server each time; more than one
        // distinct url shows the choice varies.
        for (int i = 0; i < 6; i++) {
            click(R.id.togglebutton_vpn_fragment);
            servers.add(LocalVpnService.ProxyUrl);
            click(R.id.togglebutton_vpn_fragment);
        }
        assertTrue(servers.size() > 1);

        savePref("ProxyLine", 3);
        // An OK update with an empty list clears the cached purchases. With no connection, the
        // next check answers from that empty list.
        billing().onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.emptyList());
        billing().updateSubState(vpnFragment());
        idle();
        assertEquals(activity.getString(R.string.unsubscrib), state.getText().toString());
        assertEquals(View.VISIBLE, view(R.id.remain_time).getVisibility());
        assertFalse(subscribed());
        assertEquals(0, readPref("ProxyLine"));
    }
}
