/*
 * Starts the app with the ad libraries told beforehand whether their next load fills. Checks the
 * native ad area, the interstitial on connect and the time a reward adds. logged searches
 * Robolectric's captured log for a message prefix under a tag.
 */
package com.free.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.vpn.core.LocalVpnService;
import com.free.vpn.ui.main.VpnFragment;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.utility.ad.AdManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;

public class AdsTest extends AppTest {

    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith(message));
    }

    @Test
    public void withNoFillTheAdAreaHidesAndTheBannerIsAskedFor() {
        start();
        // With nothing filled, the native ad area stays gone and the screen asks for a banner
        // instead.
        assertEquals(View.GONE, view(R.id.ad_relativeLayout).getVisibility());
        assertTrue(logged("VpnFragment", "loadBannerAd: loading"));
    }

    @Test
    public void aFilledNativeAdShowsInTheAdArea() {
        AdLoader.fillNextLoad();
        start();
        assertEquals(View.VISIBLE, view(R.id.ad_relativeLayout).getVisibility());
        assertEquals("Placeholder ad", ((TextView) view(R.id.ad_title)).getText().toString());
        assertEquals("A native ad shows here.", ((TextView) view(R.id.ad_text)).getText().toString());
        assertNotNull(((ImageView) view(R.id.ad_icon)).getDrawable());
    }

    @Test
    public void anAdWithoutIconGivesWayToTheBannerAlsoWhenTheScreenComesBack() {
        AdLoader.fillNextLoadWithoutIcon();
        start();
        assertEquals(View.GONE, view(R.id.ad_relativeLayout).getVisibility());
        click(R.id.select_proxy);
        click(R.id.back_button_proxy);
        assertTrue(shown() instanceof VpnFragment);
        assertEquals(View.GONE, view(R.id.ad_relativeLayout).getVisibility());
    }

    @Test
    public void aLoadedInterstitialShowsWhenAFreeUserConnects() {
        InterstitialAd.fillNextLoad();
        // No first-start bonus and 600 seconds of free time left, so a free user can still
        // connect.
        notFirstStart(600);
        // A null prepare result means the VPN permission is already granted, so the toggle starts
        // the service without a consent screen.
        ShadowVpnService.setPrepareResult(null);
        start();
        // Advances the main looper's clock by one second, so work the screen posted with a delay
        // runs before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(R.id.togglebutton_vpn_fragment);
        assertTrue(LocalVpnService.IsRunning);
        assertTrue(logged("VpnFragment", "Ad showed fullscreen content."));
    }

    @Test
    public void aFinishedRewardAdAddsThirtyMinutes() {
        notFirstStart(600);
        start();
        AdManager.finishRewardAd();
        TextView added = view(R.id.add_time);
        assertEquals("+30min", added.getText().toString());
        assertEquals(1f, added.getAlpha(), 0f);
        // The reward adds 30 minutes: 600 + 1800 = 2400 seconds. The value is stored
        // asynchronously, hence waitFor.
        waitFor("the reward", 3000, () -> readPref("RemainingTime") == 2400);
    }
}
