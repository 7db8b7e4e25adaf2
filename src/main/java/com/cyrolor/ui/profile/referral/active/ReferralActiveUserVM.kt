/*
 * Backs the active-referral profile screen. It loads the user's referral balance on a background
 * thread, then builds share messages and intents from that balance. requestBalance fills
 * referralBalanceLiveData and toggles loadLiveData. The share helpers read the referral code from
 * that LiveData's current value, so before a successful load they use a default or a null code.
 * Message wording comes from the referral settings held by the injected LiveFirebaseDbManager
 * subject, and is read again on every call. Results and errors reach the screen through
 * viewCallback, which may be null.
 */
package com.cyrolor.ui.profile.referral.active

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.cyrolor.base.BaseVM
import com.cyrolor.base.MessageStyle
import com.cyrolor.data.io.referral.field.getReferralApi
import com.cyrolor.data.model.referral.ReferralBalanceResponse
import com.cyrolor.util.getLocalized

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.core.component.inject
import com.cyrolor.data.firebase.LiveFirebaseDbManager

class ReferralActiveUserVM : BaseVM<ReferralActiveUserVC>() { private val firebaseDbManager: LiveFirebaseDbManager by inject()
 val referralBalanceLiveData: MutableLiveData<ReferralBalanceResponse.Success> = MutableLiveData()
 val loadLiveData: MutableLiveData<Boolean> = MutableLiveData()

 fun requestTexts() {
 // Passes the referral settings block, or null while settings are not yet loaded, and leaves the
 // callback to decide what to show.
 viewCallback?.setTexts(firebaseDbManager.mainScreensSettingsSubject.value?.referral?.enable)
 }

 fun getReferralLinkText() = firebaseDbManager.mainScreensSettingsSubject.value?.referral?.enable?.conditionsLink?.getLocalized()

 fun requestBalance() {
 // The request runs on the IO dispatcher, so LiveData is updated with postValue, while
 // viewCallback and renderError calls switch to Main.
 viewModelScope.launch(Dispatchers.IO) {
 loadLiveData.postValue(true)
 try {
 when (val response = getReferralApi().getReferralBalancePoint()) {
 is ReferralBalanceResponse.Success -> referralBalanceLiveData.postValue(response)
 is ReferralBalanceResponse.Error -> {
 // Error codes 605 and 606 send the user to auth; any other error is shown as a toast and then
 // falls through to clear the loader.
 if (response.errorCode != 605 && (response.errorCode != 606))
 withContext(Dispatchers.Main) {
 renderError(response.errorMessage, MessageStyle.TOAST)
 }
 else {
 withContext(Dispatchers.Main) {
 viewCallback?.logoutAndGoToAuth()
 }
 // The user is sent to auth, so the loader is left as is
 return@launch
 }
 }
 }
 loadLiveData.postValue(false)
 } catch (e: Exception) {
 // Any exception only hides the loader; no message is shown to the user.
 loadLiveData.postValue(false)
 }
 }
 }

 fun generateDeepLinkToShare(onGenerated: ((String) -> Unit)) {
 // With no loaded balance the link still carries a code, for example referral=0.
 val firebaseDynamicLinks = referralBalanceLiveData.value?.code ?: "0"
 onGenerated.invoke("https://referral.example/referral?referral=${firebaseDynamicLinks}")
 }

