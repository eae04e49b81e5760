/*
 * Parses a marketplace or template id of the form prefix#TYPE and resolves the part after "#" to a
 * MarketplaceType by name or alternate name.
 */
package app.util2;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.bean.domain.marketplace.MarketplaceType;

public class MarketplaceTypeParser {
	public static MarketplaceType parseMarketplaceType(String marketId) {
		Preconditions.checkArgument(!Strings.isNullOrEmpty(marketId));
		String[] segments = marketId.split("#");
		// split drops trailing empty strings, so "abc#" gives one segment and "a#b#c" gives three;
		// both are rejected.
		Preconditions.checkArgument(segments.length == 2,
				"invalid marketplace id or template id");
		// valueOfName throws IllegalArgumentException when no constant matches.
		MarketplaceType type = EnumUtils.valueOfName(MarketplaceType.class,
				segments[segments.length - 1]);
		Preconditions.checkArgument(type != null, "unrecoginzed type suffix %s",
				segments[segments.length - 1]);
		return type;
	}
}
