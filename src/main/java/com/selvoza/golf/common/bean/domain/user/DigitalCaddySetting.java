/*
 * Holds per-user digital caddy settings: several on/off display flags and a required nested
 * StickRecommendations. The nested object stores a distance style and the wind and elevation
 * adjustments with their enable flags. createByDefault on the outer class builds the nested
 * defaults too. validate on the outer class checks that the nested object is present, then runs
 * the nested validate.
 */
package com.selvoza.golf.common.bean.domain.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

/**
 * This class is used to store digital caddy specific settings
 */
@Since(clientVersion = ClientVersion.VERSION_5_7)
public class DigitalCaddySetting implements Validatable {

	/**
	 * A freshly constructed instance has a null style and fails validate, so createByDefault, or
	 * an explicit setStyle, is what makes one valid.
	 */
	public static class StickRecommendations implements Validatable, Serializable {

		private static final long serialVersionUID = 1L;

		public static enum DistanceStyle {
			UNKNOWN, NORMAL, AGGRESSIVE, CONSERVATIVE
		}

		/**
		 * Default: AGGRESSIVE style, windIncorporateYardsPerTenMPH 10 and
		 * elevationIncorporateYardsPerTenFeet 3. Both incorporate flags and useBagSetting are left
		 * false, so the two numbers are set while their enable flags stay off.
		 */
		public static StickRecommendations createByDefault() {
			StickRecommendations stickRecommendations = new StickRecommendations();
			stickRecommendations.style = DistanceStyle.AGGRESSIVE;
			stickRecommendations.windIncorporateYardsPerTenMPH = 10;
			stickRecommendations.elevationIncorporateYardsPerTenFeet = 3;
			return stickRecommendations;
		}

		@NotNull
		private DistanceStyle style;

		private boolean incorporateWindData;

		private boolean incorporateElevationData;

		@Since(clientVersion = ClientVersion.VERSION_6_2)
		private boolean useBagSetting;

		/**
		 * Plain floats with no range check anywhere in this class; validate ignores both.
		 */
		private float windIncorporateYardsPerTenMPH;

		private float elevationIncorporateYardsPerTenFeet;

		public float getElevationIncorporateYardsPerTenFeet() {
			return elevationIncorporateYardsPerTenFeet;
		}

		public DistanceStyle getStyle() {
			return style;
		}

		public float getWindIncorporateYardsPerTenMPH() {
			return windIncorporateYardsPerTenMPH;
		}

		public boolean isIncorporateElevationData() {
			return incorporateElevationData;
		}

		public boolean isIncorporateWindData() {
			return incorporateWindData;
		}

		public boolean isUseBagSetting() {
			return useBagSetting;
		}

		public void setElevationIncorporateYardsPerTenFeet(float elevationIncorporateYardsPerTenFeet) {
			this.elevationIncorporateYardsPerTenFeet = elevationIncorporateYardsPerTenFeet;
		}

		public void setIncorporateElevationData(boolean incorporateElevationData) {
			this.incorporateElevationData = incorporateElevationData;
		}

		public void setIncorporateWindData(boolean incorporateWindData) {
			this.incorporateWindData = incorporateWindData;
		}

		public void setStyle(DistanceStyle style) {
			this.style = style;
		}

		public void setUseBagSetting(boolean useBagSetting) {
			this.useBagSetting = useBagSetting;
		}

		public void setWindIncorporateYardsPerTenMPH(float windIncorporateYardsPerTenMPH) {
			this.windIncorporateYardsPerTenMPH = windIncorporateYardsPerTenMPH;
		}

		/**
		 * Requires a style other than UNKNOWN; the numeric fields and flags are not checked.
		 */
		@Override
		public void validate() {
			Validator.checkNotNull("distanceStyle", style);
			Validator.checkArgument("distanceStyle not valid", style != DistanceStyle.UNKNOWN);
		}

	}

	/**
	 * The outer boolean flags all start false; only the nested recommendations get non-default
	 * values.
	 */
	public static DigitalCaddySetting createByDefault() {
		DigitalCaddySetting digitalCaddySetting = new DigitalCaddySetting();
		digitalCaddySetting.stickRecommendations = StickRecommendations.createByDefault();
		return digitalCaddySetting;
	}

	@NotNull
	private StickRecommendations stickRecommendations;

	/**
	 * Turn off auto change hole
	 */
	@Since(clientVersion = ClientVersion.VERSION_9_0)
	private boolean autoChangeHoleOff;
	
	/**
	 * Hide media thumbnails
	 */
	@Since(clientVersion = ClientVersion.VERSION_6_5)
	private boolean displayMediaThumbnailsOff;

	@Since(clientVersion = ClientVersion.VERSION_10_3)
	private boolean gpsAutoZoom;

	private boolean showShotsOff;

	/** use USGA tournament mode */
	@Since(clientVersion = ClientVersion.VERSION_6_5)
	private boolean useUsgaTournamentMode;

	public StickRecommendations getStickRecommendations() {
		return stickRecommendations;
	}

	public boolean isAutoChangeHoleOff() {
		return autoChangeHoleOff;
	}

	public boolean isDisplayMediaThumbnailsOff() {
		return displayMediaThumbnailsOff;
	}

	public boolean isGpsAutoZoom() {
		return gpsAutoZoom;
	}

	public boolean isShowShotsOff() {
		return showShotsOff;
	}

	public boolean isUseUsgaTournamentMode() {
		return useUsgaTournamentMode;
	}

	public void setAutoChangeHoleOff(boolean autoChangeHoleOff) {
		this.autoChangeHoleOff = autoChangeHoleOff;
	}

	public void setDisplayMediaThumbnailsOff(boolean displayMediaThumbnailsOff) {
		this.displayMediaThumbnailsOff = displayMediaThumbnailsOff;
	}

	public void setGpsAutoZoom(boolean gpsAutoZoom) {
		this.gpsAutoZoom = gpsAutoZoom;
	}

	public void setShowShotsOff(boolean showShotsOff) {
		this.showShotsOff = showShotsOff;
	}

	public void setStickRecommendations(StickRecommendations stickRecommendations) {
		this.stickRecommendations = stickRecommendations;
	}

	public void setUseUsgaTournamentMode(boolean useUsgaTournamentMode) {
		this.useUsgaTournamentMode = useUsgaTournamentMode;
	}

	@Override
	public void validate() {
		// Checked before the nested call, which would otherwise dereference a null field.
		Validator.checkNotNull("stickRecommendations", stickRecommendations);
		stickRecommendations.validate();
	}
}
