package si.raldeza.api.skytech.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.Arrays;

import si.raldeza.api.skytech.R;
import si.raldeza.api.skytech.entitete.Postaja;

/**
 * Wind direction codes as Podatek.getSmerVetra() gives them, 1 to 8 clockwise from north (0 is no
 * direction), the arrow angle of each compass direction, and the colours that a station gives its
 * directions.
 */
public class WindDirection {

    public static final int NORTH_INT = 1;
    public static final int NORTH_EAST_INT = 2;
    public static final int EAST_INT = 3;
    public static final int SOUTH_EAST_INT = 4;
    public static final int SOUTH_INT = 5;
    public static final int SOUTH_WEST_INT = 6;
    public static final int WEST_INT = 7;
    public static final int NORTH_WEST_INT = 8;

    public static final float NORTH_ANGLE = 0f;
    public static final float NORTH_EAST_ANGLE = 45f;
    public static final float EAST_ANGLE = 90f;
    public static final float SOUTH_EAST_ANGLE = 135f;
    public static final float SOUTH_ANGLE = 180f;
    public static final float SOUTH_WEST_ANGLE = 225f;
    public static final float WEST_ANGLE = 270f;
    public static final float NORTH_WEST_ANGLE = 315f;

    /**
     * Direction names in the order of the angles above.
     */
    private static final String[] NAMES = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};

    /**
     * Red, yellow or green when the station's list of that colour holds the name, checked in that
     * order; a neutral colour when none does.
     */
    public static int directionColor(Context context, Postaja postaja, String name) {
        int color = R.color.directionNone;
        if (holds(postaja.getDiretionRed(), name)) {
            color = R.color.directionRed;
        } else if (holds(postaja.getDiretionYellow(), name)) {
            color = R.color.directionYellow;
        } else if (holds(postaja.getDiretionGreen(), name)) {
            color = R.color.directionGreen;
        }
        return ContextCompat.getColor(context, color);
    }

    /**
     * Red when the gusts reach RED_SPEED, else the colour of the direction the wind comes from. The
     * arrow points where the wind goes, so that is the opposite of its angle.
     */
    public static int arrowColor(Context context, Postaja postaja, float angle, Double gusts) {
        if (gusts != null && gusts >= Constants.RED_SPEED) {
            return ContextCompat.getColor(context, R.color.directionRed);
        }
        int from = Math.round((angle + 180f) / 45f) % NAMES.length;
        return directionColor(context, postaja, NAMES[from]);
    }

    /**
     * directions holds names joined by commas, such as "N,NE".
     */
    private static boolean holds(String directions, String name) {
        return directions != null && Arrays.asList(directions.split("\\s*,\\s*")).contains(name);
    }
}
