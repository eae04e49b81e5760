/*
 * Response payload for the carousel explore request. It passes the paging cursor to the inherited
 * category response and adds a list of carousel entries. Each entry pairs a required category with
 * its messages and optional photo ids. Building an entry gives the category a default carousel
 * icon when it has none.
 */
package com.selvoza.golf.common.bean.request.explore;

import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.explore.ExploreCategory;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.image.ImageId;

import java.io.Serializable;
import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_6)
public class GetExploreCarouselInfoResponseData extends
		GetExploreCategoryInfoResponseData {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setCarouselInfos is called, because the constructor takes only the cursor.
	 */
	private List<CarouselInfo> carouselInfos;

	public GetExploreCarouselInfoResponseData(String cursor) {
		super(cursor);
	}

	public List<CarouselInfo> getCarouselInfos() {
		return carouselInfos;
	}

	public void setCarouselInfos(List<CarouselInfo> carouselInfos) {
		this.carouselInfos = carouselInfos;
	}

	public static class CarouselInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		private ExploreCategory exploreCategory;
		private List<Message> messages;
		/**
		 * Not set by the constructor, so it stays null unless setPhotoIds is called.
		 */
		private List<ImageId> photoIds;

		public CarouselInfo(ExploreCategory exploreCategory,
				List<Message> messages) {
			checkNotNull(exploreCategory);
			// This changes the passed category in place, so any other holder of the same
			// ExploreCategory instance also sees the default icon.
			if (exploreCategory.getIconId() == null) {
				exploreCategory.setIconId(ImageId.CAROUSEL_CATEGORY_ICON);
			}
			this.exploreCategory = exploreCategory;
			this.messages = messages;
		}

		public ExploreCategory getExploreCategory() {
			return exploreCategory;
		}

		public List<Message> getMessages() {
			return messages;
		}

		public List<ImageId> getPhotoIds() {
			return photoIds;
		}

		public void setPhotoIds(List<ImageId> photoIds) {
			this.photoIds = photoIds;
		}
	}

}