 fun startTelegram(
 context: Activity,
 link: String
 ) {
 // The Telegram text is the settings title, then the link, then the settings message, then the
 // code. The app scheme is tried first, and the web share URL is used if starting it throws.
 val code = referralBalanceLiveData.value?.code ?: ""
 val text = firebaseDbManager.mainScreensSettingsSubject.value?.referral?.enable?.messageTitle?.getLocalized() + link +
 firebaseDbManager.mainScreensSettingsSubject.value?.referral?.enable?.messageText?.getLocalized() + code
 try {
 context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("tg://msg?text=$text")))
 } catch (e: Exception) {
 context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/share/url?text=$text&url=$link")))
 }
 }

 fun createFbMessengerIntent(
 context: Context,
 link: String
 ): Intent? {
 val referralCodeText = referralBalanceLiveData.value?.code
 val title = firebaseDbManager.mainScreensSettingsSubject.value?.referral?.enable?.messageTitle?.getLocalized()
 val message = firebaseDbManager.mainScreensSettingsSubject.value?.referral?.enable?.messageText?.getLocalized()
 val text = title + link + message + referralCodeText
 try {
 // getPackageInfo throws when the Messenger package is not installed, so this method returns null
 // and the caller can skip that option.
 context.packageManager.getPackageInfo("com.facebook.orca", 0)
 val intent = Intent()
 intent.action = Intent.ACTION_SEND
 intent.putExtra(
 Intent.EXTRA_TEXT,
 text
 )
 intent.type = "text/plain"
 intent.setPackage("com.facebook.orca")
 return intent
 } catch (e: Exception) {
 return null
 }
 }

 fun createMailIntent(
 context: Context,
 link: String
 ) = createIntent(context, link)

 private fun createIntent(
 context: Context,
 link: String
 ): Intent? {
 var intent: Intent? = null
 val emailSubject = firebaseDbManager.mainScreensSettingsSubject.value?.referral?.enable?.messageSubject?.getLocalized()
 // Like the deep link, the mail body uses code "0" when no balance has been loaded.
 val referralCodeText = referralBalanceLiveData.value?.code ?: "0"
 val title = firebaseDbManager.mainScreensSettingsSubject.value?.referral?.enable?.messageTitle?.getLocalized()
 val message = firebaseDbManager.mainScreensSettingsSubject.value?.referral?.enable?.messageText?.getLocalized()
 val text = title + link + message + referralCodeText
 try {
 // ACTION_SENDTO with a bare mailto: URI limits the handlers to mail apps.
 intent = Intent(Intent.ACTION_SENDTO)
 intent.data = Uri.parse("mailto:")
 intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject)
 intent.putExtra(Intent.EXTRA_TEXT, text)
 } catch (e: Exception) {
 intent = null
 }
 return intent
 }

 fun createIntentToApps(link: String): Intent {
 val text = firebaseDbManager.mainScreensSettingsSubject.value?.referral?.enable?.messageSubject?.getLocalized()
 val code = referralBalanceLiveData.value?.code
 val title = firebaseDbManager.mainScreensSettingsSubject.value?.referral?.enable?.messageTitle?.getLocalized()
 val message = firebaseDbManager.mainScreensSettingsSubject.value?.referral?.enable?.messageText?.getLocalized()

 val textMessage = title + link + message + code
 // A plain-text ACTION_SEND intent with no target package, so any app that accepts text can
 // receive it.
 val sendIntent = Intent().apply {
 action = Intent.ACTION_SEND
 type = "text/plain"
 putExtra(Intent.EXTRA_TEXT, textMessage)
 }
 val shareIntent = Intent.createChooser(sendIntent, text)
 return sendIntent
 }

 fun createIntentToSms(link: String): Intent {
 val code = referralBalanceLiveData.value?.code
 val title = firebaseDbManager.mainScreensSettingsSubject.value?.referral?.enable?.messageTitle?.getLocalized()
 val message = firebaseDbManager.mainScreensSettingsSubject.value?.referral?.enable?.messageText?.getLocalized()
 val textMessage = title + link + message + code
 return Intent(Intent.ACTION_VIEW).apply {
 data = Uri.parse("sms:")
 // The sms_body extra pre-fills the message. The new-task flag allows the intent to be started
 // from a context that is not an activity.
 putExtra("sms_body", textMessage)
 flags = Intent.FLAG_ACTIVITY_NEW_TASK
 }
 }

 fun createIntentToDownloadApp(packageName: String): Intent = try {
 Intent(
 Intent.ACTION_VIEW,
 Uri.parse("market://details?id=$packageName")
 )
 } catch (e: ActivityNotFoundException) {
 Intent(
 Intent.ACTION_VIEW,
 Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
 )

 }

}
