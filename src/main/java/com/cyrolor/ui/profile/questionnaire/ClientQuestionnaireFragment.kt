/*
 * Edits a client questionnaire form: each tap, checkbox toggle or date pick is passed to
 * ClientQuestionnaireVM, and the fragment redraws the whole form from each Questionnaire that
 * questionnaireLiveData emits. Rendering sets checkbox states in code, so onCheckedChanged ignores
 * changes that are not presses; only real taps reach the view model, and a render cannot feed back
 * into it. The view model calls back through ClientQuestionnaireVC to report a finished save,
 * request a scroll to the bottom, or point at an invalid field. Client and child birthdays are
 * chosen in a CalendarBottomSheet, which starts from the stored date string parsed with the view
 * model's BIRTHDAY_FORMAT.
 */
package com.cyrolor.ui.profile.questionnaire

import android.os.Bundle
import android.transition.TransitionManager
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProviders
import com.cyrolor.R
import com.cyrolor.base.MessageStyle
import com.cyrolor.base.VMFragment
import com.cyrolor.databinding.FragmentClientQuestionnaireBinding
import com.cyrolor.ui.profile.questionnaire.child_adapter.ChildAdapter
import com.cyrolor.util.AnalyticsManager
import com.cyrolor.util.dateToCalendar
import com.cyrolor.util.gone
import com.cyrolor.util.observe
import com.cyrolor.util.setClick
import com.cyrolor.util.show
import com.cyrolor.util.smoothScrollTo
import java.util.Calendar

