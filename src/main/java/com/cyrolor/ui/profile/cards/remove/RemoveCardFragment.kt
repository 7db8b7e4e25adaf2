/*
 * Hosts the remove-card flow in a ComposeView. The card number from navigation arguments goes to
 * RemoveCardViewModel, and the composition follows its uiState: the host's progress on Loading,
 * RemoveCardScreen on Loaded and a warning toast on Failed. The goBack callback installed on the
 * view model hides progress and pops this screen.
 */
package com.cyrolor.ui.profile.cards.remove

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.cyrolor.base.BaseFragment
import com.cyrolor.base.MessageStyle
import com.cyrolor.base.ScreenDecorator
import com.cyrolor.databinding.FragmentRemoveCardBinding
import com.cyrolor.ui.profile.cards.remove.blocks.RemoveCardScreen

class RemoveCardFragment : BaseFragment<FragmentRemoveCardBinding>(FragmentRemoveCardBinding::inflate) {

    private val viewModel: RemoveCardViewModel by viewModels()

    private val args: RemoveCardFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before setContent, so the number is handed over before uiState is first collected.
        viewModel.setCardNumberFromArguments(args.cardNumber)

        // The apply block runs on the Unit that setFullScreenProgress returns, so this simply
        // hides progress and then pops back.
        viewModel.goBack = { setFullScreenProgress(false).apply {
            findNavController().popBackStack()
        } }

        binding.composeView.apply {
            // Dispose of the Composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            setContent {
                val viewState by viewModel.uiState.collectAsState()
                // The progress and message calls sit directly in composition, so they run again
                // each time that state recomposes.
                when (val st = viewState) {

                    is RemoveCardViewModel.UiState.Loading -> setFullScreenProgress(true)

                    is RemoveCardViewModel.UiState.Loaded -> {
                        RemoveCardScreen(
                            cardNumber = st.cardNumber ?: "44441 **** **** 1234",
                            onDeleteButtonClicked = { viewModel.removeCard()},
                            onBackButtonClicked = { findNavController().popBackStack() }
                        )
                    }

                    is RemoveCardViewModel.UiState.Failed -> {
                        setFullScreenProgress(false)
                        renderMessage(
                            message = st.errorMessage ?: "", style = MessageStyle.TOAST_WARNING
                        )
                    }

                }

            }
        }

    }



    /**
     * Does nothing unless the host activity implements ScreenDecorator.
     */
    override fun setFullScreenProgress(show: Boolean) {
        if (activity is ScreenDecorator) (activity as ScreenDecorator).toggleProgress(show)
    }
}
