package chart

// Names the chart code uses for the HelloCharts model classes.

typealias Axis = lecho.lib.hellocharts.model.Axis
typealias ChartAxis = lecho.lib.hellocharts.model.Axis
typealias Column = lecho.lib.hellocharts.model.Column
typealias ChartSeries = lecho.lib.hellocharts.model.Column
typealias ColumnValue = lecho.lib.hellocharts.model.SubcolumnValue
typealias ChartColumnValue = lecho.lib.hellocharts.model.SubcolumnValue
typealias ColumnChartData = lecho.lib.hellocharts.model.ColumnChartData
typealias ChartData = lecho.lib.hellocharts.model.ColumnChartData
typealias ComboChartData = lecho.lib.hellocharts.model.ComboLineColumnChartData
typealias ChartData2 = lecho.lib.hellocharts.model.ComboLineColumnChartData
typealias Line = lecho.lib.hellocharts.model.Line
typealias ChartLine = lecho.lib.hellocharts.model.Line
typealias LineChartData = lecho.lib.hellocharts.model.LineChartData
typealias ChartLineSet = lecho.lib.hellocharts.model.LineChartData
typealias PointValue = lecho.lib.hellocharts.model.PointValue
typealias ChartPoint = lecho.lib.hellocharts.model.PointValue
typealias ChartClickEvent = lecho.lib.hellocharts.model.AbstractChartData
