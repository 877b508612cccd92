package com.belrafen.choicemobile.core.error

import android.util.Log
import com.belrafen.choicemobile.ChoiceCmp
import com.belrafen.choicemobile.ChoiceCmpCallback
import com.belrafen.choicemobile.model.ChoiceError

/**
 * An error handler for logging the error to the console, or through an error callback,
 * or both.
 */
object ErrorLogger {

  private val callback: ChoiceCmpCallback? get() = ChoiceCmp.callback

  /**
   * Logs error to console, or ChoiceCmpCallback, or both.
   * Console output only happens when both tag and message are non-empty.
   */
  fun log(
    error: ChoiceError,
    tag: String = "",
    message: String = "",
    level: ErrorLoggerLevel = ErrorLoggerLevel.CALLBACK,
    throwable: Throwable? = null
  ) {
    when (level) {
      ErrorLoggerLevel.CONSOLE -> if (message.isNotEmpty() && tag.isNotEmpty()) Log.e(tag, message, throwable)
      ErrorLoggerLevel.CALLBACK -> callback?.onCmpError(error)
      ErrorLoggerLevel.CONSOLE_AND_CALLBACK -> {
        if (message.isNotEmpty() && tag.isNotEmpty()) Log.e(tag, message, throwable)
        callback?.onCmpError(error)
      }
    }

  }
}
