/*
 * Loads popups from the infoPopups node and filters them for this device before mapping them to
 * InformationPopup. The current location and the snapshot are fetched through doInParallel, the
 * snapshot by polling the get task every 16 ms, and a read failure is rethrown. The location's
 * branchId then drives per-popup filtering by platform, branch whitelist and branch blacklist. Any
 * rejected or ID-less child is dropped through Skip.
 */
package com.cyrolor.io.info.impl

import com.google.firebase.database.DataSnapshot
import com.cyrolor.data.firebase.models.InformationPopup
import com.cyrolor.data.firebase.models.LocalizeModel
import com.cyrolor.io.common.firebase.firebaseDatabase
import com.cyrolor.io.common.firebase.parseRedirectFromDataSnapshotOrNull
import com.cyrolor.io.location.getCurrentLocationOld
import ic.base.annotations.Blocking
import ic.base.escape.skip.Skip
import ic.funs.effector.copy.toList
import ic.ifaces.hascount.HasCount
import ic.parallel.funs.sleep
import ic.parallel.funs.doinparallel.doInParallel
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.FiniteSet

@Blocking fun getNewInfoPopups(): List<InformationPopup> {
    // The two lambdas' results are destructured in order: the location first, the snapshot second.
    val (branch, dataSnapshot) = doInParallel(
        { getCurrentLocationOld() },
        {
            var result: DataSnapshot? = null
            var error: Exception? = null
            val task = firebaseDatabase.reference.child("infoPopups").get()
                .addOnFailureListener { error = it }
            task.addOnSuccessListener { result = it }
            // Blocks until the Firebase task either succeeds or fails
            while (result == null && error == null) {
                sleep(16)
            }
            error?.let { throw it }
            // Non-null here because the loop exits only with a result or an error, and an error
            // was already thrown above.
            result!!
        }
    )
    val branchId = branch.branchId
    val list: EditableList<InformationPopup> = DefaultEditableList()
    for (snapshot in dataSnapshot.children) {
        try {
            val id = snapshot
                .child("ID").value
                .let { it as? String } ?: throw Skip.instance

            // A missing platform lets the popup through; any other value, including a non-string,
            // skips it unless it equals "android".
            val platform = snapshot.child("platform").value
            if (platform != null && platform != "android")
                throw Skip.instance

            val branchesWhitelistSet: EditableSet<String> = DefaultEditableSet()
            for (branchSnapshot in snapshot.child("branchesWhitelist").children) {
                // A non-string entry is skipped on its own; the popup is kept, and a repeated ID
                // is added once.
                try {
                    val whitelistedBranchId = branchSnapshot.value
                        .let { it as? String } ?: throw Skip.instance
                    branchesWhitelistSet.addIfNotAlready(whitelistedBranchId)
                } catch (skip: Skip) {}
            }
            // The count is read through HasCount when the set offers it, otherwise by copying the
            // set to a list and taking its length.
            val branchesWhitelistCount: Long = if (branchesWhitelistSet is HasCount) {
                branchesWhitelistSet.count
            } else {
                branchesWhitelistSet.toList().length
            }
            // An empty whitelist means that no branch is excluded by it
            val branchesWhitelist: FiniteSet<String>? =
                if (branchesWhitelistCount == 0L) null else branchesWhitelistSet

            val branchesBlacklist: EditableSet<String> = DefaultEditableSet()
            for (branchSnapshot in snapshot.child("branchesBlacklist").children) {
                try {
                    val blacklistedBranchId = branchSnapshot.value
                        .let { it as? String } ?: throw Skip.instance
                    branchesBlacklist.addIfNotAlready(blacklistedBranchId)
                } catch (skip: Skip) {}
            }

            // Example: with whitelist {a, b} and blacklist {b}, branch a passes, b is rejected by
            // the blacklist and c by the whitelist; with an empty whitelist c passes too.
            if (
                (branchesWhitelist != null && !branchesWhitelist.contains(branchId))
                || branchesBlacklist.contains(branchId)
            )
                throw Skip.instance

            // Date strings pass through unparsed; getInfoPopup later checks them with
            // isActualForToday.
            val from = snapshot.child("fromDate").value
                .let { it as? String }

            val to = snapshot.child("toDate").value
                .let { it as? String }

            val transition = snapshot
                .child("TRANSITION").let(::parseRedirectFromDataSnapshotOrNull)

            val title = snapshot
                .child("TITLE")
                .let {
                    LocalizeModel(
                        uk = it.child("UK").value.let { it as? String },
                        ru = it.child("RU").value.let { it as? String }
                    )
                }

            val image = snapshot
                .child("IMAGE")
                .let {
                    LocalizeModel(
                        uk = it.child("UK").value.let { it as? String },
                        ru = it.child("RU").value.let { it as? String }
                    )
                }

            // Only BUTTON may be null: a missing node gives null, while missing TITLE, IMAGE or
            // DESCR still give a LocalizeModel with null fields.
            val button = snapshot.child("BUTTON")
                .takeIf { it.exists() }
                ?.let {
                    LocalizeModel(
                        uk = it.child("UK").value.let { it as? String },
                        ru = it.child("RU").value.let { it as? String }
                    )
                }

            val descr = snapshot
                .child("DESCR")
                .let {
                    LocalizeModel(
                        uk = it.child("UK").value.let { it as? String },
                        ru = it.child("RU").value.let { it as? String }
                    )
                }

            // Popups are appended in snapshot child order, and getInfoPopup takes the first
            // suitable one in that order.
            list.add(
                InformationPopup(
                    id = id,
                    fromDate = from,
                    toDate = to,
                    transition = transition,
                    title = title,
                    image = image,
                    button = button,
                    description = descr
                )
            )
        } catch (skip: Skip) {}
    }
    return list
}
