/*
 * Lists the share destinations offered on the share screen, each with a title string, an icon
 * drawable and a flag sending it to the third-party row or to the second row. Declaration order
 * sets the button order within each row.
 */
package com.raldalin.i8birdies.share

import com.raldalin.i8birdies.R

enum class Channel(val titleResId: Int, val iconResId: Int, val isThirdParty: Boolean) {

	MESSAGE(R.string.title_share_to_message, R.drawable.ic_share_to_message, true),
	INSTAGRAM(R.string.title_share_to_instagram, R.drawable.ic_share_to_instagram, true),
	FACEBOOK(R.string.title_share_to_facebook, R.drawable.ic_facebook, true),
	TIKTOK(R.string.title_share_to_tiktok, R.drawable.ic_share_to_tiktok, true),
	I8BIRDIE(R.string.title_share_to_i8birdie, R.drawable.ic_share_to_i8birdie, false),
	TRANSFER(R.string.title_share_to_transfer, R.drawable.ic_share_to_tansfer, false),
	DOWNLOAD(R.string.title_share_to_download, R.drawable.ic_share_to_download, false),
	COPY_LINK(R.string.title_share_to_copy_link, R.drawable.ic_copy_link, false),
	MORE(R.string.title_share_to_more, R.drawable.ic_share_to_more, false);

}
