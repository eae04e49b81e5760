/*
 * A survey question whose answers come from a list of options. It plugs into Question's template
 * methods: fillUpIds on the base class stores the question id and then numbers each option here,
 * and validate checks the title and type before requiring options. Equality and hashing extend the
 * base fields with the option list.
 */
package com.selvoza.golf.common.bean.domain.survey.question;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.survey.Option;
import com.selvoza.golf.common.bean.domain.survey.OptionId;
import com.selvoza.golf.common.bean.domain.survey.QuestionId;

import java.util.List;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_8_8)
public class MultipleChoiceQuestion extends Question {

    private List<Option> options;

    public MultipleChoiceQuestion(String title, List<Option> options) {
        super(title, QuestionType.MULTIPLE_CHOICE);
        this.options = options;
    }

    public MultipleChoiceQuestion(String title, List<Option> options, boolean isMandatory) {
        super(title, QuestionType.MULTIPLE_CHOICE, isMandatory);
        this.options = options;
    }

    @Override
    public QuestionType getType() {
        return QuestionType.MULTIPLE_CHOICE;
    }

    @Override
    protected void fillUpIdsInternal(QuestionId id) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(options);
        // Each option's id is the question id's string form, a pound sign and the option's list
        // index, so if the id prints as Q7, a three-option list gets Q7#0, Q7#1 and Q7#2. Options
        // are changed in place, and running this again overwrites the earlier ids.
        for (int i = 0; i < options.size(); i++) {
            String optionIdString = String.join(POUND_SIGN, id.toString(), String.valueOf(i));
            OptionId optionId = new OptionId(optionIdString);
            options.get(i).setId(optionId);
        }
    }

    @Override
    protected void validateInternal() {
        Validator.checkNotEmptyCollection("options", options);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        MultipleChoiceQuestion that = (MultipleChoiceQuestion) o;
        return options.equals(that.options);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        return 31 * result + options.hashCode();
    }

    public List<Option> getOptions() {
        return options;
    }
}
