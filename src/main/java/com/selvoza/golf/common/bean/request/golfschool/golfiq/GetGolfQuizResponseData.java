/*
 * Wraps a single GolfQuiz returned to the client; the quiz must be non-null and cannot change
 * after construction.
 */
package com.selvoza.golf.common.bean.request.golfschool.golfiq;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfQuiz;
import com.selvoza.golf.common.bean.request.ApiResponseData;

/**
 * Response data for getting a quiz question.
 */
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GetGolfQuizResponseData extends ApiResponseData {
    private final GolfQuiz golfQuiz;

    public GetGolfQuizResponseData(GolfQuiz golfQuiz) {
        // Fails with NullPointerException on a null quiz, so getGolfQuiz() always returns a value.
        Preconditions.checkNotNull(golfQuiz);
        this.golfQuiz = golfQuiz;
    }

    public GolfQuiz getGolfQuiz() {
        return golfQuiz;
    }
}
