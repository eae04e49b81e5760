/*
 * Adds no members of its own; the feed cards in this package implement it to share the
 * FeedMessageView contract.
 */
package app.feed.cards;

import com.raldalin.i8birdies.feed.view.FeedMessageView;

public interface FeedItemView extends FeedMessageView {
}
