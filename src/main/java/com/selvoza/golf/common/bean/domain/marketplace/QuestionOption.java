/*
 * Holds one question as a name, an OptionType and a list of optionDetails strings, with a separate
 * list of optionAnswers strings. The constructor fills everything except optionAnswers, which
 * stays null until setOptionAnswers is called.
 */
package com.selvoza.golf.common.bean.domain.marketplace;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;
import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_0)
public class QuestionOption implements Serializable {
    private static final long serialVersionUID = 1L;

    public static enum OptionType {
        UNKNOWN, SINGLE_OPTION, CHECK_BOX, INPUT_BOX
    }

    private String name;
    private OptionType optionType;
    private List<String> optionDetails;
    /**
     * Not set by the constructor; null until setOptionAnswers stores a list.
     */
    private List<String> optionAnswers;
    
    /**
     * Both lists are kept by reference, not copied.
     */
    public QuestionOption(String name, OptionType optionType, List<String> optionDetails) {
        this.name = name;
        this.optionType = optionType;
        this.optionDetails = optionDetails;
    }

    public String getName() {
        return name;
    }

    public List<String> getOptionAnswers() {
        return optionAnswers;
    }
    
    public List<String> getOptionDetails() {
        return optionDetails;
    }

    public OptionType getOptionType() {
        return optionType;
    }

    public void setName(String name) {
        this.name = name;
    }
    
    public void setOptionAnswers(List<String> optionAnswers) {
        this.optionAnswers = optionAnswers;
    }

    public void setOptionDetails(List<String> optionDetails) {
        this.optionDetails = optionDetails;
    }

    public void setOptionType(OptionType optionType) {
        this.optionType = optionType;
    }
}
