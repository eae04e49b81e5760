/*
 * Drawing modes a board can use; this toolbar offers Line, Rect and Circle.
 */
package com.raldalin.i8birdies.school.feedback.widget

enum class ShapeType {
    Path, Line, Rect, Circle, Eraser
}
