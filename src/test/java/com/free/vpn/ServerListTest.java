/*
 * Checks which server list the app reads. With no download stored it reads the list bundled for
 * the device language; once the list server answers, it reads the list stored in
 * get_server_download; and when the stored file cannot be read, it reads the bundled list again.
 * Each case is checked twice: through the URL a free user connects to and through a row of the
 * server screen. The tests change the default Locale, so restoreLocale puts back the one in force
 * when the test object was made.
 */
package com.free.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioGroup;
import android.widget.TextView;

import com.free.vpn.core.LocalVpnService;
import com.free.vpn.ui.proxy.ProxyFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVpnService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import listserver.ListServer;

public class ServerListTest extends AppTest {

    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /** Connects as a free user and gives the server the app asked for. */
    private String freeServer() {
        ShadowVpnService.setPrepareResult(null);
        click(R.id.togglebutton_vpn_fragment);
        return LocalVpnService.ProxyUrl;
    }

    /** The text of the server screen's row (0 is the best line). */
    private String serverRow(int row) {
        click(R.id.select_proxy);
        assertTrue(shown() instanceof ProxyFragment);
        return ((TextView) ((RadioGroup) view(R.id.radiogroup_left)).getChildAt(row)).getText().toString();
    }

    @Test
    public void bothScreensReadTheBundledListOfTheLanguage() {
        // Each case holds a locale, the free user's URL from that language's bundled list, and the
        // text of server row 3.
        Object[][] cases = {
                {Locale.US, "https://seattle.free-vpn.example:443", "Frankfurt\nGermany"},
                {Locale.GERMANY, "https://miami.free-vpn.example:443", "London\nVereinigtes Königreich"},
                {Locale.CHINA, "https://kaohsiung.free-vpn.example:443", "Amsterdam\n荷兰"},
                {Locale.TAIWAN, "https://los-angeles.free-vpn.example:443", "Singapore\n新加坡"}};
        notFirstStart(600);
        for (Object[] c : cases) {
            Locale.setDefault((Locale) c[0]);
            // start and close run once per locale, so each opening reads the list again under the
            // new default locale.
            start();
            assertEquals(c[0].toString(), c[1], freeServer());
            // Turns the connection off again before the server screen is opened.
            click(R.id.togglebutton_vpn_fragment);
            assertEquals(c[0].toString(), c[2], serverRow(3));
            close();
        }
        // The list server was down: nothing was stored, and the bundled lists were used.
        assertFalse(new File(activity.getFilesDir(), "get_server_download").exists());
    }

    @Test
    public void aDownloadedListIsStoredAndReadAtTheNextOpening() throws Exception {
        Locale.setDefault(Locale.US);
        String json = serverList(24, i -> "https://test" + i + ".list.example");
        File dir = Files.createTempDirectory("lists").toFile();
        Files.write(new File(dir, "en.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
        String server = System.getProperty("com.free.vpn.server");
        // The port is the text after the first colon of the com.free.vpn.server property, so the
        // property must read host:port with no scheme; the list is served from that port as
        // en.json for the US locale.
        ListServer listServer = new ListServer(Integer.parseInt(server.substring(server.indexOf(':') + 1)), dir);
        listServer.start();
        try {
            notFirstStart(600);
            start();
            File stored = new File(activity.getFilesDir(), "get_server_download");
            // The download counts as stored once the file grows longer than the served JSON, as
            // its Base64 text would (4 bytes for every 3).
            waitFor("the download", 5000, () -> stored.length() > json.length());
        } finally {
            listServer.stop(); // the next opening's download fails, and the stored list stays
        }
        close();
        start();
        // This opening uses the stored list, so the free server is its entry 24 and row 2 is its
        // second server.
        assertEquals("https://test24.list.example", freeServer());
        click(R.id.togglebutton_vpn_fragment);
        assertEquals("Testville 2\nTestland", serverRow(2));
    }

    @Test
    public void anUnreadableDownloadGivesTheBundledListAndALongOneIsCutAt29() throws Exception {
        Locale.setDefault(Locale.US);
        notFirstStart(600);
        File stored = new File(RuntimeEnvironment.getApplication().getFilesDir(), "get_server_download");
        // a sign-in page stored in place of the list (no Base64), and Base64 of "not json"
        for (String unreadable : new String[]{"<html>Please log in to use this Wi-Fi</html>", "bm90IGpzb24="}) {
            Files.write(stored.toPath(), unreadable.getBytes(StandardCharsets.UTF_8));
            start();
            assertEquals("https://seattle.free-vpn.example:443", freeServer());
            click(R.id.togglebutton_vpn_fragment);
            assertEquals("Frankfurt\nGermany", serverRow(3));
            close();
        }
        // 35 servers, the first with no country: the first 29 are listed, that one with no flag
        storeDownloadedList(serverList(35, i -> "https://test" + i + ".list.example").replaceFirst(",\"country\":\"nl\"", ""));
        start();
        assertEquals("https://test24.list.example", freeServer());
        click(R.id.togglebutton_vpn_fragment);
        assertEquals("Testville 29\nTestland", serverRow(29));
        RadioGroup rows = view(R.id.radiogroup_left);
        // 30 rows are the best line plus the first 29 of the 35 servers, and the free URL still
        // comes from entry 24, which lies inside the cut.
        assertEquals(30, rows.getChildCount());
        assertEquals("Testville 1\nTestland", ((TextView) rows.getChildAt(1)).getText().toString());
    }
}
