/*
 * Runs the questionnaire screen. The view model publishes a Questionnaire through
 * questionnaireLiveData, and renderQuestionnaire copies it into checkboxes, counters and the
 * children list. The activity keeps no form state of its own: user taps become view model calls,
 * and the screen changes only when the live data emits. Birthday fields open a calendar bottom
 * sheet that starts at the stored date string. The view model calls back through
 * ClientQuestionnaireVC for save success, field errors, scrolling and waiting, and waiting keys
 * and the progress flag share one blur overlay.
 */
package com.cyrolor.ui.questionnaire

import android.os.Bundle
import android.transition.TransitionManager
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProviders
import com.cyrolor.R
import com.cyrolor.base.MessageStyle
import com.cyrolor.base.ScreenDecorator
import com.cyrolor.base.VMActivity
import com.cyrolor.databinding.QuestionnaireBinding
import com.cyrolor.model.questionnaire.Questionnaire
import com.cyrolor.model.questionnaire.Questionnaire.Child
import com.cyrolor.model.questionnaire.Questionnaire.Communication
import com.cyrolor.model.questionnaire.Questionnaire.WaterUsage
import com.cyrolor.ui.questionnaire.CalendarBottomSheet.InitDate
import com.cyrolor.ui.questionnaire.child_adapter.ChildAdapter
import com.cyrolor.util.AnalyticsManager
import com.cyrolor.util.dateToCalendar
import com.cyrolor.util.gone
import com.cyrolor.util.observe
import com.cyrolor.util.setClick
import com.cyrolor.util.show
import com.cyrolor.util.smoothScrollTo
import ic.funs.effector.copy.toList
import ic.ifaces.hascount.HasCount
import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet
import java.util.Calendar

