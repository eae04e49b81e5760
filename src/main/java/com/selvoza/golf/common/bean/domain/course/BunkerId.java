/*
 * String identifier for a Bunker; Bunker's constructor requires a non-null instance.
 */
package com.selvoza.golf.common.bean.domain.course;

import com.selvoza.golf.common.bean.domain.BaseId;

public class BunkerId extends BaseId {
		
		private static final long serialVersionUID = 1L;
		
		public BunkerId(String id) {
			super(id);
		}
	
	}
