/*
 * Shows a combo pack's details in a bottom sheet, loading it through a view model each time the
 * sheet resumes and drawing whichever screen state the view model exposes. onResume asks the view
 * model to open the pack id from the navigation arguments. onViewCreated sets up a Compose view
 * that collects the state and, on each change, either draws the pack screen or toggles a blur
 * overlay and progress indicator. Cart changes from the screen go back to the view model, and
 * closing pops the navigation back stack.
 */
package com.cyrolor.ui.shop.packs.dialog.details

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.cyrolor.base.BaseBottomSheetDialogFragment
import com.cyrolor.databinding.FragmentComboPackageBinding
import com.cyrolor.ui.shop.packs.components.ComboPackageScreen
import com.cyrolor.ui.shop.packs.dialog.details.ComboPackDialogDetailsVM.ComboPackDetailsDialogScreenState

class ComboPackDetailsDialog : BaseBottomSheetDialogFragment<FragmentComboPackageBinding>(
    FragmentComboPackageBinding::inflate
) {

    /**
     * Scoped to this fragment, so its state survives configuration changes but not removal of the
     * dialog.
     */
    private val viewModel: ComboPackDialogDetailsVM by viewModels()
    /**
     * Read lazily from the fragment's arguments through ComboPackDetailsDialogArgs.fromBundle,
     * which throws if either argument is missing.
     */
    private val args: ComboPackDetailsDialogArgs by navArgs()

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not only the first, so returning to the sheet asks the view model
        // to open the pack again.
        viewModel.open(args.comboPackId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val isEditCountEnabled: Boolean = args.isEditCountEnabled

        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            composeView.apply {
                // Ties disposal of the composition to the fragment's view lifecycle rather than to
                // the fragment itself.
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )
                setContent {
                    // collectAsState re-runs this block for each new state, and the when handles
                    // all three states.
                    when (val screenState: ComboPackDetailsDialogScreenState = viewModel.comboPackDetailsScreenState.collectAsState().value) {
                        is ComboPackDetailsDialogScreenState.Loaded -> {
                            // Loaded and Error hide the overlay and Loading shows it.
                            showFullScreenProgress(false)
                            ComboPackageScreen(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .clip(RoundedCornerShape(topStart = 38.dp, topEnd = 38.dp))
                                    .padding(top = 8.dp),
                                isComboPackDialogOpen = true,
                                editCountEnabled = isEditCountEnabled,
                                comboPack = screenState.comboPack,
                                closeDialog = {
                                    findNavController().popBackStack()
                                },
                                removeFromCart = {
                                    viewModel.removeFromCart(it)
                                },
                                addToCart = {
                                    viewModel.addToCart(it)
                                }
                            )
                        }
                        is ComboPackDetailsDialogScreenState.Loading -> {
                            showFullScreenProgress(true)
                        }
                        is ComboPackDetailsDialogScreenState.Error -> {
                            showFullScreenProgress(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden blur layout takes no space; the progress view is
     * toggled in step with it.
     */
    private fun showFullScreenProgress(show: Boolean) {
        binding.blurLayout.blurLayout.setVisibility(
            if (show) {
                View.VISIBLE
            } else {
                View.GONE
            }
        )
        binding.fullScreenProgress.setIsVisible(show)
    }
}
