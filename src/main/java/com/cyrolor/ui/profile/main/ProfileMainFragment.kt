/*
 * Builds the profile menu screen: it wires each row to an analytics call and a navigation target,
 * copies the view model's full name, avatar and progress state into the layout, and shows a badge
 * with the unread inbox count. On view creation it starts a background thread that asks whether
 * Fishka is enabled. That thread posts its result, or an error toast, back to the UI thread
 * through a closeable task scope, so closing the scope drops any UI work still pending. The view
 * model calls back through the ProfileMainVC methods to open one of three referral screens. Both
 * the Fishka task and the inbox listener are kept in fields and cancelled in onDestroyView.
 */
package com.cyrolor.ui.profile.main

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.cyrolor.R
import com.cyrolor.base.VMFragment
import com.cyrolor.databinding.FragmentProfileMainBinding
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.fishka.isFishkaEnabled
import com.cyrolor.io.inbox.inboxApi
import com.cyrolor.io.newfeatures.isLanguageFeatureViewed
import com.cyrolor.io.newfeatures.setLanguageFeatureViewed
import com.cyrolor.ui.common.popups.waiting.showWaitingPopup
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.info.startCollateralBottlesActivity
import com.cyrolor.ui.init.auth.welcome.startWelcomeActivity
import com.cyrolor.ui.profile.ProfileActivity
import com.cyrolor.ui.profile.delete.DeleteProfilePopup
import com.cyrolor.ui.profile.main.avatars.PickAvatarFragment
import com.cyrolor.ui.profile.main.avatars.toEmojiSymbol
import com.cyrolor.ui.profile.main.avatars.adapter.UserAvatar
import com.cyrolor.ui.profile.personal.PersonalDataActivity
import com.cyrolor.ui.profile.popups.ChangeLanguagePopup
import com.cyrolor.ui.questionnaire.QuestionnaireActivity
import com.cyrolor.util.AnalyticsManager
import com.cyrolor.util.observe
import com.cyrolor.util.setClick
import ic.android.storage.res.getResString
import ic.android.storage.res.getResStringOrThrowNotExists
import ic.android.ui.activity.ext.asWindowScope
import ic.android.ui.activity.ext.nav.StartActivityMode
import ic.base.throwables.MessageException
import ic.base.throwables.NotExistsException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.gui.window.scope.ext.openPopup
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import pribetor.inbox.ui.startInboxActivity
import pribetor.orders.ui.OrdersActivity

/**
 * Inflates its layout with FragmentProfileMainBinding and implements ProfileMainVC so the view
 * model can trigger the referral navigation methods below.
 */
