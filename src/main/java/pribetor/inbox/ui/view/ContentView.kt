/*
 * Builds the inbox content area, showing a waiting layout until notifications are loaded and the
 * loaded view afterwards.
 */
package pribetor.inbox.ui.view

import com.cyrolor.ui.common.view.WaitingLayout
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.struct.value.cached.CachedVal1
import pribetor.inbox.ui.InboxViewController

fun InboxViewController.ContentView() : SizePreservingDecoratorView = Switch(

    object : CachedVal1<View, Boolean?>() {

        // null while the notifications are not loaded yet, otherwise whether the list is empty
        override val key: Boolean? get() {
            // A missing list returns a null key instead of a count.
            val notifications = notifications ?: return null
            return notifications.count == 0L
        }

        override fun initValue (key: Boolean?) : View {
            // Only a null key shows WaitingLayout, and both an empty and a non-empty list lead to
            // LoadedView.
            return if (key == null) {
                WaitingLayout()
            } else {
                LoadedView()
            }
        }

    }

)
