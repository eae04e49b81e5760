/*
 * A tip-of-the-day improvement video, stored in the practice database, that only accepts
 * categories from TIP_OF_THE_DAY_CATEGORIES. It fills the description and the pro video id in the
 * base class.
 */
package com.selvoza.golf.common.bean.domain.practice2;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.bean.domain.image.VideoId;

import app.util2.Validator;

@Entity(database = "practice")
public class TipOfTheDayVideo extends ImprovementVideo {

    public TipOfTheDayVideo(PlanVideoCategory category, String videoSetName, String desc, VideoId proVideoId) {
        super(category, videoSetName);

        // These checks run after the base constructor, since super must come first. A bad category
        // or a null video id throws only once the base object is built.
        checkArgument(PlanVideoCategory.TIP_OF_THE_DAY_CATEGORIES.contains(category));
        checkNotNull(proVideoId);

        super.setDesc(desc);
        super.setVideoId(proVideoId);
    }

    /**
     * Runs base validation first, then checks the category again, so an instance whose category
     * changed after construction is still caught.
     */
    @Override
    public void validate() {
        super.validate();

        Validator.checkArgument("invalid category", PlanVideoCategory.TIP_OF_THE_DAY_CATEGORIES.contains(getCategory()));
    }

}
