package share

import com.raldalin.i8birdies.feed.model.OnShareModelUpdatedListener

/** A screen or view told when the post being composed changes. */
typealias ShareModelCallback = OnShareModelUpdatedListener
