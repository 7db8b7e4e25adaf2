/*
 * Adapts a platform map widget to the shared MapView contract, defaulting to weight 1 and
 * reporting zero intrinsic minimum size. newMarker adds a bitmap marker and returns a handle whose
 * removal deletes it from the map.
 */
package ic.gui.view.map

import android.content.Context

import ic.android.ms.maps.MapMarker
import ic.base.throwables.NotExistsException
import ic.graphics.image.Image
import ic.graphics.image.ext.asAndroidBitmap
import ic.gui.align.center
import ic.gui.view.AndroidView
import ic.ifaces.action.Action
import ic.ifaces.action.donothing.DoNothingAction
import ic.ifaces.removable.Removable
import ic.util.geo.Location

internal class AndroidMapView (context: Context) : ic.android.ms.maps.MapView(context),
AndroidView, ic.gui.view.map.MapView {

	private var onUpdateAction: Action = DoNothingAction

	override fun setUpdateAction (action: Action) {
		onUpdateAction = action
	}


	override fun callUpdateAction () = onUpdateAction.run()


	override var widthDp = 0f

	override var heightDp = 0f


	override var weight = 1f


	override var horizontalAlign = center

	override var verticalAlign = center


	override fun newMarker(
		position: Location,
		icon: Image,
		toCluster: Boolean,
		onClick: (marker: Removable) -> Unit
	) : Removable {

		// The handle and the marker refer to each other through these locals, so both are declared
		// before either is built.
		var removable : Removable? = null
		var marker : MapMarker? = null

		removable = object : Removable {
			@Throws(NotExistsException::class)
			override fun removeOrThrowNotExists() {
				// A second removal finds marker null and throws NotExistsException.
				removeMarker(marker ?: throw NotExistsException)
				marker = null
				removable = null
			}
		}

		marker = MapMarker(
			position,
			icon.asAndroidBitmap,
			toCluster
		) {
			// removable is assigned before the marker exists, so a click hands the caller the same
			// handle that newMarker returns.
			onClick(removable!!)
		}

		addMarker(marker!!)

		return removable!!
	}


	override fun getIntrinsicMinHeightInPx (containerWidth: Int) = 0

	override fun getIntrinsicMinWidthInPx (containerHeight: Int) = 0


}
