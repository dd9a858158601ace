package si.raldeza.api.skytech;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startWithEmptyDatabaseShowsChooserWithDownloadedStations() throws Exception {
        serve();
        Files.copy(Paths.get("stubs/weatherapi/sample-stations.json"), dataFile,
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);

        MainActivity activity = startMain();
        ListView list = activity.findViewById(R.id.listview_station_list);
        idleUntil(() -> list.getAdapter() != null);

        ListAdapter adapter = list.getAdapter();
        assertEquals(3, adapter.getCount());
        String[] expected = {"Kredarica", "Ljubljana", "Portoroz"};
        for (int i = 0; i < expected.length; i++) {
            CheckBox box = adapter.getView(i, null, list).findViewById(R.id.checkBox1);
            assertEquals(expected[i], box.getText().toString());
            assertEquals(false, box.isChecked());
        }
    }
}
