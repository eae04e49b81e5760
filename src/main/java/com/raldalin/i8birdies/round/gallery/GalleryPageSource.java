package com.raldalin.i8birdies.round.gallery;

/**
 * What a gallery screen reads from its pager's adapter: the page count and the item behind a
 * page. The pager may hold leading pages that are not media, so page positions are not item
 * positions.
 */
public interface GalleryPageSource<T> {

    int getCount();

    /** The item shown on the page, or null for a page without media. */
    T getGalleryItem(int pagePosition);

    default T itemAt(int pagePosition) {
        return getGalleryItem(pagePosition);
    }
}
