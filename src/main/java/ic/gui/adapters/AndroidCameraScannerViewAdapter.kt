/*
 * Shows a ZXing camera scanner for a CameraScannerView. The camera starts when the Android view
 * enters a window and stops when it leaves it.
 */
package ic.gui.adapters

import android.content.Context
import com.google.zxing.Result
import ic.gui.view.simple.camera.CameraScannerView
import me.dm7.barcodescanner.zxing.ZXingScannerView

class AndroidCameraScannerViewAdapter(override val androidContext: Context) : AndroidViewAdapter<CameraScannerView, ZXingScannerView>() {

	protected override fun initAndroidView(view: CameraScannerView): ZXingScannerView {
		return object : ZXingScannerView(androidContext) {
			init {
				setResultHandler(object : ZXingScannerView.ResultHandler {
					override fun handleResult(result: Result) {
						// The preview is resumed with this same handler so that later codes keep
						// being scanned, and each decoded text goes to the view.
						resumeCameraPreview(this)
						view.callOnScanned(result.text)
					}
				})
			}
			override fun onAttachedToWindow() {
				super.onAttachedToWindow()
				startCamera()
			}
			override fun onDetachedFromWindow() {
				super.onDetachedFromWindow()
				stopCamera()
			}
		}
	}

	protected override fun CameraScannerView.updateAndroidView(androidView: ZXingScannerView) = Unit

}
