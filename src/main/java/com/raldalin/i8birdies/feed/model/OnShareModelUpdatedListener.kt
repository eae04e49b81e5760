package com.raldalin.i8birdies.feed.model

/**
 * Told when the content being shared (photos, a link, a round...) changes, so it can show the new
 * content. The post screens pass each change on to the views and fragments that implement it.
 */
interface OnShareModelUpdatedListener {
    fun onShareModelUpdated(shareModel: ShareModel)
}
