/*
 * Base for fragments that own a view binding and report analytics. onCreateView inflates the
 * binding through the constructor's Inflate function, and onDestroyView drops it along with the
 * view's disposables, so binding may only be read between those two calls. Every screen, tap and
 * field event is sent with the screen and screen type from the two open provide methods, which
 * subclasses override when the class lookup does not fit. onResume records the screen view and by
 * default closes the keyboard. Messages and the full screen progress are passed on to the host
 * activity when it implements MessageCallback or ScreenDecorator.
 */
package com.cyrolor.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputLayout
import com.cyrolor.R
import com.cyrolor.util.AnalyticsManager
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.component.KoinComponent

abstract class BaseFragment<VB : ViewBinding>(private val inflate: Inflate<VB>) :
    Fragment(), KoinComponent, MessageCallback {

    private var _binding: VB? = null

    /**
     * Throws NullPointerException before onCreateView and after onDestroyView, because _binding is
     * null then.
     */
    val binding get() = _binding!!

    /**
     * Set in onSaveInstanceState and onDestroyView; this class never sets it back to false.
     */
    protected open var viewAlreadyDestroyed: Boolean = false

    /**
     * Set on the first onPause and never cleared by this class, so it stays true after the
     * fragment resumes.
     */
    open var alreadyPaused: Boolean = false
        protected set

    open var viewDisposable = CompositeDisposable()

    open fun provideAnalyticsScreen() = AnalyticsManager.Screen2.getScreenForClass(javaClass)

    open fun provideAnalyticsScreenType() = AnalyticsManager.ScreenType.getScreenTypeForClass(javaClass)

    open fun isDefaultScreenViewAnalyticsEnabled() = true

    open fun trackCustomAnalyticsScreenView() {}

    /**
     * When the lookup or tracking throws IllegalArgumentException, the exception is swallowed and
     * setNextScreenViewViewType(null) is called instead.
     */
    fun trackAnalyticsScreenView() {
        try {
            AnalyticsManager.trackScreenView(provideAnalyticsScreen(), provideAnalyticsScreenType())
        } catch (e: IllegalArgumentException) {
            AnalyticsManager.setNextScreenViewViewType(null)
        }
    }

    /**
     * For screens known only later: body gets a callback and calls it with the screen once it has
     * one. For example, body = { track -> track(screen) } tracks at once, while a body that holds
     * the callback until data loads tracks then.
     */
    fun trackAnalyticsScreenViewWithScreenInitDelayed(body: ((AnalyticsManager.Screen2) -> Unit) -> Unit) =
        body {
            try {
                AnalyticsManager.trackScreenView(it, provideAnalyticsScreenType())
            } catch (e: IllegalArgumentException) {
                AnalyticsManager.setNextScreenViewViewType(null)
            }
        }

    fun setTrackAnalyticsPasswordEventListener(til: TextInputLayout, et: EditText) {
        til.setEndIconOnClickListener {
            val endIndex = et.selectionEnd

            // True when the text was masked before this click.
            val isPasswordVisible =
                et.transformationMethod is PasswordTransformationMethod

            et.transformationMethod =
                if (isPasswordVisible) null else PasswordTransformationMethod.getInstance()

            // Putting back the old selection end keeps the cursor where it was. selectionEnd is -1
            // when the field has no selection, which setSelection would reject.
            if (endIndex >= 0) {
                et.setSelection(endIndex)
            }

            // "On" is sent when the click unmasked the text, and "Off" when it masked it.
            AnalyticsManager.trackShowPassword(
                provideAnalyticsScreen(), provideAnalyticsScreenType(),
                if (isPasswordVisible) "On" else "Off"
            )
        }
    }

    fun setTrackAnalyticsClearUserFieldEventListener(
        til: TextInputLayout, et: EditText, fieldName: String
    ) {
        til.setEndIconOnClickListener {
            et.text?.clear()

            AnalyticsManager.trackClearUserField(
                provideAnalyticsScreen(), provideAnalyticsScreenType(), fieldName
            )
        }
    }

    fun setTrackAnalyticsFillInUserFieldEventListener(
        et: EditText,
        fieldName: String,
        isValid: () -> Boolean
    ) {
        // Reports the field only when it loses focus and isValid returns true at that moment. This
        // replaces any earlier focus listener on the field.
        et.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && isValid()) {
                AnalyticsManager.trackFillInUserField(
                    provideAnalyticsScreen(), provideAnalyticsScreenType(), fieldName
                )
            }
        }
    }

    /**
     * Receiver forms of the listeners above. JvmName gives them their own JVM names, since their
     * signatures would otherwise match the member versions.
     */
    @JvmName("setTrackAnalyticsClearUserFieldEventListenerOn")
    fun TextInputLayout.setTrackAnalyticsClearUserFieldEventListener(et: EditText, fieldName: String) =
        this@BaseFragment.setTrackAnalyticsClearUserFieldEventListener(this, et, fieldName)

    @JvmName("setTrackAnalyticsFillInUserFieldEventListenerOn")
    fun EditText.setTrackAnalyticsFillInUserFieldEventListener(fieldName: String, isValid: () -> Boolean) =
        this@BaseFragment.setTrackAnalyticsFillInUserFieldEventListener(this, fieldName, isValid)

    fun trackAnalyticsTapHelp(tapName: String) {
        AnalyticsManager.trackTapHelp(
            provideAnalyticsScreen(), provideAnalyticsScreenType(), tapName
        )
    }

    fun trackAnalyticsTap(tapName: String) {
        AnalyticsManager.trackTap(provideAnalyticsScreen(), provideAnalyticsScreenType(), tapName)
    }

    fun trackAnalyticsTapPersonalUnit(tapName: String) {
        AnalyticsManager.trackTapPersonalUnit(
            provideAnalyticsScreen(), provideAnalyticsScreenType(), tapName
        )
    }

    /**
     * Infix forms of observe for the view's lifecycle (call them in onViewCreated): every value
     * reaches body as it is, and a view made again (back from another screen) gets the values anew.
     */
    infix fun <T> LiveData<T>.observe(body: (T) -> Unit) = observe(viewLifecycleOwner, Observer(body))

    infix fun <T> LiveData<T>.observeNullable(body: (T) -> Unit) = observe(viewLifecycleOwner, Observer(body))

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false, so the container adds the view itself.
        _binding = inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Holds the enter transition until the parent is about to draw, so it starts once the new
        // view has been laid out.
        postponeEnterTransition()
        (view.parent as? ViewGroup)?.doOnPreDraw { startPostponedEnterTransition() }

    }

    /**
     * requireActivity throws when the fragment is detached. The catch turns that, and any error
     * from toggleProgress, into a no-op, as happens when the activity is not a ScreenDecorator.
     */
    open fun setFullScreenProgress(show: Boolean = false) {
        try {
            val activity = requireActivity() as? ScreenDecorator
            activity?.toggleProgress(show)
        }catch (e: Exception){

        }
    }

    override fun onResume() {
        super.onResume()
        // Subclasses that return false here must track the view in trackCustomAnalyticsScreenView,
        // which does nothing by default.
        if (isDefaultScreenViewAnalyticsEnabled()) {
            trackAnalyticsScreenView()
        }else{
            trackCustomAnalyticsScreenView()
        }

        // withoutKeyboard is true by default, so the keyboard is hidden on every resume unless a
        // subclass overrides it.
        if (withoutKeyboard()) {
            closeKeyboard()
        }
    }

    override fun onPause() {
        super.onPause()
        alreadyPaused = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The flag is already true once state has been saved, before onDestroyView runs.
        viewAlreadyDestroyed = true
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        viewAlreadyDestroyed = true
        // clear rather than dispose keeps the container usable for the next view this fragment
        // creates.
        viewDisposable.clear()
        // Dropping the binding lets the old view be collected while the fragment itself stays
        // alive.
        _binding = null
        super.onDestroyView()
    }

    open fun lightStatusBar() = true

    open fun hasBottomNavigation() = false

    /**
     * Passes the result to each child fragment that is a BaseFragment, so the call reaches the
     * whole nested tree. The default does nothing else.
     */
    open fun onActivityReenter(resultCode: Int, data: Intent?) {
        childFragmentManager.fragments.forEach {
            (it as? BaseFragment<*>)?.onActivityReenter(resultCode, data)
        }
    }

    open fun withoutKeyboard() = true

    /**
     * With no token given, it uses the fragment view's window. Nothing happens when the fragment
     * has no context.
     */
    protected fun closeKeyboard(windowToken: IBinder? = null) {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(windowToken ?: view?.windowToken, 0)
    }

    /**
     * With a field, the field takes focus and the keyboard is shown for it. Without one,
     * toggleSoftInput shows or hides the keyboard depending on its current state.
     */
    fun showKeyboard(inputField: EditText? = null) {
        if (inputField != null) inputField.requestFocusFromTouch()
        val inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        if (inputField != null) inputMethodManager?.showSoftInput(inputField, InputMethodManager.SHOW_IMPLICIT)
        else inputMethodManager?.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }

    fun toStr(stringRes: Int) = getString(stringRes)

    fun showMessageDialog(
        title: String? = null,
        message: String? = null,
        onDismissListener: ((AppCompatDialog) -> Unit)? = null
    ): AppCompatDialog {
        // An empty or null title or message is left out. The positive button has no listener, so
        // it only closes the dialog, which then passes itself to onDismissListener.
        return AlertDialog.Builder(requireContext()).apply {
            if (!title.isNullOrEmpty()) {
                setTitle(title)
            }

            if (!message.isNullOrEmpty()) {
                setMessage(message)
            }

            setPositiveButton(R.string.btn_yes, null)

            setOnDismissListener { dialog ->
                onDismissListener?.invoke(dialog as AppCompatDialog)
            }
        }.show()
    }

    override fun renderMessage(resId: Int, style: MessageStyle) =
        renderMessage(toStr(resId), style)

    /**
     * The message is dropped when the host activity does not implement MessageCallback.
     */
    override fun renderMessage(message: String, style: MessageStyle) {
        (activity as? MessageCallback)?.renderMessage(message, style)
    }
}
