package si.raldeza.api.skytech.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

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
        finishDownloads();
        Utils.apiVersionAlertDialog(main, main.getResources());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.alert_dialog_update_title), shadowOf(dialog).getTitle().toString());
        assertEquals(main.getString(R.string.alert_dialog_update_message), shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + Constants.API_PACKAGE, intent.getDataString());
    }
}
