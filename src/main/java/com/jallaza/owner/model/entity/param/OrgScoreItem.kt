/*
 * Pairs a name and a mutable score list with a Runnable task.
 */
package com.jallaza.owner.model.entity.param

data class OrgScoreItem(
    var name: String,
    var data: MutableList<OrgScore>,
    var task: Runnable
)
