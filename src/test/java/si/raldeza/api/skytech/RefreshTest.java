/*
 * Drives pull-to-refresh on the home screen against a local server whose data file each test
 * rewrites. Every test first opens the app with Alpha chosen and its row showing 10.9. It then
 * pulls down through refresh, which waits for the download and requires the spinner to stop
 * whatever the outcome. The cases cover a new download replacing stored readings, an empty station
 * list, no network and a Wi-Fi-only device. They also cover answers that fail or aren't in the
 * API's format; these must leave stored data untouched and show a snackbar message.
 */
package si.raldeza.api.skytech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import si.raldeza.api.skytech.db.DBController;
import si.raldeza.api.skytech.entitete.Postaja;

public class RefreshTest extends AppTestBase {

    private static String temperature(View home) {
        RecyclerView rows = home.findViewById(R.id.recycler_view_stations);
        TextView text = rows.getChildAt(0).findViewById(R.id.textView_current_temp);
        return text.getText().toString();
    }

    /**
     * Returns null when no snackbar is on screen, which is how a successful refresh is checked.
     */
    private static String snackbar(MainActivity activity) {
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private MainActivity main;
    private View home;
    private SwipeRefreshLayout swipe;

    private void startOnAlpha() throws Exception {
        // Alpha gets two readings, and the row must show 10.9 from the second, not 10.5 from the
        // first. The assert message is the row's text, so a failure shows what was actually drawn.
        serve(station("s1", "Alpha", "N", "", "", new double[]{15, 10.5, 3, 4, 1}, new double[]{5, 10.9, 3, 4, 1}));
        main = startWithChosen("Alpha");
        home = home(main);
        swipe = home.findViewById(R.id.swipeRefreshLayoutMain);
        assertTrue(temperature(home), temperature(home).contains("10.9"));
    }

    /** Pulls down, waits for the download and checks that the spinner has ended. */
    private void refresh() throws Exception {
        pullDown(swipe);
        finishDownloads();
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void pullDownDownloadsStoresAndRedrawsRows() throws Exception {
        startOnAlpha();
        // New data for Alpha plus a second station, Beta; the refresh must store both.
        writeData(station("s1", "Alpha", "N", "", "", new double[]{2, 12.1, 3, 4, 1}, new double[]{1, 12.5, 3, 4, 1}),
                station("s2", "Beta", "", "", "", new double[]{1, 7, 1, 2, 3}));
        refresh();

        assertTrue(temperature(home), temperature(home).contains("12.5"));
        DBController db = new DBController(main);
        Postaja alpha = db.vrniListPostaj().get(0);
        // the second download replaces Alpha's two readings instead of adding two more
        assertEquals(2, db.vrniPodatkePostaje(alpha, 144).size());
        assertEquals("Beta", db.vrniPostaja("s2").getName());
        assertEquals(null, snackbar(main));
    }

    @Test
    public void pullDownAfterTheLastStationIsRemovedEndsTheSpinner() throws Exception {
        startOnAlpha();
        // Alpha is the only chosen station, so confirming the swipe on row 0 leaves none, and
        // refresh must still end the spinner.
        swipeAndAnswer(main, 0, DialogInterface.BUTTON_POSITIVE);
        refresh();
    }

    @Test
    public void noNetworkTellsTheUserAndEndsTheSpinner() throws Exception {
        startOnAlpha();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both network types are marked disconnected, so no connection is available and the
        // snackbar must carry error_no_network.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        refresh();
        assertEquals(main.getString(R.string.error_no_network), snackbar(main));
    }

    @Test
    public void aDeviceWithWifiAndNoMobileRadioDownloads() throws Exception {
        startOnAlpha();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No mobile network info at all, as on a device without a mobile radio; the app must still
        // find the connected Wi-Fi and download.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        writeData(station("s1", "Alpha", "N", "", "", new double[]{2, 12.1, 3, 4, 1}));
        refresh();
        assertTrue(temperature(home), temperature(home).contains("12.1"));
    }

    @Test
    public void failedDownloadTellsTheUserAndKeepsTheStoredData() throws Exception {
        startOnAlpha();
        Files.delete(dataFile); // the stand-in answers with an error status
        refresh();
        assertEquals(main.getString(R.string.error_download), snackbar(main));
        // The row still shows the value stored before the failed download.
        assertTrue(temperature(home).contains("10.9"));

        // A body that isn't in the API's format must also count as a failed download with the same
        // message. The stored readings stay at two, and the latest stays 10.9.
        Files.write(dataFile, "<html>not the API</html>".getBytes("UTF-8"));
        refresh();
        assertEquals(main.getString(R.string.error_download), snackbar(main));
        DBController db = new DBController(main);
        Postaja alpha = db.vrniListPostaj().get(0);
        assertEquals(2, db.vrniPodatkePostaje(alpha, 144).size());
        assertEquals(10.9, db.zadnjiPodatek(alpha).getTemperatura(), 0.001);
    }
}
