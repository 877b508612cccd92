package com.belrafen.choicemobile.core.error

import com.belrafen.choicemobile.model.ChoiceError

/**
 * Wraps a [ChoiceError] object inside a regular exception.
 */
class ChoiceException(val error: ChoiceError) : Exception(error.message)
