/*
 * Shows the details of one combo pack, whose id arrives as a navigation argument, through a view
 * tree built with the ic gui scope builders. When the Android view is created, the tree becomes
 * the only child of the binding's container: a white Solid stacked with a column that holds a
 * header with a back button, the pack controller and a fixed 80-unit bottom space. The root of
 * that tree is kept in a field and closed in onDestroyView, so the build in onViewCreated and the
 * close in onDestroyView have to stay in step.
 */
package com.cyrolor.ui.shop.packs.fragment.details

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.cyrolor.R
import com.cyrolor.base.BaseFragment
import com.cyrolor.base.BaseProductVM
import com.cyrolor.databinding.FragmentComboPackageBinding
import com.cyrolor.ui.common.logoutAndGoToAuth
import com.cyrolor.ui.common.colors.pribeTorBlue
import com.cyrolor.ui.shop.packs.pack.PackViewController
import ic.android.storage.res.getResImage
import ic.android.ui.view.group.ext.setSingleChildView
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.controller.Controller
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.gui.scope.ext.views.clickable.Clickable
import ic.struct.list.List

/**
 * Inflates the combo package layout through BaseFragment and also declares itself a
 * BaseProductVM.VC.
 */
class ComboPackDetailsFragment : BaseFragment<FragmentComboPackageBinding>(
    FragmentComboPackageBinding::inflate
),
    BaseProductVM.VC {

    /**
     * Navigation arguments delegate; comboPackId is read while the tree is built, so the fragment
     * must be opened with these arguments or the read fails.
     */
    private val args: ComboPackDetailsFragmentArgs by navArgs()

    /**
     * Root of the ic view tree built in onViewCreated; null until the first build.
     */
    private var icView: View? = null

    /**
     * Builds a fresh tree each time the Android view is created. The back button pops the
     * navigation back stack. The pack controller gets the pack id, count editing switched on, and
     * a callback that logs the hosting activity out and sends it to the auth screen.
     */
    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.containerView.setSingleChildView(false) {
            // The outer stack layers a white Solid with the content column, both filling the
            // container.
            Stack(
                width = Float.POSITIVE_INFINITY,
                height = Float.POSITIVE_INFINITY,
                children = List(
                    Solid(Color.white),
                    Column(
                        width = Float.POSITIVE_INFINITY,
                        height = Float.POSITIVE_INFINITY,
                        children = List(
                            Stack(
                                width = Float.POSITIVE_INFINITY,
                                height = Float.NEGATIVE_INFINITY,
                                z = 1,
                                children = List(
                                    Solid(Color.white),
                                    // Back button: the click area takes the size and alignment of the icon stack
                                    Stack(
                                        width = 48f,
                                        height = 48f,
                                        children = List(
                                            Clickable(
                                                isClickEnabled = true,
                                                clickTouchDirective = TouchDirective.Capture,
                                                onClick = {
                                                    findNavController().popBackStack()
                                                }
                                            ),
                                            Stack(
                                                width = 48f,
                                                height = 48f,
                                                horizontalAlign = left,
                                                verticalAlign = center,
                                                children = List(
                                                    Image(
                                                        width = Float.NEGATIVE_INFINITY,
                                                        height = Float.NEGATIVE_INFINITY,
                                                        image = getResImage(
                                                            R.drawable.icon_back
                                                        ),
                                                        tint = pribeTorBlue
                                                    ),
                                                ),
                                            ),
                                        ),
                                        horizontalAlign = left,
                                        verticalAlign = center,
                                    ),
                                ),
                                weight = 1f,
                                horizontalAlign = center,
                                verticalAlign = center,
                            ),
                            Controller(
                                PackViewController(
                                    packId = args.comboPackId,
                                    isEditCountEnabled = true,
                                    goToAuth = {
                                        this@ComboPackDetailsFragment.requireActivity().logoutAndGoToAuth()
                                    }
                                )
                            ),
                            Space(
                                height = 80f
                            ),
                        ),
                        horizontalAlign = center,
                        verticalAlign = center,
                    )
                ),
                weight = 1f,
                horizontalAlign = center,
                verticalAlign = center,
            ).also {
                // Keeps the root so onDestroyView can close it; nothing else in this class holds a
                // reference to the tree built here.
                icView = it
            }
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // The safe call covers the case where onViewCreated never stored a tree. The field is not
        // cleared, so it keeps the closed root until the next onViewCreated stores a new one.
        icView?.close()
    }

}
