package app.callback

/**
 * Told when a tracked shot is saved: the club, then the shot's details (solid contact, lie, shape,
 * direction, height, club face contact) and whether the shot starts the hole.
 */
typealias ShotSaveCallback<Club, Solid, Lie, Shape, Direction, Height, Contact, StartsHole, Result> =
    (Club, Solid, Lie, Shape, Direction, Height, Contact, StartsHole) -> Result
