package store

/** The plays-like overrides; see [app.club.widget.ManualEditDefaults]. */
typealias ClubRecStore = app.club.widget.ManualEditDefaults
