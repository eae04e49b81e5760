/*
 * Answer choices for multiple-choice questions, each holding display text, an optional title and
 * an id assigned later through setId. Both constructors are private, so instances come only from
 * the static factories; ofList turns several texts into title-less options in argument order.
 * equals and hashCode use the same three fields, so two options match only when id, title and text
 * all match.
 */
package com.selvoza.golf.common.bean.domain.survey;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.Validatable;

import java.util.List;

import app.util2.Validator;

/**
 * Option items for Multiple Choice Questions (Question).
 */
@Since(clientVersion = ClientVersion.VERSION_8_8)
public class Option implements Validatable {
    private OptionId id;
    private String text;
    private String title;

    private Option(String text) {
        this.text = text;
    }

    private Option(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public static Option of(String text) {
        return new Option(text);
    }

    public static Option of(String title, String text) {
        return new Option(title, text);
    }

    /**
     * Guava Preconditions throw NullPointerException for a null array and IllegalArgumentException
     * for zero texts; ofList("Yes", "No") gives two options with null id and null title.
     */
    public static List<Option> ofList(String... texts) {
        Preconditions.checkNotNull(texts);
        Preconditions.checkArgument(texts.length > 0);
        List<Option> options = Lists.newArrayList();
        for (String text : texts) {
            options.add(new Option(text));
        }
        return options;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Option option = (Option) o;

        // A null id equals a null id here, so two options that have not yet been given ids can
        // still be equal through title and text alone.
        if (id != null ? !id.equals(option.id) : option.id != null) {
            return false;
        }
        if (title != null ? !title.equals(option.title) : option.title != null) {
            return false;
        }
        if (!text.equals(option.text)) {
            return false;
        }

        return true;
    }

    public OptionId getId() {
        return id;
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + text.hashCode();
        return result;
    }

    public void setId(OptionId id) {
        this.id = id;
    }

    @Override
    public void validate() {
        Validator.checkNotEmpty("text", text, true);
    }
}
