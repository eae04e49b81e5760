/*
 * Request to add one course rating with optional attached media. The rating comes through the
 * constructor and the media list through its setter, so it stays null unless set. validate checks
 * the rating's own rules first, then the media list only if one was set.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.CourseRating;
import com.selvoza.golf.common.bean.domain.misc.UploadedMediaInfo;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(12)
public class AddCourseRatingRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private CourseRating courseRating;
    
    /**
     * null means no media. When set, the list must have 1 to 9 entries, and no entry may carry a
     * local media id.
     */
    private List<UploadedMediaInfo> uploadedMediaInfos;

    public AddCourseRatingRequestData(CourseRating courseRating) {
        this.courseRating = courseRating;
    }

    public CourseRating getCourseRating() {
        return courseRating;
    }
    
    public List<UploadedMediaInfo> getUploadedMediaInfos() {
        return uploadedMediaInfos;
    }
    
    public void setUploadedMediaInfos(List<UploadedMediaInfo> uploadedMediaInfos) {
        this.uploadedMediaInfos = uploadedMediaInfos;
    }

    @Override
    public void validate() {
        Validator.checkNotNull("courseRating", courseRating);
        // Runs after the null check, since calling validate on a null rating would throw
        // NullPointerException.
        courseRating.validate();
        
        if (uploadedMediaInfos != null) {
            Validator.checkFalseWithMessage("uploadedMediaInfos should not be empty", uploadedMediaInfos.isEmpty());
            Validator.checkNotEmptyCollection("uploadedMediaInfos", uploadedMediaInfos);
            // For example, 10 entries fail here, while 9 pass.
            Validator.checkArgument("uploadedMediaInfos.size() should be <= 9", uploadedMediaInfos.size() <= 9);
            for (UploadedMediaInfo uploadedMediaInfo : uploadedMediaInfos) {
                // Entries must carry no local media id, so each item has to be fully uploaded, not
                // only stored on the device.
                Validator.checkIsNull("invalid uploadedMediaInfos, not support localMediaId", uploadedMediaInfo.getLocalMediaId());
            }
        }
    }
}
