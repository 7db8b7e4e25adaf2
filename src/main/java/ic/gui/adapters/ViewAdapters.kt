/*
 * Groups one adapter per kind of view, and every adapter produces implementation objects of a
 * single platform type, ViewImpl. The out projection lets each adapter use its own subtype of
 * ViewImpl. Text and web views use their own adapter interfaces, which carry operations beyond the
 * generic ViewAdapter.
 */
package ic.gui.adapters

import ic.gui.view.card.CardView
import ic.gui.view.container.ContainerView
import ic.gui.view.simple.camera.CameraScannerView
import ic.gui.view.simple.canvas.CanvasView
import ic.gui.view.simple.datepicker.DatePickerView
import ic.gui.view.simple.gradient.LinearGradientView
import ic.gui.view.simple.image.ImageView
import ic.gui.view.simple.text.impl.adapter.TextViewAdapter
import ic.gui.view.simple.web.impl.adapter.WebViewAdapter

interface ViewAdapters <ViewImpl: Any> {

	val containerViewAdapter : ViewAdapter<ContainerView, out ViewImpl>

	val canvasViewAdapter : ViewAdapter<CanvasView, out ViewImpl>

	val cardViewAdapter : ViewAdapter<CardView, out ViewImpl>

	val textViewAdapter : TextViewAdapter<out ViewImpl>

	val imageViewAdapter : ViewAdapter<ImageView, out ViewImpl>

	val webViewAdapter : WebViewAdapter<out ViewImpl>

	val datePickerViewAdapter : ViewAdapter<DatePickerView, out ViewImpl>

	val linearGradientViewAdapter : ViewAdapter<LinearGradientView, out ViewImpl>

	val cameraScannerViewAdapter : ViewAdapter<CameraScannerView, out ViewImpl>

}
