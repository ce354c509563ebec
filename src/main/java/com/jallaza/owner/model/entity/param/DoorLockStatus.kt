/*
 * Records the lock state of four doors as nullable flags in a Serializable class; a null flag
 * carries no state.
 */
package com.jallaza.owner.model.entity.param

import java.io.Serializable

data class DoorLockStatus(

    val doorLockStatusDriver: Boolean?,
    val doorLockStatusDriverRear: Boolean?,
    val doorLockStatusPassenger: Boolean?,
    val doorLockStatusPassengerRear: Boolean?

) : Serializable
