package com.belrafen.choicemobile.data.model

import android.graphics.Typeface

/** The host's fonts, from ChoiceStylesResources' font ids. */
class ChoiceFonts(val bold: Typeface?, val regular: Typeface?)
