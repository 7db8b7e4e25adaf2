/*
 * Loads active banners from the Firebase "bannersV2" node and filters them by the branch of the
 * current location. The location lookup and the database read run in parallel, and the loop then
 * turns each child into a Banner. A child that fails any check is dropped on its own through Skip,
 * without stopping the loop.
 */
package com.cyrolor.io.banners

import com.google.firebase.database.DataSnapshot
import com.cyrolor.data.firebase.models.Transition
import com.cyrolor.data.model.banners.Banner
import com.cyrolor.io.common.firebase.firebaseDatabase
import com.cyrolor.io.common.firebase.parseRedirectFromDataSnapshotOrNull
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.location.getCurrentLocationOrNull
import com.cyrolor.model.lang.Localized

import ic.base.annotations.Blocking
import ic.base.escape.skip.Skip
import ic.base.throwables.MessageException
import ic.funs.effector.copy.toList
import ic.ifaces.hascount.HasCount
import ic.parallel.funs.sleep
import ic.parallel.funs.doinparallel.doInParallel
import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet

@Blocking
@Throws(IoException::class, MessageException::class)
fun getBanners(): List<Banner> {
	
	// The destructuring waits for both lambdas to finish; the second turns the asynchronous
	// Firebase task into a blocking call.
	val (location, bannersSnapshot) = doInParallel(
		{ getCurrentLocationOrNull() },
		getSnapshot@ {
			
			var snapshotRef: DataSnapshot? = null
			var errorRef: Throwable? = null
			
			firebaseDatabase.reference
				.child("bannersV2")
				.get()
				.addOnFailureListener { errorRef = it }
				.addOnSuccessListener { snapshotRef = it }
			
			// Polls every 16 ms until the failure or success listener has set its reference; a
			// failure is rethrown from this thread.
			while (true) {
				if (errorRef != null) throw errorRef!!
				if (snapshotRef != null) return@getSnapshot snapshotRef!!
				sleep(16)
			}
			
		}
	)
	
	// With no location, the branch id is "". Such a user sees only banners with an empty
	// whitelist.
	val branchId = location?.branchId ?: ""
	
	val banners: EditableList<Banner> = DefaultEditableList()
	
	for (snapshot in (bannersSnapshot as DataSnapshot).children) {
		try {
			
			/// checks if banner active
			if ((snapshot.child("isActive").value as? Boolean) != true) throw Skip.instance
			
			/// get banner id
			val id = snapshot.child("ID").value as? String ?: throw Skip.instance
			
			// Whitelist entries that are not strings are ignored, and duplicates are collapsed.
			val includeSet: EditableSet<String> = DefaultEditableSet()
			for (branchSnapshot in snapshot.child("branchesWhitelist").children) {
				try {
					includeSet.addIfNotAlready(branchSnapshot.value as? String ?: throw Skip.instance)
				} catch (skip: Skip) {}
			}
			
			// An empty whitelist means the banner is shown in every branch
			val includeCollection: Collection<String> = includeSet
			val includeCount: Long = if (includeCollection is HasCount) {
				includeCollection.count
			} else {
				val includeList: List<*> = if (includeCollection is List<*>) includeCollection else includeCollection.toList()
				includeList.length
			}
			// Null stands for "no whitelist restriction", so the membership test below is skipped.
			val tempIncludeIds = if (includeCount == 0L) null else includeSet
			
			val tempExcludeIds: EditableSet<String> = DefaultEditableSet()
			for (branchSnapshot in snapshot.child("branchesBlacklist").children) {
				try {
					tempExcludeIds.addIfNotAlready(branchSnapshot.value as? String ?: throw Skip.instance)
				} catch (skip: Skip) {}
			}
			
			// The blacklist is checked even when the whitelist matches: branch "b1" listed in both
			// lists is skipped.
			if (tempIncludeIds != null && branchId !in tempIncludeIds) throw Skip.instance
			if (branchId in tempExcludeIds) throw Skip.instance
			
			/// create redirection if exist
			val redirect: Transition? = parseRedirectFromDataSnapshotOrNull(snapshot.child("TRANSITION"))
			
			// A missing UK or RU URL becomes "" instead of dropping the banner.
			val imageSnapshot = snapshot.child("IMAGE")
			
			/// create Localized urls
			val image = Localized(
				imageSnapshot.child("UK").value as? String ?: "",
				imageSnapshot.child("RU").value as? String ?: "",
			)
			
			banners.add(
				Banner(
					id,
					image,
					redirect
				)
			)
			
		} catch (skip: Skip) {}
	}
	
	// Banners keep the child order of the snapshot.
	return banners
}
