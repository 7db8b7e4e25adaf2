/*
 * Shows a Popup over an activity by wrapping it in a PopupController and passing that to the
 * lower-level showPopup overload. When the view is created, the popup's view controller receives
 * the activity's top and bottom insets, converted from pixels to density units. On an
 * AbstractActivity, listeners recompute these values when the insets change and call updateView
 * when the keyboard state changes. destroyView cancels both listeners and closes the view
 * controller, and onClose forwards the close to the popup.
 */
package ic.android.ui.activity.ext.popup

import android.app.Activity
import android.content.Context
import android.view.View
import ic.android.system.screenDensityFactor
import ic.android.ui.activity.AbstractActivity
import ic.android.ui.popup.AndroidPopupScope
import ic.design.task.Task
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.popup.Popup
import ic.gui.popup.scope.PopupScope
import ic.gui.scope.AndroidGuiScope
import ic.gui.scope.GuiScope
import ic.ifaces.action.Action
import ic.ifaces.lifecycle.closeable.Closeable

fun Activity.showPopup (
	popup: Popup,
	scope: GuiScope = object : AndroidGuiScope {
		
		override val context: Context = this@showPopup
		
		override val topDecorHeight = 0F
		
		override val bottomDecorHeight = topDecorHeight
		
		override fun redraw () {}
		
	},
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	isCloseable: Boolean,
	backgroundTintColor: Color = Color.transparent,
	backgroundBlurRadius: Float = 0F
): Closeable {
	
	// These are set only in createView and read in destroyView, so destroyView must come after
	// createView.
	lateinit var listenInsetsTask: Task
	lateinit var listenKeyboardStateTask: Task
	
	return showPopup(
		
		this,
		
		object : PopupController {
			
			override fun AndroidPopupScope.createView (): View {
				
				// Lets the popup close itself through the Android popup scope.
				val popupScope = object : PopupScope {
					override fun close () {
						this@createView.closePopup()
					}
				}
				
				// Any non-AbstractActivity gets zero. For example, a 96 px top inset with a
				// density factor of 3 gives 32.
				popup.viewController.topDecorHeight =
					(if (this@showPopup is AbstractActivity) {
						this@showPopup.impl.topInsetPx
					} else 0) / screenDensityFactor
				
				popup.viewController.bottomDecorHeight =
					(if (this@showPopup is AbstractActivity) {
						this@showPopup.impl.bottomInsetPx
					} else 0) / screenDensityFactor
				
				popup.viewController.updateView()
				
				// Repeats the inset calculation above so the decor heights follow later inset
				// changes.
				val insetsListener = object : Action {
					override fun run () {
						
						popup.viewController.topDecorHeight =
							(if (this@showPopup is AbstractActivity) {
								this@showPopup.impl.topInsetPx
							} else 0) / screenDensityFactor
						
						popup.viewController.bottomDecorHeight =
							(if (this@showPopup is AbstractActivity) {
								this@showPopup.impl.bottomInsetPx
							} else 0) / screenDensityFactor
						
						popup.viewController.updateView()
						
					}
				}
				
				if (this@showPopup is AbstractActivity) {
					this@showPopup.impl.onInsetsChangedActions.addIfNotAlready(insetsListener)
				}
				
				listenInsetsTask = object : Task {
					override fun cancel () {
						if (this@showPopup is AbstractActivity) {
							this@showPopup.impl.onInsetsChangedActions.removeIfExists(insetsListener)
						}
					}
				}
				
				popup.viewController.updateView()
				
				val keyboardWatcher = object : Action {
					override fun run () {
						popup.viewController.updateView()
					}
				}
				
				if (this@showPopup is AbstractActivity) {
					this@showPopup.impl.onKeyboardStateChangedActions.addIfNotAlready(keyboardWatcher)
				}
				
				listenKeyboardStateTask = object : Task {
					override fun cancel () {
						if (this@showPopup is AbstractActivity) {
							this@showPopup.impl.onKeyboardStateChangedActions.removeIfExists(keyboardWatcher)
						}
					}
				}
				
				popup.open(popupScope)
				
				// The controller's open result is cast to View after both align values are set on
				// it.
				return popup.viewController.open(scope).apply {
					this.horizontalAlign = horizontalAlign
					this.verticalAlign = verticalAlign
				} as View
				
			}
			
			override fun AndroidPopupScope.onOpen (view: View) {
				popup.viewController.updateView()
			}
			
			override fun AndroidPopupScope.onClose (view: View, byUser: Boolean) {
				popup.notifyClose(byUser)
			}
			
			override fun AndroidPopupScope.destroyView (view: View) {
				listenInsetsTask.cancel()
				listenKeyboardStateTask.cancel()
				popup.viewController.close()
			}
			
		},
		horizontalAlign, verticalAlign, isCloseable, backgroundTintColor, backgroundBlurRadius
		
	)
	
}
