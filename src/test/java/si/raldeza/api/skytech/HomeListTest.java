/*
 * Checks the home screen's rows. Dragging a row stores the new order, and each row shows its
 * station's newest reading with its colours and clears them when rebound. Swiping a row asks
 * before the station is removed. Pixels are read from views drawn into bitmaps, which is why the
 * class runs with native graphics.
 */
package si.raldeza.api.skytech;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import si.raldeza.api.skytech.db.DBController;
import si.raldeza.api.skytech.ui.home.recycler.ItemTouchHelperAdapter;
import si.raldeza.api.skytech.ui.home.recycler.SimpleItemTouchHelperCallback;
import si.raldeza.api.skytech.util.Utils;
import si.raldeza.api.skytech.util.WindDirection;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeListTest extends AppTestBase {

    /**
     * 5 minutes old, 10 degrees, wind 2, gusts 3, direction 1, north.
     */
    private static final double[] READING = {5, 10, 2, 3, 1};

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** ItemTouchHelper's calls when a row is dragged over another and let go. */
    private static void drag(RecyclerView list, int from, int to) {
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback((ItemTouchHelperAdapter) list.getAdapter());
        RecyclerView.ViewHolder dragged = list.findViewHolderForAdapterPosition(from);
        // onMove with the target's holder, then clearView, is what the touch helper calls for a
        // drag dropped on that row.
        callback.onMove(list, dragged, list.findViewHolderForAdapterPosition(to));
        callback.clearView(list, dragged);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void draggingARowStoresTheOrderForTheNextStart() throws Exception {
        serve(station("s1", "Alpha", "", "", "", READING), station("s2", "Beta", "", "", "", READING),
                station("s3", "Gamma", "", "", "", READING));
        MainActivity main = startWithChosen("Alpha", "Beta", "Gamma");
        drag(rows(main), 0, 1);
        assertEquals(Arrays.asList("Beta", "Alpha", "Gamma"), rowNames(main));
        drag(rows(main), 2, 1);
        assertEquals(Arrays.asList("Beta", "Gamma", "Alpha"), rowNames(main));

        // A fresh activity reads the order from the database, so the drag was stored, not only
        // shown.
        assertEquals(Arrays.asList("Beta", "Gamma", "Alpha"), rowNames(startMain()));
    }

    private static int pixel(View view, float x, float y) {
        // The view is drawn at its laid-out size, and x and y are fractions of it. They are kept
        // below 1 so the pixel stays inside the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel((int) (x * view.getWidth()), (int) (y * view.getHeight()));
    }

    @Test
    public void rowShowsTheLatestReadingWithItsColours() throws Exception {
        // Beta has no readings in the feed, and Gamma's reading is 30 hours old
        serve(station("s1", "Alpha", "N,NE", "E", "S", new double[]{40, 5, 1, 2, 1}, new double[]{10, 6.5, 3.2, 4.1, 3}),
                station("s2", "Beta", "", "", ""), station("s3", "Gamma", "", "", "N", new double[]{30 * 60, -2, 8, 12, 1}));
        // Alpha's newest reading is the one 10 minutes old: 6.5 degrees, wind 3.2, gusts 4.1 and
        // direction 3, east.
        MainActivity main = startWithChosen("Alpha", "Beta", "Gamma");
        RecyclerView list = rows(main);
        DBController dbController = new DBController(main);

        View alpha = list.getChildAt(0);
        assertEquals("Temperature: 6.5 \u2103", text(alpha, R.id.textView_current_temp));
        assertEquals("Wind: 3.2 m/s", text(alpha, R.id.textView_current_speed));
        assertEquals("Gusts: 4.1 m/s", text(alpha, R.id.textView_current_gusts));
        assertEquals("Direction: East", text(alpha, R.id.textView_current_direction));
        Date taken = Utils.dateFormat.parse(dbController.zadnjiPodatek(dbController.vrniPostaja("s1")).getCas());
        // The recent reading shows in dateFormatUra in gray, while Gamma's 30-hour-old one shows
        // in dateFormatDan in the inactive colour.
        assertEquals(Utils.dateFormatUra.format(taken), text(alpha, R.id.textView_last_updated));
        assertEquals(Color.GRAY, ((TextView) alpha.findViewById(R.id.textView_last_updated)).getCurrentTextColor());
        View ring = alpha.findViewById(R.id.circular_status_view);
        // Near its top, right, bottom and left edges the ring shows north, east, south and west.
        // Alpha lists N as red, E as yellow and S as green, and W in no list.
        assertEquals(color(main, R.color.directionRed), pixel(ring, 0.5f, 0.02f));
        assertEquals(color(main, R.color.directionYellow), pixel(ring, 0.98f, 0.5f));
        assertEquals(color(main, R.color.directionGreen), pixel(ring, 0.5f, 0.98f));
        assertEquals(color(main, R.color.directionNone), pixel(ring, 0.02f, 0.5f));
        View arrow = alpha.findViewById(R.id.img_direction);
        // The wind comes from the east at 90 degrees, and the arrow points where it goes: west, at
        // 270.
        assertEquals(WindDirection.WEST_ANGLE, arrow.getRotation(), 0.01);
        // arrowColor turns 270 back into (270 + 180) / 45 = 10, and 10 % 8 = 2 picks E, which
        // Alpha lists as yellow.
        assertEquals(color(main, R.color.directionYellow), pixel(arrow, 0.5f, 0.5f));

        View beta = list.getChildAt(1);
        // With no readings, the row shows the inactive message in place of the temperature.
        assertEquals(main.getString(R.string.station_inactive_message), text(beta, R.id.textView_current_temp));
        assertEquals(main.getString(R.string.label_recycler_item_last_updated_no_data), text(beta, R.id.textView_last_updated));

        View gamma = list.getChildAt(2);
        taken = Utils.dateFormat.parse(dbController.zadnjiPodatek(dbController.vrniPostaja("s3")).getCas());
        assertEquals(Utils.dateFormatDan.format(taken), text(gamma, R.id.textView_last_updated));
        assertEquals(color(main, R.color.stationInactive), ((TextView) gamma.findViewById(R.id.textView_last_updated)).getCurrentTextColor());
        // gusts of 12 m/s make the arrow red, though the wind comes from the green north
        assertEquals(color(main, R.color.directionRed), pixel(gamma.findViewById(R.id.img_direction), 0.5f, 0.5f));

        // Alpha's row recycled for Beta keeps nothing of Alpha
        list.getAdapter().bindViewHolder(list.getChildViewHolder(alpha), 1);
        // Binding Alpha's holder to position 1 gives it Beta, which has no readings, so every
        // field Alpha filled is emptied.
        for (int id : new int[]{R.id.textView_current_speed, R.id.textView_current_gusts, R.id.textView_current_direction}) {
            assertEquals("", text(alpha, id));
        }
        // The arrow has no drawable left, and the ring's top pixel is fully transparent.
        assertEquals(null, ((ImageView) arrow).getDrawable());
        assertEquals(0, pixel(ring, 0.5f, 0.02f));
    }

    private static int color(MainActivity main, int id) {
        return ContextCompat.getColor(main, id);
    }

    /** Swipes the middle row away and answers the dialog. */
    private static MainActivity swipeBetaAndAnswer(int button) throws Exception {
        // Position 1 of the three chosen rows is Beta.
        MainActivity main = startWithChosen("Alpha", "Beta", "Gamma");
        swipeAndAnswer(main, 1, button);
        return main;
    }

    @Test
    public void swipeAndYesRemovesTheStation() throws Exception {
        serve(station("s1", "Alpha", "", "", "", READING), station("s2", "Beta", "", "", "", READING),
                station("s3", "Gamma", "", "", "", READING));
        // Yes removes Beta both from the screen and from the stored choice.
        MainActivity main = swipeBetaAndAnswer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Alpha", "Gamma"), rowNames(main));
        assertEquals(Arrays.asList("Alpha", "Gamma"), chosenInDatabase(main));
    }

    @Test
    public void swipeAndNoKeepsTheStationOnScreen() throws Exception {
        serve(station("s1", "Alpha", "", "", "", READING), station("s2", "Beta", "", "", "", READING),
                station("s3", "Gamma", "", "", "", READING));
        // No puts the swiped row back in its place.
        MainActivity main = swipeBetaAndAnswer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), rowNames(main));
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), chosenInDatabase(main));
    }
}
