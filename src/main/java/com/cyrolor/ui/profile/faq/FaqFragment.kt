/*
 * Hosts the FAQ list screen. It gets its view model and registers it as a lifecycle observer, then
 * fills the adapter once from the view model's filtered list. When a row is tapped, it opens the
 * answer screen and passes the entry's localized question and answer as strings.
 */
package com.cyrolor.ui.profile.faq

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyrolor.base.VMFragment
import com.cyrolor.databinding.FragmentFaqBinding
import com.cyrolor.util.getLocalized

class FaqFragment : VMFragment<FaqVM, FragmentFaqBinding>(FragmentFaqBinding::inflate), FaqVC {

    private val adapter = FaqAdapter()

    override fun initViewModel(): FaqVM {
        return ViewModelProviders.of(this).get(FaqVM::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycle.addObserver(viewModel)

        binding.toolbar.setNavigationOnClickListener { closeScreen() }

        binding.rvFaq.layoutManager = LinearLayoutManager(requireContext())
        binding.rvFaq.adapter = adapter
        // faqList is read only once here. Settings that arrive later do not reach the list until
        // the view is created again.
        adapter.setItems(viewModel.faqList)
        adapter.onItemClick = {
            val question = it.question?.getLocalized().toString()
            val answer = it.answer?.getLocalized().toString()
            binding.rvFaq.findNavController()
                .navigate(FaqFragmentDirections.toFaqAnswerFragment(question, answer))
        }
    }
}
