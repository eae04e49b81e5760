package com.raldalin.i8birdies.school.coach

/** The notification permission sheet, under the name its callers use. */
internal typealias NotificationPermissionDialog = NotificationPermissionDialog2
