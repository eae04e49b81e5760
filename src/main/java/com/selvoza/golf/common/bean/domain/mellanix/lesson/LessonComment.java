/*
 * Holds one comment left on a lesson: the lesson and MellaNix record it belongs to, who wrote it,
 * its text, attached image and video media, and how that media was uploaded and sourced. The full
 * constructor stores every value as passed and keeps the caller's lists rather than copying them.
 * The getters hand back those same references. There are no setters, so a comment built with the
 * id-only constructor keeps all its other fields null.
 */
package com.selvoza.golf.common.bean.domain.mellanix.lesson;

import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.bean.domain.Model;
import com.selvoza.golf.common.bean.domain.mellanix.LessonAttachment;
import com.selvoza.golf.common.bean.domain.mellanix.MellaNixId;
import com.selvoza.golf.common.bean.domain.mellanix.MellaNixImageMedia;
import com.selvoza.golf.common.bean.domain.mellanix.MellaNixVideoMedia;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.util.List;

/**
 * A comment under one lesson.
 *
 */
public class LessonComment extends Model<LessonCommentId> {

    /**
     * The Index annotation sits on lessonId alone; no other field of the comment carries it.
     */
    @Index
    private LessonId lessonId;
    private MellaNixId mellaNixId;

    private UserId commentAuthor;
    private String comment;

    private List<MellaNixImageMedia> imageMedia;
    private List<MellaNixVideoMedia> videoMedia;

    private LessonAttachment.MediaUploaderType mediaUploadRole;
    private LessonAttachment.MediaSource mediaSource;

    public LessonComment(LessonCommentId id, LessonId lessonId, MellaNixId mellaNixId,
            UserId commentAuthor, String comment, List<MellaNixImageMedia> imageMedia,
            List<MellaNixVideoMedia> videoMedia, LessonAttachment.MediaUploaderType mediaUploadRole,
            LessonAttachment.MediaSource mediaSource) {
        super(id);
        this.lessonId = lessonId;
        this.mellaNixId = mellaNixId;
        this.commentAuthor = commentAuthor;
        this.comment = comment;
        this.imageMedia = imageMedia;
        this.videoMedia = videoMedia;
        this.mediaUploadRole = mediaUploadRole;
        this.mediaSource = mediaSource;
    }

    /**
     * Sets only the id; every other field stays null, and nothing in this class fills it in later.
     */
    public LessonComment(LessonCommentId id) {
        super(id);
    }

    public String getComment() {
        return comment;
    }

    public UserId getCommentAuthor() {
        return commentAuthor;
    }

    public List<MellaNixImageMedia> getImageMedia() {
        return imageMedia;
    }

    public LessonId getLessonId() {
        return lessonId;
    }

    public LessonAttachment.MediaSource getMediaSource() {
        return mediaSource;
    }

    public LessonAttachment.MediaUploaderType getMediaUploadRole() {
        return mediaUploadRole;
    }

    public MellaNixId getMellaNixId() {
        return mellaNixId;
    }

    public List<MellaNixVideoMedia> getVideoMedia() {
        return videoMedia;
    }
}
