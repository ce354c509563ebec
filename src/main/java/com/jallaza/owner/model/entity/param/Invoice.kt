/*
 * Invoice request fields, each defaulting to a placeholder string when omitted.
 */
package com.jallaza.owner.model.entity.param

data class Invoice(
        val invoiceTitle: String = "title",
        val invoiceStyle: String = "0",
        val invoiceTitleType: String = "0",
        val phone: String = "phone",
        val email: String = "email",
)
