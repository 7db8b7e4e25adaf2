/*
 * Base navigation fragment that creates its view model in onCreate. On each new view it calls open
 * and registers itself as the SystemVC, and it clears view callbacks when the view is destroyed.
 * Closing pops the nav back stack, and restart and logout go to the host activity when it is a
 * SystemVC. Tech-work requests are ignored.
 */
package com.cyrolor.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.cyrolor.data.firebase.models.TechWork
import com.cyrolor.util.AnalyticsManager

abstract class VMFragment<M : BaseVM<out ViewCallback>, VB : ViewBinding>(inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB) :
    BaseFragment<VB>(inflate), SystemVC {

    lateinit var viewModel: M

    protected abstract fun initViewModel(): M

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = initViewModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.open()
        viewModel.initSystemVC(this)
    }

    override fun onDestroyView() {
        viewModel.clearViewCallbacks()
        super.onDestroyView()
    }

    override fun openTechWorkScreen(techWork: TechWork) {}

    override fun closeScreen() {
        // Analytics is told the next screen view comes from a back arrow before the pop.
        AnalyticsManager.setNextScreenViewViewType(AnalyticsManager.ViewType.BACK_ARROW)
        findNavController().popBackStack()
    }

    override fun restartAppWithSplash() = (activity as? SystemVC)?.restartAppWithSplash() ?: Unit

    override fun logoutAndGoToAuth() = (activity as? SystemVC)?.logoutAndGoToAuth() ?: Unit

    fun navigate(directions: NavDirections) = findNavController().navigate(directions)
}
