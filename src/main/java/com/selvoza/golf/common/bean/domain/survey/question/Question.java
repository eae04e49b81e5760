/*
 * Abstract base for survey questions, holding an id, title, type and mandatory flag. Its public
 * fillUpIds and validate do the shared work first and then call a subclass hook, so subclasses add
 * only their own ids and checks. The ConcreteClasses annotation pairs type names with the two
 * subclasses; UNKNOWN has no entry.
 */
package com.selvoza.golf.common.bean.domain.survey.question;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.ConcreteClass;
import com.selvoza.golf.common.apiservice.ConcreteClasses;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.WithType;
import com.selvoza.golf.common.bean.domain.survey.QuestionId;
import com.selvoza.golf.common.bean.request.Validatable;

import app.util2.Validator;

@ConcreteClasses({
        @ConcreteClass(name = "MULTIPLE_CHOICE", concreteClz = MultipleChoiceQuestion.class),
        @ConcreteClass(name = "OPEN_ENDED", concreteClz = OpenEndedQuestion.class)
})
@Since(clientVersion = ClientVersion.VERSION_8_8)
public abstract class Question implements WithId<QuestionId>, Validatable, WithType<Question.QuestionType> {

    protected static final String POUND_SIGN = "#";

    public static enum QuestionType {
        UNKNOWN,
        MULTIPLE_CHOICE,
        OPEN_ENDED
    }

    private QuestionId id;
    private String title;
    private QuestionType type;
    private boolean isMandatory;

    // Leaves isMandatory at Java's default of false.
    public Question(String title, QuestionType type) {
        this.title = title;
        this.type = type;
    }

    public Question(String title, QuestionType type, boolean isMandatory) {
        this.title = title;
        this.type = type;
        this.isMandatory = isMandatory;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Question question = (Question) o;

        if (isMandatory != question.isMandatory) return false;
        // The id is compared null-safely because it stays null until fillUpIds runs; title is
        // dereferenced directly.
        if (id != null ? !id.equals(question.id) : question.id != null) return false;
        if (!title.equals(question.title)) return false;
        return type == question.type;
    }

    // The id is stored before the hook runs; MultipleChoiceQuestion builds its option ids from the
    // same argument.
    public void fillUpIds(QuestionId id) {
        this.id = id;
        fillUpIdsInternal(id);
    }

    protected abstract void fillUpIdsInternal(QuestionId id);

    public String getTitle() {
        return title;
    }

    @Override
    public QuestionId getId() {
        return id;
    }

    @Override
    public int hashCode() {
        // Mirrors equals field by field, with a null id contributing 0, so equal questions hash
        // alike.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + title.hashCode();
        result = 31 * result + type.hashCode();
        result = 31 * result + (isMandatory ? 1 : 0);
        return result;
    }

    public boolean isMandatory() {
        return isMandatory;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void validate() {
        // Base fields are checked before validateInternal, so subclass checks come after them.
        Validator.checkRequired("title", title);
        Validator.checkRequired("type", type);

        validateInternal();
    }

    protected abstract void validateInternal();
}
