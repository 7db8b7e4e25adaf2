/*
 * Shows a bottom sheet that offers an app update, built from an UpdateState passed in the fragment
 * arguments. getInstance packs the state into a Bundle, and updateState unpacks it lazily, falling
 * back to UpdateNotRequired when it is absent. The Compose content renders UpdateDialog. Its
 * update button opens the store page, and its later button sets a preference flag and dismisses
 * the sheet. With a RequiredUpdate, the sheet stays open through onPause, and a cancel finishes
 * the activity.
 */
package com.cyrolor.ui.update.critical

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.cyrolor.base.BaseBottomSheetDialogFragment
import com.cyrolor.data.io.model.UpdateState
import com.cyrolor.databinding.FragmentCriticalUpdateBinding
import com.cyrolor.ui.update.UpdateDialog
import com.cyrolor.util.IntentUtils

class UpdateDialogFragment :
    BaseBottomSheetDialogFragment<FragmentCriticalUpdateBinding>(FragmentCriticalUpdateBinding::inflate) {

    val updateState: UpdateState by lazy {
        arguments?.getParcelable<UpdateState>(ARG_PARAM_UPDATE) ?: UpdateState.UpdateNotRequired
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press and outside taps do not close the sheet; the buttons close it, and leaving
        // the screen closes it unless the update is required.
        isCancelable = false
        binding.composeView.apply {
            // Ties disposal of the composition to the lifecycle of the fragment's view tree, so
            // the UI is torn down when the view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The update button leaves the sheet open, so it can still be there when the
                    // user comes back from the store. Only the later button records the flag and
                    // dismisses.
                    UpdateDialog(
                        updateState = updateState,
                        onUpdateClicked = {
                            openGooglePlayAppPage()
                        },
                        onMayBeLaterClicked = {
                            setUpdatePopupShowedValue()
                            dismiss()
                        }
                    )
                }
            }
        }
    }

    /**
     * For a RequiredUpdate, cancelling finishes this activity and those below it that share its
     * affinity. Other states only cancel the sheet.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        (updateState as? UpdateState.RequiredUpdate)?.let {
            requireActivity().finishAffinity()
        }
    }

    private fun setUpdatePopupShowedValue() {
        // This is set only from the later button. A dismissal caused by onPause does not set it.
        prefs.isRecommendedUpdatePopupShowed = true
    }

    private fun openGooglePlayAppPage() {
        IntentUtils.openMarket(requireContext())
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen closes the sheet unless the update is required; the state-loss variant
        // avoids an exception if state is saved right after pausing.
        if (updateState !is UpdateState.RequiredUpdate) {
            dismissAllowingStateLoss()
        }
    }

    override fun isHidable(): Boolean = false

    companion object {
        private const val ARG_PARAM_UPDATE = "UPDATE_PARAM"

        fun getInstance(updateState: UpdateState): UpdateDialogFragment {
            return UpdateDialogFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable(ARG_PARAM_UPDATE, updateState)
                arguments = bundle
            }
        }
    }

}
