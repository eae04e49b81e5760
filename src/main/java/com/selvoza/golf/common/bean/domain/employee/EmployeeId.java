package com.selvoza.golf.common.bean.domain.employee;

import com.selvoza.golf.common.bean.domain.BaseId;

public class EmployeeId extends BaseId {

	private static final long serialVersionUID = 1L;

	public static final EmployeeId ADMIN_ID = new EmployeeId("admin");
	public static final EmployeeId DEFAULT_EDITOR_LEADER_ID = new EmployeeId("editor");

	public EmployeeId(String value) {
		super(value);
	}

	/**
	 * Check if the given employee ID belongs to one of the System Employee (e.g. the tool that
	 * operates based on an Employee ID in the code)
	 */
	public static final boolean isSystemEmployee(EmployeeId employeeId) {
		// Calls equals on the constants, so a null employeeId gives false instead of throwing;
		// both ids are compared.
		return ADMIN_ID.equals(employeeId) || DEFAULT_EDITOR_LEADER_ID.equals(employeeId);
	}
}
