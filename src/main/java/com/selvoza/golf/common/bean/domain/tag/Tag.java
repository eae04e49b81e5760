/*
 * Abstract base for named, coloured tags identified by TagId. Setting the name also stores a
 * lower-cased copy in the indexed ciName field, and validate normalises both through the name
 * check. The ConcreteClasses names match the Type constants of the two mapped subclasses.
 */
package com.selvoza.golf.common.bean.domain.tag;

import com.selvoza.golf.common.apiservice.ConcreteClass;
import com.selvoza.golf.common.apiservice.ConcreteClasses;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.bean.domain.Model;
import com.selvoza.golf.common.bean.domain.WithType;
import com.selvoza.golf.common.bean.domain.mellanix.MellaNixSpecialtyTag;
import com.selvoza.golf.common.bean.domain.mellanix.MellaNixStudentTag;
import com.selvoza.golf.common.bean.request.Validatable;

import app.util2.Validator;

@ConcreteClasses(
        {
                @ConcreteClass(concreteClz = MellaNixSpecialtyTag.class, name = "TEACHING_PRO_INSTRUCTOR_SPECIALTY"),
                @ConcreteClass(concreteClz = MellaNixStudentTag.class, name = "TEACHING_PRO_STUDENT_TAG")
        })
public abstract class Tag extends Model<TagId> implements WithType<Type>, Validatable {

    private static final long serialVersionUID = 1L;

    @Index
    protected String ciName;
    protected String fontColor;
    protected String bgColor;
    protected String name;
    public Type type;

    public Tag() {
    }

    public Tag(Type type, String name) {
        this.type = type;
        setName(name);
    }

    // Keeps ciName in step with name. A null argument throws NullPointerException from
    // toLowerCase, and lower-casing uses the default locale, so "Chipping" gives "chipping".
    private void setName(String smallLetters) {
        this.name = smallLetters;
        this.ciName = smallLetters.toLowerCase();
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getName() {
        return name;
    }

    @Override
    public void validate() {
        super.validate();

        Validator.checkRequired("type", type);

        // The length limit counts UTF-16 chars and is skipped for a null name; a 13-character name
        // fails and a 12-character one passes.
        if (name != null) {
            Validator.requireLessOrEqual("tag name no longer than 12 characters", 12L, name.length());
        }
        // Whatever checkNotEmpty returns becomes the stored name, and ciName is recomputed from
        // it.
        setName(Validator.checkNotEmpty("name", name, true));
    }

    @Override
    public TagId getId() {
        return id;
    }

    @Override
    public void setId(TagId id) {
        this.id = id;
    }
}
