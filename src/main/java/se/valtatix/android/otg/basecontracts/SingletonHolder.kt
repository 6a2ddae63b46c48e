/*
 * Lazily builds one instance from a creator function on the first getInstance call, using
 * double-checked locking so that later calls skip synchronization.
 */
package se.valtatix.android.otg.basecontracts

open class SingletonHolder<out T : Any, in A>(creator: (A) -> T) {
    /**
     * Cleared once the instance is built, so the lambda and anything it captures can be collected.
     */
    private var creator: ((A) -> T)? = creator
    /**
     * Volatile so that a thread reading outside the lock sees a fully published instance.
     */
    @Volatile
    private var instance: T? = null

    /**
     * arg is used only by the call that creates the instance, and later calls ignore it.
     */
    fun getInstance(arg: A): T {
        val i = instance
        if (i != null) {
            return i
        }

        return synchronized(this) {
            // Re-read inside the lock because another thread may have created the instance after
            // the first check.
            val i2 = instance
            if (i2 != null) {
                i2
            } else {
                val created = creator!!(arg)
                instance = created
                creator = null
                created
            }
        }
    }
}
