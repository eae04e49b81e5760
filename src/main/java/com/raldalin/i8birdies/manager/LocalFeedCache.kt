package com.raldalin.i8birdies.manager

import com.selvoza.golf.common.bean.request.feed.GetFeedResponseData

/**
 * The user's own feed as last loaded from the server, kept on disk by DataManager so the feed
 * shows at once on the next start.
 */
class LocalFeedCache(val response: GetFeedResponseData)
