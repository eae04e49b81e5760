/*
 * Returns a tip's details or an error, built by one of two constructors. The success constructor
 * sets the message, the instructor and the paging cursor, and leaves errorCode null. The error
 * constructor sets only the code and passes no cursor to the base class. Related lesson messages
 * are attached later through setLessonMessages.
 */
package com.selvoza.golf.common.bean.request.instruction;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.BasePageResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_2)
public class GetInstructionTipInfoResponseData extends BasePageResponseData {

    private static final long serialVersionUID = 1L;

    /**
     * Unlike the lesson-info response, this enum does not implement WithErrorDialog.
     */
    public static enum ErrorCode {
        SUCCESS, UNKNOWN, DELETED_INSTRUCTION
    }

    private Message message;
    private NameCard instructor;
    /**
     * Null on the success path, so readers should treat null as success.
     */
    private ErrorCode errorCode;
    private List<Message> lessonMessages;

    /**
     * Neither the message nor the instructor is null-checked; the cursor is handed to
     * BasePageResponseData for the next page.
     */
    public GetInstructionTipInfoResponseData(Message message, NameCard instructor, String cursor) {
        super(cursor);
        this.message = message;
        this.instructor = instructor;
    }

    /**
     * A null code throws NullPointerException; this constructor does not pass a cursor to the base
     * class.
     */
    public GetInstructionTipInfoResponseData(ErrorCode errorCode) {
        Preconditions.checkNotNull(errorCode);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public NameCard getInstructor() {
        return instructor;
    }

    public List<Message> getLessonMessages() {
        return lessonMessages;
    }

    public Message getMessage() {
        return message;
    }

    public void setLessonMessages(List<Message> lessonMessages) {
        this.lessonMessages = lessonMessages;
    }

}
