/*
 * Groups a diagnostic result status string with its ecu and a list of DtcBean entries.
 */
package com.jallaza.owner.model.entity.param

data class DiagnosticBean(
    val diagnosticResultStatus: String,
    val dtcs: List<DtcBean>,
    val ecu: String
)
