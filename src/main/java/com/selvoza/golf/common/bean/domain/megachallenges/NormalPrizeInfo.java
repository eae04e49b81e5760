/*
 * Presents a NormalPrize together with its winners' NameCards and an available count. The
 * constructor copies the prize's name, image id and id into separate fields, each marked
 * deprecated from VERSION_8_24. It also keeps the whole prize in a field tagged @Since that same
 * version.
 */
package com.selvoza.golf.common.bean.domain.megachallenges;

import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.user.NameCard;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("UnusedDeclaration")
@Since(12)
public class NormalPrizeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Only normalPrize is checked: winners may be null and availableNumber accepts any value. The
	 * copied fields are read once, here, so a later setName or setImageId on the prize leaves
	 * getName and getPrizeImageId unchanged.
	 */
	public NormalPrizeInfo(final NormalPrize normalPrize, final List<NameCard> winners,
			final int availableNumber) {
		checkNotNull(normalPrize);
		name = normalPrize.getName();
		this.availableNumber = availableNumber;
		this.winners = winners;
		prizeImageId = normalPrize.getImageId();
		normalPrizeId = normalPrize.getId();
		this.normalPrize = normalPrize;
	}

	public int getAvailableNumber() {
		return availableNumber;
	}

	public String getName() {
		return name;
	}

	public NormalPrizeId getNormalPrizeId() {
		return normalPrizeId;
	}

	public ImageId getPrizeImageId() {
		return prizeImageId;
	}

	public List<NameCard> getWinners() {
		return winners;
	}

	@Deprecated
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_8_24)
	private String name;

	private int availableNumber;

	private List<NameCard> winners;

	@Deprecated
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_8_24)
	private ImageId prizeImageId;

	@Since(clientVersion = ClientVersion.VERSION_8_24)
	private NormalPrize normalPrize;

	@Since(clientVersion = ClientVersion.VERSION_5_5)
	@Deprecated
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_8_24)
	private NormalPrizeId normalPrizeId;
}
