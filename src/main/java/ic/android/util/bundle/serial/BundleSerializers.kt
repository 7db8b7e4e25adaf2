/*
 * Holds the shared, top-level list of custom Bundle serializers; registration order decides which
 * serializer Bundle.set tries first.
 */
package ic.android.util.bundle.serial

import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

val bundleSerializers : EditableList<BundleSerializer> = DefaultEditableList()

fun addBundleSerializer(bundleSerializer : BundleSerializer) {
	bundleSerializers.add(bundleSerializer)
}
