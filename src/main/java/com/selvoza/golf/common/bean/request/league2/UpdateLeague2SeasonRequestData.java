/*
 * Carries a client's request to change one league season: its name, time range, point rules,
 * images, tournament filter and additional rule text. A constructor fills the fields, setters may
 * change them, and validate() checks them before use. Required parts are the season id and the
 * point rules. The filter setting is needed only when the filter is enabled, but it is validated
 * whenever it is present. Length and count limits apply only to values that are given.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.league2.League2PointRule;
import com.selvoza.golf.common.bean.domain.league2.League2Season;
import com.selvoza.golf.common.bean.domain.league2.League2SeasonId;
import com.selvoza.golf.common.bean.domain.misc.TimeRange;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.Validator;
import app.util2.CollectionUtils;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_13_16)
public class UpdateLeague2SeasonRequestData extends ApiRequestData {

	private League2SeasonId seasonId;
	@Since(clientVersion = ClientVersion.VERSION_14_3)
	private String name;
	private TimeRange duration;
	private List<League2PointRule> pointRules;
	private List<ImageId> imageIds;
	private boolean enableTournamentFilter;
	private League2Season.TournamentFilterSetting tournamentFilterSetting;
	private String additionalRules;

	/**
	 * The id is not null-checked here; validate() checks it later with checkIdNotEmpty.
	 */
	public UpdateLeague2SeasonRequestData(League2SeasonId seasonId) {
		this.seasonId = seasonId;
	}

	/**
	 * Copies every field from the season except name, which stays null unless setName is called. A
	 * null name then skips the 28-character check.
	 */
	public UpdateLeague2SeasonRequestData(League2Season season) {
		Preconditions.checkNotNull(season);
		this.seasonId = season.getId();
		this.duration = season.getDuration();
		this.pointRules = season.getPointRules();
		this.imageIds = season.getImageIds();
		this.enableTournamentFilter = season.isEnableTournamentFilter();
		this.tournamentFilterSetting = season.getTournamentFilterSetting();
		this.additionalRules = season.getAdditionalRules();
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

	public String getName() {
		return name;
	}

	public List<League2PointRule> getPointRules() {
		return pointRules;
	}

	public League2SeasonId getSeasonId() {
		return seasonId;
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

	/**
	 * Unlike the league request, this method only checks values and never reassigns a field.
	 */
	@Override
	public void validate() {
		Validator.checkIdNotEmpty("seasonId", seasonId);

		// A duration is optional, but when given both its start and end must be set before its own
		// validation runs.
		if (duration != null) {
			Validator.checkArgument("duration.start/end should all has value",
					duration.isAllSet());
			duration.validate();
		}

		// Point rules must be present even when only other fields are changing; the list's
		// contents are then checked by League2PointRule.validatePointRules.
		Validator.checkNotNull("pointRules", pointRules);
		League2PointRule.validatePointRules(pointRules);

		// Enabling the filter requires a setting. A setting sent with the filter disabled is still
		// validated by the next block.
		if (enableTournamentFilter) {
			Validator.checkRequired(
					"tournamentFilterSetting should not be null when enableTournamentFilter",
					tournamentFilterSetting);
		}
		if (tournamentFilterSetting != null) {
			tournamentFilterSetting.validate();
		}
		
		// Both limits below are inclusive: a 28-character name and 2000 characters of additional
		// rules pass.
		if (name != null) {
			Validator.checkArgument("name too long",
				name.length() <= 28);
		}

		if (additionalRules != null) {
            Validator.checkArgument("additionalRules too long",
                additionalRules.length() <= 2000);
        }
        
		// A null or empty image list skips the check. A list of 9 ids passes and 10 fails.
		if (!CollectionUtils.isEmpty(imageIds)) {
			Validator.checkArgument("image count over limit",
					imageIds.size() <= 9);
		}
	}
}
