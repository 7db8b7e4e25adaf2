/*
 * Hosts one controller-generated content view at a time and swaps it with optional open and close
 * transitions. Every public setter ends in one of two places: setState on the controller already
 * shown, or implementSetContentView. implementSetContentView closes the current controller through
 * implementClose, then opens the new one or reclaims its view. closingTransitions keeps views
 * whose close animation is still running, keyed by controller, so that showing that controller
 * again reuses its attached view.
 */
package ic.android.ui.view.container

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import ic.android.ui.view.layout.frame.FrameLayout
import ic.android.ui.view.scope.AndroidViewScope
import ic.android.ui.view.trans.AndroidViewTransition
import ic.base.vectors.int32vector2.ConstantInt32Vector2
import ic.design.control.gen.GenerativeSetStateControllerWithTransAndEnv
import ic.design.control.gen.GenerativeStatefulControllerWithEnv
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.pausable.Pausable
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap

class ContainerView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

	/**
	 * Lets children, including views moved by transitions, draw outside this container's bounds
	 * and padding.
	 */
	init {
		clipChildren = false
		clipToPadding = false
	}


	/**
	 * Default environment for the overloads that take none: generated views get this container's
	 * context and this container as their parent.
	 */
	private val viewEnvironment: AndroidViewScope = object : AndroidViewScope {
		override val context: Context = this@ContainerView.context
		override val parentView: ViewGroup = this@ContainerView
	}


	/**
	 * A non-null contentViewController is what marks content as present; close does not clear
	 * contentView.
	 */
	private var contentView: View? = null
	private var contentViewController: GenerativeStatefulControllerWithEnv<View, *, *>? = null


	/**
	 * A view whose close transition is still running, paired with the task that can cancel it.
	 */
	private class ClosingTransition(
		val view: View,
		val transitionTask: Cancelable
	)


	/**
	 * implementClose adds entries; they are removed when the close completes or when the same
	 * controller is shown again.
	 */
	private val closingTransitions: EditableMap<
		GenerativeStatefulControllerWithEnv<View, *, *>,
		ClosingTransition
	> = DefaultEditableMap()


	/**
	 * Callers must ensure both fields are non-null. They are copied into locals so the completion
	 * callback acts on this pair even after new content replaces the fields.
	 */
	private fun implementClose(
		externalTransition: AndroidViewTransition
	) {
		val contentView: View = this.contentView!!

		val contentViewController: GenerativeStatefulControllerWithEnv<View, *, *> =
			this.contentViewController!!

		val closeTransitionTask = externalTransition.implementCloseTransition(
			view = contentView,
			viewAreaSize = ConstantInt32Vector2(measuredWidth, measuredHeight)
		) {
			// On completion, the pending close is forgotten, the controller is paused if it can
			// be, then closed, and its view is detached.
			closingTransitions.set(contentViewController, null)

			if (contentViewController is Pausable) {
				contentViewController.pause()
			}
			contentViewController.close()

			removeView(contentView)
		}

		// Only a returned task is recorded, so a transition that returns null leaves nothing to
		// reclaim.
		if (closeTransitionTask != null) {
			closingTransitions.set(
				contentViewController,
				ClosingTransition(
					view = contentView,
					transitionTask = closeTransitionTask
				)
			)
		}
	}


	/**
	 * Passing the controller already shown closes it first. If that close returned a task, the
	 * same view is reclaimed right away through closingTransitions.
	 */
	private fun <State, Env> implementSetContentView(
		viewController: GenerativeStatefulControllerWithEnv<View, State, Env>,
		state: State,
		environment: Env,
		externalTransition: AndroidViewTransition = AndroidViewTransition.None
	) {
		if (this.contentViewController != null) {
			implementClose(externalTransition)
		}

		this.contentViewController = viewController

		// A hit means this controller's previous view is still attached and partway through
		// closing.
		val closingTransition = closingTransitions.get(viewController)

		if (closingTransition == null) {
			contentView = viewController.openWithState(
				state = state,
				environment = environment
			).also { contentView ->
				addView(contentView)
			}
		}
		else {
			// The view is reused without calling openWithState or addView, its entry is dropped,
			// and its close task is cancelled.
			contentView = closingTransition.view
			closingTransitions.set(viewController, null)
			closingTransition.transitionTask.cancel()
		}

		val contentView = this.contentView!!

		// Runs for new and reclaimed views alike; the measured size is zero before the first
		// measure pass.
		externalTransition.implementOpenTransition(
			view = contentView,
			viewAreaSize = ConstantInt32Vector2(measuredWidth, measuredHeight)
		)

		// Counterpart to the pause in implementClose's completion callback.
		if (viewController is Pausable) {
			viewController.resume()
		}
	}


	/**
	 * Null closes. Controllers that support setState are sent to the setState overload with a Unit
	 * internal transition, so showing the current one again updates its state instead of reopening
	 * it. The cast assumes their internal transition type is Unit.
	 */
	fun <State, Env> setContentView(
		viewController: GenerativeStatefulControllerWithEnv<View, State, Env>?,
		state: State,
		environment: Env,
		externalTransition: AndroidViewTransition = AndroidViewTransition.None
	) {
		if (viewController == null) {
			close(externalTransition)
		}
		else if (viewController is GenerativeSetStateControllerWithTransAndEnv<*, *, *, *>) {
			@Suppress("UNCHECKED_CAST")
			viewController as GenerativeSetStateControllerWithTransAndEnv<
				View, State, Unit, Env
			>

			setContentView(
				viewController = viewController,
				state = state,
				internalTransition = Unit,
				environment = environment,
				externalTransition = externalTransition
			)
		}
		else {
			implementSetContentView(
				viewController = viewController,
				state = state,
				environment = environment,
				externalTransition = externalTransition
			)
		}
	}


	fun <State> setContentView(
		viewController: GenerativeStatefulControllerWithEnv<View, State, AndroidViewScope>,
		state: State,
		externalTransition: AndroidViewTransition = AndroidViewTransition.None
	) = setContentView(
		viewController = viewController,
		state = state,
		environment = viewEnvironment,
		externalTransition = externalTransition
	)


	fun setContentView(
		viewController: GenerativeStatefulControllerWithEnv<View, Unit, AndroidViewScope>?,
		externalTransition: AndroidViewTransition = AndroidViewTransition.None
	) = setContentView(
		viewController = viewController,
		state = Unit,
		environment = viewEnvironment,
		externalTransition = externalTransition
	)


	fun <State, InternalTransition, Environment> setContentView(
		viewController: GenerativeSetStateControllerWithTransAndEnv<
			View, State, InternalTransition, Environment
		>?,
		state: State,
		internalTransition: InternalTransition,
		environment: Environment,
		externalTransition: AndroidViewTransition = AndroidViewTransition.None
	) {
		if (viewController == null) {
			close(externalTransition)
		}
		else if (viewController == this.contentViewController) {
			viewController.setState(state, internalTransition)
		}
		else {
			@Suppress("UNCHECKED_CAST")
			viewController as GenerativeStatefulControllerWithEnv<View, State, Environment>

			implementSetContentView(
				viewController = viewController,
				state = state,
				environment = environment,
				externalTransition = externalTransition
			)
		}
	}


	/**
	 * Fixes the internal transition to Unit; the overloads below also fix the environment to
	 * viewEnvironment or the state to Unit.
	 */
	fun <State, Environment> setSetStateContentView(
		viewController: GenerativeSetStateControllerWithTransAndEnv<
			View, State, Unit, Environment
		>?,
		state: State,
		environment: Environment,
		externalTransition: AndroidViewTransition = AndroidViewTransition.None
	) = setContentView(
		viewController = viewController,
		state = state,
		internalTransition = Unit,
		environment = environment,
		externalTransition = externalTransition
	)


	fun <State> setSetStateContentView(
		viewController: GenerativeSetStateControllerWithTransAndEnv<
			View, State, Unit, AndroidViewScope
		>,
		state: State,
		externalTransition: AndroidViewTransition = AndroidViewTransition.None
	) = setContentView(
		viewController = viewController,
		state = state,
		internalTransition = Unit,
		environment = viewEnvironment,
		externalTransition = externalTransition
	)


	fun <InternalTransition, Environment> setStatelessContentView(
		viewController: GenerativeSetStateControllerWithTransAndEnv<
			View, Unit, InternalTransition, Environment
		>,
		internalTransition: InternalTransition,
		environment: Environment,
		externalTransition: AndroidViewTransition = AndroidViewTransition.None
	) = setContentView(
		viewController = viewController,
		state = Unit,
		internalTransition = internalTransition,
		environment = environment,
		externalTransition = externalTransition
	)


	/**
	 * With nothing shown, only the field is reset. After a transitioned close, the old view stays
	 * attached until its transition completes.
	 */
	fun close(externalTransition: AndroidViewTransition = AndroidViewTransition.None) {
		if (contentViewController != null) {
			implementClose(externalTransition)
		}
		contentViewController = null
	}

}
