/*
 * Holds a client questionnaire in LiveData, loads it on a pool thread at creation, and lets the
 * view edit it field by field before validating and saving it. Setters change the held
 * Questionnaire in place and most then call reNotify. Loading and saving run on GlobalThreadPool
 * threads and switch back with doInUiThread before touching LiveData or the view callback.
 * progressiveData is true only while a save is running, and any failure is logged at warning
 * level.
 */
package com.cyrolor.ui.questionnaire

import androidx.lifecycle.MutableLiveData

import com.cyrolor.base.BaseVM
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.questionnaire.getQuestionnaire
import com.cyrolor.io.questionnaire.saveQuestionnaire
import com.cyrolor.model.questionnaire.Questionnaire
import com.cyrolor.util.appLocale
import com.cyrolor.util.reNotify

import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.globalLogger

import java.text.SimpleDateFormat
import java.util.Calendar

class ClientQuestionnaireVM : BaseVM<ClientQuestionnaireVC>() {

    /**
     * Null until the initial load finishes, so every setter called before then does nothing.
     */
    val questionnaireLiveData: MutableLiveData<Questionnaire> = MutableLiveData()

    val progressiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    init {
        GlobalThreadPool.newThread {
            try {
                val result = getQuestionnaire()
                doInUiThread { questionnaireLiveData.value = result }
            } catch (e: Exception) {
                val level = LogLevel.Warning
                if (globalLogger.isLogLevelEnabled(level)) {
                    val message = "\n" + (e.message?.let { it + "\n" } ?: "") + e.stackTraceToString()
                    // The message is a newline, then the exception message with its own newline if
                    // there is one, then the stack trace. The logger is cast to Mutable, which
                    // throws if it does not implement it, and its mutex is held around
                    // implementLog.
                    val mutex = (globalLogger as Mutable).mutex
                    mutex.seize()
                    try {
                        globalLogger.implementLog(level, "Uncaught", message)
                    } finally {
                        mutex.release()
                    }
                }
                // If the load fails, the screen still gets a blank questionnaire to fill in.
                doInUiThread { questionnaireLiveData.value = Questionnaire() }
            }
        }
    }

    fun saveQuestionnaire() {
        questionnaireLiveData.value?.let { item ->
            val birthday = item.birthday
            val waterUsage = item.waterUsage
            val communications = item.communications
            // Fields are checked in the order birthday, water usage, communications, and only the
            // first missing one is reported.
            if (birthday.isNullOrEmpty()) {
                viewCallback?.renderFieldError(QuestionnaireFieldError.BIRTHDAY)
                return
            } else if (waterUsage.isEmpty()) {
                viewCallback?.renderFieldError(QuestionnaireFieldError.WATER_USAGE)
                return
            } else if (communications.isEmpty()) {
                viewCallback?.renderFieldError(QuestionnaireFieldError.COMMUNICATIONS)
                return
            }

            // The flag is set here and cleared on the UI thread whether the save succeeds or
            // fails.
            progressiveData.postValue(true)
            GlobalThreadPool.newThread {
                try {
                    // birthday is not null here because the check above returned on null or empty.
                    // Lists are joined with semicolons, so two children become
                    // "01.02.2015;03.04.2018". childrenBirthdays is null when hasChildren is
                    // false.
                    saveQuestionnaire(
                        phone = PribeTorPrefs.phoneNumber,
                        outletId = PribeTorPrefs.address?.outletId,
                        birthday = birthday!!,
                        familyCount = item.familyCount,
                        children = if (item.hasChildren) "Y" else "N",
                        childrenBirthdays = if (item.hasChildren)
                            item.children.joinToString(";") { child -> child.birthday }
                        else null,
                        communication = communications.joinToString(";") { it.type },
                        waterUsage = waterUsage.joinToString(";") { it.type },
                    )
                    // Only a successful save reaches onQuestionnaireSaved; a failure just clears
                    // the progress flag.
                    doInUiThread {
                        progressiveData.value = false
                        viewCallback?.onQuestionnaireSaved()
                    }
                } catch (e: Exception) {
                    val level = LogLevel.Warning
                    if (globalLogger.isLogLevelEnabled(level)) {
                        val message = "\n" + (e.message?.let { it + "\n" } ?: "") + e.stackTraceToString()
                        val mutex = (globalLogger as Mutable).mutex
                        mutex.seize()
                        try {
                            globalLogger.implementLog(level, "Uncaught", message)
                        } finally {
                            mutex.release()
                        }
                    }
                    doInUiThread {
                        progressiveData.value = false
                    }
                }
            }

        }
    }

