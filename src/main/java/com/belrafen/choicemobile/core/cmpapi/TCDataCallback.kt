package com.belrafen.choicemobile.core.cmpapi

import com.belrafen.choicemobile.core.model.TCData

/**
 * Callback receiving the TC data and whether the request succeeded.
 */
public typealias TCDataCallback = (tcData: TCData, success: Boolean) -> Unit
