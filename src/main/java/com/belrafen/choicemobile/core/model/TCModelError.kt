/*
 * Carries a rejected field name and value; TCModel setters log it rather than throw it.
 */
package com.belrafen.choicemobile.core.model

/**
 * For example, consentScreen -1 gives "invalid value -1 passed for consentScreen " with a trailing
 * space when msg is empty.
 */
data class TCModelError(
  val fieldName: String,
  val fieldValue: String,
  val msg: String = ""
) : Throwable("invalid value $fieldValue passed for $fieldName $msg")