class ProfileMainFragment : VMFragment<ProfileMainVM, FragmentProfileMainBinding>(
    FragmentProfileMainBinding::inflate,
), ProfileMainVC {


  override fun initViewModel() = ViewModelProviders.of(this).get(ProfileMainVM::class.java)


  /**
   * Kept only so onDestroyView can cancel the inbox listener started in onViewCreated.
   */
  private var listenUnviewedNotificationsTask: Cancelable? = null


  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val activity = requireActivity()
    val fragment = this

    // The view model is registered as a lifecycle observer of this fragment before any of its
    // LiveData is observed.
    lifecycle.addObserver(viewModel)

    // The button starts hidden and is shown only after the background check below reports true.
    binding.btnFishka.visibility = View.GONE

    // Loads the Fishka availability in background and shows the button when enabled
    getIsFishkaEnabledTask = object : Task {
      // Stays true until the worker's finally block runs on the UI thread or cancel is called;
      // isActive reads it.
      private var isTaskActive: Boolean = true
      private val scope = CloseableTaskScope()

      private val thread =
        GlobalThreadPool.newThread {
          // The catch clauses run from most to least specific: IoException gives a connection
          // error, MessageException gives a message looked up from resources, and any other
          // Exception is logged and shown as a server error.
          try {
            val isFishkaEnabled = isFishkaEnabled()

            scope.launchInUiThread {
              binding.btnFishka.visibility = if (isFishkaEnabled) View.VISIBLE else View.GONE

              // Only the success path clears the field; after an error it stays set until
              // onDestroyView cancels it.
              getIsFishkaEnabledTask = null
            }
          } catch (e: IoException) {
            scope.launchInUiThread {
              showErrorToast(getResString(R.string.connectionError))
            }
          } catch (e: MessageException) {
            scope.launchInUiThread {
              // The exception message is used as a string resource name; a message with no
              // matching resource falls back to serverError.
              val message = try {
                getResStringOrThrowNotExists(e.message)
              } catch (notExists: NotExistsException) {
                getResString(R.string.serverError)
              }
              showErrorToast(message)
            }
          } catch (e: Exception) {
            // The logged text is a newline, then the message and a newline when the message is
            // non-null, then the stack trace.
            val errorMessage = e.message
            logToGlobalLogger(
              LogLevel.Warning,
              "Uncaught",
              "\n" + (if (errorMessage == null) "" else errorMessage + "\n") + e.stackTraceToString(),
            )
            scope.launchInUiThread {
              showErrorToast(getResString(R.string.serverError))
            }
          } finally {
            // This block runs whichever branch was taken and is posted directly, not through the
            // scope, so it still runs after the scope is closed.
            doInUiThread {
              isTaskActive = false
            }
          }
        }

      override val isActive get() = isTaskActive

      // Stops the thread without waiting; NotNeededException means there is nothing left to stop.
      // Closing the scope afterwards makes any launchInUiThread block that is already posted skip
      // its action.
      override fun cancel() {
        try {
          thread.stopNonBlockingOrThrow()
        } catch (e: NotNeededException) {
          // Nothing to stop
        }
        scope.close()
        isTaskActive = false
      }

    }


    binding.flAvatarContainer.setClick {
      PickAvatarFragment.show(childFragmentManager) {
        viewModel.refreshAvatar()
      }
    }

    binding.btnPersonalData.setClick {
      trackAnalyticsTapPersonalUnit("PI")
      startActivityInCurrentTask(PersonalDataActivity::class.java)
    }

    binding.btnDeliveryAddresses.setClick {
      trackAnalyticsTapPersonalUnit("Address")
      fragment.navigate(ProfileMainFragmentDirections.toAddressFragment())
    }


    binding.tvReferralProgram.setClick {
      viewModel.openReferralScreen()
    }

    binding.btnClientQuestionnaire.setClick {
      AnalyticsManager.trackClickOnQuestionnaire()

      trackAnalyticsTapPersonalUnit("Questionnaire")
      startActivityInCurrentTask(QuestionnaireActivity::class.java)
    }

    binding.btnChangePassword.setClick {
      AnalyticsManager.trackClickOnGoToChangePassword()
      trackAnalyticsTapPersonalUnit("Password Change")
      fragment.navigate(ProfileMainFragmentDirections.toChangePasswordFragment())
    }
    binding.btnOnboarding.setClick {
      fragment.navigate(ProfileMainFragmentDirections.toOnboarding())
    }
    binding.btnPaymentCards.setClick {
      trackAnalyticsTapPersonalUnit("Card")
      fragment.navigate(ProfileMainFragmentDirections.toCardsFragment())
    }
    binding.collateralBottlesButton.setOnClickListener {
      activity.startCollateralBottlesActivity()
    }
    binding.btnGreenBag.setClick {
      fragment.navigate(ProfileMainFragmentDirections.toGreenBag())
    }
    binding.btnFishka.setClick {
      fragment.navigate(ProfileMainFragmentDirections.toFishka())
    }
    binding.btnOrderHistory.setClick {
      trackAnalyticsTapPersonalUnit("Purchase History")
      startActivityInCurrentTask(OrdersActivity::class.java)
    }
    binding.btnGdprPolicy.setClick {
      fragment.navigate(ProfileMainFragmentDirections.toGdprPolicy(false, true))
    }
    binding.btnFaq.setClick {
      fragment.navigate(ProfileMainFragmentDirections.toFaqFragment())
    }
    binding.btnRateApp.setClick {
      rateApp()
    }
    binding.btnLogout.setClick {
      AnalyticsManager.trackLogOut(provideAnalyticsScreen(), provideAnalyticsScreenType())
      confirmLogout()
    }
    binding.toolbar.setNavigationOnClickListener {
      AnalyticsManager.setNextScreenViewViewType(AnalyticsManager.ViewType.CLOSE_BUTTON)
      // Inside ProfileActivity the activity's own back handling is used; any other host activity
      // is simply finished.
      when (activity) {
        is ProfileActivity -> activity.goBack()
        else -> activity.finish()
      }
    }
    binding.btnChangeAppIcon.setOnClickListener {
      fragment.navigate(ProfileMainFragmentDirections.toChangeAppIconFragment())
    }

    viewModel.run {
      // Registering the fragment as the view callback lets the view model call
      // showReferralNewUserScreen and its two siblings.
      setViewCallback(fragment)
      fragment.observe(userFullNameLiveData) { fullName ->
        fragment.binding.tvUserFullName.text = fullName
      }
      // Both observers use !!, so a null value in either LiveData throws a NullPointerException.
      fragment.observe(fullScreenProgress) { progress -> setFullScreenProgress(progress!!) }
      fragment.observe(avatarsLiveData) { avatars -> renderAvatar(avatars!!) }
    }

    binding.changeLanguageButton.setOnClickListener {
      binding.changeLanguageNewIndicator.visibility = View.GONE
      activity.asWindowScope.openPopup(ChangeLanguagePopup())
    }

    // The "new" indicator shows on the first creation only, because the feature is marked viewed
    // immediately; later creations hide it.
    if (isLanguageFeatureViewed()) {
      binding.changeLanguageNewIndicator.visibility = View.GONE
    } else {
      binding.changeLanguageNewIndicator.visibility = View.VISIBLE
      setLanguageFeatureViewed(true)
    }

    binding.notificationsButton.visibility = View.VISIBLE
    binding.notificationsButton.setOnClickListener {
      activity.startInboxActivity()
    }
    // Example: a count of 0 hides the badge, while a count of 3 shows it with the text "3".
    listenUnviewedNotificationsTask = inboxApi.listenUnviewedNotificationsCount(true) { count ->
      if (count == 0) {
        fragment.binding.unviewedNotificationsIndicator.visibility = View.GONE
      } else {
        fragment.binding.unviewedNotificationsIndicator.visibility = View.VISIBLE
        fragment.binding.unviewedNotificationsIndicator.text = count.toString()
      }
    }

    binding.deleteAccountButton.setOnClickListener {
      activity.asWindowScope.openPopup(
        DeleteProfilePopup(
          {
            activity.finishAffinity()
            activity.startWelcomeActivity()
          },
          {
            activity.asWindowScope.showWaitingPopup()
          },
        ),
      )
    }

    // The version text is a literal appended to the App_version string, not read from the
    // installed package.
    binding.tvAppVersion.text = "${getString(R.string.App_version)} 6.1.27 (429)"
  }

  /**
   * The full name is refreshed on every resume, so changes made while other screens were open show
   * up on return.
   */
  override fun onResume() {
    super.onResume()
    viewModel.refreshFullName()
  }


  /**
   * Set in onViewCreated, cleared on success in the UI thread, and cancelled and cleared in
   * onDestroyView.
   */
  private var getIsFishkaEnabledTask: Task? = null


  // Runs the action in the UI thread once the task is registered in the scope, if the scope is still open
  private fun TaskScope.launchInUiThread(action: () -> Unit) {
    // Nothing is posted once the scope is closed. Otherwise the posted block is registered with
    // notifyTaskStarted before it is allowed to finish.
    if (!isOpen) return
    var isNotified = false
    lateinit var task: Cancelable
    // The posted block polls every 16 ms until isNotified is set, so notifyTaskFinished can never
    // run before notifyTaskStarted for the same task.
    task = doInUiThread {
      while (!isNotified) {
        sleep(16L)
      }
      // Checked again because the scope may close between posting and running; in that case the
      // action is dropped.
      if (isOpen) {
        notifyTaskFinished(task)
        action()
      }
    }
    notifyTaskStarted(task)
    isNotified = true
  }

  private fun logToGlobalLogger(level: LogLevel, tag: String, text: String) {
    val logger = globalLogger
    if (!logger.isLogLevelEnabled(level)) return
    // The cast requires globalLogger to be Mutable. Its mutex keeps concurrent implementLog calls
    // from interleaving, and finally releases it even if logging throws.
    val mutex = (logger as Mutable).mutex
    mutex.seize()
    try {
      logger.implementLog(level, tag, text)
    } finally {
      mutex.release()
    }
  }

  private fun startActivityInCurrentTask(activityClass: Class<*>) {
    val context: Context = requireActivity()
    // The mode is fixed to AddToCurrentTask, so the intent gets no task flags and an empty extras
    // bundle; the debug log records both.
    val mode: StartActivityMode = StartActivityMode.AddToCurrentTask
    val extras = Bundle()
    logToGlobalLogger(
      LogLevel.Debug,
      "ActivityNavigation",
      "startActivity ${activityClass.name} mode: $mode, extras: $extras",
    )
    val intent = Intent(context, activityClass)
    when (mode) {
      StartActivityMode.AddToCurrentTask -> {}
      StartActivityMode.StartInNewTask -> {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
      }
    }
    intent.putExtras(extras)
    context.startActivity(intent)
  }


  /**
   * Tries the market: URI first and falls back to the store's http page when no app handles market
   * links. The flags open the store in its own document task and keep it off the history.
   */
  private fun rateApp() {
    val uri = Uri.parse("market://details?id=${requireContext().packageName}")
    val goToMarketIntent = Intent(Intent.ACTION_VIEW, uri)
    goToMarketIntent.addFlags(
      Intent.FLAG_ACTIVITY_NO_HISTORY or
        Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
        Intent.FLAG_ACTIVITY_MULTIPLE_TASK,
    )
    try {
      startActivity(goToMarketIntent)
    } catch (e: ActivityNotFoundException) {
      startActivity(
        Intent(
          Intent.ACTION_VIEW,
          Uri.parse("http://play.google.com/store/apps/details?id=${requireContext().packageName}"),
        ),
      )
    }
  }

  override fun showReferralNewUserScreen() {
    navigate(ProfileMainFragmentDirections.toReferralProgramNewUser())
  }

  override fun showReferralActiveUserScreen() {
    navigate(ProfileMainFragmentDirections.toReferralProgramActiveUser())
  }

  override fun showReferralInactiveUserScreen() {
    navigate(ProfileMainFragmentDirections.toReferralProgramInactiveUser())
  }

  /**
   * Type 0 always shows the default image, even when an image is also present. Otherwise a
   * non-null image is shown. Any remaining type is rendered as emoji, so (5, null) shows the emoji
   * for 5.
   */
  private fun renderAvatar(avatars: Pair<Int, UserAvatar.UkrainianImage?>) {
    val (type, ukrImg) = avatars
    when {
      type == 0 -> {
        binding.run {
          tvEmoji.visibility = View.GONE
          ivAvatarPlaceholder.visibility = View.VISIBLE
          ivAvatarPlaceholder.setImageDrawable(
            ContextCompat.getDrawable(
              requireContext(), R.drawable.image_avatar_default
            )
          )
        }
      }
      ukrImg != null -> {
        binding.run {
          tvEmoji.visibility = View.GONE
          ivAvatarPlaceholder.visibility = View.VISIBLE
          ivAvatarPlaceholder.setImageDrawable(
            ContextCompat.getDrawable(
              requireContext(), ukrImg.image.resId
            )
          )
        }
      }
      else -> {
        binding.run {
          ivAvatarPlaceholder.visibility = View.GONE
          tvEmoji.visibility = View.VISIBLE
          tvEmoji.text = type.toEmojiSymbol()
        }
      }
    }
  }

  /**
   * Confirming replaces the loaded layout with the loading layout and progress indicator before
   * starting logout; cancelling does nothing.
   */
  private fun confirmLogout() {
    val fragment = this

    AlertDialog.Builder(requireContext())
      .setMessage(R.string.profile_menu_logout_message)
      .setPositiveButton(R.string.btn_yes) { _, _ ->
        fragment.binding.loadedLayout.visibility = View.GONE
        fragment.binding.loadingLayout.visibility = View.VISIBLE
        fragment.binding.progressIndicator.setIsVisible(true)
        fragment.viewModel.logoutFromUiThread()
      }
      .setNegativeButton(R.string.btn_cancel) { _, _ -> }
      .show()
  }

  /**
   * Cancelling the Fishka task closes its scope, so toasts and visibility changes it had queued do
   * not touch the destroyed view's binding.
   */
  override fun onDestroyView() {

    super.onDestroyView()

    listenUnviewedNotificationsTask?.cancel()
    listenUnviewedNotificationsTask = null

    getIsFishkaEnabledTask?.cancel()
    getIsFishkaEnabledTask = null
  }

}
