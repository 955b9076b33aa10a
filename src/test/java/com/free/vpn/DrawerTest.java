/*
 * Checks the ways off the VPN screen: share, feedback and rating from the drawer, the privacy
 * link, the common-problems dialog, the server and billing screens, the toolbar's drawer icon with
 * the back key, and the speed reports sent to the VPN screen. Clicks on drawer items that follow
 * another click are spaced 450 ms apart. Robolectric draws no animation frames, so slide plays the
 * drawer's motion by hand before its open state is read.
 */
package com.free.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.free.vpn.core.NetSpeed;
import com.free.vpn.ui.Dialog_CommonProblem;
import com.free.vpn.ui.billing.BillingFragment;
import com.free.vpn.ui.main.VpnFragment;
import com.free.vpn.ui.proxy.ProxyFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

public class DrawerTest extends AppTest {

    private DrawerLayout drawer() {
        return view(R.id.drawerlayout);
    }

    @Test
    public void drawerItemsShareOpenDialogsAndLinks() {
        start();
        assertEquals("1.0", ((TextView) view(R.id.version)).getText().toString());

        click(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the SEND intent in EXTRA_INTENT, and its text must be a store link to
        // the app.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?id="));

        click(R.id.feedback);
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback.findViewById(R.id.feedback_true) != null && feedback.isShowing());
        feedback.dismiss();
        click(R.id.evaluation);
        Dialog evaluation = ShadowDialog.getLatestDialog();
        assertTrue(evaluation.findViewById(R.id.evaluation_true) != null && evaluation.isShowing());
        evaluation.dismiss();

        sleep(450); // the drawer takes one click in 400 ms
        click(R.id.privacy_policy);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(Uri.parse("https://vendor.example/privacy/policy.html"), privacy.getData());
    }

    @Test
    public void commonProblemsShowAnswersAndBackClosesThem() {
        start();
        sleep(450);
        click(R.id.common_problem);
        Dialog_CommonProblem problems = (Dialog_CommonProblem) ShadowDialog.getLatestDialog();
        assertTrue(problems.isShowing());
        idle();
        // wide enough that a question reads as a line, not a few letters
        assertTrue(problems.findViewById(R.id.question).getWidth() > activity.getWindow().getDecorView().getWidth() / 2);
        // Answers start hidden; a click on a question shows only its own answer (the first one
        // stays hidden), and a second click hides it again.
        View answer = problems.findViewById(R.id.text_problem_2);
        assertEquals(View.GONE, answer.getVisibility());
        problems.findViewById(R.id.problem_2).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals(View.GONE, problems.findViewById(R.id.text_problem_1).getVisibility());
        problems.findViewById(R.id.problem_2).performClick();
        assertEquals(View.GONE, answer.getVisibility());
        problems.findViewById(R.id.back).performClick();
        idle();
        assertFalse(problems.isShowing());

        sleep(450);
        // The drawer shows the same dialog object again, and onBackPressed must dismiss it just as
        // the back button did.
        click(R.id.common_problem);
        assertTrue(problems.isShowing());
        problems.onBackPressed();
        assertFalse(problems.isShowing());
    }

    @Test
    public void changeAreaAndBecomeVipOpenTheirScreens() {
        start();
        click(R.id.change_area);
        assertTrue(shown() instanceof ProxyFragment);
        click(R.id.become_vip);
        assertTrue(shown() instanceof BillingFragment);
        // Back from billing returns to the VPN screen, not to the server screen opened before
        // billing.
        activity.onBackPressed();
        idle();
        assertTrue(shown() instanceof VpnFragment);
    }

    /** Stands in for the frames that draw the drawer's slide, which Robolectric does not draw. */
    private void slide() {
        // 60 steps of 16 ms run the main looper for 960 ms, with a computeScroll after each step
        // so the drawer's scroll reaches its end.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer().computeScroll();
        }
    }

    @Test
    public void theToolbarIconOpensTheDrawerAndBackClosesIt() {
        start();
        Toolbar toolbar = view(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                // Every ImageButton child of the toolbar is clicked, and the drawer icon is
                // expected to be one of them.
                toolbar.getChildAt(i).performClick();
            }
        }
        slide();
        assertTrue(drawer().isDrawerOpen(Gravity.START));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // While the drawer is open, onKeyDown returns false, and the slide after it must find the
        // drawer closed and hidden.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        slide();
        assertFalse(drawer().isDrawerOpen(Gravity.START));
        assertFalse(drawer().isDrawerVisible(Gravity.START));
        // With the drawer closed the key goes on to the activity, once.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
    }

    @Test
    public void netSpeedReportsToTheVpnScreenEverySecond() throws Exception {
        start();
        // mHandler is private, so it is read by reflection, and renaming the field breaks this
        // test.
        Field field = VpnFragment.class.getDeclaredField("mHandler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(vpnFragment());
        long end = System.currentTimeMillis() + 3000;
        // Polls every 20 ms, for up to 3 s, until a speed report is queued on the screen's
        // handler.
        while (!handler.hasMessages(NetSpeed.MSG_NET_SPEED)) {
            assertTrue("no speed report", System.currentTimeMillis() < end);
            sleep(20);
        }
        // Running the looper consumes the queued report, so none is left; 1.2 s later a new one
        // must be queued, which is about one report a second.
        idle();
        assertFalse(handler.hasMessages(NetSpeed.MSG_NET_SPEED));
        sleep(1200);
        assertTrue(handler.hasMessages(NetSpeed.MSG_NET_SPEED));
    }
}
