package com.belrafen.choicemobile.core.model.gvl

/** Languages the GVL's purposes are translated into; [value] is the TC string's consent language. */
enum class ConsentLanguages(val value: String) {
    BG("BG"), CS("CS"), DA("DA"), DE("DE"), EL("EL"), EN("EN"), ES("ES"), ET("ET"), FI("FI"),
    FR("FR"), GA("GA"), HR("HR"), HU("HU"), IT("IT"), JA("JA"), LT("LT"), LV("LV"), MT("MT"),
    NL("NL"), NO("NO"), PL("PL"), PT("PT"), RO("RO"), RU("RU"), SK("SK"), SL("SL"), SR("SR"),
    SV("SV"), TR("TR"), ZH("ZH")
}
