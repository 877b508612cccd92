/*
 * Enumerates three-letter country codes and tests whether a given string matches one of them.
 */
package com.belrafen.choicemobile.core.model.geo

import java.util.Locale

enum class EUCountries(val value: String) {
    BEL("BEL"), GRC("GRC"), LTU("LTU"), PRT("PRT"),
    BGR("BGR"), ESP("ESP"), LUX("LUX"), ROU("ROU"),
    CZE("CZE"), FRA("FRA"), HUN("HUN"), SVN("SVN"),
    DNK("DNK"), HRV("HRV"), MLT("MLT"), SVK("SVK"),
    DEU("DEU"), ITA("ITA"), NLD("NLD"), FIN("FIN"),
    EST("EST"), CYP("CYP"), AUT("AUT"), SWE("SWE"),
    IRL("IRL"), LVA("LVA"), POL("POL"), GBR("GBR");

    companion object {
        fun isEUCountry(country : String?) : Boolean {
            // Input is upper-cased with Locale.ROOT, so "deu" matches DEU; a null input never
            // equals a code and yields false.
            return EUCountries.values()
                .any { it.value == country?.toUpperCase(Locale.ROOT) }
        }
    }
}