class QuestionnaireActivity : VMActivity<ClientQuestionnaireVM, QuestionnaireBinding>(
    QuestionnaireBinding::inflate
), CompoundButton.OnCheckedChangeListener, ScreenDecorator, ClientQuestionnaireVC {

    override fun initViewModel(): ClientQuestionnaireVM {
        return ViewModelProviders.of(this).get(ClientQuestionnaireVM::class.java)
    }

    private val childAdapter by lazy { ChildAdapter(onChildClickListener = { selectChildBirthday(it) }) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this activity as the ClientQuestionnaireVC that the view model calls back for
        // saves, field errors, scrolling and waiting.
        viewModel.setViewCallback(this)

        binding.toolbar.setNavigationOnClickListener { closeScreen() }

        binding.btnSave.setClick { viewModel.saveQuestionnaire() }
        binding.etBirthday.setClick { selectClientBirthday() }
        binding.btnAddFamilyCount.setClick { viewModel.incrementFamilyCount() }
        binding.btnMinusFamilyCount.setClick { viewModel.decrementFamilyCount() }
        binding.btnAddChildrenCount.setClick { viewModel.incrementChildrenCount() }
        binding.btnMinusChildrenCount.setClick { viewModel.decrementChildrenCount() }

        // All eight checkboxes share one listener, onCheckedChanged, which dispatches by view id.
        listOf(
            binding.cbDrink, binding.cbForPrepareDrinks, binding.cbForCooking,
            binding.cbSms, binding.cbViber, binding.cbEmail,
            binding.cbHasChildrenYES, binding.cbHasChildrenNO
        ).forEach { it.setOnCheckedChangeListener(this) }

        binding.rvChildren.adapter = childAdapter

        // The !! throws if the live data ever holds null.
        observe(viewModel.questionnaireLiveData) { renderQuestionnaire(it!!) }

        observe(viewModel.progressiveData) { toggleProgress(it!!) }
    }

    private fun renderQuestionnaire(questionnaire: Questionnaire) {
        // Animates the children section appearing or disappearing inside llContentContainer.
        TransitionManager.beginDelayedTransition(binding.llContentContainer)
        binding.etBirthday.setText(questionnaire.birthday)
        binding.cbDrink.isChecked = WaterUsage.DRINK in questionnaire.waterUsage
        binding.cbForPrepareDrinks.isChecked = WaterUsage.PREPARE_DRINK in questionnaire.waterUsage
        binding.cbForCooking.isChecked = WaterUsage.COOKING in questionnaire.waterUsage

        binding.cbSms.isChecked = Communication.SMS in questionnaire.communications
        binding.cbViber.isChecked = Communication.VIBER in questionnaire.communications
        binding.cbEmail.isChecked = Communication.EMAIL in questionnaire.communications

        binding.tvFamilyCount.text = questionnaire.familyCount.toString()

        // YES and NO are kept as an exclusive pair here. These programmatic isChecked writes still
        // reach onCheckedChanged, which drops them because the button is not pressed.
        if (questionnaire.hasChildren) {
            binding.cbHasChildrenYES.isChecked = true
            binding.cbHasChildrenNO.isChecked = false

            binding.llChildrenCount.show()
            binding.tvChildrenCount.text = questionnaire.children.size.toString()
            binding.rvChildren.show()

            // The list is submitted only when hasChildren is true. Otherwise the adapter keeps its
            // previous list while the RecyclerView is hidden.
            childAdapter.submitList(questionnaire.children)
        } else {
            binding.cbHasChildrenYES.isChecked = false
            binding.cbHasChildrenNO.isChecked = true

            binding.llChildrenCount.gone()
            binding.rvChildren.gone()
        }
    }

    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        // isPressed is true only during a touch, so state set by renderQuestionnaire is not sent
        // back to the view model as if the user had changed it.
        if (!button.isPressed) return

        when (button.id) {
            R.id.cbDrink ->
                viewModel.setWaterUsage(WaterUsage.DRINK, checked)
            R.id.cbForPrepareDrinks ->
                viewModel.setWaterUsage(WaterUsage.PREPARE_DRINK, checked)
            R.id.cbForCooking ->
                viewModel.setWaterUsage(WaterUsage.COOKING, checked)

            R.id.cbSms ->
                viewModel.setCommunication(Communication.SMS, checked)
            R.id.cbViber ->
                viewModel.setCommunication(Communication.VIBER, checked)
            R.id.cbEmail ->
                viewModel.setCommunication(Communication.EMAIL, checked)

            R.id.cbHasChildrenYES ->
                viewModel.setHasChildren(true)
            R.id.cbHasChildrenNO ->
                viewModel.setHasChildren(false)
        }
    }

    private fun selectClientBirthday() {
        val birthday: String? = viewModel.questionnaireLiveData.value?.birthday
        // A missing or unparseable birthday opens the calendar at 1 January 2000. Month is
        // zero-based as in Calendar, so 0 means January.
        val date = birthday?.toInitDate() ?: InitDate(dayOfMonth = 1, month = 0, year = 2000)
        CalendarBottomSheet.show(this, date) { day, month, year ->
            viewModel.setClientBirthday(day, month, year)
        }
    }

    /**
     * The picked date is tied to the child.id captured when the row was clicked, not to an adapter
     * position.
     */
    private fun selectChildBirthday(child: Child) {
        CalendarBottomSheet.show(
            context = this,
            initDate = child.birthday.toInitDate() ?: InitDate(dayOfMonth = 1, month = 0, year = 2000),
            onSelectDateListener = { day, month, year ->
                viewModel.setChildBirthday(
                    childId = child.id,
                    dayOfMonth = day,
                    month = month,
                    year = year
                )
            }
        )
    }

    /**
     * Parses with the view model's BIRTHDAY_FORMAT and yields null when dateToCalendar fails, so
     * both callers fall back to the default date.
     */
    private fun String.toInitDate(): InitDate? {
        return dateToCalendar(ClientQuestionnaireVM.BIRTHDAY_FORMAT)?.let { date ->
            InitDate(
                dayOfMonth = date[Calendar.DAY_OF_MONTH],
                month = date[Calendar.MONTH],
                year = date[Calendar.YEAR]
            )
        }
    }

    /**
     * Analytics are sent only from the OK button. The dismiss listener closes the screen however
     * the dialog goes away, including right after OK.
     */
    override fun onQuestionnaireSaved() {
        AlertDialog.Builder(this)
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
        // The 250 ms delay gives pending layout changes time to settle before scrolling to the
        // bottom.
        binding.scrollView.postDelayed({
            binding.scrollView?.fullScroll(View.FOCUS_DOWN)
        }, 250L)
    }

    /**
     * Each error scrolls to the title of its section and shows a warning toast.
     */
    override fun renderFieldError(error: QuestionnaireFieldError) {
        when (error) {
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
        }
    }

    /**
     * Keys of outstanding waits. Being a set, repeated showWaiting calls with one key count once,
     * and a single hideWaiting clears it.
     */
    private val blurKeys: EditableSet<Any?> = DefaultEditableSet()
    private var toShowProgress = false

    private fun updateBlurAndProgress() {
        // The blur stays visible while progress is shown or any waiting key is held
        binding.innerLayout.blurLayout.visibility = if (toShowProgress) {
            View.VISIBLE
        } else {
            // When the set does not expose a count, the keys are counted by walking a list view or
            // copy of them.
            val keys: Collection<Any?> = blurKeys
            val keysCount: Long = if (keys is HasCount) {
                keys.count
            } else {
                @Suppress("UNCHECKED_CAST")
                val list: List<Any?> = if (keys is List<*>) keys as List<Any?> else keys.toList()
                val length = list.length
                var counted = 0L
                var index = 0L
                while (index < length) {
                    list[index]
                    counted++
                    index++
                }
                counted
            }
            // With progress off, no keys gives GONE. With progress off and, say, two held keys,
            // keysCount is 2 and the blur is VISIBLE.
            if (keysCount == 0L) View.GONE else View.VISIBLE
        }
        // The spinner follows only toShowProgress, so held waiting keys blur the screen without
        // showing it.
        binding.progress.setIsVisible(toShowProgress)
    }

    /**
     * Every change to the keys or the flag recomputes the overlay at once, so the calls can come
     * in any order.
     */
    override fun showWaiting(key: Any) {
        blurKeys.addIfNotAlready(key)
        updateBlurAndProgress()
    }

    override fun hideWaiting(key: Any) {
        blurKeys.removeIfExists(key)
        updateBlurAndProgress()
    }

    override fun toggleProgress(enabled: Boolean) {
        this.toShowProgress = enabled
        updateBlurAndProgress()
    }

}
