/*
 * Lets a ViewScope forward every call to another scope held in sourceViewScope. Implementers
 * supply only that property, and it is read again on each call. A null source is handled in two
 * ways: isOpen reports false and the update methods do nothing, while every other member uses !!
 * and throws NullPointerException.
 */
package ic.gui.scope.proxy

import ic.base.throwables.IoException
import ic.gui.scope.ViewScope
import ic.gui.window.scope.WindowScope
import ic.stream.output.ByteOutput
import ic.util.geo.Location
import ic.util.mimetype.MimeType

interface ProxyViewScope : ViewScope {

    /**
     * Stays null until a real scope is available; only isOpen and the two update methods tolerate
     * that.
     */
    val sourceViewScope: ViewScope?

    override val isOpen: Boolean get() = sourceViewScope?.isOpen ?: false

    /**
     * These decor heights and the window have no fallback value, so they need a non-null source.
     */
    override val window: WindowScope get() = sourceViewScope!!.window

    override val topDecorHeight: Float get() = sourceViewScope!!.topDecorHeight

    override val bottomDecorHeight: Float get() = sourceViewScope!!.bottomDecorHeight

    /**
     * The Elvis Unit keeps the result type Unit when the source is null, making the call a no-op.
     */
    override fun updateView() = sourceViewScope?.updateView() ?: Unit

    override fun updateViewAtOnce() = sourceViewScope?.updateViewAtOnce() ?: Unit

    override fun showKeyboard() = sourceViewScope!!.showKeyboard()

    override fun hideKeyboard() = sourceViewScope!!.hideKeyboard()

    override fun copyToClipboard(text: String) = sourceViewScope!!.copyToClipboard(text)

    override fun getStringFromClipboard() = sourceViewScope!!.getStringFromClipboard()

    override fun goToMapsNavigator(destination: Location) = sourceViewScope!!.goToMapsNavigator(destination)

    override fun openUrl(url: String) = sourceViewScope!!.openUrl(url)

    override fun openPhoneDialer(phoneNumber: String) = sourceViewScope!!.openPhoneDialer(phoneNumber)

    override fun openEmailSender(email: String) = sourceViewScope!!.openEmailSender(email)

    /**
     * Declared for Java callers; an IoException from the source's save, or from the write lambda
     * it runs, is not caught here.
     */
    @Throws(IoException::class)
    override fun saveIntoDownloads(
        fileName: String, mimeType: MimeType, write: (destination: ByteOutput) -> Unit
    ) = sourceViewScope!!.saveIntoDownloads(fileName, mimeType, write)

    override fun setAppLanguage(languageCode: String?) = sourceViewScope!!.setAppLanguage(languageCode)

    override fun setScreenBrightness(brightness: Float) = sourceViewScope!!.setScreenBrightness(brightness)

}
