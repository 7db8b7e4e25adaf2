/*
 * Shows one FAQ entry. The question and answer strings arrive as navigation arguments and are
 * copied straight into two text views, and the view model is tied to the fragment's lifecycle.
 */
package com.cyrolor.ui.profile.faq.answer

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.navArgs
import com.cyrolor.base.VMFragment
import com.cyrolor.base.ViewCallback
import com.cyrolor.databinding.FragmentFaqAnswerBinding

class FaqAnswerFragment :
    VMFragment<FaqAnswerVM, FragmentFaqAnswerBinding>(FragmentFaqAnswerBinding::inflate),
    ViewCallback {
    private val args: FaqAnswerFragmentArgs by navArgs()
    override fun initViewModel() = ViewModelProviders.of(this).get(FaqAnswerVM::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycle.addObserver(viewModel)
        binding.toolbar.setNavigationOnClickListener { closeScreen() }
        // Both texts are set once each time the view is created, and nothing updates them later.
        binding.tvAnswer.text = args.answer
        binding.tvQuestion.text = args.question
    }
}
