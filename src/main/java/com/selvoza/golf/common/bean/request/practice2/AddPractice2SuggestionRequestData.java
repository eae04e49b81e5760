/*
 * Names one Practice2 by id and a non-empty set of suggestion option ids to add to it. The
 * constructor checks the same two rules with Guava Preconditions, and validate checks them again
 * with Validator.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice2.Practice2Id;
import com.selvoza.golf.common.bean.domain.practice2.Practice2SuggestionOptionId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.Set;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since (clientVersion=ClientVersion.VERSION_9_4)
public class AddPractice2SuggestionRequestData extends ApiRequestData {

	private static final long serialVersionUID = 1L;
	private Practice2Id practice2Id;
	private Set<Practice2SuggestionOptionId> optionIds;
	
	public AddPractice2SuggestionRequestData(Practice2Id practice2Id, Set<Practice2SuggestionOptionId> optionIds) {
		// Guava throws NullPointerException here and IllegalArgumentException on the next line, so
		// a null id or an empty option set fails at construction time.
		Preconditions.checkNotNull(practice2Id);
		Preconditions.checkArgument(!CollectionUtils.isEmpty(optionIds));
		this.practice2Id = practice2Id;
		this.optionIds = optionIds;
	}
	
	public Set<Practice2SuggestionOptionId> getOptionIds () {
		return optionIds;
	}
	
	public Practice2Id getPractice2Id () {
		return practice2Id;
	}
	
	@Override
	public void validate() {
		// Repeats the constructor's rules with Validator. For the id it calls checkIdNotEmpty
		// rather than a plain null check.
		Validator.checkIdNotEmpty("practice2Id", practice2Id);
		Validator.checkNotEmptyCollection("optionIds", optionIds);
	}

}
