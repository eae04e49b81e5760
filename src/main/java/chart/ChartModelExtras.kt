package chart

import android.graphics.Paint
import android.graphics.PathEffect
import chartlabel.LabelRenderer

// The chart models with the settings of the app's charts that HelloCharts' own models lack:
// payloads, gradients, label visibility and renderer, outline and rounding flags. HelloCharts'
// renderers draw these models as their base types.

/** An axis with the look of the app's axes. */
class ChartAxis : lecho.lib.hellocharts.model.Axis() {
    var isBoldLabels = false
    /** The gap between the axis line and its labels. */
    var labelOffset = 0
    var hasLabels = true
    var lineStrokeWidth = 1
        private set
    var linePathEffect: PathEffect? = null
        private set
    var labelAlign: Paint.Align = Paint.Align.CENTER
        private set

    fun setStrokeWidth(width: Int): ChartAxis = also { lineStrokeWidth = width }
    fun setPathEffect(effect: PathEffect?): ChartAxis = also { linePathEffect = effect }
    fun setTextAlign(align: Paint.Align): ChartAxis = also { labelAlign = align }
}

/** A column of the app's bar charts. */
class ChartSeries : lecho.lib.hellocharts.model.Column {
    constructor() : super()
    constructor(values: List<lecho.lib.hellocharts.model.SubcolumnValue>) : super(values)

    var isOutlined = false
    var isFilled = true
}

/** A column value that carries a payload and its own gradients. */
class ChartColumnValue(value: Float = 0f) : lecho.lib.hellocharts.model.SubcolumnValue(value), ChartValue {
    constructor(value: Float, color: Int) : this(value) {
        setColor(color)
    }

    override var payload: Any? = null
    var gradient: ChartGradient? = null
    var pointGradient: ChartGradient? = null
    var isLabelVisible = false
    /** 1 draws the value as it is; lower values fade it. */
    var alpha = 1f
    private var placeholderFlag = false

    /** A placeholder value only fills an empty slot of the chart. */
    val isPlaceholder: Boolean
        get() = placeholderFlag

    fun setPlaceholder(placeholder: Boolean) {
        placeholderFlag = placeholder
    }
}

/** A line point that carries a payload. */
class ChartPoint(x: Float, y: Float) : lecho.lib.hellocharts.model.PointValue(x, y), ChartValue {
    override var payload: Any? = null
}

/** A line with the stroke around its points and the gradient under it. */
class ChartLine : lecho.lib.hellocharts.model.Line {
    constructor() : super()
    constructor(values: List<lecho.lib.hellocharts.model.PointValue>) : super(values)

    var pointStrokeWidth = 0
    var pointStrokeColor = 0
    var lineGradient: ChartGradient? = null
}

/** The lines of a chart, with the padding around them and how many points one screen shows. */
class ChartLineSet : lecho.lib.hellocharts.model.LineChartData {
    constructor() : super()
    constructor(lines: List<lecho.lib.hellocharts.model.Line>) : super(lines)

    /** The gap between a point and its value label. */
    var labelOffset = 0
    var contentPadding = 0
        private set
    var pointsPerViewport = 0
        private set

    fun setPadding(padding: Int) {
        contentPadding = padding
    }

    fun setViewportPoints(points: Int) {
        pointsPerViewport = points
    }
}

/** The columns of a bar chart. */
class ChartData : lecho.lib.hellocharts.model.ColumnChartData {
    constructor() : super()
    constructor(columns: List<lecho.lib.hellocharts.model.Column>) : super(columns)

    var barColor = 0
    var isRounded = false
    var isHasLabels = true

    /** The largest value among the columns so far, 0 with none. */
    val maxValue: Float
        get() = columns.flatMap { it.values }.maxOfOrNull { it.value } ?: 0f

    fun setBarWidth(ratio: Float): ChartData = also { fillRatio = ratio }
}

/** Columns and lines in one chart, with the renderer of its value labels. */
class ChartData2 : lecho.lib.hellocharts.model.ComboLineColumnChartData {
    constructor() : super()
    constructor(columns: lecho.lib.hellocharts.model.ColumnChartData, lines: lecho.lib.hellocharts.model.LineChartData) :
        super(columns, lines)

    var valueLabelRenderer: LabelRenderer? = null
        private set
    var isAnimated = true

    /** The largest column value, 0 without columns. */
    val maxValue: Float
        get() = columnChartData.columns.flatMap { it.values }.maxOfOrNull { it.value } ?: 0f

    fun setLabelRenderer(renderer: LabelRenderer?) {
        valueLabelRenderer = renderer
    }
}
