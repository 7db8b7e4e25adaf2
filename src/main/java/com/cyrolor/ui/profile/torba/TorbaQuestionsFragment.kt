/*
 * Shows a fixed list of ten question-and-answer entries with divider decoration, and its toolbar's
 * navigation button pops the back stack. prepareItems builds the entries once, and they reach the
 * list through a lazily created TorbaQuestionsAdapter in onViewCreated. The adapter keeps only the
 * item list, and TorbaQuestionVH turns each entry's resource ids into text and an image.
 */
package com.cyrolor.ui.profile.torba

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.cyrolor.R
import com.cyrolor.base.BaseFragment
import com.cyrolor.databinding.FragmentTorbaQuestionsBinding
import com.cyrolor.util.addAdapter
import com.cyrolor.util.addDividerDecoration

class TorbaQuestionsFragment : BaseFragment<FragmentTorbaQuestionsBinding>(FragmentTorbaQuestionsBinding::inflate) {
    /**
     * Created on first access in onViewCreated and kept for the fragment's lifetime, so a
     * recreated view reuses the same adapter and items.
     */
    private val adapter: TorbaQuestionsAdapter by lazy {
        TorbaQuestionsAdapter(prepareItems())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }

        binding.rvTorbaQuestions
            .addAdapter(adapter)
            .addDividerDecoration()
    }

    /**
     * List order is display order. The fifth and tenth entries pass 0 as the icon, so their rows
     * render without an image, while every other entry has its own drawable.
     */
    private fun prepareItems(): List<TorbaQuestion> {
        return listOf(
            TorbaQuestion(
                R.string.green_torba_question_1,
                R.string.green_torba_question_1_description,
                R.drawable.ic_torba_question_1
            ),
            TorbaQuestion(
                R.string.green_torba_question_2,
                R.string.green_torba_question_2_description,
                R.drawable.ic_torba_question_2
            ),
            TorbaQuestion(
                R.string.green_torba_question_3,
                R.string.green_torba_question_3_description,
                R.drawable.ic_torba_question_3
            ),
            TorbaQuestion(
                R.string.green_torba_question_4,
                R.string.green_torba_question_4_description,
                R.drawable.ic_torba_question_4
            ),
            TorbaQuestion(R.string.green_torba_question_5, R.string.green_torba_question_5_description, 0),
            TorbaQuestion(
                R.string.green_torba_question_6,
                R.string.green_torba_question_6_description,
                R.drawable.ic_torba_question_6
            ),
            TorbaQuestion(
                R.string.green_torba_question_7,
                R.string.green_torba_question_7_description,
                R.drawable.ic_torba_question_7
            ),
            TorbaQuestion(
                R.string.green_torba_question_8,
                R.string.green_torba_question_8_description,
                R.drawable.ic_torba_question_8
            ),
            TorbaQuestion(
                R.string.green_torba_question_9,
                R.string.green_torba_question_9_description,
                R.drawable.ic_torba_question_9
            ),
            TorbaQuestion(R.string.green_torba_question_10, R.string.green_torba_question_10_description, 0),
        )
    }
}
