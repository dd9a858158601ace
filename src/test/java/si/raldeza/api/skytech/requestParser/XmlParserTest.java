/*
 * Feeds XmlParser hand-written XML and checks which stations and readings it keeps. An entry
 * holding an ERROR element is dropped while its neighbours survive, and nested or unknown elements
 * are passed over. An empty value becomes null instead of dropping its reading. A root element
 * other than the one expected is rejected with XmlPullParserException.
 */
package si.raldeza.api.skytech.requestParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParserException;

import si.raldeza.api.skytech.entitete.Podatek;

@RunWith(RobolectricTestRunner.class)
public class XmlParserTest {

    @Test
    public void stationListKeepsNamesAndDropsStationsWithAnError() throws Exception {
        // Beta carries an ERROR element and must be left out. Gamma has a nested lokacija block
        // yet still gives its name. Dropping one entry doesn't set the response's error flag.
        ParserResponse response = new XmlParser().parseStationList("<?xml version=\"1.0\"?>\n"
                + "<tabela_postaj>\n"
                + "  <version>1.0</version>\n"
                + "  <postaja><awsid>11</awsid><name>Alpha</name><telephone>041</telephone></postaja>\n"
                + "  <postaja><awsid>12</awsid><ERROR>no station</ERROR><name>Beta</name></postaja>\n"
                + "  <postaja><lokacija><lat>46</lat></lokacija><name>Gamma</name></postaja>\n"
                + "</tabela_postaj>");
        assertEquals(2, response.getPostajaList().size());
        assertEquals("Alpha", response.getPostajaList().get(0).getName());
        assertEquals("Gamma", response.getPostajaList().get(1).getName());
        assertEquals(false, response.getError());
    }

    @Test
    public void stationDataReadsEachReadingAndDropsReadingsWithAnError() throws Exception {
        // Of three readings the middle one has an ERROR element, so two remain. The value in
        // smar_vetra is read back through getSmerVetra, and negative numbers keep their sign.
        ParserResponse response = new XmlParser().parseStationData("<podatki>\n"
                + "  <ime>Alpha</ime><senzorji><senzor>temperatura</senzor></senzorji>\n"
                + "  <podatek><cas>2026-12-17 10:00:00</cas><temperatura>-2.5</temperatura>"
                + "<vlaga>80</vlaga><hitrost_vetra>3.1</hitrost_vetra><smar_vetra>4</smar_vetra><sunki_vetra>-1</sunki_vetra></podatek>\n"
                + "  <podatek><cas>2026-12-17 10:10:00</cas><ERROR/></podatek>\n"
                + "  <podatek><cas>2026-12-17 10:20:00</cas><temperatura></temperatura></podatek>\n"
                + "</podatki>");
        assertEquals(2, response.getPodatekList().size());
        Podatek first = response.getPodatekList().get(0);
        assertEquals("2026-12-17 10:00:00", first.getCas());
        assertEquals(-2.5, first.getTemperatura(), 0.001);
        assertEquals(3.1, first.getHitrostVetra(), 0.001);
        assertEquals(4, (int) first.getSmerVetra());
        assertEquals(-1, first.getSunkiVetra(), 0.001);
        Podatek last = response.getPodatekList().get(1);
        assertEquals("2026-12-17 10:20:00", last.getCas());
        // An empty temperatura element gives null, not zero.
        assertNull(last.getTemperatura());
    }

    @Test(expected = XmlPullParserException.class)
    public void aDocumentWithAnotherRootIsRefused() throws Exception {
        // parseStationData expects a podatki root, so a station list document is refused.
        new XmlParser().parseStationData("<tabela_postaj></tabela_postaj>");
    }
}
