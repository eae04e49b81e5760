/*
 * Empty internal type with only a companion, taken by deleteRegistrations2.
 */
package app.measurement

internal class DeletionRequest2 {
    companion object
}
