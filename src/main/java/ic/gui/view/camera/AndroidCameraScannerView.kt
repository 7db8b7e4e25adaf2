/*
 * Wraps the ZXing scanner view so each decoded barcode's text reaches the onScanned callback. The
 * camera runs only while the view is attached to a window.
 */
package ic.gui.view.camera

import android.annotation.SuppressLint
import android.content.Context

import ic.base.kfunctions.DoNothing1
import ic.gui.align.center
import ic.gui.view.AndroidView
import ic.ifaces.action.Action
import ic.ifaces.action.donothing.DoNothingAction

import com.google.zxing.Result
import me.dm7.barcodescanner.zxing.ZXingScannerView

@SuppressLint("ViewConstructor")
internal class AndroidCameraScannerView (
	context : Context
) :
	ZXingScannerView(context),
	AndroidView,
	CameraScannerView
{

	init {
		val thisView = this
		setResultHandler(object : ZXingScannerView.ResultHandler {
			// The preview is resumed before onScanned is called, so scanning continues for further
			// codes. The !! throws if the result has no text.
			override fun handleResult (result: Result) {
				thisView.resumeCameraPreview(this)
				thisView.onScanned(result.text!!)
			}
		})
	}

	override var onScanned: (qrText: String) -> Unit = DoNothing1

	// Starting the camera on attach and stopping it on detach ties camera use to the view's time
	// in a window.
	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		startCamera()
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		stopCamera()
	}

	override var widthDp = 0F

	override var heightDp = 0F

	override var weight = 1F

	override var horizontalAlign = center

	override var verticalAlign = center

	override fun getIntrinsicMinWidthInPx (containerHeight: Int) = 0

	override fun getIntrinsicMinHeightInPx (containerWidth: Int) = 0

	private var onUpdateAction: Action = DoNothingAction

	override fun setUpdateAction (action: Action) {
		onUpdateAction = action
	}

	override fun callUpdateAction () {
		onUpdateAction.run()
	}
}
