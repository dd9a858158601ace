/*
 * Drives the station chooser in MainActivity against served stations. The tests cover listing and
 * filtering, saving a choice to the database and the home screen, and reopening the chooser to
 * change that choice.
 */
package si.raldeza.api.skytech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;


public class ChooserTest extends AppTestBase {

    @Test
    public void chosenStationsAreStoredAndListedAndALaterChoiceGoesLast() throws Exception {
        double[] reading = {5, 10, 2, 3, 1};
        serve(station("s1", "Alpha", "", "", "", reading), station("s2", "Beta", "", "", "", reading),
                station("s3", "Gamma", "", "", "", reading), station("s4", "Delta", "", "", "", reading));
        MainActivity main = startMain();
        ListView list = main.findViewById(R.id.listview_station_list);
        idleUntil(() -> list.getAdapter() != null);
        // The stations were served as Alpha, Beta, Gamma, Delta, and they come back in
        // alphabetical order.
        assertEquals(Arrays.asList("Alpha", "Beta", "Delta", "Gamma"), listed(list, false));

        EditText filter = main.findViewById(R.id.editText_listFilter);
        // "MM" matches only Gamma, so the filter ignores case.
        filter.setText("MM");
        assertEquals(Arrays.asList("Gamma"), listed(list, false));
        filter.setText("");

        tick(list, "Gamma", "Alpha");
        shadowOf(main).clickMenuItem(R.id.action_save);
        finishDownloads();
        // Gamma was ticked before Alpha, yet the stored order is Alpha, Gamma: the order comes
        // from the list, not from the ticking.
        assertEquals(Arrays.asList("Alpha", "Gamma"), chosenInDatabase(main));
        assertEquals(Arrays.asList("Alpha", "Gamma"), rowNames(main));
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // The save action is shown only while the chooser is up.
        assertFalse(menu.findItem(R.id.action_save).isVisible());

        shadowOf(main).clickMenuItem(R.id.action_station_list);
        finishDownloads();
        ListView again = main.findViewById(R.id.listview_station_list);
        assertEquals(Arrays.asList("Alpha", "Gamma"), listed(again, true));
        assertTrue(menu.findItem(R.id.action_save).isVisible());
        // Ticking Alpha again unticks it, and the newly chosen Beta is stored after the kept
        // Gamma.
        tick(again, "Beta", "Alpha");
        shadowOf(main).clickMenuItem(R.id.action_save);
        finishDownloads();
        assertEquals(Arrays.asList("Gamma", "Beta"), chosenInDatabase(main));
        assertEquals(Arrays.asList("Gamma", "Beta"), rowNames(main));
    }

    @Test
    public void saveBeforeTheFirstDownloadHasFilledTheListStoresNothing() throws Exception {
        serve(station("s1", "Alpha", "", "", "", new double[]{5, 10, 2, 3, 1}));
        Files.delete(dataFile); // the download fails, so the list stays empty
        MainActivity main = startMain();
        // Lets the failed download end before saving, so the chooser is still empty when save is
        // pressed.
        finishDownloads();
        shadowOf(main).clickMenuItem(R.id.action_save);
        finishDownloads();
        assertEquals(Arrays.asList(), chosenInDatabase(main));
    }
}
