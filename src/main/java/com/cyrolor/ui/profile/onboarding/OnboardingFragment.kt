/*
 * Drives the onboarding pager. The adapter supplies the pages, a page transformer slides and fades
 * each page, and the page-change callback updates the Skip and Next buttons and sets a target
 * phase. The phase is 1 on the first page and 0 elsewhere, and it is animated through setPhase.
 * Only when the screen is opened from the splash activity does setPhase scale and shift the
 * welcome text and fade the back button. Skip, the final Next tap and the sign-in link mark
 * onboarding passed and then call closeScreen, which either restarts at the welcome activity or
 * pops the navigation back stack.
 */
package com.cyrolor.ui.profile.onboarding

import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cyrolor.R
import com.cyrolor.base.FragmentContainerActivity
import com.cyrolor.base.VMFragment
import com.cyrolor.databinding.FragmentOnboardingBinding
import com.cyrolor.io.onboard.setOnboardingPassed
import com.cyrolor.ui.init.auth.welcome.startWelcomeActivity
import com.cyrolor.util.attachPageIndicator
import ic.android.app.thisApp
import ic.android.storage.res.getResString
import ic.android.ui.view.ext.scale
import ic.graphics.color.Color
import ic.gui.anim.ValueAnimationCallback
import ic.gui.anim.interpolator.SmoothInterpolator
import ic.gui.anim.runner.globalAnimationRunner
import ic.gui.dim.dp.screenDensityFactor
import ic.ifaces.cancelable.Cancelable
import ic.util.locale.currentLocale
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class OnboardingFragment : VMFragment<OnboardingVM, FragmentOnboardingBinding>(FragmentOnboardingBinding::inflate), OnboardingVC {

	/**
	 * Running phase animation; it is cancelled before a new one starts and cleared in onStop.
	 */
	private var animation: Cancelable? = null

	/**
	 * Target phase from the latest setIsFirstPage call; it starts at 0, so the first call with
	 * true is never skipped by the equality check.
	 */
	private var finalPhase: Float = 0f
	/**
	 * Phase last applied by setPhase; the next animation starts from it, so a reversed transition
	 * continues from the current state.
	 */
	private var phase: Float = 0f

	private val onboardingAdapter by lazy { OnboardingPagesAdapter() }
	private val pagesChangeCallback by lazy { OnboardingPagesChangeCallback() }

	/**
	 * True when hosted by FragmentContainerActivity; cached on first read, which happens in
	 * onViewCreated once the activity is attached.
	 */
	private val isStartedFromSplash by lazy { activity is FragmentContainerActivity }

	override fun initViewModel(): OnboardingVM = ViewModelProviders.of(this).get(OnboardingVM::class.java)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// On the first page Back leaves onboarding without marking it passed; on any other page it
		// scrolls one page back.
		binding.backButton.setOnClickListener {
			val nextItem = binding.vpOnboardingPager.currentItem
			if (nextItem == 0) {
				closeScreen()
			} else {
				binding.vpOnboardingPager.setCurrentItem(max(0, nextItem - 1), true)
			}
		}
		if (isStartedFromSplash) {
			// The span starts after the haveAccount text and its space and ends after signIn, so
			// only the sign-in words are clickable; for example, lengths 10 and 7 give a span from
			// 11 to 18.
			binding.haveAccountTextView.text = SpannableString(getResString(R.string.haveAccount) + " " + getResString(R.string.signIn)).apply {
				setSpan(object : ClickableSpan() {
					override fun onClick(widget: View) {
						setOnboardingPassed(true)
						closeScreen()
					}
				}, getResString(R.string.haveAccount).length + 1, getResString(R.string.haveAccount).length + 1 + getResString(R.string.signIn).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
			}
			// A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
			binding.haveAccountTextView.movementMethod = LinkMovementMethod.getInstance()
		} else {
			binding.haveAccountTextView.isVisible = false
		}
		// Below Android O the typeface is null, so the view keeps the default font.
		binding.welcomeTextView.typeface = when {
			Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> thisApp.resources.getFont(R.font.sf_pro_bold)
			else -> null
		}
		// Requests the first-page phase with toAnimate false before the pager and its callback are
		// set up.
		this.setIsFirstPage(true, false)
		binding.vpOnboardingPager.apply {
			(this[0] as? RecyclerView)?.overScrollMode = View.OVER_SCROLL_NEVER
			adapter = onboardingAdapter
			attachPageIndicator(binding.scrollPageIndicator)
			setPageTransformer { page: View, position: Float ->
				// 384 dp converted to pixels
				val slideOffset = 384f
				// Moves the slide by the converted offset times position; at density 2 and
				// position 0.5 it moves 384 px. The image alpha is 1 - |position|, so it reaches 0
				// one page away.
				page.findViewById<View>(R.id.slideView).translationX = when (slideOffset) {
					Float.NEGATIVE_INFINITY -> Int.MIN_VALUE
					Float.POSITIVE_INFINITY -> Int.MAX_VALUE
					else -> (slideOffset * screenDensityFactor).toInt()
				} * position
				page.findViewById<View>(R.id.slideImageView).alpha = abs(position) * (0f - 1f) + 1f
			}
			registerOnPageChangeCallback(pagesChangeCallback)
		}
		binding.btnSkipOnboarding.setOnClickListener {
			setOnboardingPassed(true)
			closeScreen()
		}
		binding.btnNext.setOnClickListener {
			// Only onPageSelected sets this tag to true, and only on the last page; before any
			// selection it is null, so Next advances.
			if (binding.btnNext.tag == true) {
				setOnboardingPassed(true)
				closeScreen()
			} else {
				// Clamped so that Next never goes past the last page.
				binding.vpOnboardingPager.setCurrentItem(
					min(binding.vpOnboardingPager.currentItem + 1, onboardingAdapter.itemCount - 1),
					true
				)
			}
		}
		viewModel.setViewCallback(this)
	}

	override fun onResume() {
		super.onResume()
		// Tints the status and navigation bars while onboarding is in front; onPause restores
		// white.
		requireActivity().window.statusBarColor = Color(0xFFE5F3FE.toInt()).argb
		requireActivity().window.navigationBarColor = Color(0xFFE5F3FE.toInt()).argb
	}

	override fun onPause() {
		super.onPause()
		requireActivity().window.apply {
			statusBarColor = Color.White.argb
			navigationBarColor = Color.White.argb
		}
	}

	override fun closeScreen() {
		if (isStartedFromSplash) {
			// finishAffinity clears this activity and those below it in its task, and the welcome
			// activity is then started from it.
			requireActivity().run {
				finishAffinity()
				startWelcomeActivity()
			}
		} else {
			findNavController().popBackStack()
		}
	}

	override fun onDestroyView() {
		// Unregistered before super so the binding is still reachable and the callback does not
		// outlive the view.
		binding.vpOnboardingPager.unregisterOnPageChangeCallback(pagesChangeCallback)
		super.onDestroyView()
	}

	private fun setPhase(phase: Float) {
		this.phase = phase
		// Phase drives the welcome text and back button only on the splash path; otherwise this
		// call just stores the phase.
		if (isStartedFromSplash) {
			if (!isScreenTooSmall()) {
				// Linear from scale 1 at phase 0 to the constant at phase 1; the offset runs from
				// 0 to -40 dp, so phase 0.5 gives -20 dp.
				binding.welcomeTextView.scale = (1.3636364f - 1f) * phase + 1f
				// offset in dp converted to pixels
				val offset = (-40f - 0f) * phase + 0f
				binding.welcomeTextView.translationY = when (offset) {
					Float.NEGATIVE_INFINITY -> Int.MIN_VALUE.toFloat()
					Float.POSITIVE_INFINITY -> Int.MAX_VALUE.toFloat()
					else -> (offset * screenDensityFactor).toInt().toFloat()
				}
			}
			// Alpha falls from 1 to 0. At exactly phase 1 the button is made invisible, so it
			// cannot be tapped on the first page.
			binding.backButton.alpha = (0f - 1f) * phase + 1f
			if (phase == 1f) {
				binding.backButton.visibility = View.INVISIBLE
			} else {
				binding.backButton.visibility = View.VISIBLE
			}
		}
	}

	/**
	 * True only for language code "ru"; setPhase then leaves the welcome text unscaled and
	 * unmoved.
	 */
	fun isScreenTooSmall() = currentLocale.languageCode == "ru"

	private fun setIsFirstPage(isFirstPage: Boolean, toAnimate: Boolean) {
		val finalPhase = if (isFirstPage) 1f else 0f
		// Returns early when the target is unchanged, so moving between later pages does not
		// restart the animation.
		if (this.finalPhase == finalPhase) {
			return
		} else {
			this.finalPhase = finalPhase
		}
		animation?.cancel()
		// Starts from the current phase rather than from 0 or 1, so a change mid-transition
		// reverses smoothly; each frame goes through setPhase.
		animation = globalAnimationRunner.animateValue(
			isToAnimate = toAnimate,
			isCheckRate = true,
			start = phase,
			finish = finalPhase,
			durationMillis = 384,
			interpolator = SmoothInterpolator,
			callback = object : ValueAnimationCallback {
				override fun onFrame(value: Float) {
					setPhase(value)
				}
				override fun onStop() {
					animation = null
				}
				override fun onBreak() {}
				override fun onCancel() {}
				override fun onComplete() {}
			}
		)
	}

	inner class OnboardingPagesChangeCallback : ViewPager2.OnPageChangeCallback() {
		override fun onPageSelected(position: Int) {
			setIsFirstPage(position == 0, true)
			// isLast also becomes btnNext's tag, which its click listener reads to finish
			// onboarding.
			val isLast = position == onboardingAdapter.itemCount - 1
			binding.btnSkipOnboarding.visibility = if (isLast) View.INVISIBLE else View.VISIBLE
			binding.btnNext.apply {
				tag = isLast
			}
		}
	}

}
