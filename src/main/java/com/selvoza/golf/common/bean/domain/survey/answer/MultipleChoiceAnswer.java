/*
 * Answer to a multiple-choice question, recording the picked option by its OptionId. validate()
 * builds on the base answer checks, then requires a selection for mandatory questions and,
 * whenever a selection exists, requires it to match the id of one of the question's options.
 */
package com.selvoza.golf.common.bean.domain.survey.answer;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.survey.Option;
import com.selvoza.golf.common.bean.domain.survey.OptionId;
import com.selvoza.golf.common.bean.domain.survey.question.MultipleChoiceQuestion;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_8_8)
public class MultipleChoiceAnswer extends QuestionAnswer<MultipleChoiceQuestion> {
    /**
     * Foreign key which refers to {@link com.selvoza.golf.common.bean.domain.survey.OptionId} within the options of
     * this {@link com.selvoza.golf.common.bean.domain.survey.question.MultipleChoiceQuestion}'s.
     */
    private OptionId selectedOptionId;

    public MultipleChoiceAnswer(MultipleChoiceQuestion question) {
        super(question);
    }

    /**
     * Scans the options in order and returns true at the first whose id equals the selected one;
     * when CollectionUtils.isEmpty reports the options empty, the result is false.
     */
    private boolean isSelectedOptionIdWithinOptionIds(OptionId selectedOptionId, MultipleChoiceQuestion question) {
        if (!CollectionUtils.isEmpty(question.getOptions())) {
            for (Option option : question.getOptions()) {
                if (selectedOptionId.equals(option.getId())) {
                    return true;
                }
            }
        }

        return false;
    }

    public void setSelectedOptionId(OptionId selectedOptionId) {
        this.selectedOptionId = selectedOptionId;
    }

    @Override
    public void validate() {
        super.validate();

        if (this.getQuestion().isMandatory()) {
            Validator.checkIdNotEmpty("selectedOptionId", selectedOptionId);
        }

        // An optional question may leave the id null, but any id given must belong to an option:
        // with option ids a and b, selecting c fails.
        if (selectedOptionId != null) {
            Validator.checkArgument("selectedOptionId not within optionIds",
                          isSelectedOptionIdWithinOptionIds(selectedOptionId, getQuestion()));
        }

    }
}
