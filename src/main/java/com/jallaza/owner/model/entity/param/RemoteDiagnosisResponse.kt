package com.jallaza.owner.model.entity.param

import com.jallaza.core.model.entity.DiagnosticBean

/**
 * @Description 远程诊断结果
 */
data class RemoteDiagnosisResponse(
	val diagnoseTime: String,
	val diagnosticBeans: List<DiagnosticBean>,
	val failureCount: Int,
	val uuid: String
)
