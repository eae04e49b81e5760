package com.raldalin.i8birdies.util;

import java.io.Serializable;

/**
 * Enum serialization stores constant names, so renaming one changes stored values.
 */
public enum PrivilegeUtil$Source implements Serializable {
    FROM_ME, FROM_PRIVILEGE, FROM_PRIVILEGE_CLUB
}
