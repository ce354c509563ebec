/*
 * Holds a list of diagnosis history entries together with a total count.
 */
package com.jallaza.owner.model.entity.param

data class DiagnosisHistoryResponse(val beans:List<DiagnosisiHistoryBean>,val totalCount:Int)
