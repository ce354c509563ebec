/*
 * Wraps a non-null list of Track items as one immutable response value.
 */
package com.jallaza.owner.model.entity.param

data class GetTracksResponse(
    val tracks: List<Track> ) {
}
