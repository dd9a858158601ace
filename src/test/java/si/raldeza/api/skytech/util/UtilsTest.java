/*
 * Checks two helpers of Utils on a started MainActivity. The update dialog's positive button must
 * open the store listing for Constants.API_PACKAGE. vrniBarvo must cycle through twelve different
 * colours.
 */
package si.raldeza.api.skytech.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import si.raldeza.api.skytech.AppTestBase;
import si.raldeza.api.skytech.MainActivity;
import si.raldeza.api.skytech.R;

public class UtilsTest extends AppTestBase {

    @Test
    public void updateDialogAsksForTheStoreListing() throws Exception {
        serve(station("s1", "Alpha", "", "", "", new double[]{5, 10, 2, 3, 1}));
        MainActivity main = startMain();
        // Lets the start-up download end before the dialog is raised.
        finishDownloads();
        Utils.apiVersionAlertDialog(main, main.getResources());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.alert_dialog_update_title), shadowOf(dialog).getTitle().toString());
        assertEquals(main.getString(R.string.alert_dialog_update_message), shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper makes sure the click's handler has run before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + Constants.API_PACKAGE, intent.getDataString());
    }

    @Test
    public void eachChartColourCallGivesTheNextOfTwelveColours() throws Exception {
        serve(station("s1", "Alpha", "", "", "", new double[]{5, 10, 2, 3, 1}));
        startMain();
        Set<Integer> colours = new HashSet<>();
        int first = Utils.vrniBarvo();
        colours.add(first);
        for (int i = 1; i < 12; i++) {
            colours.add(Utils.vrniBarvo());
        }
        // Twelve calls give twelve different values and the thirteenth repeats the first, so the
        // sequence has a period of twelve whatever colour it starts on.
        assertEquals(12, colours.size());
        assertEquals(first, (int) Utils.vrniBarvo());
    }
}
