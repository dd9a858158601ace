/*
 * Turns a JSON array of stations into a ParserResponse, adding one Postaja per array element and
 * one Podatek per timestamp in that element. Each element carries its readings as five parallel
 * list strings (timestamps, wind speed, gusts, direction, temperature); these are stripped of
 * brackets, split on commas and read by the same index. The station is added before its readings,
 * and each reading carries the station's hashid, so callers can group readings by station. A
 * missing key or a bad number throws, and then no response is returned at all.
 */
package si.raldeza.api.skytech.requestParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import si.raldeza.api.skytech.entitete.Podatek;
import si.raldeza.api.skytech.entitete.Postaja;
import si.raldeza.api.skytech.util.Constants;

public class JsonParser {

    /**
     * Keys looked up in every station object; all of them are required, since getString throws
     * JSONException when a key is absent.
     */
    private final String ID_TAG = "id";
    private final String NAME_TAG = "name";
    private final String SERVICE_TAG = "service";
    private final String LOCATION_TAG = "location";
    private final String ALTITUDE_TAG = "altitude";
    private final String LATITUDE_TAG = "latitude";
    private final String LONGITUDE_TAG = "longitude";
    private final String DIRECTION_RED_TAG = "direction_red";
    private final String DIRECTION_YELLOW_TAG = "direction_yellow";
    private final String DIRECTION_GREEN_TAG = "direction_green";
    private final String TIMESTAMP_TAG = "timestamp";
    private final String WIND_SPEED_TAG = "wind_speed";
    private final String WIND_GUSTS_TAG = "wind_gusts";
    private final String WIND_DIRECTION_TAG = "wind_direction";
    private final String TEMPERATURE_TAG = "temperature";
    /**
     * Floor for wind speed and gusts; negative parsed values are replaced by this 0.0.
     */
    private final Double SPEED_GUST_MINUMUM = new Double(0.0);

    /**
     * Throws JSONException if data is not a JSON array or an element is not an object; an empty
     * array "[]" gives empty lists with the error flag false.
     */
    public ParserResponse parseData(String data) throws JSONException{
        JSONArray jsonArray = new JSONArray(data);
        ParserResponse parserResponse = new ParserResponse();

        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject jsonObject = jsonArray.getJSONObject(i);
            Postaja postaja = new Postaja();

            postaja.setHashid(jsonObject.getString(ID_TAG));
            postaja.setName(jsonObject.getString(NAME_TAG));
            // Only the exact text "true" counts as set; "false", "TRUE" or any other text maps to
            // 0.
            if (jsonObject.getString(SERVICE_TAG).equals("true")){
                postaja.setService(1);
            }else {
                postaja.setService(0);
            }
            if (jsonObject.getString(LOCATION_TAG).equals("true")){
                postaja.setLoccation(1);
            }else {
                postaja.setLoccation(0);
            }

            // The number text goes through new Double, so "46.05" becomes 46.05 and non-numeric
            // text throws NumberFormatException.
            String tmpValue = jsonObject.getString(ALTITUDE_TAG);
            if (tmpValue != null){
                postaja.setAltitude(new Double(tmpValue));
            }

            tmpValue = jsonObject.getString(LONGITUDE_TAG);
            if (tmpValue != null){
                postaja.setLongitude(new Double(tmpValue));
            }

            tmpValue = jsonObject.getString(LATITUDE_TAG);
            if (tmpValue != null){
                postaja.setLatitude(new Double(tmpValue));
            }

            postaja.setDiretionRed(jsonObject.getString(DIRECTION_RED_TAG));
            postaja.setDiretionYellow(jsonObject.getString(DIRECTION_YELLOW_TAG));
            postaja.setDiretionGreen(jsonObject.getString(DIRECTION_GREEN_TAG));

            // The station is listed even when its timestamp list is empty and it gets no readings.
            parserResponse.addPostaja(postaja);

            String timestamps = jsonObject.getString(TIMESTAMP_TAG);
            String windSpeed = jsonObject.getString(WIND_SPEED_TAG);
            String windGust = jsonObject.getString(WIND_GUSTS_TAG);
            String windDirection = jsonObject.getString(WIND_DIRECTION_TAG);
            String temperatures = jsonObject.getString(TEMPERATURE_TAG);

            // Strip the surrounding brackets of each list
            temperatures = temperatures.substring(1,temperatures.length()-1);

            windSpeed = windSpeed.substring(1,windSpeed.length()-1);

            windGust = windGust.substring(1,windGust.length()-1);

            windDirection = windDirection.substring(1,windDirection.length()-1);


            timestamps = timestamps.substring(1,timestamps.length()-1);

            // Series are indexed by the timestamp count, so every other series needs at least as
            // many entries. Example: "[1.5,2.0]" becomes "1.5,2.0" and then {"1.5", "2.0"}. An
            // empty list "[]" gives the station no readings.
            String[] timestampsArray = timestamps.isEmpty() ? new String[0] : timestamps.split(",");
            // These are split with no empty check: splitting "" yields {""}, which the loop never
            // reads when the timestamp list is empty.
            String[] windSpeedArray = windSpeed.split(",");
            String[] windGustArray = windGust.split(",");
            String[] windDirectionArray = windDirection.split(",");
            String[] temperatureArray = temperatures.split(",");

            // Index j runs over the timestamps only; extra entries in the other lists are ignored.
            for (int j = 0; j < timestampsArray.length; j++) {

                String timestampsPart = timestampsArray[j];
                String windSpeedPart = windSpeedArray[j];
                String windGustPart = windGustArray[j];
                String windDirectionPart = windDirectionArray[j];
                String temperaturePart = temperatureArray[j];

                Podatek podatek = new Podatek();
                // Ties the reading to the station parsed just above.
                podatek.setPodatekHashid(postaja.getHashid());
                podatek.setTemperatura(new Double(temperaturePart));
                // Direction must be a whole number such as "270"; text like "270.0" throws
                // NumberFormatException.
                podatek.setSmerVetra(new Integer(windDirectionPart));
                podatek.setHitrostVetra(new Double(windSpeedPart));

                // Example: "-0.4" parses to -0.4, which is below zero, so the speed becomes 0.0;
                // "3.2" is kept as it is.
                if (podatek.getHitrostVetra() < 0){
                    podatek.setHitrostVetra(SPEED_GUST_MINUMUM);
                }

                podatek.setSunkiVetra(new Double(windGustPart));
                if (podatek.getSunkiVetra() < 0){
                    podatek.setSunkiVetra(SPEED_GUST_MINUMUM);
                }


                // Timestamps are quoted; strip the quotes
                podatek.setCas(timestampsPart.substring(1,timestampsPart.length()-1));

                parserResponse.addPodatek(podatek);
            }

        }

        // Reached only when every element parsed; the response is then marked error-free and given
        // the API version.
        parserResponse.setVersion(Constants.API_VERSION);
        parserResponse.setError(false);

        return parserResponse;

    }
}
