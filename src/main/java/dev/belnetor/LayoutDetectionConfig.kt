package dev.belnetor

/** Layout detection configuration. */
data class LayoutDetectionConfig(
    val confidenceThreshold: Float? = null,
    val applyHeuristics: Boolean = true,
    val tableModel: TableModel = TableModel.TATR,
    val acceleration: AccelerationConfig? = null,
    val enableChartUnderstanding: Boolean = false,
)
