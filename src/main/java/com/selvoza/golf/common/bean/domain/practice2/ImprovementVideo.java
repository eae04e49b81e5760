/*
 * Describes one improvement video tied to a PlanVideoCategory. It holds either a single VideoId
 * or, for FITNESS, a FitnessVideoInfo with three videos plus a description. checkConfigCompleted
 * works out from the current fields whether every required value is set. syncConfigCompletedStatus
 * copies that result into configCompleted, which isConfigCompleted returns, so the stored flag is
 * only current right after a sync call. validate enforces the category-dependent split between
 * videoId and fitnessVideoInfo, and static helpers search a list by id and detect repeated
 * categories.
 */
package com.selvoza.golf.common.bean.domain.practice2;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.WebServer;
import com.selvoza.golf.common.bean.domain.image.VideoId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import app.util2.CollectionUtils;
import app.util2.Validator;

public class ImprovementVideo implements Serializable, Validatable {

	private static final long serialVersionUID = 1L;

	/**
	 * Not derived from category: it stays null unless setCategoryName is called, as
	 * newTestingImprovementVideo does with category.name().
	 */
	@NoPersistence
	private String categoryName;

	/** Completion status of the config, as last set by syncConfigCompletedStatus.
	 * Use built-in checkConfigCompleted to compute the current completion status.
	 */
	@Server
	@NoPersistence
	private boolean configCompleted;

	/**
	 * Required to be non-empty only for FITNESS, through checkDescConfigCompleted.
	 */
	@Since(clientVersion = ClientVersion.VERSION_11_0)
	private String desc;

	/**
	 * Only for FITNESS; validate rejects it on any other category.
	 */
	@Since(clientVersion = ClientVersion.VERSION_11_0)
	private FitnessVideoInfo fitnessVideoInfo;

	/**
	 * checkConfigCompleted only requires a non-negative value, so the default 0 counts as
	 * complete.
	 */
	private int frequencyInDays;

	/**
	 * Not assigned by the constructor; findIndexById throws NullPointerException if a listed
	 * video's id is still null, and checkConfigCompleted reports false.
	 */
	@NotNull
	@Server
	private ImprovementVideoId id;

	/**
	 * Practice-able time needed for this category's improvement
	 * video
	 */
	private int practiceLengthInMinutes;

	private String title;

	/**
	 * Used only for non-FITNESS categories; validate requires it null for FITNESS.
	 */
	private VideoId videoId;

	@NotNull
	private PlanVideoCategory category;

	/**
	 * A null category throws NullPointerException and a null or empty title throws
	 * IllegalArgumentException; every other field starts at null or 0.
	 */
	public ImprovementVideo(PlanVideoCategory category, String title) {
		Preconditions.checkNotNull(category);
		Preconditions.checkArgument(!Strings.isNullOrEmpty(title));
		this.category = category;
		this.title = title;
	}

	@Server
	public static int findIndexById(List<ImprovementVideo> improvements, ImprovementVideoId improvementId) {
		// The id is checked first, so a null id fails even when the list is empty.
		Preconditions.checkNotNull(improvementId);
		if (!CollectionUtils.isEmpty(improvements)) {
			for (int i = 0; i < improvements.size(); i++) {
				// Compares with equals on each stored id and returns the first match's position;
				// -1 when nothing matches or the list is null or empty.
				if (improvements.get(i).getId().equals(improvementId)) {
					return i;
				}
			}
		}
		return -1;
	}

	@Server
	public static boolean hasDuplicatedCategoryVideo(List<ImprovementVideo> improvementVideos) {
		// Returns true at the first category already seen, e.g. [EXPLAINER, FITNESS, EXPLAINER]
		// stops at the third entry; a null or empty list counts as no duplicates.
		if (!CollectionUtils.isEmpty(improvementVideos)) {
			Set<PlanVideoCategory> existence = Sets.newHashSet();
			for (ImprovementVideo improvementVideo : improvementVideos) {
				if (existence.contains(improvementVideo.getCategory())) {
					return true;
				} else {
					existence.add(improvementVideo.getCategory());
				}
			}
		}
		return false;
	}

	/**
	 * Builds a fully populated sample with random UUID ids, so the result passes both validate and
	 * checkConfigCompleted for any category.
	 */
	public static ImprovementVideo newTestingImprovementVideo(PlanVideoCategory category) {
		ImprovementVideo improvementVideo = new ImprovementVideo(category, "title");
		improvementVideo.setCategoryName(category.name());
		improvementVideo.setId(new ImprovementVideoId(UUID.randomUUID().toString()));
		if (category == PlanVideoCategory.FITNESS) {
			improvementVideo.fitnessVideoInfo = new FitnessVideoInfo(new VideoId(UUID.randomUUID().toString()), new VideoId(UUID.randomUUID().toString()), new VideoId(UUID.randomUUID().toString()));
			improvementVideo.desc = "description";
		} else {
			improvementVideo.videoId = new VideoId(UUID.randomUUID().toString());
		}
		return improvementVideo;
	}

	@Server
	public boolean checkConfigCompleted() {
		// Short-circuits left to right; e.g. a FITNESS video with id, title and all three fitness
		// video ids but an empty desc fails at checkDescConfigCompleted.
		return id != null && category != null && !Strings.isNullOrEmpty(title) && checkDescConfigCompleted() && frequencyInDays >= 0 && practiceLengthInMinutes >= 0 && checkVideoConfigCompleted();
	}

