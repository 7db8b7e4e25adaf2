/*
 * Shows one special offer taken from the navigation arguments: its image, title, description and
 * an optional action button. The offer is read lazily through
 * SpecialOfferDetailsFragmentArgs.fromBundle, and render fills the views. The image and the button
 * both pass the offer's transition to the host activity when that activity is a
 * TransitionDispatcher.
 */
package com.cyrolor.ui.articles.details

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.cyrolor.base.BaseFragment
import com.cyrolor.base.TransitionDispatcher
import com.cyrolor.databinding.FragmentSpecialOfferDetailsBinding
import com.cyrolor.ui.articles.list.ArticlesFragment
import com.cyrolor.ui.common.view.PribeTorMainButton
import com.cyrolor.util.AnalyticsManager
import com.cyrolor.util.getLocalized
import com.cyrolor.util.loadImage
import com.cyrolor.util.setClick
import ic.android.ui.view.group.ext.setSingleChildView
import ic.gui.align.Center
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.space.Space
import ic.struct.list.List

class SpecialOfferDetailsFragment :
    BaseFragment<FragmentSpecialOfferDetailsBinding>(
        FragmentSpecialOfferDetailsBinding::inflate
    ) {

    /**
     * Null when the fragment has no arguments, so every use below goes through safe calls. If a
     * bundle exists but lacks the offer, fromBundle throws instead.
     */
    private val specialOffer by lazy {
        arguments?.let { SpecialOfferDetailsFragmentArgs.fromBundle(it).specialOffer }
    }

    override fun provideAnalyticsScreen(): AnalyticsManager.Screen2 {
        // Falls back from the ru title to ruLegacy, then to an empty string, so the analytics
        // screen always gets a non-null name.
        val name = specialOffer?.title?.ru ?: specialOffer?.title?.ruLegacy ?: ""
        return AnalyticsManager.Screen2.saleScreen(name)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
            // blackFridayStockId is reset both here and in onPause, so leaving the screen by any route
            // clears it.
            ArticlesFragment.blackFridayStockId = ""
        }
        // Runs before the click handlers are attached. With a null offer, render passes null
        // values to the views and no handlers are set.
        render()
        specialOffer?.let { specialOffer ->
            binding.ivSpecialOfferImage.setClick {
                // With no transition a click does nothing. Otherwise the localized title (empty if
                // missing) and the offer id are tracked, and the activity performs the transition
                // only if it is a TransitionDispatcher.
                specialOffer.transition?.let {
                    AnalyticsManager.trackClickOnActionBanner(
                        specialOffer.title?.getLocalized().orEmpty(),
                        specialOffer.id
                    )
                    (activity as? TransitionDispatcher)?.invoke(it, true)
                }
            }
            // The button container is filled only when the offer has button text. The button runs
            // the same transition as the image but without the analytics call.
            specialOffer.buttonText?.let { buttonText ->
                binding.buttonContainer.setSingleChildView {
                    Column(
                        width = Float.POSITIVE_INFINITY,
                        height = Float.NEGATIVE_INFINITY,
                        horizontalAlign = Center,
                        verticalAlign = Center,
                        children = List(
                            Padding(
                                horizontal = 20F,
                                child = PribeTorMainButton(
                                    text = buttonText.getLocalized().orEmpty(),
                                    onClick = {
                                        specialOffer.transition?.let {
                                            (activity as? TransitionDispatcher)?.invoke(
                                                it, true
                                            )
                                        }
                                    }
                                )
                            ),
                            Space(height = 20F)
                        )
                    )
                }
            }
        }
    }

    private fun render() {
        binding.ivSpecialOfferImage.loadImage(specialOffer?.imageBig?.getLocalized())
        binding.tvSpecialOfferTitle.text = specialOffer?.title?.getLocalized()
        binding.tvSpecialOfferDescription.text = specialOffer?.description?.getLocalized()
    }

    override fun onPause() {
        super.onPause()
        ArticlesFragment.blackFridayStockId = ""
    }

}
