/*
 * Parses two XML feeds with Android's pull parser: a station list whose root tabela_postaj holds
 * postaja elements, and station data whose root podatki holds podatek elements. Each public method
 * sets up the parser, moves to the root tag and hands it to a loop that reads matching children
 * and skips the rest with skip. The per-element readers consume input up to the element's own end
 * tag, so the outer loop stays in step. An element with an ERROR child is dropped, and unknown
 * child tags are skipped whole.
 */
package si.raldeza.api.skytech.requestParser;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import si.raldeza.api.skytech.entitete.Podatek;
import si.raldeza.api.skytech.entitete.Postaja;
import si.raldeza.api.skytech.util.Constants;
import si.raldeza.api.skytech.util.Utils;

public class XmlParser {

    private static final String VERSION_TAG = "version";
    private static final String ERROR_TAG = "error";
    private static final String SEZNAM_ROOT_TAG = "tabela_postaj";
    private static final String SEZNAM_POSTAJA_TAG = "postaja";
    private static final String ROOT_TAG = "podatki";
    private static final String PODATEK_ROOT_TAG = "podatki";
    private static final String PODATEK_TAG = "podatek";
    private static final String PODATEK_CAS_TAG = "cas";
    private static final String PODATEK_TEMPERATURA_TAG = "temperatura";
    private static final String PODATEK_HITROST_TAG = "hitrost_vetra";
    private static final String PODATEK_SMER_TAG = "smar_vetra";
    private static final String PODATEK_SUNKI_TAG = "sunki_vetra";
    private static final String IME_TAG = "ime";
    private static final String SENZORJI_TAG = "senzorji";

    private static final String POSTAJA_NAME = "name";
    private static final String POSTAJA_AWSID = "awsid";
    private static final String POSTAJA_PHONE = "telephone";

    /**
     * Passed to require so that the namespace is not checked, only the event type and the tag
     * name.
     */
    private static final String ns = null;


    /**
     * nextTag moves past the prolog to the root element; a root named anything other than
     * tabela_postaj makes require throw XmlPullParserException.
     */
    public ParserResponse parseStationList(String inputData) throws XmlPullParserException,
            IOException, ParseException {

        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(new StringReader(inputData));
        parser.nextTag();
        return readFeedStationList(parser);
    }

    private ParserResponse readFeedStationList(XmlPullParser parser) throws XmlPullParserException,
            IOException, ParseException{

        ParserResponse parserResponse = new ParserResponse();
        Postaja postaja = new Postaja();

        // The loop below stops at the first END_TAG it meets at this level, which is the root's
        // own end tag because every child is consumed up to its end.
        parser.require(XmlPullParser.START_TAG, ns, SEZNAM_ROOT_TAG);
        // Only postaja children become stations; other children are skipped. A station that
        // readPostaja discards as null is left out of the list.
        while (parser.next() != XmlPullParser.END_TAG){
            // Starts by looking for the entry tag
            if (parser.getEventType() == XmlPullParser.START_TAG &&
                    parser.getName().equals(SEZNAM_POSTAJA_TAG)) {
                Postaja readPostaja = readPostaja(parser);
                if (readPostaja != null)
                    parserResponse.addPostaja(readPostaja);
                continue;
            }
            // Any other start tag is passed over with its whole subtree; text and whitespace
            // events are ignored.
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                skip(parser);
            }

        }

        parserResponse.setVersion(Constants.API_VERSION);
        parserResponse.setError(false);
        // Fills the single station slot with a Postaja that has no values.
        parserResponse.setPostaja(postaja);

