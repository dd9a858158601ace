/*
 * Base for the app's Robolectric tests. serve writes a JSON array of stations to a file, starts a
 * local HTTP server on it and sets the property that WebRequestHandler reads before each download;
 * stopServer undoes both after every test, so serve must come before any activity starts. station
 * builds the JSON for one station, and the other helpers start MainActivity, read the chooser and
 * the home screen, or act as the touch helpers would. Downloads run on their own threads while the
 * main looper stays paused, so finishDownloads and idleUntil are how a test lets them and the work
 * they post back finish.
 */
package si.raldeza.api.skytech;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import si.raldeza.api.skytech.db.DBController;
import si.raldeza.api.skytech.entitete.Postaja;
import si.raldeza.api.skytech.ui.home.HomeFragment;
import si.raldeza.api.skytech.ui.home.recycler.ItemTouchHelperAdapter;
import si.raldeza.api.skytech.ui.home.recycler.SimpleItemTouchHelperCallback;
import si.raldeza.api.skytech.web.WebRequestHandler;
import weatherapi.WeatherApiStandIn;

/**
 * Runs the app against the weather API stand-in, on a data file that each test writes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Gives each test its own empty directory, removed afterwards, so data files never carry over
     * between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected Path dataFile;
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
        // Without this, a later test in the same JVM would still download from the stopped server.
        System.clearProperty(WebRequestHandler.BASE_URL_PROPERTY);
    }

    /** Starts the stand-in on stations (JSON objects) and points the app at it. */
    protected void serve(String... stations) throws IOException {
        // Tests rewrite or delete this file after serve to change what later downloads get.
        dataFile = folder.getRoot().toPath().resolve("stations.json");
        writeData(stations);
        // Port 0 lets the system pick a free port, which is read back from the server's address
        // for the URL.
        server = WeatherApiStandIn.start(0, dataFile);
        System.setProperty(WebRequestHandler.BASE_URL_PROPERTY,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/rest_api.php");
    }

    protected void writeData(String... stations) throws IOException {
        // Needs dataFile, so it works only after serve; with no stations it writes the empty array
        // "[]".
        Files.write(dataFile, ("[" + String.join(",", stations) + "]").getBytes("UTF-8"));
    }

    /** A station with readings, each {minutes ago, temperature, speed, gusts, direction}. */
    protected static String station(String id, String name, String red, String yellow, String green,
                                    double[]... readings) {
        // Timestamps count back from the current time, so readings are as old as asked whatever
        // day the test runs.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // One builder per feed array: timestamp, temperature, wind speed, gusts and direction.
        // Each reading adds one entry to all five, so the arrays keep the same length.
        StringBuilder[] series = {new StringBuilder(), new StringBuilder(), new StringBuilder(),
                new StringBuilder(), new StringBuilder()};
        for (double[] r : readings) {
            String sep = series[0].length() > 0 ? "," : "";
            series[0].append(sep).append('"')
                    .append(format.format(new Date(System.currentTimeMillis() - (long) (r[0] * 60000)))).append('"');
            series[1].append(sep).append(r[1]);
            series[2].append(sep).append(r[2]);
            series[3].append(sep).append(r[3]);
            series[4].append(sep).append((int) r[4]);
        }
        // Values go in without JSON escaping, so ids, names and direction lists must hold no
        // quotes or backslashes. A station given no readings gets five empty arrays.
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"service\":true,\"location\":true,"
                + "\"altitude\":300,\"latitude\":46.0,\"longitude\":14.5,\"direction_red\":\"" + red
                + "\",\"direction_yellow\":\"" + yellow + "\",\"direction_green\":\"" + green
                + "\",\"timestamp\":[" + series[0] + "],\"temperature\":[" + series[1]
                + "],\"wind_speed\":[" + series[2] + "],\"wind_gusts\":[" + series[3]
                + "],\"wind_direction\":[" + series[4] + "]}";
    }

    protected static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Ticks the named stations in the chooser, saves, and starts the app again on the home screen. */
    protected static MainActivity startWithChosen(String... names) throws Exception {
        MainActivity first = startMain();
        ListView list = first.findViewById(R.id.listview_station_list);
        // The chooser's list may have no adapter yet when the activity starts, so this polls until
        // one is set.
        idleUntil(() -> list.getAdapter() != null);
        tick(list, names);
        shadowOf(first).clickMenuItem(R.id.action_save);
        // Saving can start downloads; they are finished here so none is still under way when the
        // second activity starts.
        finishDownloads();
        // A new activity has to read the choice back from the database, not from the first
        // activity's state.
        MainActivity main = startMain();
        finishDownloads();
        return main;
    }

    protected static void tick(ListView list, String... names) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            CheckBox box = list.getAdapter().getView(i, null, list).findViewById(R.id.checkBox1);
            if (Arrays.asList(names).contains(box.getText().toString())) {
                // performClick toggles the box and runs its listener, so naming a station that is
                // already ticked unticks it.
                box.performClick();
            }
        }
    }

    /** The names in the chooser, or only the ticked ones. */
    protected static List<String> listed(ListView list, boolean onlyTicked) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows come from the adapter, not the screen, so items scrolled out of view still
            // count.
            CheckBox box = adapter.getView(i, null, list).findViewById(R.id.checkBox1);
            if (!onlyTicked || box.isChecked()) {
                names.add(box.getText().toString());
            }
        }
        return names;
    }

    /** The view of the home screen on show. */
    protected static View home(MainActivity activity) {
        // Several fragments can be in the manager at once, so hidden home screens are skipped; if
        // none is left, the test fails.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment && !fragment.isHidden()) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no home screen");
    }

    /** The home screen's list of rows. */
    protected static RecyclerView rows(MainActivity activity) {
        return home(activity).findViewById(R.id.recycler_view_stations);
    }

    /** The station names of the home screen's rows, top to bottom. */
    protected static List<String> rowNames(MainActivity activity) {
        RecyclerView rows = rows(activity);
        List<String> names = new ArrayList<>();
        // Only rows laid out on screen are children, so rows beyond the visible area are not
        // returned.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.textView_station_name);
            names.add(name.getText().toString());
        }
        return names;
    }

    /** The chosen stations' names in their stored order. */
    protected static List<String> chosenInDatabase(MainActivity activity) {
        List<String> names = new ArrayList<>();
        for (Postaja postaja : new DBController(activity).vrniListPostaj()) {
            names.add(postaja.getName());
        }
        return names;
    }

    /** Swipes the home row at position away, as ItemTouchHelper does, and answers the dialog. */
    protected static void swipeAndAnswer(MainActivity main, int position, int button) {
        RecyclerView list = rows(main);
        // The callback is built around the list's adapter and driven directly, as the touch helper
        // would after a swipe: onSwiped, then clearView.
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback((ItemTouchHelperAdapter) list.getAdapter());
        RecyclerView.ViewHolder swiped = list.findViewHolderForAdapterPosition(position);
        callback.onSwiped(swiped, ItemTouchHelper.LEFT);
        callback.clearView(list, swiped);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Pulls down to refresh: SwipeRefreshLayout calls its listener once the pull is let go. */
    protected static void pullDown(SwipeRefreshLayout swipe) throws Exception {
        // The layout has no public call that fires its listener. The private field holding the
        // registered listener is read by reflection and called, as a finished pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** Waits for the downloads under way, then runs what they handed to the main thread. */
    protected static void finishDownloads() throws InterruptedException {
        // Runs posted work first, so any downloads it starts already have their threads before the
        // scan.
        shadowOf(Looper.getMainLooper()).idle();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // WebRequestHandler gives its download threads this name; threads started after the
            // scan are not waited for.
            if (thread.getName().equals("WebRequestHandler")) {
                thread.join();
            }
        }
        // Each download thread posts its result to the main looper, which runs only when idled;
        // the extra second also runs work posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Runs the main looper until the condition holds, while downloads finish on their threads. */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        // The limit is in real time, since the downloads run on real threads outside the paused
        // clock.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
