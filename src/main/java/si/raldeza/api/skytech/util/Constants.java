/*
 * Holds app-wide static settings: the REST endpoint and its parameter names, a request timeout,
 * unit labels, a speed threshold and a default order value. TEMP_UNIT and SPEED_UNIT are not final
 * and can be reassigned.
 */
package si.raldeza.api.skytech.util;

public class Constants {
    public static final String API_VERSION = "1.0";
    public static final String API_PACKAGE = "si.raldeza.api.skytech";

    public static final String BASE_URL = "https://api.weatherstation.example/rest_api.php";
    public static final String BASE_PARAMETER = "d";
    public static final Integer REQUEST_TIMEOUT = 30000;

    public static final String PARAMETER_SEZNAM_POSTAJ = "seznamPostaj";
    public static final String POSTAJA_HASH_ID = "POSTAJA_HASHID";

    public static String TEMP_UNIT = "\u2103";
    public static String SPEED_UNIT = "m/s";

    public static final Double RED_SPEED =  new Double(9);

    public static final Integer DEFAULT_ORDER = -1;

}
