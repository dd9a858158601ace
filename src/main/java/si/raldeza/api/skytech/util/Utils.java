/*
 * Static helpers shared across the app: date formats and the current locale, localized titles for
 * sensor codes and names for wind-direction codes, and icon angles for those directions. They also
 * cover decimal rounding, a cycling chart-colour picker, an update dialog, a network check and
 * single-bit extraction. Several helpers read resources through MainActivity.getAppContext, so
 * that context has to be available before they run. vrniBarvo is the only method that keeps state
 * between calls, through the static chartColor index.
 */
package si.raldeza.api.skytech.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import si.raldeza.api.skytech.MainActivity;
import si.raldeza.api.skytech.R;

public class Utils {

    public static final boolean SHOW_SENZOR_NUMBER = false;

    /**
     * Created at class load, so MainActivity.getAppContext must already work the first time any
     * Utils member is touched; dateFormat uses the same pattern as API_DATE_FORMAT.
     */
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Utils.getCurrentLocale());
    public static DateFormat dateFormatSI = new SimpleDateFormat("dd.MM.yyyy HH:mm", Utils.getCurrentLocale());

    public static DateFormat dateFormatUra = new SimpleDateFormat("HH:mm", getCurrentLocale());
    public static DateFormat dateFormatDan = new SimpleDateFormat("E HH:mm", getCurrentLocale());

    public static String API_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Index of the next chart colour, shared by all callers and kept in the range 1 to 12 by
     * vrniBarvo.
     */
    private static Integer chartColor = 1;

    /**
     * From API 24 the first entry of the configuration's locale list is used; older versions read
     * the single locale field.
     */
    public static Locale getCurrentLocale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return MainActivity.getAppContext().getResources().getConfiguration().getLocales().get(0);
        } else {
            return MainActivity.getAppContext().getResources().getConfiguration().locale;
        }
    }

    /**
     * Compares the int code with each SenzorType value and returns the matching localized title;
     * an unknown code such as 20 gives an empty string.
     */
    public static String getSenzorTitle(int senzorType) {

        Resources res = MainActivity.getAppContext().getResources();
        String result = "";

        // getValue returns an Integer, which is unboxed for the comparison with the int code.
        if (senzorType == SenzorType.TEMPERATURE.getValue()) {
            result = res.getString(R.string.senzor_temperature);
        } else if (senzorType == SenzorType.PRESSURE.getValue()) {
            result = res.getString(R.string.senzor_pressure);
        } else if (senzorType == SenzorType.HUMIDITY.getValue()) {
            result = res.getString(R.string.senzor_humidity);
        } else if (senzorType == SenzorType.DIRECTION_1.getValue()) {
            result = res.getString(R.string.senzor_direction_1);
        } else if (senzorType == SenzorType.DIRECTION_2.getValue()) {
            result = res.getString(R.string.senzor_direction_2);
        } else if (senzorType == SenzorType.DIRECTION_3.getValue()) {
            result = res.getString(R.string.senzor_direction_3);
        } else if (senzorType == SenzorType.SPEED_1.getValue()) {
            result = res.getString(R.string.senzor_speed_1);
        } else if (senzorType == SenzorType.SPEED_2.getValue()) {
            result = res.getString(R.string.senzor_speed_2);
        } else if (senzorType == SenzorType.SPEED_3.getValue()) {
            result = res.getString(R.string.senzor_speed_3);
        } else if (senzorType == SenzorType.GUSTS_1.getValue()) {
            result = res.getString(R.string.senzor_gusts_1);
        } else if (senzorType == SenzorType.GUSTS_2.getValue()) {
            result = res.getString(R.string.senzor_gusts_2);
        } else if (senzorType == SenzorType.GUSTS_3.getValue()) {
            result = res.getString(R.string.senzor_gusts_3);
        } else if (senzorType == SenzorType.BATTERY_1.getValue()) {
            result = res.getString(R.string.senzor_battery_1);
        } else if (senzorType == SenzorType.BATTERY_2.getValue()) {
            result = res.getString(R.string.senzor_battery_2);
        } else if (senzorType == SenzorType.BATTERY_3.getValue()) {
            result = res.getString(R.string.senzor_battery_3);
        } else if (senzorType == SenzorType.WEIGHT.getValue()) {
            result = res.getString(R.string.senzor_weight);
        } else if (senzorType == SenzorType.WEIGHT_DIFFERENCE_HISTORY.getValue()) {
            result = res.getString(R.string.senzor_weight_difference_history);
        } else if (senzorType == SenzorType.WEIGHT_DIFFERENCE.getValue()) {
            result = res.getString(R.string.senzor_weight_difference);
        }

        return result;
    }

    /**
     * Rounds through the float's shortest decimal string rather than its binary value: 2.675f
     * becomes 2.675, then 2.68 with half-up, and is converted back to the nearest float.
     */
    public static float round(float f, int decimals) {
        BigDecimal bd = new BigDecimal(Float.toString(f));
        // Half-up moves ties away from zero, so -1.25 with one decimal gives -1.3.
        bd = bd.setScale(decimals, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    /**
     * Returns the chart colour resource for the current chartColor index, 1 to 12. Each call moves
     * the index on to the next colour, and after 12 it starts again at 1.
     */
    public static Integer vrniBarvo() {

        int barva = chartColor;
        // The index moves on before the switch, so this call returns the colour for the value
        // saved in barva: 5 becomes 6, and 12 wraps to 12 % 12 + 1 = 1.
        chartColor = chartColor % 12 + 1;
        switch (barva) {
            case 1:
                return ContextCompat.getColor(MainActivity.getAppContext(), R.color.chartColor1);
            case 2:
                return ContextCompat.getColor(MainActivity.getAppContext(), R.color.chartColor2);
            case 3:
                return ContextCompat.getColor(MainActivity.getAppContext(), R.color.chartColor3);
            case 4:
                return ContextCompat.getColor(MainActivity.getAppContext(), R.color.chartColor4);
            case 5:
                return ContextCompat.getColor(MainActivity.getAppContext(), R.color.chartColor5);
            case 6:
                return ContextCompat.getColor(MainActivity.getAppContext(), R.color.chartColor6);
            case 7:
                return ContextCompat.getColor(MainActivity.getAppContext(), R.color.chartColor7);
            case 8:
                return ContextCompat.getColor(MainActivity.getAppContext(), R.color.chartColor8);
            case 9:
                return ContextCompat.getColor(MainActivity.getAppContext(), R.color.chartColor9);
            case 10:
                return ContextCompat.getColor(MainActivity.getAppContext(), R.color.chartColor10);
            case 11:
                return ContextCompat.getColor(MainActivity.getAppContext(), R.color.chartColor11);
            case 12:
                return ContextCompat.getColor(MainActivity.getAppContext(), R.color.chartColor12);
            default:
                chartColor++;
                if (chartColor == 12) {
                    chartColor = 1;
                }
                return 0;
        }
    }

    /**
     * Shows a dialog with a single button labelled from alert_dialog_close_app; tapping it opens
     * the store page through the market scheme. The builder keeps its default cancelable setting,
     * so the dialog can also be dismissed without tapping.
     */
    public static void apiVersionAlertDialog(final Context context, Resources res) {
        String closeApp = res.getString(R.string.alert_dialog_close_app);
        String titleMsg = res.getString(R.string.alert_dialog_update_title);
        String updateMsg = res.getString(R.string.alert_dialog_update_message);

        new AlertDialog.Builder(context)
                .setTitle(titleMsg)
                .setMessage(updateMsg)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(closeApp, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        // The store id comes from Constants, not from the running context's
                        // package name.
                        i.setData(Uri.parse("market://details?id=" + Constants.API_PACKAGE));
                        context.startActivity(i);
                    }
                })
                .show();
    }

    /**
     * Preveri dostopnost interneta
     *
     * @param varCtx
     * @return boolean
     */
    public static boolean isNetworkAvailable(Context varCtx) {
        // The result is true if the mobile or wifi network is connected and false in every other
        // state.
        // A device without one of the two radios, such as a wifi-only tablet, has no info for it.
        ConnectivityManager connectivityManager = (ConnectivityManager) varCtx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Either network being connected is enough; states such as CONNECTING or SUSPENDED count
        // as not connected, so mobile CONNECTING with no wifi info gives false.
        if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)) {
            return true;
        } else if ((mobile != null && mobile.getState() == NetworkInfo.State.DISCONNECTED) || (wifi != null && wifi.getState() == NetworkInfo.State.DISCONNECTED)) {

            return false;
        }
        return false;
    }

    /**
     * Get wind direction name by value
     *
     * @param position
     * @return direction
     */
    public static String windDirection(Integer position, Context context) {

        // Maps the eight direction codes from WindDirection to localized names; any other code
        // returns an empty string.
        if (position == WindDirection.NORTH_INT) {
            return context.getResources().getString(R.string.direction_north);
        } else if (position == WindDirection.NORTH_WEST_INT) {
            return context.getResources().getString(R.string.direction_north_west);
        } else if (position == WindDirection.NORTH_EAST_INT) {
            return context.getResources().getString(R.string.direction_north_east);
        } else if (position == WindDirection.SOUTH_INT) {
            return context.getResources().getString(R.string.direction_south);
        } else if (position == WindDirection.SOUTH_WEST_INT) {
            return context.getResources().getString(R.string.direction_south_west);
        } else if (position == WindDirection.SOUTH_EAST_INT) {
            return context.getResources().getString(R.string.direction_south_east);
        } else if (position == WindDirection.EAST_INT) {
            return context.getResources().getString(R.string.direction_east);
        } else if (position == WindDirection.WEST_INT) {
            return context.getResources().getString(R.string.direction_west);
        }

        return "";
    }

    /**
     * Get wind direction angle for rotate icon
     *
     * @param position
     * @return direction angle
     */
    public static Float windDirectionAngle(Integer position) {

        // Each code returns the angle of the opposite direction, with NORTH giving SOUTH_ANGLE and
        // EAST giving WEST_ANGLE; an unknown code gives 0.
        if (position == WindDirection.NORTH_INT) {
            return WindDirection.SOUTH_ANGLE;
        } else if (position == WindDirection.NORTH_WEST_INT) {
            return WindDirection.SOUTH_EAST_ANGLE;
        } else if (position == WindDirection.NORTH_EAST_INT) {
            return WindDirection.SOUTH_WEST_ANGLE;
        } else if (position == WindDirection.SOUTH_INT) {
            return WindDirection.NORTH_ANGLE;
        } else if (position == WindDirection.SOUTH_WEST_INT) {
            return WindDirection.NORTH_EAST_ANGLE;
        } else if (position == WindDirection.SOUTH_EAST_INT) {
            return WindDirection.NORTH_WEST_ANGLE;
        } else if (position == WindDirection.EAST_INT) {
            return WindDirection.WEST_ANGLE;
        } else if (position == WindDirection.WEST_INT) {
            return WindDirection.EAST_ANGLE;
        }

        return 0f;
    }


    public static Float windDirectionArrowColor(Integer position) {

        // Returns the same opposite-direction angles as windDirectionAngle and 0 for an unknown
        // code; no colour value is computed here.
        if (position == WindDirection.NORTH_INT) {
            return WindDirection.SOUTH_ANGLE;
        } else if (position == WindDirection.NORTH_WEST_INT) {
            return WindDirection.SOUTH_EAST_ANGLE;
        } else if (position == WindDirection.NORTH_EAST_INT) {
            return WindDirection.SOUTH_WEST_ANGLE;
        } else if (position == WindDirection.SOUTH_INT) {
            return WindDirection.NORTH_ANGLE;
        } else if (position == WindDirection.SOUTH_WEST_INT) {
            return WindDirection.NORTH_EAST_ANGLE;
        } else if (position == WindDirection.SOUTH_EAST_INT) {
            return WindDirection.NORTH_WEST_ANGLE;
        } else if (position == WindDirection.EAST_INT) {
            return WindDirection.WEST_ANGLE;
        } else if (position == WindDirection.WEST_INT) {
            return WindDirection.EAST_ANGLE;
        }

        return 0f;
    }

    public static int getBit(int bits, int pos) {
        // Shifts the wanted bit to position 0 and masks it: bits 6 (binary 110) gives 1 at pos 1
        // and 0 at pos 0. Java uses only the low five bits of pos, so pos 33 acts as 1.
        return (bits >> pos) & 1;
    }
}
