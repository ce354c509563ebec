/*
 * Records one remote command's progress; the companion strings name its start, complete, timeout
 * and error stages.
 */
package com.jallaza.owner.model.entity.param

/**
 * @Description 远程控制进度
 */
data class RemoteControl(
	val status: String,
	val cmd: String,
	val subCmd: String?,
	val id: String?,
	val extraData: Any?
) {
	companion object {
		val START = "start"
		val COMPLETE = "complete"
		val TIMEOUT = "timeout"
		val ERROR = "error"
	}
}
