/*
 * Holds one weather reading for a station: a time string, wind speed, gusts, wind direction and
 * temperature, plus the hash id of the station it belongs to. Both parsers create it with the
 * empty constructor and fill it through setters, and every field stays null until it is set.
 */
package si.raldeza.api.skytech.entitete;

public class Podatek {
    /**
     * Time text as the source gives it; the JSON path strips the surrounding quotes first, while
     * the XML path stores the element text unchanged.
     */
    private String cas;
    private Double hitrostVetra;
    /**
     * Links the reading to Postaja.hashid; only the JSON path fills it.
     */
    private String podatekHashid;
    private Integer smerVetra;
    private Double sunkiVetra;
    private Double temperatura;
    public  Podatek () {

    }

    public String getCas() {
        return cas;
    }

    public void setCas(String cas) {
        this.cas = cas;
    }

    public Integer getSmerVetra() {
        return smerVetra;
    }

    public void setSmerVetra(Integer smerVetra) {
        this.smerVetra = smerVetra;
    }

    public Double getTemperatura() {
        return temperatura;
    }

    public void setTemperatura(Double temperatura) {
        this.temperatura = temperatura;
    }

    public Double getHitrostVetra() {
        return hitrostVetra;
    }

    public void setHitrostVetra (Double hitrostVetra) {

        this.hitrostVetra = hitrostVetra;
    }

    public Double getSunkiVetra() {
        return sunkiVetra;
    }

    public void setSunkiVetra(Double sunkiVetra) {
        this.sunkiVetra = sunkiVetra;
    }

    public String getPodatekHashid() {
        return podatekHashid;
    }

    public void setPodatekHashid(String podatekHashid) {
        this.podatekHashid = podatekHashid;
    }

    @Override
    public String toString() {
        return "Podatek{" +
                "cas='" + cas + '\'' +
                ", smerVetra=" + smerVetra +
                ", temperatura=" + temperatura +
                ", hitrostVetra=" + hitrostVetra +
                ", sunkiVetra=" + sunkiVetra +
                ", podatekHashid=" + podatekHashid +
                '}';
    }
}
