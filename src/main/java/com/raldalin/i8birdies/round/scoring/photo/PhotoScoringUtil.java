/*
 * Declares a final class that has no members and so adds no behavior.
 */
package com.raldalin.i8birdies.round.scoring.photo;

public final class PhotoScoringUtil {
}
