package chart

// Names the chart code uses for the HelloCharts model classes.

typealias Axis = lecho.lib.hellocharts.model.Axis
typealias Column = lecho.lib.hellocharts.model.Column
typealias ColumnValue = lecho.lib.hellocharts.model.SubcolumnValue
typealias ColumnChartData = lecho.lib.hellocharts.model.ColumnChartData
typealias ComboChartData = lecho.lib.hellocharts.model.ComboLineColumnChartData
typealias Line = lecho.lib.hellocharts.model.Line
typealias LineChartData = lecho.lib.hellocharts.model.LineChartData
typealias PointValue = lecho.lib.hellocharts.model.PointValue
typealias ChartClickEvent = lecho.lib.hellocharts.model.AbstractChartData
