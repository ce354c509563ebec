/*
 * Records the open state of four doors as nullable flags in a Serializable class; a null flag
 * carries no state.
 */
package com.jallaza.owner.model.entity.param

import java.io.Serializable

data class DoorOpenStatus(
    val doorOpenStatusDriver: Boolean?,
    val doorOpenStatusDriverRear: Boolean?,
    val doorOpenStatusPassenger: Boolean?,
    val doorOpenStatusPassengerRear: Boolean?
) : Serializable
