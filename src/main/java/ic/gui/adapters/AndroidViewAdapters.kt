/*
 * Builds one Android adapter per kind of view, all sharing a single Context, and exposes them
 * through the ViewAdapters set. Each adapter is created once when this object is constructed and
 * reused for every view of its kind.
 */
package ic.gui.adapters

import android.content.Context
import android.view.View
import ic.gui.adapters.text.AndroidTextViewAdapter

class AndroidViewAdapters (

    internal val androidContext: Context

) : ViewAdapters<View> {


    /**
     * Each adapter below fulfills one slot of the ViewAdapters set.
     */
    override val canvasViewAdapter = AndroidCanvasViewAdapter(androidContext)

    override val containerViewAdapter = AndroidContainerViewAdapter(androidContext)

    override val cardViewAdapter = AndroidCardViewAdapter(androidContext)

    override val cameraScannerViewAdapter = AndroidCameraScannerViewAdapter(androidContext)

    override val datePickerViewAdapter = AndroidDatePickerViewAdapter(androidContext)

    override val imageViewAdapter = AndroidImageViewAdapter(androidContext)

    override val textViewAdapter = AndroidTextViewAdapter(androidContext)

    override val linearGradientViewAdapter = AndroidLinearGradientViewAdapter(androidContext)

    override val webViewAdapter = AndroidWebViewAdapter(androidContext)


    /**
     * This adapter is not a ViewAdapters slot, so callers reach it through this class directly.
     */
    val androidViewAdapter = AndroidAndroidViewAdapter(androidContext)


}
