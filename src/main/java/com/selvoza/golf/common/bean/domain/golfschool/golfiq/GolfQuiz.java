/*
 * A quiz that must hold exactly DEFAULT_QUESTION_COUNT questions, checked at construction. The
 * nested GolfQuestionResult records whether one question was answered correctly.
 */
package com.selvoza.golf.common.bean.domain.golfschool.golfiq;

import static com.google.common.base.Preconditions.checkArgument;
import static app.util2.CollectionUtils.isEmpty;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.List;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GolfQuiz implements Serializable {

    /**
     * The answer to one question. The constructor accepts a null questionId, and validate is where
     * a missing id is caught.
     */
    public static class GolfQuestionResult implements Serializable, Validatable {

        private static final long serialVersionUID = 1L;

        private final GolfQuizQuestionId questionId;
        private final boolean correct;

        public GolfQuestionResult(GolfQuizQuestionId questionId, boolean correct) {
            this.questionId = questionId;
            this.correct = correct;
        }

        public GolfQuizQuestionId getQuestionId() {
            return questionId;
        }

        public boolean isCorrect() {
            return correct;
        }

        @Override
        public void validate() {
            Validator.checkRequired("missing questionId", questionId);
        }
    }

    private static final long serialVersionUID = 1L;

    public static final int DEFAULT_QUESTION_COUNT = 5;

    private final List<GolfQuizQuestion> questions;

    public GolfQuiz(List<GolfQuizQuestion> questions) {
        checkArgument(!isEmpty(questions));
        // The check above rejects a null or empty list before size() is called. This one then
        // requires exactly 5 questions, so 4 or 6 throw IllegalArgumentException.
        checkArgument(questions.size() == DEFAULT_QUESTION_COUNT);
        this.questions = questions;
    }

    public List<GolfQuizQuestion> getQuestions() {
        return questions;
    }

}
