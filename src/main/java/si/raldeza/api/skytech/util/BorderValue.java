/*
 * Lists named limit keys, each tied to a fixed string that getValue returns. Several names differ
 * from their strings, such as HITROST_1 carrying HITROST_VETRA_1, so code that needs the string
 * must use getValue, not name().
 */
package si.raldeza.api.skytech.util;

public enum BorderValue {
    TEMP_1("TEMP_1"),
    HITROST_1("HITROST_VETRA_1"),
    HITROST_2("HITROST_VETRA_2"),
    HITROST_3("HITROST_VETRA_3"),
    SUNKI_1("SUNKI_VETRA_1"),
    SUNKI_2("SUNKI_VETRA_2"),
    SUNKI_3("SUNKI_VETRA_3"),
    SMER_1("SMER_VETRA_1"),
    SMER_2("SMER_VETRA_2"),
    SMER_3("SMER_VETRA_3"),
    NAPETOST_1("NAPETOST_1"),
    NAPETOST_2("NAPETOST_2"),
    NAPETOST_3("NAPETOST_3"),
    PRITISK("PRITISK"),
    VLAGA("VLAGA"),
    TEZA_1("TEZA_1");

    private String value;

    BorderValue(String borderValue) {
        this.value = borderValue;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "BorderValue{" +
                "value=" + value +
                '}';
    }
}
