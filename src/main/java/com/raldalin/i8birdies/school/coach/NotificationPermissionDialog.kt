package com.raldalin.i8birdies.school.coach

/** The notification permission sheet, under the name its callers use. */
internal typealias NotificationPermissionDialog = NotificationPermissionDialog2

/** The same sheet when it reminds the user to turn notifications on. */
internal typealias ReminderDialog = NotificationPermissionDialog2
