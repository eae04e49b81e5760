/*
 * Request submitting the answers to one golf quiz. It must hold exactly five question results,
 * which are checked at construction and again in validate, and validate also validates each
 * result. An optional flag, tagged for client version 15.1, asks for a new quiz.
 */
package com.selvoza.golf.common.bean.request.golfschool.golfiq;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfQuiz;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class SubmitGolfQuizResultRequestData extends ApiRequestData {
    private final List<GolfQuiz.GolfQuestionResult> results;

    /**
     * Left false unless setRequireNewQuiz is called; the constructor never sets it.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_1)
    private boolean requireNewQuiz;

    public SubmitGolfQuizResultRequestData(List<GolfQuiz.GolfQuestionResult> results) {
        Preconditions.checkArgument(!CollectionUtils.isNullOrEmpty(results));
        // Five is fixed here and again in validate, so changing the quiz length means changing
        // both places.
        Preconditions.checkArgument(results.size() == 5);

        this.results = results;
    }

    public List<GolfQuiz.GolfQuestionResult> getResults() {
        return results;
    }

    public boolean isRequireNewQuiz() {
        return requireNewQuiz;
    }

    public void setRequireNewQuiz(boolean requireNewQuiz) {
        this.requireNewQuiz = requireNewQuiz;
    }

    @Override
    public void validate() {
        Validator.checkNotEmptyCollection("results", results);
        Validator.requireIntEquals("result.size should be: 5", 5, results.size());
        // Each result validates itself after the count checks pass, so a list of five with one bad
        // entry still fails.
        for (GolfQuiz.GolfQuestionResult result : results) {
            result.validate();
        }
    }
}
