/*
 * Holds one premium intro item for a pro shop, identified by a message id and carrying a sort
 * value and a preview style. The constructor fixes id, sort and style. fillWithMessage then copies
 * a country-specific title and brief, and a media preview, from a PremiumIntroMessage, and the
 * getters expose the result. validate rechecks id and style for instances not built through the
 * constructor.
 */
package com.selvoza.golf.common.bean.domain.premiumintro;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.CountryId;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.image.ImageInfo;
import com.selvoza.golf.common.bean.domain.image.MediaInfo;
import com.selvoza.golf.common.bean.domain.image.VideoId;
import com.selvoza.golf.common.bean.request.Validatable;

import app.util2.Validator;

@Entity(database = "premiumintro", replicaSet = "feed")
@Since(clientVersion = ClientVersion.VERSION_9_0)
public class ProShopPremium implements Validatable {

	@Primary
	private MessageId id;

	@NoPersistence
	private String title;

	@NoPersistence
	private String brief;

	/**
	 * The property is not used since 10.4, replaced by MediaInfo
	 */
	@Deprecated
	@NoPersistence
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_10_4)
	private ImageId imageId;

	/**
	 * The property is not used since 10.4, replaced by MediaInfo
	 */
	@Deprecated
	@NoPersistence
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_10_4)
	private VideoId videoId;

	@NoPersistence
	@Since(clientVersion = ClientVersion.VERSION_10_4)
	private MediaInfo mediaInfo;
	
	@NotNull
	private PreviewStyle previewStyle;
	
	@Server
	private int sort;
	
	/**
	 * Guava throws NullPointerException when id or previewStyle is null; sort may be any int,
	 * including zero or negative.
	 */
	public ProShopPremium(MessageId id, int sort, PreviewStyle previewStyle) {
		Preconditions.checkNotNull(id);
		Preconditions.checkNotNull(previewStyle);

		this.id = id;
		this.sort = sort;
		this.previewStyle = previewStyle;
	}

	/**
	 * Title and brief are always overwritten, but media only by a matching branch. With IMG an
	 * image is used before a video, and with ICON the icon is wrapped as an image. With UNKNOWN,
	 * or an IMG message that has neither image nor video, the media fields keep their earlier
	 * values. Each branch sets a deprecated id field along with mediaInfo. A null messageContent
	 * throws NullPointerException on the first line.
	 */
	public void fillWithMessage(PremiumIntroMessage messageContent, CountryId countryId) {
		title = messageContent.getTitle(countryId);
		brief = messageContent.getBrief(countryId);

		if (previewStyle == PreviewStyle.IMG) {
			if (messageContent.getImageInfo() != null) {
				imageId = messageContent.getImageInfo().getImageId();
				mediaInfo = new MediaInfo(messageContent.getImageInfo());
			} else if (messageContent.getVideoInfo() != null) {
				videoId = messageContent.getVideoInfo().getId();
				mediaInfo = new MediaInfo(messageContent.getVideoInfo());
			}
		} else if (previewStyle == PreviewStyle.ICON) {
			imageId = messageContent.getIcon();
			mediaInfo = new MediaInfo(new ImageInfo(messageContent.getIcon(), null, false));
		}
	}

	public String getBrief() {
		return brief;
	}

	public MessageId getId() {
		return id;
	}

	public MediaInfo getMediaInfo() {
		return mediaInfo;
	}

	public PreviewStyle getPreviewStyle() {
		return previewStyle;
	}

	public int getSort() {
		return sort;
	}

	public String getTitle() {
		return title;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public void setMediaInfo(MediaInfo mediaInfo) {
		this.mediaInfo = mediaInfo;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public void validate() {
		// Rechecks at validation time the two fields the constructor requires, for instances that
		// did not pass through it.
		Validator.checkIdNotEmpty("id", id);
		Validator.checkNotNull("previewStyle", previewStyle);
	}

	/**
	 * UNKNOWN matches neither media branch in fillWithMessage, so only title and brief get filled
	 * for it.
	 */
	public static enum PreviewStyle {
		UNKNOWN, IMG, ICON
	}
}
