/*
 * Empty subclass of the watch-instruction response, giving a distinct type with no added fields.
 */
package com.selvoza.golf.common.bean.request.instruction;

public class WatchInstructionForFillTestDataResponseData extends WatchInstructionResponseData {

	private static final long serialVersionUID = 1L;

	public WatchInstructionForFillTestDataResponseData() {
	}

}
