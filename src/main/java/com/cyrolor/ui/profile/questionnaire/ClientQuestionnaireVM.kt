/*
 * Holds the editable client questionnaire for one screen. On creation it loads the saved answers
 * for the current outlet, maps them into a Questionnaire and publishes it in
 * questionnaireLiveData. The view then edits that single object in place through the setters,
 * which do nothing while no questionnaire has been published. saveQuestionnaire checks the
 * required fields and reports the first missing one to the view. Otherwise it sends every answer
 * as flat strings, with progressiveData set while the request runs.
 */
package com.cyrolor.ui.profile.questionnaire

import androidx.lifecycle.MutableLiveData
import com.cyrolor.base.BaseVM
import com.cyrolor.data.api.ServerApi
import com.cyrolor.data.response.ClientQuestionnaireResponse
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.util.doOnAnyResult
import com.cyrolor.util.getAppLocale
import com.cyrolor.util.reNotify
import com.cyrolor.util.withoutDataWrapper
import java.text.SimpleDateFormat
import java.util.Calendar
import org.koin.core.component.inject

class ClientQuestionnaireVM : BaseVM<ClientQuestionnaireVC>() {

    private val serverApi: ServerApi by inject()

    val questionnaireLiveData: MutableLiveData<Questionnaire> = MutableLiveData()
    val progressiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    companion object {
        val BIRTHDAY_FORMAT = "dd.MM.yyyy"
    }

    init {
        val address = PribeTorPrefs.address
        // The other lambda publishes a blank Questionnaire, so the screen still gets an object to
        // edit.
        execute(
            serverApi.getClientQuestionnaire(address?.outletId).withoutDataWrapper(),
            { mapQuestionnaire(it) },
            { questionnaireLiveData.value = Questionnaire() }
        )
    }

    /**
     * Server codes that fromString does not know are dropped and absent lists become empty. A
     * missing family count or children flag falls back to 1 and false. Each child takes its list
     * position as id, which the child setters rely on.
     */
    private fun mapQuestionnaire(it: ClientQuestionnaireResponse) {
        val questionnaire = Questionnaire()
        questionnaire.birthday = it.birthday
        questionnaire.waterUsage.addAll(
            it.waterUsage?.values?.mapNotNull { code ->
                Questionnaire.WaterUsage.fromString(code)
            } ?: listOf()
        )
        questionnaire.communications.addAll(
            it.communication?.values?.mapNotNull { code ->
                Questionnaire.Communication.fromString(code)
            } ?: listOf()
        )
        questionnaire.familyCount = it.familyCount ?: 1
        questionnaire.hasChildren = it.hasChildren ?: false
        questionnaire.children.addAll(
            it.childrenBirthday?.values?.mapIndexed { index, child ->
                Questionnaire.Child(index, child)
            } ?: listOf()
        )
        questionnaireLiveData.value = questionnaire
    }

    fun saveQuestionnaire() {
        val questionnaire = questionnaireLiveData.value ?: return
        val birthday = questionnaire.birthday
        val waterUsage = questionnaire.waterUsage
        val communications = questionnaire.communications
        // Checks run in this order and only the first empty field is reported, so a form missing
        // both birthday and channels shows just the birthday error.
        when {
            birthday.isNullOrEmpty() -> getViewCallback()?.renderFieldError(QuestionnaireFieldError.BIRTHDAY)
            waterUsage.isEmpty() -> getViewCallback()?.renderFieldError(QuestionnaireFieldError.WATER_USAGE)
            communications.isEmpty() -> getViewCallback()?.renderFieldError(QuestionnaireFieldError.COMMUNICATIONS)
            else -> {
                progressiveData.postValue(true)
                val phoneNumber = PribeTorPrefs.phoneNumber
                val address = PribeTorPrefs.address
                // Multi-value answers are joined with semicolons in set insertion order, so SMS
                // then EMAIL gives sms;email; children birthdays are sent only when hasChildren is
                // set, otherwise null.
                executeE(
                    serverApi.sendClientQuestionnaire(
                        phoneNumber,
                        address?.outletId,
                        birthday,
                        questionnaire.familyCount,
                        if (questionnaire.hasChildren) "Y" else "N",
                        if (questionnaire.hasChildren)
                            questionnaire.children.joinToString(";") { child -> child.birthday }
                        else
                            null,
                        communications.joinToString(";") { item -> item.type },
                        waterUsage.joinToString(";") { item -> item.type }
                    ).doOnAnyResult {
                        // Posted from the result callback so the progress flag set above is turned
                        // off again.
                        progressiveData.postValue(false)
                    },
                    { getViewCallback()?.onQuestionnaireSaved() }
                )
            }
        }
    }

