/*
 * Collects what one parse produced: stations and readings in the order they were added, plus an
 * error flag, error message, version and a single station slot. JsonParser and XmlParser create a
 * fresh instance per call, fill the lists through addPostaja and addPodatek, and set version and
 * error last.
 */
package si.raldeza.api.skytech.requestParser;

import java.util.ArrayList;
import java.util.List;

import si.raldeza.api.skytech.entitete.Podatek;
import si.raldeza.api.skytech.entitete.Postaja;

public class ParserResponse {

    /**
     * Both lists start empty rather than null, so callers can iterate them even when nothing was
     * added; a setter replaces the list, and later adds go to the new one.
     */
    private List<Postaja> postajaList = new ArrayList<Postaja>();
    /**
     * Only XmlParser.readFeedStationList sets this, and it sets it to a Postaja with no values.
     */
    private Postaja postaja;
    private List<Podatek> podatekList = new ArrayList<Podatek>();
    /**
     * Null until setError is called; the parsers shown set it to false after a complete parse.
     */
    private Boolean isError;
    private String errorMessage;
    private String version;

    public ParserResponse (){

    }

    public Postaja getPostaja() {
        return postaja;
    }

    public void setPostaja(Postaja postaja) {
        this.postaja = postaja;
    }

    public Boolean getError() {
        return isError;
    }

    public void setError(Boolean error) {
        isError = error;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<Postaja> getPostajaList() {
        return postajaList;
    }

    public void setPostajaList(List<Postaja> postajaList) {
        this.postajaList = postajaList;
    }

    public List<Podatek> getPodatekList() {
        return podatekList;
    }

    public void setPodatekList(List<Podatek> podatekList) {
        this.podatekList = podatekList;
    }

    @Override
    public String toString() {
        return "ParserResponse{" +
                "postajaList=" + postajaList +
                ", postaja=" + postaja +
                ", podatekList=" + podatekList +
                ", isError=" + isError +
                ", errorMessage='" + errorMessage + '\'' +
                ", version='" + version + '\'' +
                '}';
    }

    public void addPostaja(Postaja postaja){

        this.postajaList.add(postaja);
    }

    public void addPodatek(Podatek podatek){

        this.podatekList.add(podatek);
    }
}