    /**
     * Unlike the other setters, this one calls reNotify even when no questionnaire is loaded yet.
     */
    fun setClientBirthday(dayOfMonth: Int, month: Int, year: Int) {
        questionnaireLiveData.value?.let {
            it.birthday = formatBirthday(dayOfMonth, month, year)
        }
        questionnaireLiveData.reNotify()
    }

    /**
     * childId is used as the list index, so an id outside 0 until size throws. Children added by
     * this class get their position as id.
     */
    fun setChildBirthday(childId: Int, dayOfMonth: Int, month: Int, year: Int) {
        questionnaireLiveData.value?.let {
            it.children[childId] = Questionnaire.Child(childId, formatBirthday(dayOfMonth, month, year))
            questionnaireLiveData.reNotify()
        }
    }

    /**
     * Changes the set in place without calling reNotify, and setCommunication does the same.
     */
    fun setWaterUsage(value: Questionnaire.WaterUsage, checked: Boolean) {
        questionnaireLiveData.value?.waterUsage?.apply {
            if (checked) add(value)
            else remove(value)
        }
    }

    fun setCommunication(value: Questionnaire.Communication, checked: Boolean) {
        questionnaireLiveData.value?.communications?.apply {
            if (checked) add(value)
            else remove(value)
        }
    }

    fun incrementFamilyCount() {
        questionnaireLiveData.value?.let {
            it.familyCount += 1
            questionnaireLiveData.reNotify()
        }
    }

    /**
     * Family count stays at least 1; when it is already 1, nothing changes and no notification is
     * sent.
     */
    fun decrementFamilyCount() {
        questionnaireLiveData.value?.let {
            if (it.familyCount > 1) {
                it.familyCount -= 1
                questionnaireLiveData.reNotify()
            }
        }
    }

    /**
     * Turning children on replaces the list with one default child and scrolls to the end. Turning
     * them off empties the list. Passing the current value only calls reNotify.
     */
    fun setHasChildren(hasChildren: Boolean) {
        questionnaireLiveData.value?.let {
            when {
                it.hasChildren && !hasChildren -> {
                    it.hasChildren = hasChildren
                    it.children.clear()
                    questionnaireLiveData.reNotify()
                }
                !it.hasChildren && hasChildren -> {
                    it.hasChildren = hasChildren
                    it.children.clear()
                    it.children.add(
                        Questionnaire.Child(
                            0, getDefaultChildBirthday(),
                        )
                    )
                    questionnaireLiveData.reNotify()
                    viewCallback?.scrollToEnd()
                }
                else -> questionnaireLiveData.reNotify()
            }
        }
    }

    fun incrementChildrenCount() {
        questionnaireLiveData.value?.let {
            // Together with decrementChildrenCount, this keeps the child count between 1 and 6. A
            // new child's id is its index, so the third child gets id 2.
            if (it.children.size < 6) {
                it.children.add(
                    Questionnaire.Child(
                        it.children.size, getDefaultChildBirthday(),
                    )
                )
                questionnaireLiveData.reNotify()
                viewCallback?.scrollToEnd()
            }
        }
    }

    fun decrementChildrenCount() {
        questionnaireLiveData.value?.let {
            if (it.children.size > 1) {
                it.children.removeAt(it.children.size - 1)
                questionnaireLiveData.reNotify()
            }
        }
    }

    /**
     * Uses today's day and month with the year set ten lower.
     */
    private fun getDefaultChildBirthday(): String {
        val cal = Calendar.getInstance().apply {
            add(Calendar.YEAR, -10)
        }
        return formatBirthday(cal)
    }

    /**
     * month is zero-based as Calendar expects, matching the picker, so (5, 0, 1990) becomes
     * "05.01.1990". The time of day is left at the current time but is not formatted.
     */
    private fun formatBirthday(dayOfMonth: Int, month: Int, year: Int): String {
        return Calendar.getInstance().also {
            it.set(year, month, dayOfMonth)
        }.let(this::formatBirthday)
    }

    /**
     * A new SimpleDateFormat is built on each call, so no formatter instance is shared between
     * threads.
     */
    private fun formatBirthday(calendar: Calendar): String {
        return SimpleDateFormat(BIRTHDAY_FORMAT, appLocale).format(calendar.time)
    }

    companion object {

        /**
         * Pattern used for both the client's and the children's birthdays that are sent on save.
         */
        val BIRTHDAY_FORMAT = "dd.MM.yyyy"
    }
}
