/*
 * Opens DetailActivity by tapping a home row and checks what it shows. That covers the title and
 * the charts built from the station's readings, and the no-data panel for a station with none. It
 * also covers the zoom buttons acting on all three charts at once, and pull-to-refresh rebuilding
 * the charts from a fresh download.
 */
package si.raldeza.api.skytech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.NavUtils;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DetailActivityTest extends AppTestBase {

    /** count readings, ten minutes apart, the newest with temperature first + count - 1. */
    private static String alpha(int count, double first) {
        // alpha(3, 10) gives readings 30, 20 and 10 minutes old, with temperatures 10, 11 and 12,
        // speeds 0, 1 and 2, gusts 1, 2 and 3 and directions 1, 2 and 3. i % 8 keeps the direction
        // in 1 to 8 for any count.
        double[][] readings = new double[count][];
        for (int i = 0; i < count; i++) {
            readings[i] = new double[]{(count - i) * 10, first + i, i, i + 1, i % 8 + 1};
        }
        return station("s1", "Alpha", "", "", "", readings);
    }

    private static void tap(View parent, View child) {
        // Left and top are relative to the parent, so this is the child's centre in the
        // coordinates of the parent's touch events.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up 50 ms apart at the same spot make a single tap.
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the home row of the station at position and starts the activity that it asks for. */
    private static DetailActivity openDetail(MainActivity main, int position) {
        RecyclerView list = rows(main);
        tap(list, list.getChildAt(position));
        // Robolectric records the started intent instead of starting the activity, so the test
        // builds DetailActivity from it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    private static float firstTemperature(DetailActivity detail) {
        LineChartView chart = detail.findViewById(R.id.chart_temperatura);
        return chart.getLineChartData().getLines().get(0).getValues().get(0).getY();
    }

    @Test
    public void tappingARowShowsTheStationsChartsAndUpGoesBack() throws Exception {
        serve(alpha(3, 10), station("s2", "Beta", "", "", "", new double[]{5, 1, 0.5, 6, 1}));
        MainActivity main = startWithChosen("Alpha", "Beta");
        DetailActivity detail = openDetail(main, 0);

        assertEquals("Alpha", detail.getSupportActionBar().getTitle().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.station_inactive_no_data).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.chart_temperatura_layout).getVisibility());
        LineChartView temperature = detail.findViewById(R.id.chart_temperatura);
        assertEquals(3, temperature.getLineChartData().getLines().get(0).getValues().size());
        // 12 is the newest temperature of alpha(3, 10), so the series starts with the newest
        // reading.
        assertEquals(12f, firstTemperature(detail), 0.001);
        ColumnChartView direction = detail.findViewById(R.id.chart_veter_smer1);
        assertEquals(3, direction.getColumnChartData().getColumns().size());
        // the newest reading comes from the east: rank 6 of 8
        assertEquals(6f, direction.getColumnChartData().getColumns().get(0).getValues().get(0).getValue(), 0.001);
        LineChartView speed = detail.findViewById(R.id.chart_veter_sunki_hitrost_1);
        // The first and second lines carry the newest reading's wind speed of 2 and gusts of 3.
        assertEquals(2f, speed.getLineChartData().getLines().get(0).getValues().get(0).getY(), 0.001);
        assertEquals(3f, speed.getLineChartData().getLines().get(1).getValues().get(0).getY(), 0.001);

        // Value 2 is the oldest reading, at 10 degrees. It is tapped at the pixel position the
        // chart computes from its values.
        PointValue point = temperature.getLineChartData().getLines().get(0).getValues().get(2);
        float x = temperature.getChartComputator().computeRawX(point.getX());
        float y = temperature.getChartComputator().computeRawY(point.getY());
        long t = SystemClock.uptimeMillis();
        temperature.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        temperature.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        TextView snackbar = detail.findViewById(com.google.android.material.R.id.snackbar_text);
        // The Snackbar shown for the tapped point ends with its temperature.
        assertTrue(snackbar.getText().toString(), snackbar.getText().toString().endsWith("10.0 \u2103"));

        // the up arrow leads to the home screen (the host does the navigation)
        assertTrue((detail.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // NavUtils reads the parent activity named in the manifest.
        assertEquals(MainActivity.class.getName(), NavUtils.getParentActivityIntent(detail).getComponent().getClassName());

        // the speed chart's range holds both the wind of 0.5 and the gusts of 6 m/s
        Viewport range = ((LineChartView) openDetail(main, 1).findViewById(R.id.chart_veter_sunki_hitrost_1)).getMaximumViewport();
        assertTrue(range.toString(), range.bottom <= 0.5f && range.top >= 6f);
    }

    @Test
    public void stationWithNoReadingsShowsTheNoDataPanel() throws Exception {
        // Beta is served with no readings, so all its arrays are empty.
        serve(alpha(3, 10), station("s2", "Beta", "", "", ""));
        MainActivity main = startWithChosen("Alpha", "Beta");
        // Position 1 is Beta, the second station chosen.
        DetailActivity detail = openDetail(main, 1);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.station_inactive_no_data).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.chart_temperatura_layout).getVisibility());
    }

    private static void press(DetailActivity detail, int text) {
        ArrayList<View> found = new ArrayList<>();
        // Finds views anywhere in the window whose text contains the button's label and clicks the
        // first one; if there is no match, get(0) throws.
        detail.getWindow().getDecorView().findViewsWithText(found, detail.getString(text), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static float[] zoom(DetailActivity detail) {
        return new float[]{((LineChartView) detail.findViewById(R.id.chart_temperatura)).getZoomLevel(),
                ((ColumnChartView) detail.findViewById(R.id.chart_veter_smer1)).getZoomLevel(),
                ((LineChartView) detail.findViewById(R.id.chart_veter_sunki_hitrost_1)).getZoomLevel()};
    }

    @Test
    public void zoomButtonsStepAllThreeChartsTogetherAndResetRestoresTheLevel() throws Exception {
        serve(alpha(30, 0));
        DetailActivity detail = openDetail(startWithChosen("Alpha"), 0);
        // 30 readings give level 30 * 10 / 144 = 2, and each press steps it by 0.1
        float level = 2f;
        for (int button : new int[]{R.string.button_right, R.string.button_right, R.string.button_left,
                R.string.button_left, R.string.button_left}) {
            press(detail, button);
            // Right, right, left, left, left gives 2.1, 2.2, 2.1, 2.0 and 1.9, checked on all
            // three charts after each press.
            level += button == R.string.button_right ? 0.1f : -0.1f;
            for (float chart : zoom(detail)) {
                assertEquals(level, chart, 0.001);
            }
        }
        // Reset brings every chart back to the starting level of 2.
        press(detail, R.string.button_reset);
        for (float chart : zoom(detail)) {
            assertEquals(2f, chart, 0.001);
        }
    }

    @Test
    public void pullDownDownloadsAndRebuildsTheCharts() throws Exception {
        serve(alpha(3, 10));
        DetailActivity detail = openDetail(startWithChosen("Alpha"), 0);
        assertEquals(12f, firstTemperature(detail), 0.001);

        // The next download gets four readings starting from 20, so the newest temperature is 23.
        writeData(alpha(4, 20));
        SwipeRefreshLayout swipe = detail.findViewById(R.id.swipeRefreshLayoutDetail);
        pullDown(swipe);
        // Runs the download thread, then the callback it posts to the main thread.
        finishDownloads();
        assertEquals(23f, firstTemperature(detail), 0.001);
        assertEquals(4, ((LineChartView) detail.findViewById(R.id.chart_temperatura)).getLineChartData()
                .getLines().get(0).getValues().size());
        // The refresh indicator is off once the download has ended.
        assertFalse(swipe.isRefreshing());
    }
}
