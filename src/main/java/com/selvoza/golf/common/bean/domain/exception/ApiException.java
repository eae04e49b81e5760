/*
 * Unchecked API error carrying a reason code, an optional human-readable reason and, for invalid
 * input, the offending field name. Extra flags and an upgrade message describe client-version
 * problems; they are set through setters after construction, as newRandomClientVersionTooOld
 * shows. The reason is stored both in its own field and as the exception message, except with the
 * code-only constructor, where both stay null.
 */
package com.selvoza.golf.common.bean.domain.exception;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.WebServer;

import java.util.Random;

public class ApiException extends AbsException {

    private static final long serialVersionUID = 1L;

    @Server
    @Since(clientVersion = ClientVersion.VERSION_6_7)
    private String invalidFieldName;

    private ReasonCode reasonCode;
    private String reason;

    @WebServer
    private boolean isWholeAppNeedUpgrade;
    @Since(clientVersion = ClientVersion.VERSION_5_5)
    @WebServer
    private boolean needStopBackgroundTask;
    @WebServer
    private String upgradeMessage;

    public ApiException(ReasonCode reasonCode) {
        this.reasonCode = reasonCode;
    }

    public ApiException(ReasonCode reasonCode, String reason) {
        super(reason);
        this.reasonCode = reasonCode;
        this.reason = reason;
    }

    public static ApiException newRandomClientVersionTooOld(boolean wholeAppNeedUpgrade) {
        var random = new Random();
        // nextInt(100) yields 0 to 99, and only 51 to 99 pass the greater-than-50 test, so each
        // random choice here holds with 49 chances in 100.
        String message = random.nextInt(100) > 50 ? "test upgrade message.\n1.aaaaaaa\n2.bbbbbb"
                : null;
        // Upgrade can only be flagged when the caller allows it; with wholeAppNeedUpgrade false
        // the result is always false.
        boolean needUpgrade = wholeAppNeedUpgrade && random.nextInt(100) > 50;
        boolean needStopBackgroundTask = random.nextInt(100) > 50;

        var clientVersionTooOldException = new ApiException(AppReasonCode.CLIENT_VERSION_TOO_OLD);
        clientVersionTooOldException.setUpgradeMessage(message);
        clientVersionTooOldException.setWholeAppNeedUpgrade(needUpgrade);
        clientVersionTooOldException.setNeedStopBackgroundTask(needStopBackgroundTask);
        return clientVersionTooOldException;
    }

    public String getInvalidFieldName() {
        return invalidFieldName;
    }

    public String getReason() {
        return reason;
    }

    public ReasonCode getReasonCode() {
        return reasonCode;
    }

    public String getUpgradeMessage() {
        return upgradeMessage;
    }

    public boolean isNeedStopBackgroundTask() {
        return needStopBackgroundTask;
    }

    public boolean isWholeAppNeedUpgrade() {
        return isWholeAppNeedUpgrade;
    }

    public void setInvalidFieldName(String invalidFieldName) {
        this.invalidFieldName = invalidFieldName;
    }

    public void setNeedStopBackgroundTask(boolean needStopBackgroundTask) {
        this.needStopBackgroundTask = needStopBackgroundTask;
    }

    public void setUpgradeMessage(String upgradeMessage) {
        this.upgradeMessage = upgradeMessage;
    }

    public void setWholeAppNeedUpgrade(boolean isWholeAppNeedUpgrade) {
        this.isWholeAppNeedUpgrade = isWholeAppNeedUpgrade;
    }

    @Override
    public String toString() {
        // For example, new ApiException("email", "must not be blank") prints as
        // "INVALID_PARAMETER, must not be blank", while a code-only exception ends in "null".
        return reasonCode + ", " + reason;
    }

    /**
     * Field-level validation failures always get the INVALID_PARAMETER code from AppReasonCode.
     */
    public ApiException(String invalidFieldName, String reason) {
        super(reason);
        this.reasonCode = AppReasonCode.INVALID_PARAMETER;
        this.invalidFieldName = invalidFieldName;
        this.reason = reason;
    }

    public ApiException(ReasonCode reasonCode, String reason, Exception e) {
        super(reason, e);
        this.reasonCode = reasonCode;
        this.reason = reason;
    }
}
