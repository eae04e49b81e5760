/*
 * Paged request for the caller's own lessons. The page token goes to the base class, and two
 * optional filters are set after construction: a list of instruction tag ids and a premium-only
 * flag.
 */
package com.selvoza.golf.common.bean.request.instruction;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.instruction.InstructionTagId;
import com.selvoza.golf.common.bean.request.BasePageRequestData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_2)
@Encryption(Encryption.Type.AES_USER)
public class GetMyLessonsRequestData extends BasePageRequestData {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays null unless the setter is called; validate does not look at it, so null, empty and
	 * duplicate tag lists all pass.
	 */
	private List<InstructionTagId> filterInstructionTagIds;

	/**
	 * Defaults to false when setPremiumOnly is never called.
	 */
	private boolean isPremiumOnly;

	public GetMyLessonsRequestData(String pageToken) {
		super(pageToken);
	}

	public List<InstructionTagId> getFilterInstructionTagIds() {
		return filterInstructionTagIds;
	}

	public boolean isPremiumOnly() {
		return isPremiumOnly;
	}

	public void setFilterInstructionTagIds(List<InstructionTagId> filterInstructionTagIds) {
		this.filterInstructionTagIds = filterInstructionTagIds;
	}

	public void setPremiumOnly(boolean isPremiumOnly) {
		this.isPremiumOnly = isPremiumOnly;
	}

	@Override
	public void validate() {
	}

}
