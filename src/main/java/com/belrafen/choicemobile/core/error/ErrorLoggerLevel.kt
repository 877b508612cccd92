package com.belrafen.choicemobile.core.error

/**
 * This enum represents the way that we will handle errors inside the CMP.
 */
enum class ErrorLoggerLevel {

  /**
   * Log to console only.
   */
  CONSOLE,

  /**
   * Execute the error callback only.
   */
  CALLBACK,

  /**
   * Log to console and execute the error callback.
   */
  CONSOLE_AND_CALLBACK

}
