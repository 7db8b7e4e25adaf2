/*
 * Defines how a platform-specific implementation object, Impl, is created for a view of type V and
 * kept in step with it: its intrinsic minimum size, its size, its local position with opacity and
 * scale, and its own state. openImpl and closeImpl do nothing unless overridden.
 */
package ic.gui.adapters

import ic.gui.view.View

interface ViewAdapter <V: View, Impl: Any> {

	fun V.initImpl (): Impl
	
	fun getIntrinsicMinWidth (view: V, impl: Impl): Float
	
	fun getIntrinsicMinHeight (view: V, impl: Impl): Float
	
	fun updateImplSize (icView: V, impl: Impl, width: Float, height: Float)
	
	fun updateImplLocalPosition (
		icView: V,
		impl: Impl,
		localX: Float,
		localY: Float,
		opacity: Float,
		scaleX: Float,
		scaleY: Float
	)
	
	fun updateImplSelf (
		icView: V,
		impl: Impl
	)
	
	fun openImpl (impl: Impl) { }

	fun closeImpl (impl: Impl) { }

}
