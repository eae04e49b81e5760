/*
 * Response holding the swing-analysis progress for the practice named in the matching request,
 * from client 9.8. The progress value is stored as given, with no null check, and is exposed only
 * through its getter.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice2.SwingAnalyzeProgress;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_9_8)
public class GetSwingAnalyzeProgressResponseData extends ApiResponseData {
    private SwingAnalyzeProgress progress;

    public GetSwingAnalyzeProgressResponseData(SwingAnalyzeProgress progress) {
        this.progress = progress;
    }

    public SwingAnalyzeProgress getProgress() {
        return progress;
    }
}
