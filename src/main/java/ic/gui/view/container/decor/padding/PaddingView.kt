/*
 * Decorator that insets its subview by four paddings. The subview sits at (leftPadding,
 * topPadding) and gets the container size minus the paddings. The minimum size is the subview's
 * plus the paddings. Height queries on views with a debug name are logged at debug level.
 */
package ic.gui.view.container.decor.padding

import ic.gui.view.View
import ic.gui.view.container.decor.DecoratorView
import ic.gui.view.ext.height
import ic.gui.view.ext.width
import ic.gui.view.ext.minHeight
import ic.gui.view.ext.minWidth
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

abstract class PaddingView : DecoratorView() {

    abstract val leftPadding: Float
    abstract val rightPadding: Float
    abstract val topPadding: Float
    abstract val bottomPadding: Float

    /**
     * An infinite subview layout width passes through unchanged, any finite one is reported as
     * negative infinity, and having no subview gives 0.
     */
    final override val layoutWidth get() = subview?.layoutWidth?.let { layoutWidth ->
        if (layoutWidth == Float.POSITIVE_INFINITY) {
            Float.POSITIVE_INFINITY
        } else {
            Float.NEGATIVE_INFINITY
        }
    } ?: 0F

    final override val layoutHeight get() = subview?.layoutHeight?.let { layoutHeight ->
        if (layoutHeight == Float.POSITIVE_INFINITY) {
            Float.POSITIVE_INFINITY
        } else {
            Float.NEGATIVE_INFINITY
        }
    } ?: 0F

    /**
     * A subview minimum width of 50 with paddings 8 and 12 gives 70.
     */
    override val intrinsicMinWidth get() = (
        subview?.let {
            it.minWidth + leftPadding + rightPadding
        }
    ) ?: 0F

    override val intrinsicMinHeight get() = (
        subview?.let {
            it.minHeight + topPadding + bottomPadding
        }
    ) ?: 0F

    override fun getLocalXOf(subview: View) = leftPadding
    override fun getLocalYOf(subview: View) = topPadding

    override fun getWidthOf(subview: View): Float {
        // Nothing clamps this, so paddings wider than the view give a negative subview width.
        val value = width - leftPadding - rightPadding
        return value
    }

    override fun getHeightOf(subview: View): Float {
        val value = height - topPadding - bottomPadding
        // Debug output only for views that have a debug name
        if (debugName != null) {
            val logger = globalLogger
            val level = LogLevel.Debug
            if (logger.isLogLevelEnabled(level)) {
                val message = "$debugName getHeightOf(${subview.debugName}) $value"
                // Logs under the logger's own mutex, which needs globalLogger to implement
                // Mutable; finally releases the mutex even if logging throws.
                val mutex = (logger as Mutable).mutex
                mutex.seize()
                try {
                    logger.implementLog(level, "gui", message)
                } finally {
                    mutex.release()
                }
            }
        }
        return value
    }

    override val opacity: Float get() = 1F

}
