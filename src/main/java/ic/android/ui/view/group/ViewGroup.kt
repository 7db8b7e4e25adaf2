package ic.android.ui.view.group

import android.content.Context
import android.util.AttributeSet
import ic.android.ui.touch.TouchHandler
import ic.android.ui.touch.viewgroup.createViewGroupTouchHandler
import ic.gui.touch.Touchable

/**
 * A view group whose touches go through the ic touch handling: the high priority handler, the
 * touchable children, the intrinsic handler, then the low priority handler.
 */
abstract class ViewGroup @JvmOverloads constructor (
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : android.view.ViewGroup(context, attrs, defStyleAttr), Touchable {

	var highPriorityTouchHandler : TouchHandler = TouchHandler.AlwaysForget

	open val intrinsicTouchHandler : TouchHandler get() = TouchHandler.AlwaysForget

	var lowPriorityTouchHandler : TouchHandler = TouchHandler.AlwaysForget

	/**
	 * The lambdas read the handlers on each touch, so handlers set or overridden later take effect.
	 */
	override val touchHandler : TouchHandler = createViewGroupTouchHandler(
		getHighPriorityTouchHandler = { highPriorityTouchHandler },
		getIntrinsicTouchHandler = { intrinsicTouchHandler },
		getLowPriorityTouchHandler = { lowPriorityTouchHandler }
	)

}