	private boolean checkDescConfigCompleted() {
		// Categories other than FITNESS pass whatever desc holds.
		return (category == PlanVideoCategory.FITNESS) ? !Strings.isNullOrEmpty(desc) : true;
	}

	@Server
	private boolean checkVideoConfigCompleted() {
		// Non-FITNESS videos need videoId and FITNESS needs all three ids inside fitnessVideoInfo;
		// neither branch looks at the other field, which validate covers instead.
		if (category != PlanVideoCategory.FITNESS) {
			return videoId != null;
		}
		return fitnessVideoInfo != null && fitnessVideoInfo.checkConfigCompleted();
	}

	@Server
	public PlanVideoCategory getCategory() {
		return category;
	}

	@Server
	public int getCategoryDisplayOrder() {
		// Delegates to the enum, e.g. FITNESS gives 4 and each tip category gives -1.
		return category.getDisplayOrder();
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getDesc() {
		return desc;
	}

	public FitnessVideoInfo getFitnessVideoInfo() {
		return fitnessVideoInfo;
	}

	public int getFrequencyInDays() {
		return frequencyInDays;
	}

	public ImprovementVideoId getId() {
		return id;
	}

	public int getPracticeLengthInMinutes() {
		return practiceLengthInMinutes;
	}

	public String getTitle() {
		return title;
	}

	public VideoId getVideoId() {
		return videoId;
	}

	/**
	 * Returns the stored flag without recomputing; it is false until syncConfigCompletedStatus
	 * runs and goes stale if fields change afterwards.
	 */
	@WebServer
	public boolean isConfigCompleted() {
		return configCompleted;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setFitnessVideoInfo(FitnessVideoInfo fitnessVideoInfo) {
		this.fitnessVideoInfo = fitnessVideoInfo;
	}

	public void setId(ImprovementVideoId id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVideoId(VideoId videoId) {
		this.videoId = videoId;
	}

	@Server
	public void syncConfigCompletedStatus() {
		configCompleted = checkConfigCompleted();
	}

	@Override
	public void validate() {
		// Checks only that category is present and which video field is left null; completeness is
		// left to checkConfigCompleted. A FITNESS video carrying a videoId fails here even when
		// fitnessVideoInfo is set.
		Validator.checkRequired("improvementVideo.category should not be null", category);

		if (category == PlanVideoCategory.FITNESS) {
			Validator.checkIsNull("videoId should be null for category==FITNESS", videoId);
		} else {
			Validator.checkIsNull("fitnessVideoInfo is only for category==FITNESS", fitnessVideoInfo);
		}
	}

	/**
	 * The constructor argument is the value getDisplayOrder returns; several constants share -1,
	 * so it is not unique.
	 */
	public static enum PlanVideoCategory {
		UNKNOWN(-1),

		EXPLAINER(1),

		GET_THE_FEEL(2),

		MAKE_IT_REAL(3),

		STABILITY_DRILL(5),

		@Since(clientVersion = ClientVersion.VERSION_11_0)
		FITNESS(4),

		@Since(clientVersion = ClientVersion.VERSION_14_10)
		HIT_THE_BALL_MORE_SOLID(-1),

		@Since(clientVersion = ClientVersion.VERSION_14_10)
		HIT_STRAIGHTER_SHOTS(-1),

		@Since(clientVersion = ClientVersion.VERSION_14_10)
		GAIN_DISTANCE(-1),
		;

		/**
		 * Excludes UNKNOWN and the tip categories; list order follows declaration, not display
		 * order, so FITNESS (4) comes after STABILITY_DRILL (5).
		 */
		public static final List<PlanVideoCategory> VALID_CATEGORIES = ImmutableList.of(EXPLAINER, GET_THE_FEEL, MAKE_IT_REAL, STABILITY_DRILL, FITNESS);

		/**
		 * All three carry display order -1.
		 */
		public static final List<PlanVideoCategory> TIP_OF_THE_DAY_CATEGORIES = ImmutableList.of(HIT_THE_BALL_MORE_SOLID, HIT_STRAIGHTER_SHOTS, GAIN_DISTANCE);

		private final int displayOrder;

		PlanVideoCategory(int displayOrder) {
			this.displayOrder = displayOrder;
		}

		public int getDisplayOrder() {
			return displayOrder;
		}
	}

	/**
	 * The constructor takes ids in learn, at-home, course order, which differs from the field
	 * declaration order.
	 */
	public static class FitnessVideoInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		private VideoId atHomeVideoId;
		private VideoId courseVideoId;
		private VideoId learnVideoId;

		public FitnessVideoInfo(VideoId learnVideoId, VideoId atHomeVideoId, VideoId courseVideoId) {
			this.learnVideoId = learnVideoId;
			this.atHomeVideoId = atHomeVideoId;
			this.courseVideoId = courseVideoId;
		}

		@Server
		public boolean checkConfigCompleted() {
			// Complete only when all three are non-null; the constructor itself accepts nulls.
			return learnVideoId != null && atHomeVideoId != null && courseVideoId != null;
		}

		public VideoId getAtHomeVideoId() {
			return atHomeVideoId;
		}

		public VideoId getCourseVideoId() {
			return courseVideoId;
		}

		public VideoId getLearnVideoId() {
			return learnVideoId;
		}
	}
}
