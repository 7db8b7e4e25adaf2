/*
 * Keeps the combo pack dialog's screen state in a state flow. It loads the pack from the
 * repository on the IO dispatcher and shows it as Loading, Loaded or Error. A cart change raises
 * or lowers the shown count at once and schedules a reload one second later: a background thread
 * sleeps, then posts the load to the UI thread. loadComboPackTask holds that pending reload so
 * that a later open or cart change can cancel it. addToCart and removeFromCart need the state to
 * be Loaded already, because they cast it.
 */
package com.cyrolor.ui.shop.packs.dialog.details

import androidx.lifecycle.viewModelScope
import com.cyrolor.base.BaseProductVM
import com.cyrolor.data.io.catalog.repository.fileds.productsPacksRepository
import com.cyrolor.ui.shop.packs.adapter.PackDH
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.util.time.duration.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel for ComboPack details dialog
 * Handles loading and updating combo pack data
 */
class ComboPackDialogDetailsVM : BaseProductVM<ComboPackDialogDetailsVM.ComboPackDialogViewCallback>() {

    /**
     * Tracks only the pending delayed reload; a coroutine already launched by implLoadComboPack is
     * not held here.
     */
    private var loadComboPackTask: Task? = null

    private val _uiState = MutableStateFlow<ComboPackDetailsDialogScreenState>(ComboPackDetailsDialogScreenState.Loading)
    /**
     * Starts as Loading and shares the state while collected, keeping upstream alive 5000 ms after
     * the last collector leaves.
     */
    val comboPackDetailsScreenState = _uiState.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = ComboPackDetailsDialogScreenState.Loading
    )

    fun open(comboPackId: String) {
        // Cancelling first stops a queued reload, possibly for an earlier id, from replacing the
        // pack being opened.
        loadComboPackTask?.cancel()
        loadComboPackTask = null
        implLoadComboPack(comboPackId)
    }

    /**
     * Add to cart
     * Updates UI immediately and reloads data after delay
     */
    fun addToCart(comboPack: PackDH.ComboPackDH) {
        addComboPackToCart(comboPack)
        
        // Update UI immediately
        val currentState = _uiState.value as ComboPackDetailsDialogScreenState.Loaded
        // The cast throws if the state is Loading or Error. Example: a count of 2 shows 3 at once,
        // and the reload a second later replaces it with the repository value.
        _uiState.value = currentState.copy(
            comboPack = currentState.comboPack.copy(
                countInCart = currentState.comboPack.countInCart + 1
            )
        )
        
        loadComboPackAfterDelay(comboPack.id)
    }

    /**
     * Remove from cart
     * Updates UI immediately and reloads data after delay
     */
    fun removeFromCart(comboPack: PackDH.ComboPackDH) {
        deleteComboPackFromCart(comboPack)
        
        // Update UI immediately
        val currentState = _uiState.value as ComboPackDetailsDialogScreenState.Loaded
        // Keeps the shown count from going below zero: at 0 it stays 0 until the reload.
        if (currentState.comboPack.countInCart > 0) {
            _uiState.value = currentState.copy(
                comboPack = currentState.comboPack.copy(
                    countInCart = currentState.comboPack.countInCart - 1
                )
            )
        }
        
        loadComboPackAfterDelay(comboPack.id)
    }

    // Reloads the combo pack after a one-second delay, unless cancelled in the meantime
    private fun loadComboPackAfterDelay(comboPackId: String) {
        loadComboPackTask?.cancel()
        val scope = CloseableTaskScope()
        // After the sleep, the reload is posted only while the scope is open, and the posted task
        // is registered with the scope.
        val thread = object : ic.parallel.thread.Thread() {
            override fun toDoInBackground() {
                sleep(Duration(1000L))
                if (scope.isOpen) {
                    var task: Cancelable? = null
                    task = doInUiThread {
                        // The task unregisters itself, then checks the scope again, because cancel
                        // may close it between posting and running.
                        task?.let { scope.notifyTaskFinished(it) }
                        if (scope.isOpen) {
                            loadComboPackTask = null
                            implLoadComboPack(comboPackId)
                        }
                    }
                    task?.let { scope.notifyTaskStarted(it) }
                }
            }
        }
        try {
            // A NotNeededException from starting the thread is rethrown as a RuntimeException.
            thread.startBlockingOrThrowNotNeeded()
        } catch (e: NotNeededException) {
            throw RuntimeException("Service is already started")
        }
        // cancel stops the thread without waiting and closes the scope, so a sleeping or already
        // posted reload sees the scope closed and skips loading.
        loadComboPackTask = object : Task {
            override val isActive: Boolean get() = thread.isWorking
            override fun cancel() {
                try {
                    thread.stopNonBlockingOrThrowNotNeeded()
                } catch (e: NotNeededException) {}
                scope.close()
            }
        }
    }

    private fun implLoadComboPack(comboPackId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A pack of another type makes the cast throw, and the catch below turns that into
                // the Error state.
                val comboPack = productsPacksRepository.getComboPackById(comboPackId) as PackDH.ComboPackDH
                _uiState.value = ComboPackDetailsDialogScreenState.Loaded(comboPack)
            } catch (e: Exception) {
                // NonCancellable lets the Error state be set even if the coroutine is already
                // cancelled; a null message becomes the text "null".
                withContext(NonCancellable) {
                    _uiState.value = ComboPackDetailsDialogScreenState.Error(e.message.toString())
                }
            }
        }
    }

    // State and callback classes
    sealed class ComboPackDetailsDialogScreenState {
        object Loading : ComboPackDetailsDialogScreenState()
        data class Loaded(val comboPack: PackDH.ComboPackDH) : ComboPackDetailsDialogScreenState()
        data class Error(val message: String) : ComboPackDetailsDialogScreenState()
    }

    // Callback interface for the view
    interface ComboPackDialogViewCallback : BaseProductVM.VC
}
