/*
 * Describes one weather station: its name, position, flag values and three direction strings, with
 * an int id and ordering and selection values. The parsers build it through the no-argument
 * constructor and setters, while the full constructor fills every field at once. Because the
 * wrapper fields start null, a reader can tell an unset value apart from zero; only the int id
 * defaults to 0.
 */
package si.raldeza.api.skytech.entitete;

public class Postaja {

    /**
     * Set only through set_id or the full constructor; neither parser shown assigns it, so parsed
     * stations keep 0.
     */
    private int _id;
    private String name;
    private Integer vrstniRed;

    /**
     * Station key taken from the JSON id value; JsonParser copies it into each of the station's
     * readings as Podatek.podatekHashid.
     */
    private String hashid;
    /**
     * JsonParser stores 1 when the service value reads "true" and 0 otherwise; loccation below is
     * filled the same way from the location value.
     */
    private Integer service;
    private Integer loccation;
    /**
     * Filled from JSON text such as "312.5", which becomes 312.5; XmlParser leaves these three
     * position values null.
     */
    private Double altitude;
    private Double latitude;
    private Double longitude;
    /**
     * Raw strings copied from the direction_red, direction_yellow and direction_green values
     * without any parsing.
     */
    private String diretionRed;
    private String diretionYellow;
    private String diretionGreen;
    private Integer izbrana;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getVrstniRed() {
        return vrstniRed;
    }

    public void setVrstniRed(Integer vrstniRed) {
        this.vrstniRed = vrstniRed;
    }

    public String getHashid() {
        return hashid;
    }

    public void setHashid(String hashid) {
        this.hashid = hashid;
    }

    public Integer getService() {
        return service;
    }

    public void setService(Integer service) {
        this.service = service;
    }

    public Integer getLoccation() {
        return loccation;
    }

    public void setLoccation(Integer loccation) {
        this.loccation = loccation;
    }

    public Double getAltitude() {
        return altitude;
    }

    public void setAltitude(Double altitude) {
        this.altitude = altitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getDiretionRed() {
        return diretionRed;
    }

    public void setDiretionRed(String diretionRed) {
        this.diretionRed = diretionRed;
    }

    public String getDiretionYellow() {
        return diretionYellow;
    }

    public void setDiretionYellow(String diretionYellow) {
        this.diretionYellow = diretionYellow;
    }

    public String getDiretionGreen() {
        return diretionGreen;
    }

    public void setDiretionGreen(String diretionGreen) {
        this.diretionGreen = diretionGreen;
    }

    public Integer getIzbrana() {
        return izbrana;
    }

    public void setIzbrana(Integer izbrana) {
        this.izbrana = izbrana;
    }

    /**
     * Assigns the parameters in their declared order; the id parameter goes to _id.
     */
    public Postaja(int id, String name, Integer vrstniRed, String hashid, Integer service, Integer loccation, Double altitude, Double latitude, Double longitude, String diretionRed, String diretionYellow, String diretionGreen, Integer izbrana) {
        this._id = id;
        this.name = name;
        this.vrstniRed = vrstniRed;
        this.hashid = hashid;
        this.service = service;
        this.loccation = loccation;
        this.altitude = altitude;
        this.latitude = latitude;
        this.longitude = longitude;
        this.diretionRed = diretionRed;
        this.diretionYellow = diretionYellow;
        this.diretionGreen = diretionGreen;
        this.izbrana = izbrana;
    }

    public Postaja () {}


    /**
     * String fields are printed inside single quotes, so a null name shows as 'null' and can be
     * told apart from an empty one, which shows as ''.
     */
    @Override
    public String toString() {
        return "Postaja{" +
                "_id=" + _id +
                ", name='" + name + '\'' +
                ", vrstniRed=" + vrstniRed +
                ", hashid='" + hashid + '\'' +
                ", service=" + service +
                ", loccation=" + loccation +
                ", altitude=" + altitude +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", diretionRed='" + diretionRed + '\'' +
                ", diretionYellow='" + diretionYellow + '\'' +
                ", diretionGreen='" + diretionGreen + '\'' +
                ", izbrana=" + izbrana +
                '}';
    }
}
