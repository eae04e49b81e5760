/*
 * Names one Practice2 by id for deletion. The constructor stores the id without any check, and
 * validate requires it to be non-empty through Validator.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice2.Practice2Id;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since (clientVersion=ClientVersion.VERSION_8_28)
public class DeletePractice2RequestData extends ApiRequestData {

	private static final long serialVersionUID = 1L;
	
	private Practice2Id practice2Id;
	
	public DeletePractice2RequestData(Practice2Id practice2Id) {
		this.practice2Id = practice2Id;
	}
	
	public Practice2Id getPractice2Id () {
		return practice2Id;
	}
	
	@Override
	public void validate() {
		Validator.checkIdNotEmpty("practice2Id", practice2Id);
	}

}
