/*
 * Performs one blocking Firebase Realtime Database read of warnings/electricity and parses it into
 * ElectricityWarningConfig. The thread polls until the task's success or failure listener fires,
 * and a failure is rethrown. Each setting has a fallback, so a partial node still yields a config.
 * The flag defaults to false, the floor to 0, and the branch lists to empty sets, with an empty
 * whitelist becoming null. Texts under TITLE and DESCR go into an ElectricityWarning.
 */
package com.cyrolor.io.warnings.electricity

import com.google.firebase.database.DataSnapshot
import com.cyrolor.io.common.firebase.firebaseDatabase
import com.cyrolor.model.lang.Localized
import com.cyrolor.model.warnings.ElectricityWarning
import ic.base.objects.ext.getAsInt32OrThrow
import ic.base.throwables.NotSupportedException
import ic.funs.effector.copy.toList
import ic.ifaces.hascount.HasCount
import ic.parallel.funs.sleep
import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.FiniteSet

fun getElectricityWarningConfigFromRemote(): ElectricityWarningConfig {
    val reference = firebaseDatabase.reference
        .child("warnings")
        .child("electricity")

    val getTask = reference.get()

    var error: Throwable? = null
    var result: DataSnapshot? = null
    getTask.addOnFailureListener { error = it }
    getTask.addOnSuccessListener {  result = it }
    // Waits with sleep(16) per check and no timeout.
    while(result == null && error == null) { sleep(16) }
    error?.let { throw it }

    // A missing or non-boolean isEnabled node gives false, which leaves the warning switched off.
    result!!.let { dataSnapshot ->

        val isEnabled = dataSnapshot.child("isEnabled").value as? Boolean ?: false

        // If getAsInt32OrThrow throws NotSupportedException, the catch yields null and the elvis
        // turns it into a floor of 0.
        val minFloor = try {
            dataSnapshot.child("minFloor").value.getAsInt32OrThrow()
        } catch (e: NotSupportedException) { null } ?: 0

        // Non-string entries are skipped
        val branchesBlacklist: FiniteSet<String> = DefaultEditableSet<String>().apply {
            // addIfNotAlready collapses duplicates, so children "A", "A", "B" give a two-element
            // set.
            dataSnapshot.child("branchesBlacklist").children.forEach { child ->
                (child.value as? String)?.let { addIfNotAlready(it) }
            }
        }

        // Built the same way as the blacklist; whether it is kept is decided below.
        val branchesWhitelistSet: FiniteSet<String> = DefaultEditableSet<String>().apply {
            dataSnapshot.child("branchesWhitelist").children.forEach { child ->
                (child.value as? String)?.let { addIfNotAlready(it) }
            }
        }

        // An empty whitelist means no whitelist
        val branchesWhitelist = branchesWhitelistSet.let { whitelist ->
            val collection: Collection<String> = whitelist
            // Uses count when the set exposes HasCount; otherwise the set is walked as a List and
            // each index is counted.
            val count = if (collection is HasCount) {
                collection.count
            } else {
                val list = collection as? List<String> ?: collection.toList()
                var counted = 0L
                for (index in 0L until list.length) {
                    list.get(index)
                    counted++
                }
                counted
            }
            // A whitelist node with no string children gives count 0 and null; children "X" and
            // "Y" give count 2 and the set itself.
            if (count == 0L) null else whitelist
        }

        // A lowercase key wins over an uppercase one: if both "uk" and "UK" exist, "uk" is used,
        // and if neither exists Localized receives null.
        val title = dataSnapshot.child("TITLE").let {
            Localized(
                uk = it.child("uk").value as? String
                    ?: it.child("UK").value as? String,
                ru = it.child("ru").value as? String
                    ?: it.child("RU").value as? String,
            )
        }

        val descr = dataSnapshot.child("DESCR").let {
            Localized(
                uk = it.child("uk").value as? String
                    ?: it.child("UK").value as? String,
                ru = it.child("ru").value as? String
                    ?: it.child("RU").value as? String,
            )
        }

        // The DESCR texts become the warning body.
        return ElectricityWarningConfig(
            isEnabled = isEnabled,
            minFloor = minFloor,
            branchesBlacklist = branchesBlacklist,
            branchesWhitelist = branchesWhitelist,
            value = ElectricityWarning(
                title = title,
                body = descr,
            )
        )
    }
}
