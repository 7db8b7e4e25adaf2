/*
 * Shows the referral screen for a user already in the program. On view creation it registers
 * itself as the view model's callback and lifecycle observer, then asks the view model for texts
 * and balance. Texts come back through setTexts, and balance and code arrive through
 * referralBalanceLiveData. Each share button first asks the view model for a deep link and then,
 * inside that callback, builds and starts an intent, logging the resend type for every button
 * except "more". Messenger and mail fall back to an app-store intent when the view model returns
 * no intent. The copy, history and rules actions work directly on this screen.
 */
package com.cyrolor.ui.profile.referral.active

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.cyrolor.R
import com.cyrolor.base.BaseActivity
import com.cyrolor.base.VMFragment
import com.cyrolor.data.firebase.models.referral.ReferralEnable
import com.cyrolor.databinding.FragmentReferralActiveUserBinding
import com.cyrolor.ui.common.logoutAndGoToAuth
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.common.toast.showSuccessToast
import com.cyrolor.ui.main.MainActivity
import com.cyrolor.util.AnalyticsManager
import com.cyrolor.util.getLocalized
import com.cyrolor.util.navigateSafely
import com.cyrolor.util.observe
import com.cyrolor.util.setClick
import com.cyrolor.util.setOnLinkClickListener
import com.cyrolor.util.analytics.ResendType
import ic.android.storage.res.getResString
import ic.base.strings.ext.replaceAll
import ic.gui.dim.dp.getScreenDensityFactor
import kotlin.math.roundToInt

