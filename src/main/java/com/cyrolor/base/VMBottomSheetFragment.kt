/*
 * Base bottom sheet that creates its view model in onCreate but registers itself as the SystemVC
 * only once its view exists. Tech-work, restart and logout requests are ignored here, and closing
 * dismisses the sheet. Messages are forwarded to the host activity when it implements
 * MessageCallback; otherwise they are dropped.
 */
package com.cyrolor.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.cyrolor.data.firebase.models.TechWork

abstract class VMBottomSheetFragment<M : BaseVM<out ViewCallback>, VB : ViewBinding>(inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB) :
    BaseBottomSheetDialogFragment<VB>(inflate), SystemVC {

    protected lateinit var viewModel: M

    protected abstract fun initViewModel(): M

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = initViewModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.initSystemVC(this)
    }

    override fun openTechWorkScreen(techWork: TechWork) {}

    fun Int.toStr(): String = getString(this)

    override fun closeScreen() = dismiss()

    override fun restartAppWithSplash() {}

    override fun logoutAndGoToAuth() {}

    override fun renderMessage(resId: Int, style: MessageStyle) {
        // Resolves the resource id through the toStr extension, then uses the String overload.
        renderMessage(resId.toStr(), style)
    }

    override fun renderMessage(message: String, style: MessageStyle) {
        (activity as? MessageCallback)?.renderMessage(message, style)
    }
}
