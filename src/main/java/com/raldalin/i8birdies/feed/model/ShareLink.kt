/*
 * Share payload for a link, described by its URL metadata.
 */
package com.raldalin.i8birdies.feed.model

import com.selvoza.golf.common.bean.domain.feed.UrlMeta

/**
 * urlMeta is a var, so the link's metadata can be replaced after construction.
 */
class ShareLink(
    var urlMeta: UrlMeta
) : ShareModel()
