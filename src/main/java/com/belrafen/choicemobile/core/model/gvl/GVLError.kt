/*
 * GVL.baseUrl's setter logs this error, and does not throw it, when the URL points at
 * vendorlist.consensu.org.
 */
package com.belrafen.choicemobile.core.model.gvl

class GVLError : Throwable("Invalid baseUrl!  You may not pull directly from vendorlist.consensu.org and must provide your own cache")
