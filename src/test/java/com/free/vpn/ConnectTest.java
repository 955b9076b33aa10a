/*
 * Drives the main screen's VPN switch under Robolectric and checks where each press leads: the
 * consent screen, the start and stop of LocalVpnService, the remaining-time countdown, the dialogs
 * shown at zero time or over an hour, and the rating prompts on certain connection counts. Each
 * test sets saved state (remaining time, prefs, a stored server list) before calling start.
 * LocalVpnService.IsRunning and ProxyUrl are static, so the tests read the connection's state from
 * them without binding to the service. Tests that skip consent set ShadowVpnService's prepare
 * result to null, so VpnService.prepare returns null, which is Android's answer when permission is
 * already held.
 */
package com.free.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Switch;

import com.free.vpn.core.LocalVpnService;
import com.free.vpn.ui.billing.BillingFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

public class ConnectTest extends AppTest {

    /**
     * The URL a free user's connection is expected to use with the default list; lists built with
     * serverList also put the entry the app connects to at index 24.
     */
    private static final String SERVER_24 = "https://seattle.free-vpn.example:443";

    private boolean switchOn() {
        return ((Switch) view(R.id.vpn_open_fragment)).isChecked();
    }

    private void toggle() {
        click(R.id.togglebutton_vpn_fragment);
    }

    private static void clickIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    @Test
    public void connectAsksPermissionStartsTheServiceAndDisconnectStopsIt() {
        notFirstStart(600);
        start();
        toggle();
        // The press must launch the consent activity for a result, and no service may start before
        // it is answered; the test keeps its intent to answer it below.
        Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, null);
        idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LocalVpnService.class.getName(), started.getComponent().getClassName());
        assertEquals(SERVER_24, LocalVpnService.ProxyUrl);
        assertTrue(LocalVpnService.IsRunning);
        assertTrue(switchOn());
        assertEquals(1f, view(R.id.vpn_connected).getAlpha(), 0f);

        // Robolectric only records started services, so the test creates and starts the service
        // itself from the intent the app sent (flags 0, start id 1).
        LocalVpnService service = Robolectric.buildService(LocalVpnService.class, started).create().startCommand(0, 1).get();
        sleep(500);
        assertFalse(shadowOf(service).isStoppedBySelf());
        // Turning off must clear IsRunning, the switch and the connected view at once, while the
        // service's own stopSelf may come up to 3 s later.
        toggle();
        assertFalse(LocalVpnService.IsRunning);
        assertFalse(switchOn());
        assertEquals(0f, view(R.id.vpn_connected).getAlpha(), 0f);
        waitFor("the service to stop itself", 3000, () -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void refusedPermissionTurnsTheSwitchOff() {
        notFirstStart(600);
        start();
        toggle();
        Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(consent, Activity.RESULT_CANCELED, null);
        idle();
        assertFalse(switchOn());
        assertFalse(LocalVpnService.IsRunning);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
    }

    @Test
    public void anInvalidServerUrlShowsAnErrorAndTurnsTheSwitchOff() throws Exception {
        // An ftp URL at index 24, the entry a free user connects to, must fail the app's URL check
        // with no consent asked and no service started.
        storeDownloadedList(serverList(24, i -> i == 24 ? "ftp://files.list.example" : "https://ok.list.example"));
        notFirstStart(600);
        ShadowVpnService.setPrepareResult(null);
        start();
        toggle();
        assertEquals(activity.getString(R.string.err_invalid_url), ShadowToast.getTextOfLatestToast());
        assertFalse(switchOn());
        assertFalse(LocalVpnService.IsRunning);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
    }

    @Test
    public void withNoTimeLeftThePressOffersTheSubscription() {
        notFirstStart(0);
        start();
        toggle();
        assertFalse(LocalVpnService.IsRunning);
        Dialog timeNull = ShadowDialog.getLatestDialog();
        assertTrue(timeNull.isShowing());
        clickIn(timeNull, R.id.time_null_true);
        assertFalse(timeNull.isShowing());
        assertTrue(shown() instanceof BillingFragment);
    }

    @Test
    public void connectedTimeGoesDownEachSecondAndRunningOutDisconnects() {
        // RemainingTime must drop to 2 within about a second of connecting and reach 0 when the
        // countdown ends the connection, which then shows the same time-null dialog as a press at
        // zero.
        notFirstStart(3);
        ShadowVpnService.setPrepareResult(null);
        start();
        toggle();
        assertTrue(LocalVpnService.IsRunning);
        waitFor("a second to go", 2500, () -> readPref("RemainingTime") == 2);
        waitFor("the time to run out", 6000, () -> !LocalVpnService.IsRunning);
        assertFalse(switchOn());
        assertEquals(0, readPref("RemainingTime"));
        Dialog timeNull = ShadowDialog.getLatestDialog();
        assertTrue(timeNull.isShowing());
        assertTrue(timeNull.findViewById(R.id.time_null_true) != null);
    }

    @Test
    public void anHourOrMoreShowsTheTimeOverDialogAndIsCapped() {
        // 3700 s is over an hour, so the opening must lower RemainingTime to 3599 (59:59) and show
        // the time-over dialog, with no connection made.
        notFirstStart(3700);
        start();
        waitFor("the cap", 2500, () -> readPref("RemainingTime") == 3599);
        Dialog timeOver = ShadowDialog.getLatestDialog();
        assertTrue(timeOver.isShowing());
        clickIn(timeOver, R.id.time_over_true);
        assertFalse(timeOver.isShowing());
    }

    @Test
    public void theFifthAndTwentiethConnectionsEncourageUntilRated() {
        // Each press adds one to Reconnections: 4 becomes 5 and shows the encourage dialog, 10
        // becomes 11 with none, 19 becomes 20 and shows it again, and after a rating 39 becomes 40
        // with no dialog.
        savePref("Reconnections", 4);
        notFirstStart(600);
        ShadowVpnService.setPrepareResult(null);
        start();
        toggle();
        Dialog encourage = ShadowDialog.getLatestDialog();
        assertTrue(encourage.isShowing());
        clickIn(encourage, R.id.encourage_true_1);
        Dialog feedback = ShadowDialog.getLatestDialog();
        clickIn(feedback, R.id.feedback_true);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:feedback@mail.example"), mail.getData());
        toggle();

        savePref("Reconnections", 10);
        toggle();
        // The fifth connection's dialog object is checked again: it stays hidden on the eleventh
        // and shows on the twentieth, so the app reuses one encourage dialog.
        assertFalse(encourage.isShowing());
        toggle();

        savePref("Reconnections", 19);
        toggle();
        assertTrue(encourage.isShowing());
        clickIn(encourage, R.id.encourage_true_2);
        Dialog evaluation = ShadowDialog.getLatestDialog();
        clickIn(evaluation, R.id.evaluation_true);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.android.vending", store.getPackage());
        assertEquals(Uri.parse("market://details?id=com.free.vpn"), store.getData());
        toggle();

        savePref("Reconnections", 39);
        toggle();
        assertFalse(encourage.isShowing());
        assertEquals(40, readPref("Reconnections"));
    }
}
