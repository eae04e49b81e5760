package chart

/**
 * An axis label placed at a value, with its label given as text.
 */
class AxisValue(value: Float) : lecho.lib.hellocharts.model.AxisValue(value) {
    constructor(value: Float, label: String) : this(value) {
        setLabel(label)
    }

    constructor(value: Float, label: CharArray) : this(value) {
        setLabel(label)
    }
}