        return parserResponse;
    }

    private Postaja readPostaja(XmlPullParser parser) throws XmlPullParserException, IOException,
            ParseException{

        Postaja postaja = new Postaja();
        // Set when an ERROR child appears; the remaining children are still read, so the parser
        // ends on the station's end tag before null is returned.
        boolean error = false;
        parser.require(XmlPullParser.START_TAG, ns, SEZNAM_POSTAJA_TAG);

        // Each child is read or skipped to its end tag, so the loop ends at the station's own end
        // tag.
        while (parser.next() != XmlPullParser.END_TAG){
            if (parser.getEventType() != XmlPullParser.START_TAG){
                continue;
            }

            String postajaString = parser.getName();

            // Tag names are compared case-sensitively, so only an upper-case ERROR tag marks the
            // station.
            if (postajaString.equals("ERROR")){
                readText(parser);
                error = true;
                continue;
            }

            // The awsid and telephone text is read and discarded; only the name is kept on the
            // station.
            if (postajaString.equals(POSTAJA_AWSID)){
                readText(parser);
                continue;
            }

            else if (postajaString.equals(POSTAJA_NAME)){
                postaja.setName(readText(parser));
                continue;
            }

            else if (postajaString.equals(POSTAJA_PHONE)){
                readText(parser);
                continue;
            }
            skip(parser);

        }

        return error ? null : postaja;
    }

    public ParserResponse parseStationData(String inputData) throws XmlPullParserException,
            IOException, ParseException{
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(new StringReader(inputData));
        parser.nextTag();
        return readFeedStationData(parser);
    }

    private ParserResponse readFeedStationData(XmlPullParser parser) throws XmlPullParserException,
            IOException, ParseException{

        ParserResponse parserResponse = new ParserResponse();

        // The root must be podatki; the loop then mirrors the station-list loop, turning podatek
        // elements into readings, dropping readings that come back null and skipping any other
        // element.
        parser.require(XmlPullParser.START_TAG, ns, PODATEK_ROOT_TAG);
        while (parser.next() != XmlPullParser.END_TAG){
            // Starts by looking for the entry tag
            if (parser.getEventType() == XmlPullParser.START_TAG &&
                    parser.getName().equals(PODATEK_TAG)) {
                Podatek podatek = readPodatek(parser);
                if (podatek != null)
                    parserResponse.addPodatek(podatek);
                continue;
            }
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                skip(parser);
            }
        }

        parserResponse.setVersion(Constants.API_VERSION);
        parserResponse.setError(false);
        return parserResponse;


    }

    /**
     * Builds one reading from the children cas, temperatura, hitrost_vetra, smar_vetra and
     * sunki_vetra; a child that is left out stays null, and podatekHashid is never set here.
     */
    private Podatek readPodatek(XmlPullParser parser) throws XmlPullParserException, IOException,
            ParseException{

        Podatek podatek = new Podatek();
        boolean error = false;

        parser.require(XmlPullParser.START_TAG, ns, PODATEK_TAG);
        while (parser.next() != XmlPullParser.END_TAG){
            if (parser.getEventType() != XmlPullParser.START_TAG){
                continue;
            }
            String podatekString = parser.getName();

            // An ERROR child marks the whole reading for discarding, just as in readPostaja.
            if (podatekString.equals("ERROR")){
                readText(parser);
                error = true;
                continue;
            }
            else if (podatekString.equals(PODATEK_CAS_TAG)){
                podatek.setCas(readText(parser));
                continue;

            }
            else if (podatekString.equals(PODATEK_TEMPERATURA_TAG)){
                podatek.setTemperatura(readDouble(parser));
                continue;
            }
            else if (podatekString.equals(PODATEK_HITROST_TAG)){
                podatek.setHitrostVetra(readDouble(parser));
                continue;
            }
            else if (podatekString.equals(PODATEK_SMER_TAG)){
                podatek.setSmerVetra(readInteger(parser));
                continue;
            }
            else if (podatekString.equals(PODATEK_SUNKI_TAG)){
                // No continue is needed here because the else below is the only remaining branch.
                podatek.setSunkiVetra(readDouble(parser));
            }
            else {
                skip(parser);
            }
        }

        return error ? null : podatek;
    }




    // Mark: Basic value readers

    private Date readDate(XmlPullParser parser) throws IOException,  XmlPullParserException,
            ParseException{
        // Empty text gives null; other text is parsed with the shared Utils.dateFormat and throws
        // ParseException if it does not match.
        String dateString = readText(parser);
        if (dateString != null && dateString.length() > 0)
            return Utils.dateFormat.parse(dateString);

        return null;
    }

    /**
     * Empty element text gives null rather than 0; text such as "12.5" or non-numeric text throws
     * NumberFormatException.
     */
    private Integer readInteger(XmlPullParser parser) throws IOException,  XmlPullParserException{
        String integerString = readText(parser);
        if (integerString != null && integerString.length() > 0)
            return new Integer(integerString);

        return null;
    }

    /**
     * Example: "<temperatura>-3.5</temperatura>" gives -3.5, and "<temperatura/>" gives null.
     */
    private Double readDouble(XmlPullParser parser) throws IOException,  XmlPullParserException{
        String doubleString = readText(parser);
        if (doubleString != null && doubleString.length() > 0)
            return new Double(doubleString);

        return null;
    }

    /**
     * Skips the element that starts here with all it holds, so the caller's loop resumes at the
     * next sibling.
     */
    private void skip(XmlPullParser parser) throws IOException, XmlPullParserException{
        // Called with the parser on a START_TAG; depth counts open elements, so for <a><b/></a> it
        // rises to 2 at b, drops to 1 at </b> and ends at 0 on </a>.
        int depth = 1;
        while (depth != 0) {
            int event = parser.next();
            if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.START_TAG) {
                depth++;
            }
        }
    }

    /**
     * For an element with text, this reads the text and advances to the end tag; for an empty
     * element the first next already lands on the end tag and "" is returned. Either way the
     * parser ends on this element's END_TAG, which the caller's loop relies on.
     */
    private String readText(XmlPullParser parser) throws IOException, XmlPullParserException{
        String result = "";
        if (parser.next() == XmlPullParser.TEXT){
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }
}
