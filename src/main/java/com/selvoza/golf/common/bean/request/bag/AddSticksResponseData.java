/*
 * Result of a batch stick add. It inherits the stick entries and the warehouse sticks from
 * BaseSticksResponseData and adds a required error code. isSuccess overrides the base version,
 * which returns true, and requires SUCCESS instead. getSticks flattens the inherited entries into
 * sticks for WithSticks.
 */
package com.selvoza.golf.common.bean.request.bag;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.domain.bag.StickEntry;
import com.selvoza.golf.common.bean.domain.bag.WithSticks;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_13_12)
public class AddSticksResponseData extends BaseSticksResponseData implements WithSticks {

    private static final long serialVersionUID = 1L;

    private final ErrorCode errorCode;

    public AddSticksResponseData(ErrorCode errorCode) {
        Preconditions.checkNotNull(errorCode);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    @Override
    @Server
    public List<Stick> getSticks() {
        // Derived on each call from the entries set through setStickEntries, not stored
        // separately.
        return StickEntry.extractSticks(getStickEntries());
    }

    @Override
    public boolean isSuccess() {
        return errorCode == ErrorCode.SUCCESS;
    }

    public enum ErrorCode {

        SUCCESS,

        UNKNOWN,

        STICK_COUNT_EXCEEDED

    }

}
