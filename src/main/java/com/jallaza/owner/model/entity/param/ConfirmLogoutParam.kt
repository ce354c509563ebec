/*
 * Carries an audit decision for an applicant and a vehicle, with PASS and REJECT as the status
 * values.
 */
package com.jallaza.owner.model.entity.param

data class ConfirmLogoutParam(val applicantUUID: String,
                   val auditStatus: String,
                   val vehicleUUID: String  ) {
    companion object {
        val PASS = "PASS"
        val REJECT = "REJECT"
    }
}
