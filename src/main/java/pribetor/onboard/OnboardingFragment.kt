/*
 * Runs the onboarding pager and, when hosted by FragmentContainerActivity, the "have an account"
 * link and a header animation. onPageSelected drives two things: setIsFirstPage animates a shared
 * phase value that setPhase turns into header scale and back-button fade, and the btnNext tag
 * records whether the last page is showing. Skip, sign-in and the final Next mark onboarding
 * passed and call closeScreen, which either restarts the task at the welcome screen or pops the
 * nav back stack.
 */
package pribetor.onboard

import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cyrolor.R
import com.cyrolor.base.VMFragment
import com.cyrolor.databinding.FragmentOnboardingBinding
import com.cyrolor.io.onboard.setOnboardingPassed
import com.cyrolor.ui.init.auth.welcome.startWelcomeActivity
import com.cyrolor.util.attachPageIndicator
import ic.android.app.thisApp
import ic.android.storage.res.getResString
import ic.android.ui.view.ext.setScale
import ic.gui.anim.animateValue
import ic.gui.anim.ValueAnimationCallback
import ic.gui.anim.interpolator.SmoothInterpolator
import ic.gui.dim.dp.screenDensityFactor
import ic.ifaces.cancelable.Cancelable
import ic.util.locale.currentLocale
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class OnboardingFragment :
	VMFragment<OnboardingVM, FragmentOnboardingBinding>(FragmentOnboardingBinding::inflate),
	OnboardingVC {

	private val onboardingAdapter by lazy { OnboardingPagesAdapter() }
	private val pagesChangeCallback by lazy { OnboardingPagesChangeCallback() }
	/**
	 * Only FragmentContainerActivity counts as a launch from splash; any other host hides the
	 * sign-in link and skips the header animation.
	 */
	private val isStartedFromSplash by lazy { activity is FragmentContainerActivity }
	/**
	 * phase is the current animated value and finalPhase its target, both in 0..1 where 1 means
	 * the first page.
	 */
	private var phase = 0f
	private var finalPhase = 0f

	override fun initViewModel(): OnboardingVM =
		ViewModelProviders.of(this).get(OnboardingVM::class.java)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// On the first page back leaves the screen; otherwise it scrolls one page left.
		binding.backButton.setOnClickListener {
			val currentItem = binding.vpOnboardingPager.currentItem
			if (currentItem == 0) {
				closeScreen()
			} else {
				binding.vpOnboardingPager.setCurrentItem(max(0, currentItem - 1), true)
			}
		}

		if (isStartedFromSplash) {
			// The span starts one character past haveAccount to skip the joining space; with a
			// 12-character first string and a 7-character second, it covers indices 13 to 20.
			binding.haveAccountTextView.text = SpannableString(
				"${getResString(R.string.haveAccount)} ${getResString(R.string.signIn)}"
			).also { ss ->
				ss.setSpan(object : ClickableSpan() {
					override fun onClick(widget: View) {
						setOnboardingPassed(true)
						closeScreen()
					}
				}, getResString(R.string.haveAccount).length + 1,
					getResString(R.string.haveAccount).length + 1
							+ getResString(R.string.signIn).length,
					SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
			}
			binding.haveAccountTextView.movementMethod = LinkMovementMethod.getInstance()
		} else {
			binding.haveAccountTextView.visibility = View.GONE
		}

		// Font resources can only be loaded this way from API 26, so older devices keep the
		// default typeface.
		binding.welcomeTextView.typeface =
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) null
			else thisApp.resources.getFont(R.font.sf_pro_bold)
		// Snaps the header to the first-page state without animating, since finalPhase starts at
		// 0.
		setIsFirstPage(isFirstPage = true, toAnimate = false)
		binding.vpOnboardingPager.apply {
			(getChildAt(0) as? RecyclerView)
				?.overScrollMode = View.OVER_SCROLL_NEVER
			adapter = onboardingAdapter
			attachPageIndicator(binding.scrollPageIndicator)
			// Slides move with the page while the image fades out as the page leaves the center
			setPageTransformer(ViewPager2.PageTransformer { page, position ->
				page.findViewById<View>(R.id.slideView).translationX =
					dpToPx(384f) * position
				// At position 0 the image is opaque and the slide unshifted; at 0.5 the image is
				// half transparent and the slide is 192dp over.
				page.findViewById<View>(R.id.slideImageView).alpha =
					1f - abs(position)
			})
			registerOnPageChangeCallback(pagesChangeCallback)
		}

		binding.btnSkipOnboarding.setOnClickListener {
			setOnboardingPassed(true)
			closeScreen()
		}

		binding.btnNext.setOnClickListener {
			// The tag is set only by onPageSelected, so until a page is selected it is null and
			// Next just advances, clamped to the last page.
			if (binding.btnNext.tag == true) {
				setOnboardingPassed(true)
				closeScreen()
			} else {
				binding.vpOnboardingPager.setCurrentItem(
					min(binding.vpOnboardingPager.currentItem + 1, onboardingAdapter.itemCount - 1),
					true)
			}
		}

		viewModel.setViewCallback(this)
	}

	/**
	 * The bar tint lasts only while the fragment is resumed; onPause replaces it with another
	 * fixed color.
	 */
	override fun onResume() {
		super.onResume()
		requireActivity().window.run {
			val color = 0xFFE5F3FE.toInt()
			statusBarColor = color
			navigationBarColor = color
		}
	}

	override fun onPause() {
		super.onPause()
		requireActivity().window.run {
			statusBarColor = 0xFFFFFFFF.toInt()
			navigationBarColor = 0xFFFFFFFF.toInt()
		}
	}

	/**
	 * From the splash host, finishAffinity clears this task's activities before the welcome
	 * activity starts; otherwise the fragment just pops itself.
	 */
	override fun closeScreen() {
		if (isStartedFromSplash) {
			val activity = requireActivity()
			activity.finishAffinity()
			activity.startWelcomeActivity()
		} else {
			findNavController().popBackStack()
		}
	}

	override fun onDestroyView() {
		// The callback writes to binding, so it must be removed before the view goes away.
		binding.vpOnboardingPager.unregisterOnPageChangeCallback(pagesChangeCallback)
		super.onDestroyView()
	}

	private var animation: Cancelable? = null

	/**
	 * Infinities map to the Int limits; other values scale by density, e.g. 384dp at a factor of 2
	 * gives 768px.
	 */
	private fun dpToPx(dp: Float): Int = when (dp) {
		Float.NEGATIVE_INFINITY -> Int.MIN_VALUE
		Float.POSITIVE_INFINITY -> Int.MAX_VALUE
		else -> (dp * screenDensityFactor).roundToInt()
	}

	/**
	 * At phase 1 the header is about 1.36 times larger and raised 40dp, and the back button is
	 * invisible; at 0 both are in their normal state. Hosts other than the splash one only store
	 * the value.
	 */
	private fun setPhase(phase: Float) {
		this.phase = phase
		if (isStartedFromSplash) {
			if (!isScreenTooSmall()) {
				binding.welcomeTextView.setScale((1.36363636f - 1f) * phase + 1f)
				binding.welcomeTextView.translationY = dpToPx(-40f * phase).toFloat()
			}
			binding.backButton.alpha = 1f - phase
			if (phase == 1f) {
				binding.backButton.visibility = View.INVISIBLE
			} else {
				binding.backButton.visibility = View.VISIBLE
			}
		}
	}

	/**
	 * True only for Russian, and then the header keeps its normal size and position.
	 */
	fun isScreenTooSmall(): Boolean =
		(currentLocale.languageCode == "ru")

	private fun setIsFirstPage(isFirstPage: Boolean, toAnimate: Boolean) {
		val finalPhase: Float = if (isFirstPage) 1f else 0f
		// Repeated selections on the same side of the first page do nothing, and a running
		// animation is replaced from the current phase, so switching mid-way reverses smoothly.
		if (this.finalPhase == finalPhase) return
		this.finalPhase = finalPhase
		animation?.cancel()
		animation = animateValue(
			phase,
			finalPhase,
			toAnimate,
			true,
			384,
			SmoothInterpolator,
			object : ValueAnimationCallback {

				override fun onFrame(phase: Float) {
					setPhase(phase)
				}

				// Clears the handle so the next call cancels nothing stale.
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
			val isLastPage = (position == onboardingAdapter.itemCount - 1)
			setIsFirstPage(isFirstPage = (position == 0), toAnimate = true)
			binding.btnSkipOnboarding.visibility = if (isLastPage) View.INVISIBLE else View.VISIBLE
			binding.btnNext.tag = isLastPage
		}

	}
}