    fun setClientBirthday(dayOfMonth: Int, month: Int, year: Int) {
        questionnaireLiveData.value?.apply { birthday = formatBirthday(dayOfMonth, month, year) }
        reNotify(questionnaireLiveData)
    }

    /**
     * childId is used as the list index, so it must match the child's position; ids stay equal to
     * positions because children are only added and removed at the end.
     */
    fun setChildBirthday(childId: Int, dayOfMonth: Int, month: Int, year: Int) {
        val questionnaire = questionnaireLiveData.value ?: return
        questionnaire.children[childId] =
            Questionnaire.Child(childId, formatBirthday(dayOfMonth, month, year))
        reNotify(questionnaireLiveData)
    }

    /**
     * Edits the set in place; adding a value already present or removing an absent one leaves the
     * set unchanged.
     */
    fun setWaterUsage(value: Questionnaire.WaterUsage, checked: Boolean) {
        val questionnaire = questionnaireLiveData.value
        if (checked)
            questionnaire?.waterUsage?.add(value)
        else
            questionnaire?.waterUsage?.remove(value)
    }

    fun setCommunication(value: Questionnaire.Communication, checked: Boolean) {
        val questionnaire = questionnaireLiveData.value
        if (checked)
            questionnaire?.communications?.add(value)
        else
            questionnaire?.communications?.remove(value)
    }

    fun incrementFamilyCount() {
        questionnaireLiveData.value?.apply {
            familyCount++
            reNotify(questionnaireLiveData)
        }
    }

    /**
     * Stops at 1, the model's minimum, so a decrement at 1 changes nothing and sends no
     * notification.
     */
    fun decrementFamilyCount() {
        questionnaireLiveData.value?.apply {
            if (familyCount > 1) {
                familyCount--
                reNotify(questionnaireLiveData)
            }
        }
    }

    /**
     * Turning children on seeds exactly one child with the default birthday and scrolls to the end
     * so the new row is visible; turning it off empties the list; a repeated value only
     * re-notifies.
     */
    fun setHasChildren(hasChildren: Boolean) {
        val questionnaire = questionnaireLiveData.value ?: return
        when {
            questionnaire.hasChildren && !hasChildren -> {
                questionnaire.hasChildren = hasChildren
                questionnaire.children.clear()
                reNotify(questionnaireLiveData)
            }
            !questionnaire.hasChildren && hasChildren -> {
                questionnaire.hasChildren = hasChildren
                questionnaire.children.clear()
                questionnaire.children.add(Questionnaire.Child(0, getDefaultChildBirthday()))
                reNotify(questionnaireLiveData)
                getViewCallback()?.scrollToEnd()
            }
            else -> {
                reNotify(questionnaireLiveData)
            }
        }
    }

    fun incrementChildrenCount() {
        val questionnaire = questionnaireLiveData.value ?: return
        // Caps the list at six children; the new child's id is the current size, which is its
        // index.
        if (questionnaire.children.size < 6) {
            questionnaire.children.add(
                Questionnaire.Child(questionnaire.children.size, getDefaultChildBirthday())
            )
            reNotify(questionnaireLiveData)
            getViewCallback()?.scrollToEnd()
        }
    }

    fun decrementChildrenCount() {
        val questionnaire = questionnaireLiveData.value ?: return
        // Keeps at least one child while the children answer is on; only the last child is
        // removed.
        if (questionnaire.children.size > 1) {
            questionnaire.children.removeAt(questionnaire.children.size - 1)
            reNotify(questionnaireLiveData)
        }
    }

    /**
     * Today's day and month, ten years earlier, formatted with BIRTHDAY_FORMAT.
     */
    private fun getDefaultChildBirthday(): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, -10)
        return formatBirthday(calendar)
    }

    private fun formatBirthday(dayOfMonth: Int, month: Int, year: Int): String {
        val calendar = Calendar.getInstance()
        // month is zero-based as Calendar expects, so dayOfMonth 5, month 0 and year 1990 format
        // as 05.01.1990.
        calendar.set(year, month, dayOfMonth)
        return formatBirthday(calendar)
    }

    private fun formatBirthday(calendar: Calendar): String =
        SimpleDateFormat(
            BIRTHDAY_FORMAT,
            getAppLocale()
        ).format(calendar.time)
}
