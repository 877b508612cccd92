package com.belrafen.choicemobile.core.cmpapi.response

/**
 * Defines methods for dealing with boolean vectors in the format of `consentString` or
 * `googleAcString`.
 */
interface BooleanVector {

  /**
   * Gets the value of a particular id in the vector.  If the id has an invalid format (not an int,
   * negative, etc), the return will be false.  If the id is larger than what the vector length
   * defines, the return will be false.
   *
   * @param id The id associated with the value.
   * @return True if the id exists and is true, false otherwise.
   */
  operator fun get(id: String): Boolean

  /**
   * Sets a particular id in the vector to the value given.
   *
   * @param id The id to associate as an index on the vector.
   * @param value The value to set for the id.
   */
  operator fun set(id: String, value: Boolean)

}