class FragmentReferralProgramActiveUser : VMFragment<ReferralActiveUserVM, FragmentReferralActiveUserBinding>(
    FragmentReferralActiveUserBinding::inflate
), ReferralActiveUserVC {

    override fun initViewModel() = ViewModelProviders.of(this).get(ReferralActiveUserVM::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lets the view model call setTexts and logoutAndGoToAuth back on this fragment.
        viewModel.setViewCallback(this)

        // The view model receives this fragment's lifecycle events from here on.
        lifecycle.addObserver(viewModel)

        binding.toolbar.setNavigationOnClickListener { closeScreen() }

        // The emitted loading flag is forced non-null and drives the full-screen progress.
        observe(viewModel.loadLiveData) {
            setFullScreenProgress(it!!)
        }

        // Texts come back through setTexts and balance through the LiveData observed further down;
        // LiveData hands its latest value to a new active observer, so observing after the request
        // still shows it.
        viewModel.requestTexts()
        viewModel.requestBalance()

        binding.tvReferralHistory.setClick {
            showReferralHistoryScreen()
        }

        binding.rvCopyCodeBtn.setOnClickListener {
            // Copies whatever the code view shows at click time, so before the balance emits it
            // copies the layout's initial text.
            copyCodeToClipBoard(binding.tvCode.text.toString())
        }

        // Only the view model's link text inside the conditions paragraph is clickable, and it
        // opens the rules screen.
        binding.tvInviteFriendAndGiveCashbackInfoAndLink.setOnLinkClickListener(
            viewModel.getReferralLinkText() to View.OnClickListener { showReferralTermsScreen() }
        )

        binding.ivShareTelegram.setOnClickListener {
            // Analytics and launch happen only once the deep link has been generated and passed to
            // this callback.
            viewModel.generateDeepLinkToShare { deepLink ->
                AnalyticsManager.Referral.trackResendPromoCode(
                    screen = provideAnalyticsScreen(),
                    screenType = provideAnalyticsScreenType(),
                    resendType = ResendType.TELEGRAM
                )
                viewModel.startTelegram(requireActivity(), deepLink)
            }
        }

        binding.ivShareFb.setOnClickListener {
            viewModel.generateDeepLinkToShare { deepLink ->
                AnalyticsManager.Referral.trackResendPromoCode(
                    screen = provideAnalyticsScreen(),
                    screenType = provideAnalyticsScreenType(),
                    resendType = ResendType.MESSENGER
                )
                val intent = viewModel.createFbMessengerIntent(requireContext(), deepLink)
                // A null intent means Messenger cannot be used, so the user is sent to download
                // the "com.facebook.orca" package instead.
                if (intent != null) {
                    // If no activity resolves the intent, an error toast is shown instead of
                    // crashing.
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        showErrorToast("Error occured")
                    }
                } else {
                    startActivity(viewModel.createIntentToDownloadApp("com.facebook.orca"))
                }
            }
        }

        binding.ivShareMail.setOnClickListener {
            viewModel.generateDeepLinkToShare { deepLink ->
                AnalyticsManager.Referral.trackResendPromoCode(
                    screen = provideAnalyticsScreen(),
                    screenType = provideAnalyticsScreenType(),
                    resendType = ResendType.EMAIL
                )
                val intent = viewModel.createMailIntent(requireContext(), deepLink)
                // Same fallback as Messenger, pointing to the Gmail package.
                if (intent != null) {
                    startActivity(intent)
                } else {
                    startActivity(viewModel.createIntentToDownloadApp("com.google.android.gm"))
                }
            }
        }

        binding.ivShareMore.setOnClickListener {
            // This button logs no analytics event, unlike the other share buttons.
            viewModel.generateDeepLinkToShare { deepLink ->
                startActivity(viewModel.createIntentToApps(deepLink))
            }
        }

        binding.btnInviteFriends.setOnClickListener {
            viewModel.generateDeepLinkToShare { deepLink ->
                AnalyticsManager.Referral.trackResendPromoCode(
                    screen = provideAnalyticsScreen(),
                    screenType = provideAnalyticsScreenType(),
                    resendType = ResendType.CONTACTS
                )
                startActivity(viewModel.createIntentToSms(deepLink))
            }
        }

        // The balance is shown with a localized suffix; for example, balance 150 gives "150 "
        // followed by that string.
        observe(viewModel.referralBalanceLiveData) {
            binding.tvCashbackValue.text = "${it.balance} " + toStr(R.string.fishka_available_count_desc)
            binding.tvCode.text = it.code
        }

        // Adds 80dp of bottom padding, converted to pixels, only when hosted by MainActivity; for
        // example, a density factor of 2.75 gives 80 × 2.75 = 220 px.
        if (activity is MainActivity) binding.root.setPadding(
            0,
            0,
            0,
            (80f * getScreenDensityFactor()).roundToInt()
        )

    }

    /**
     * Logs the copy with the code itself, puts it on the clipboard under the label "code", and
     * confirms with a success toast.
     */
    private fun copyCodeToClipBoard(code: String) {
        AnalyticsManager.Referral.trackCopyPromoCode(provideAnalyticsScreen(), provideAnalyticsScreenType(), code)
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("code", code)
        clipboard.setPrimaryClip(clip)
        showSuccessToast(getResString(R.string.Referral_code_copy))
    }

    /**
     * Navigates by raw action id, whereas the rules screen goes through navigateSafely with the
     * generated directions.
     */
    private fun showReferralHistoryScreen() {
        findNavController().navigate(R.id.to_ReferralHistory)
    }

    private fun showReferralTermsScreen() {
        AnalyticsManager.Referral.trackRulesClick(
            screen = provideAnalyticsScreen(),
            screenType = provideAnalyticsScreenType()
        )
        findNavController().navigateSafely(
            FragmentReferralProgramActiveUserDirections.toReferralRules()
        )
    }

    /**
     * When texts is null, the title and conditions views get null. The location line always starts
     * with the Referral_important string and then appends importantText, or nothing.
     */
    override fun setTexts(texts: ReferralEnable?) {
        binding.tvInviteFriendAndGiveCashback.text = texts?.conditionsTitle?.getLocalized()
        // Remote texts carry line breaks as escaped "\n" sequences
        binding.tvInviteFriendAndGiveCashbackInfoAndLink.text = texts?.conditionsText?.getLocalized()?.replaceAll("\\n", "\n")
        binding.tvReferralProgramLocation.text = getText(R.string.Referral_important).toString() + texts?.importantText?.getLocalized().orEmpty()
    }

    /**
     * Progress is cleared when the view goes away, so it does not stay visible after this screen.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        setFullScreenProgress(false)
    }

    /**
     * Logout is delegated to the host activity only when it is a BaseActivity; with any other host
     * the ClassCastException is swallowed and nothing happens.
     */
    override fun logoutAndGoToAuth() {
        try {
            (requireActivity() as BaseActivity<*>).logoutAndGoToAuth()
        }
        catch (e: ClassCastException){}
    }
}
