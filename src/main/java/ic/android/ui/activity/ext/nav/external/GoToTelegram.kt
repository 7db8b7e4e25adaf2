package ic.android.ui.activity.ext.nav.external

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import ic.base.throwables.NotSupportedException

@Throws(NotSupportedException::class)
fun Activity.goToTelegramOtThrowNotSupported(telegramChannel: String) {

    var isTelegramInstalled = false

    // getPackageInfo throws NameNotFoundException for an absent package, so the second package is
    // checked only when the first is missing.
    try {
        packageManager.getPackageInfo("org.telegram.messenger", 0)
        isTelegramInstalled = true
    }
    catch (exception: PackageManager.NameNotFoundException) {
        try {
            packageManager.getPackageInfo("org.thunderdog.challegram", 0)
            isTelegramInstalled = true
        }
        catch (ex: PackageManager.NameNotFoundException) { }
    }

    if (isTelegramInstalled) {
        // The channel name is inserted into the URI without escaping.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("tg://resolve?domain=$telegramChannel")))
    }
    else throw NotSupportedException
}



fun Activity.goToTelegramOrWeb(telegramChannel: String) {
    try {
        goToTelegramOtThrowNotSupported(telegramChannel)
    }
    catch (exception: NotSupportedException) {
        // This web fallback runs only on NotSupportedException, and any failure of startActivity
        // here propagates to the caller.
        startActivity(Intent(
            Intent.ACTION_VIEW,
            Uri.parse("http://www.telegram.me/$telegramChannel")
        ))
    }
}