class ClientQuestionnaireFragment : VMFragment<ClientQuestionnaireVM, FragmentClientQuestionnaireBinding>(
    FragmentClientQuestionnaireBinding::inflate), CompoundButton.OnCheckedChangeListener, ClientQuestionnaireVC {

    /**
     * Each child row's click opens a birthday picker for that child. The adapter is built the
     * first time onViewCreated touches it.
     */
    private val childAdapter: ChildAdapter by lazy { ChildAdapter { child -> selectChildBirthday(child) } }

    override fun initViewModel(): ClientQuestionnaireVM {
        return ViewModelProviders.of(this).get(ClientQuestionnaireVM::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback is registered before the observers start, so the view model can already
        // call back while handling the first emissions.
        viewModel.setViewCallback(this)

        binding.run {
            toolbar.setNavigationOnClickListener { closeScreen() }
            btnSave.setClick { viewModel.saveQuestionnaire() }
            etBirthday.setClick { selectClientBirthday() }

            btnAddFamilyCount.setClick { viewModel.incrementFamilyCount() }
            btnMinusFamilyCount.setClick { viewModel.decrementFamilyCount() }
            btnAddChildrenCount.setClick { viewModel.incrementChildrenCount() }
            btnMinusChildrenCount.setClick { viewModel.decrementChildrenCount() }

            // All eight boxes share one listener, and onCheckedChanged tells them apart by view
            // id.
            listOf(cbDrink, cbForPrepareDrinks, cbForCooking,
                cbSms, cbViber, cbEmail,
                cbHasChildrenYES, cbHasChildrenNO
            ).forEach { checkBox -> checkBox.setOnCheckedChangeListener(this@ClientQuestionnaireFragment) }

            rvChildren.adapter = childAdapter
        }

        // Each emission re-renders the entire form, so the view model's Questionnaire is the only
        // source of what the form shows.
        observe(viewModel.questionnaireLiveData) { renderQuestionnaire(it) }
        observe(viewModel.progressiveData) { setFullScreenProgress(it) }
    }

    private fun renderQuestionnaire(questionnaire: Questionnaire) {
        // Animates the children section as it appears or disappears.
        TransitionManager.beginDelayedTransition(binding.llContentContainer)

        binding.run {
            etBirthday.setText(questionnaire.birthday)

            cbDrink.isChecked = questionnaire.waterUsage.contains(Questionnaire.WaterUsage.DRINK)
            cbForPrepareDrinks.isChecked = questionnaire.waterUsage.contains(Questionnaire.WaterUsage.PREPARE_DRINK)
            cbForCooking.isChecked = questionnaire.waterUsage.contains(Questionnaire.WaterUsage.COOKING)

            cbSms.isChecked = questionnaire.communications.contains(Questionnaire.Communication.SMS)
            cbViber.isChecked = questionnaire.communications.contains(Questionnaire.Communication.VIBER)
            cbEmail.isChecked = questionnaire.communications.contains(Questionnaire.Communication.EMAIL)

            tvFamilyCount.setText(questionnaire.familyCount.toString())

            // The YES and NO boxes are driven as an exclusive pair. With hasChildren true, YES is
            // ticked, NO is cleared, and the count row and child list are shown. The shown count
            // is the size of the children list.
            if (questionnaire.hasChildren) {
                cbHasChildrenYES.isChecked = true
                cbHasChildrenNO.isChecked = false

                llChildrenCount.show()
                tvChildrenCount.setText(questionnaire.children.size.toString())

                rvChildren.show()
                childAdapter.submitList(questionnaire.children)
            } else {
                cbHasChildrenYES.isChecked = false
                cbHasChildrenNO.isChecked = true

                llChildrenCount.gone()

                rvChildren.gone()
            }
        }
    }

    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        // React only to user taps, not to programmatic changes from renderQuestionnaire
        if (!button.isPressed) return

        // Ids not listed here are ignored.
        when (button.id) {
            R.id.cbDrink -> viewModel.setWaterUsage(Questionnaire.WaterUsage.DRINK, checked)
            R.id.cbForPrepareDrinks -> viewModel.setWaterUsage(Questionnaire.WaterUsage.PREPARE_DRINK, checked)
            R.id.cbForCooking -> viewModel.setWaterUsage(Questionnaire.WaterUsage.COOKING, checked)

            R.id.cbSms -> viewModel.setCommunication(Questionnaire.Communication.SMS, checked)
            R.id.cbViber -> viewModel.setCommunication(Questionnaire.Communication.VIBER, checked)
            R.id.cbEmail -> viewModel.setCommunication(Questionnaire.Communication.EMAIL, checked)

            // Each box sends a fixed value, whatever checked is. Tapping an already ticked YES
            // clears it on screen but still sends true, so the next render can tick it again.
            R.id.cbHasChildrenYES -> viewModel.setHasChildren(true)
            R.id.cbHasChildrenNO -> viewModel.setHasChildren(false)
        }
    }

    private fun selectClientBirthday() {
        // Passes null as the start date when no questionnaire has been emitted yet or its birthday
        // string does not parse.
        CalendarBottomSheet.show(
            context, viewModel.questionnaireLiveData.value?.birthday?.toInitDate()
        ) { day: Int, month: Int, year: Int -> viewModel.setClientBirthday(day, month, year) }
    }

    private fun selectChildBirthday(child: Questionnaire.Child) {
        // The child's id, not its list position, tells the view model which child to update.
        CalendarBottomSheet.show(
            context, child.birthday.toInitDate()
        ) { day: Int, month: Int, year: Int -> viewModel.setChildBirthday(child.id, day, month, year) }
    }

    /**
     * Returns null when the string does not match BIRTHDAY_FORMAT. The month comes from
     * Calendar.MONTH and is zero-based, so March gives 2.
     */
    private fun String.toInitDate(): CalendarBottomSheet.InitDate? {
        return dateToCalendar(
            dateStr = this,
            inputFormat = ClientQuestionnaireVM.BIRTHDAY_FORMAT,
            isUTC = false
        )?.let { calendar ->
            CalendarBottomSheet.InitDate(
                day = calendar.get(Calendar.DAY_OF_MONTH),
                month = calendar.get(Calendar.MONTH),
                year = calendar.get(Calendar.YEAR)
            )
        }
    }

    /**
     * Analytics are recorded only when OK is pressed. Pressing OK also dismisses the dialog, so
     * the dismiss listener closes the screen whether the user pressed OK or dismissed the dialog
     * another way.
     */
    override fun onQuestionnaireSaved() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.anketa_suscess)
            .setPositiveButton(R.string.ok) { _, _ ->
                AnalyticsManager.trackCompleteQuestionnaire(
                    screen = provideAnalyticsScreen(),
                    screenType = provideAnalyticsScreenType()
                )
            }
            .setOnDismissListener { closeScreen() }
            .show()
    }

    override fun scrollToEnd() {
        // The 250 ms delay gives pending layout changes time to run, so the full scroll reaches
        // the new bottom.
        binding.scrollView.postDelayed({
            binding.scrollView?.fullScroll(View.FOCUS_DOWN)
        }, 250)
    }

    /**
     * Each known field error scrolls to that section's title and shows a warning toast. Any other
     * value does nothing.
     */
    override fun renderFieldError(error: QuestionnaireFieldError) {
        when(error) {
            QuestionnaireFieldError.BIRTHDAY -> {
                binding.scrollView.smoothScrollTo(binding.tvBirthdayTitle)
                renderMessage(R.string.Anketa_Birthday_alert, MessageStyle.TOAST_WARNING)
            }
            QuestionnaireFieldError.WATER_USAGE -> {
                binding.scrollView.smoothScrollTo(binding.tvWaterUsageTitle)
                renderMessage(R.string.Anketa_Use_alert, MessageStyle.TOAST_WARNING)
            }
            QuestionnaireFieldError.COMMUNICATIONS -> {
                binding.scrollView.smoothScrollTo(binding.tvCommunicationTitle)
                renderMessage(R.string.Anketa_Communication_alert, MessageStyle.TOAST_WARNING)
            }
            else -> {

            }
        }
    }

    override fun onDestroy() {
        // Turns the full-screen progress off before the base teardown runs.
        setFullScreenProgress(false)
        super.onDestroy()
    }
}
