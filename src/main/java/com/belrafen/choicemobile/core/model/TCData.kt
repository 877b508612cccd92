package com.belrafen.choicemobile.core.model

import com.belrafen.choicemobile.core.cmpapi.CmpApiModel
import com.belrafen.choicemobile.core.cmpapi.status.CmpStatus
import com.belrafen.choicemobile.core.cmpapi.status.EventStatus

/** What a TCDataCallback receives: the TCF API state held by CmpApiModel at the time of the call. */
data class TCData(
    val tcString: String? = CmpApiModel.tcString,
    val tcfPolicyVersion: Int = CmpApiModel.tcfPolicyVersion,
    val cmpId: Int? = CmpApiModel.cmpId,
    val cmpVersion: Int? = CmpApiModel.cmpVersion,
    val gdprApplies: Boolean? = CmpApiModel.gdprApplies,
    val eventStatus: EventStatus? = CmpApiModel.eventStatus,
    val cmpStatus: CmpStatus = CmpApiModel.cmpStatus,
    val listenerId: Int? = null
)
