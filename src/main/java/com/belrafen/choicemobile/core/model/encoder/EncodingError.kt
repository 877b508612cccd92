package com.belrafen.choicemobile.core.model.encoder

/**
 * Error used at encoding time
 *
 * @property msg error message to display
 */
class EncodingError(private val msg: String = "") : Throwable(msg)
