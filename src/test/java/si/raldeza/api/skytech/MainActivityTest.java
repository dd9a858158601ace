/*
 * Checks the first start against an empty database. Once the app has downloaded the sample file
 * from the local server and filled the chooser, it must list the three sample stations by name,
 * and the call to listed with true must return an empty list.
 */
package si.raldeza.api.skytech;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startWithEmptyDatabaseShowsChooserWithDownloadedStations() throws Exception {
        serve();
        Files.copy(Paths.get("stubs/weatherapi/sample-stations.json"), dataFile, StandardCopyOption.REPLACE_EXISTING);

        MainActivity activity = startMain();
        ListView list = activity.findViewById(R.id.listview_station_list);
        // The adapter stays null until the list is filled, so the test waits for it before reading
        // any names.
        idleUntil(() -> list.getAdapter() != null);

        assertEquals(Arrays.asList("Kredarica", "Ljubljana", "Portoroz"), listed(list, false));
        assertEquals(Collections.emptyList(), listed(list, true));
    }
}
