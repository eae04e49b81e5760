/*
 * Returns a lesson's details or an error code, built by one of two constructors. The error
 * constructor sets only errorCode. The success constructor sets the message and instructor and
 * leaves errorCode null, not SUCCESS. Classes, access pass entries and the my-lesson flag are
 * filled in later through setters. A reader must first check errorCode and treat null as the
 * success case.
 */
package com.selvoza.golf.common.bean.request.instruction;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.instruction.AccessPassEntry;
import com.selvoza.golf.common.bean.domain.instruction.InstructionClass;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_2)
public class GetInstructionLessonInfoResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    /**
     * Every constant makes needDialog() return true, so even SUCCESS reports that a dialog is
     * needed.
     */
    public static enum ErrorCode implements WithErrorDialog {
        SUCCESS, UNKNOWN, INACTIVE_INSTRUCTION;

        @Override
        public boolean needDialog() {
            return true;
        }
    }

    /**
     * Null on the success path, because the success constructor never assigns it.
     */
    private ErrorCode errorCode;

    private Message message;
    private NameCard instructor;
    private List<InstructionClass> classes;
    /**
     * Defaults to false when the setter is not called, which looks the same as "not added".
     */
    private boolean hasAddedToMyLesson;
    private List<AccessPassEntry> accessPassEntries;

    /**
     * A null code fails with NullPointerException; the message and instructor stay null on this
     * path.
     */
    public GetInstructionLessonInfoResponseData(ErrorCode errorCode) {
        Preconditions.checkNotNull(errorCode);
        this.errorCode = errorCode;
    }

    /**
     * Neither argument is null-checked.
     */
    public GetInstructionLessonInfoResponseData(Message message, NameCard instructor) {
        this.message = message;
        this.instructor = instructor;
    }

    public List<AccessPassEntry> getAccessPassEntries() {
        return accessPassEntries;
    }

    public List<InstructionClass> getClasses() {
        return classes;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public NameCard getInstructor() {
        return instructor;
    }

    public Message getMessage() {
        return message;
    }

    public boolean isHasAddedToMyLesson() {
        return hasAddedToMyLesson;
    }

    public void setAccessPassEntries(List<AccessPassEntry> accessPassEntries) {
        this.accessPassEntries = accessPassEntries;
    }

    public void setClasses(List<InstructionClass> classes) {
        this.classes = classes;
    }

    public void setHasAddedToMyLesson(boolean hasAddedToMyLesson) {
        this.hasAddedToMyLesson = hasAddedToMyLesson;
    }

}
