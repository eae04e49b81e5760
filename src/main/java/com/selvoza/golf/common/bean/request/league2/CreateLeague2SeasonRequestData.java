/*
 * Season-create request: the league id is fixed by the constructor, and every other field is set
 * through setters, so validate() is where a partly filled request gets checked. It always checks
 * the league id and the point rules. It checks the duration, filter setting, name, rules text and
 * image list only when they are present, and the filter setting also when enableTournamentFilter
 * is true.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.league2.League2Id;
import com.selvoza.golf.common.bean.domain.league2.League2PointRule;
import com.selvoza.golf.common.bean.domain.league2.League2Season;
import com.selvoza.golf.common.bean.domain.misc.TimeRange;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.Validator;
import app.util2.CollectionUtils;

/**
 * Creates a new season of the league. The fields mirror UpdateLeague2SeasonRequestData, with the
 * league id in place of the season id.
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_13_16)
public class CreateLeague2SeasonRequestData extends ApiRequestData {

	private League2Id league2Id;
	@Since(clientVersion = ClientVersion.VERSION_14_3)
	private String name;
	private TimeRange duration;
	private List<League2PointRule> pointRules;
	private List<ImageId> imageIds;
	/**
	 * Defaults to false; when it is true, validate() passes tournamentFilterSetting to
	 * checkRequired.
	 */
	private boolean enableTournamentFilter;
	private League2Season.TournamentFilterSetting tournamentFilterSetting;
	private String additionalRules;

	public CreateLeague2SeasonRequestData(League2Id league2Id) {
		Preconditions.checkNotNull(league2Id);
		this.league2Id = league2Id;
	}

	public String getAdditionalRules() {
		return additionalRules;
	}

	public TimeRange getDuration() {
		return duration;
	}

	public List<ImageId> getImageIds() {
		return imageIds;
	}

	public League2Id getLeague2Id() {
		return league2Id;
	}

	public String getName() {
		return name;
	}

	public List<League2PointRule> getPointRules() {
		return pointRules;
	}

	public League2Season.TournamentFilterSetting getTournamentFilterSetting() {
		return tournamentFilterSetting;
	}

	public boolean isEnableTournamentFilter() {
		return enableTournamentFilter;
	}

	public void setAdditionalRules(String additionalRules) {
		this.additionalRules = additionalRules;
	}

	public void setDuration(TimeRange duration) {
		this.duration = duration;
	}

	public void setEnableTournamentFilter(boolean enableTournamentFilter) {
		this.enableTournamentFilter = enableTournamentFilter;
	}

	public void setImageIds(List<ImageId> imageIds) {
		this.imageIds = imageIds;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPointRules(List<League2PointRule> pointRules) {
		this.pointRules = pointRules;
	}

	public void setTournamentFilterSetting(
			League2Season.TournamentFilterSetting tournamentFilterSetting) {
		this.tournamentFilterSetting = tournamentFilterSetting;
	}

	@Override
	public void validate() {
		Validator.checkIdNotEmpty("league2Id", league2Id);

		// Duration is optional, but for a given range isAllSet is checked before
		// duration.validate() runs, so a range with one end missing meets that message first.
		if (duration != null) {
			Validator.checkArgument("duration.start/end should all has value",
					duration.isAllSet());
			duration.validate();
		}

		// Unlike duration, pointRules has no null branch: the list goes to checkNotNull before
		// validatePointRules sees it, and an empty list is not rejected by this class itself.
		Validator.checkNotNull("pointRules", pointRules);
		League2PointRule.validatePointRules(pointRules);

		if (enableTournamentFilter) {
			Validator.checkRequired(
					"tournamentFilterSetting should not be null when enableTournamentFilter",
					tournamentFilterSetting);
		}
		// This check does not depend on the flag, so a setting sent with enableTournamentFilter
		// false is still validated.
		if (tournamentFilterSetting != null) {
			tournamentFilterSetting.validate();
		}

		if (name != null) {
			// The limit is inclusive: a 28-character name passes and 29 does not, while a null
			// name skips the check.
			Validator.checkArgument("name too long",
				name.length() <= 28);
		}

		if (additionalRules != null) {
			// Inclusive as well: 2000 characters pass and 2001 do not, and null skips the check.
			Validator.checkArgument("additionalRules too long",
				additionalRules.length() <= 2000);
		}

		// The count check runs only when CollectionUtils.isEmpty reports the list as non-empty;
		// then 9 ids pass and 10 fail. Duplicate ids are not detected.
		if (!CollectionUtils.isEmpty(imageIds)) {
			Validator.checkArgument("image count over limit",
					imageIds.size() <= 9);
		}
	}
}
