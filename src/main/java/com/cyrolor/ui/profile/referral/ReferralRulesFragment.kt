/*
 * Shows the referral rules as a web page in a WebView, chosen by the current app language. Closing
 * through the toolbar pops the back stack and then runs the shared onCloseCallback. Inside
 * MainActivity the root also gets bottom padding.
 */
package com.cyrolor.ui.profile.referral

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.cyrolor.base.BaseFragment
import com.cyrolor.databinding.FragmentReferralRulesBinding
import com.cyrolor.ui.main.MainActivity
import com.cyrolor.util.AnalyticsManager
import com.cyrolor.util.Language
import com.cyrolor.util.currentLanguage
import ic.gui.dim.dp.screenDensityFactor
import kotlin.math.roundToInt

class ReferralRulesFragment : BaseFragment<FragmentReferralRulesBinding>(
    FragmentReferralRulesBinding::inflate
) {

    private val url
        get() = when (currentLanguage) {
            Language.UKR -> "https://store.example/app-terms/referral/"
            Language.RUS -> "https://store.example/ru/app-terms/referral/"
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            AnalyticsManager.setNextScreenViewViewType(AnalyticsManager.ViewType.CLOSE_BUTTON)
            findNavController().popBackStack()
            // Runs after popBackStack; as a companion var it is shared by all instances and does
            // nothing unless assigned.
            onCloseCallback()
        }

        binding.webView.settings.also {
            it.javaScriptEnabled = true
            it.loadWithOverviewMode = true
            it.builtInZoomControls = true
            it.displayZoomControls = false
            it.setSupportZoom(true)
        }

        // Starts at 160 percent zoom; pinch zoom still works, but the on-screen zoom buttons are
        // hidden.
        binding.webView.setInitialScale(160)
        binding.webView.loadUrl(url)

        if (activity is MainActivity) {
            // 80 dp converted to pixels
            val bottomPaddingDp = 80F
            // For example, a density factor of 2.75 gives 80 × 2.75 = 220 px of bottom padding.
            binding.root.setPadding(
                0, 0, 0,
                when (bottomPaddingDp) {
                    Float.NEGATIVE_INFINITY -> Int.MIN_VALUE
                    Float.POSITIVE_INFINITY -> Int.MAX_VALUE
                    else -> (bottomPaddingDp * screenDensityFactor).roundToInt()
                }
            )
        }
    }

    companion object {

        var onCloseCallback: () -> Unit = {}
    }

}
