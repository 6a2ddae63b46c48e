package se.valtatix.android.otg.contact

import android.content.ContentProviderOperation
import android.content.Context
import android.provider.ContactsContract

/**
 * Contacts-provider operations queued by ContactManager and applied together in one batch.
 */
class BatchOperation(private val context: Context) {

    private val operations = ArrayList<ContentProviderOperation>()

    fun size() = operations.size

    fun add(operation: ContentProviderOperation) {
        operations.add(operation)
    }

    /**
     * Applies what is queued (nothing when the queue is empty) and empties the queue.
     */
    fun execute() {
        if (operations.isEmpty()) return
        val batch = ArrayList(operations)
        operations.clear()
        context.contentResolver.applyBatch(ContactsContract.AUTHORITY, batch)
    }
}
