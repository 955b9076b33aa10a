/*
 * Checks the server screen and how a picked server reaches the VPN screen and the connection. The
 * screen lists servers in two radio groups that mirror each other row for row, with row 0 as the
 * best line. A free user's pick opens the change-proxy dialog and leads to billing without being
 * saved. A subscriber's pick is saved as ProxyLine, shown on the VPN screen and used as
 * LocalVpnService.ProxyUrl. Subscriber tests store purchase reports before start and then wait
 * until MyApplication reports the subscription.
 */
package com.free.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.free.vpn.core.LocalVpnService;
import com.free.vpn.ui.billing.BillingFragment;
import com.free.vpn.ui.main.VpnFragment;
import com.free.vpn.ui.proxy.ProxyFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

public class ProxyTest extends AppTest {

    private RadioButton row(int group, int row) {
        return (RadioButton) ((RadioGroup) view(group)).getChildAt(row);
    }

    private static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void serverScreenShowsARowPerServerAndAFreePickLeadsToBilling() {
        notFirstStart(600);
        start();
        click(R.id.select_proxy);
        assertTrue(shown() instanceof ProxyFragment);
        // With the default list each group has 27 rows, the best line and 26 servers.
        assertEquals(27, ((RadioGroup) view(R.id.radiogroup_left)).getChildCount());
        assertEquals(27, ((RadioGroup) view(R.id.radiogroup_right)).getChildCount());
        assertTrue(row(R.id.radiogroup_left, 0).getText().toString().startsWith(activity.getString(R.string.vpn_city_best)));
        assertEquals("Frankfurt\nGermany", row(R.id.radiogroup_left, 3).getText().toString());
        assertEquals(R.drawable.de, resId(row(R.id.radiogroup_left, 3).getCompoundDrawables()[0]));
        assertEquals("Mumbai\nIndia", row(R.id.radiogroup_left, 18).getText().toString());
        // Mumbai's row must use the transparent drawable, while Frankfurt's uses the de flag.
        assertEquals(R.drawable.transparent, resId(row(R.id.radiogroup_left, 18).getCompoundDrawables()[0]));

        row(R.id.radiogroup_left, 3).performClick();
        assertTrue(row(R.id.radiogroup_right, 3).isChecked());
        Dialog changeProxy = ShadowDialog.getLatestDialog();
        assertTrue(changeProxy.isShowing());
        changeProxy.findViewById(R.id.get_subscribe).performClick();
        idle();
        assertTrue(shown() instanceof BillingFragment);
        // The free pick is not saved: ProxyLine stays 0, the best line.
        assertEquals(0, readPref("ProxyLine"));
        activity.onBackPressed();
        idle();
        assertTrue(shown() instanceof VpnFragment);
    }

    @Test
    public void aSubscribersPickIsSavedShownAndUsedToConnect() throws Exception {
        storeReports("month_1.3rd", System.currentTimeMillis(), true);
        notFirstStart(600);
        start();
        waitFor("the subscription", 3000, () -> ((MyApplication) activity.getApplication()).isSubState());
        click(R.id.select_proxy);
        row(R.id.radiogroup_left, 3).performClick();
        idle();
        assertTrue(row(R.id.radiogroup_right, 3).isChecked());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertTrue(dialog.findViewById(R.id.get_subscribe) == null); // no change-proxy dialog
        }
        click(R.id.back_button_proxy);
        assertTrue(shown() instanceof VpnFragment);
        assertEquals(3, readPref("ProxyLine"));
        // The VPN screen shows the pick as country, then city, while the server screen's row reads
        // city over country.
        assertEquals("Germany - Frankfurt", ((TextView) view(R.id.proxy_city)).getText().toString());
        assertEquals(R.drawable.de, resId(view(R.id.country_flag).getBackground()));

        ShadowVpnService.setPrepareResult(null);
        click(R.id.togglebutton_vpn_fragment);
        assertEquals("ss://YWVzLTI1Ni1nY206ZnJlZS12cG4@frankfurt.free-vpn.example:8388", LocalVpnService.ProxyUrl);
    }

    @Test
    public void aSavedLineThatANewShorterListLacksGivesTheBestLine() throws Exception {
        storeReports("month_1.3rd", System.currentTimeMillis(), true);
        savePref("ProxyLine", 26);
        storeDownloadedList(serverList(24, i -> "https://test" + i + ".list.example"));
        notFirstStart(600);
        start();
        waitFor("the subscription", 3000, () -> ((MyApplication) activity.getApplication()).isSubState());
        assertEquals(activity.getString(R.string.vpn_city_best).replace("\n", ""), ((TextView) view(R.id.proxy_city)).getText().toString());
        click(R.id.select_proxy);
        assertTrue(shown() instanceof ProxyFragment);
        assertTrue(row(R.id.radiogroup_left, 0).isChecked());
    }
}
