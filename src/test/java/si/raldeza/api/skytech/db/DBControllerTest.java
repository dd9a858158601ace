/*
 * Checks DBController against a Robolectric database in two ways. The order numbers of chosen
 * stations must stay packed as stations are ticked and unticked. Looking up an unknown station
 * must return an empty object rather than null.
 */
package si.raldeza.api.skytech.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import si.raldeza.api.skytech.entitete.Postaja;

@RunWith(RobolectricTestRunner.class)
public class DBControllerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final DBController controller = new DBController(context);

    /**
     * Looks the station up by hashid to get its row id, then sets its chosen flag; every call in
     * this class passes false as the last argument.
     */
    private void choose(String hashid, int izbrana) {
        controller.spremeniIzbiroPostaje(controller.vrniPostaja(hashid).get_id(), izbrana, false);
    }

    /**
     * vrniListPostaj is expected to return only chosen stations, in their order, so the string
     * reads as name and order number pairs, such as A0 B1 C2.
     */
    private String order() {
        StringBuilder order = new StringBuilder();
        for (Postaja postaja : controller.vrniListPostaj()) {
            order.append(postaja.getName()).append(postaja.getVrstniRed()).append(' ');
        }
        return order.toString().trim();
    }

    @Test
    public void untickingClosesTheOrderGapAndANewChoiceGoesLast() {
        List<Postaja> stations = new ArrayList<>();
        for (String name : new String[]{"A", "B", "C", "D"}) {
            Postaja postaja = new Postaja();
            postaja.setHashid(name);
            postaja.setName(name);
            stations.add(postaja);
        }
        // The four stations are stored straight through DBHelper, opened before and closed after,
        // so none of them is chosen when the test starts.
        DBHelper dbHelper = new DBHelper(context);
        dbHelper.open();
        dbHelper.shraniSeznamPostaj(stations);
        dbHelper.close();

        choose("A", 1);
        choose("B", 1);
        choose("C", 1);
        assertEquals("A0 B1 C2", order());

        choose("B", 0);
        assertEquals("A0 C1", order());
        choose("D", 1);
        assertEquals("A0 C1 D2", order());
        // ticking a chosen station again leaves it where it is
        choose("A", 1);
        assertEquals("A0 C1 D2", order());
    }

    @Test
    public void anUnknownStationIsFoundEmpty() {
        assertNull(controller.vrniPostaja("none").getName());
        assertNull(controller.vrniPostaja(99).getHashid());
    }
}
