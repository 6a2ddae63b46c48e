package se.valtatix.android.otg.features.chat.messages.components.attachment

import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A BufferedInputStream that also reports how many bytes have been read
 * from the stream so far so that one can report on the progress in some way
 */
class ValtatixInputStream(`in`: InputStream) : BufferedInputStream(`in`) {
    private val mListeners = CopyOnWriteArrayList<AttachmentUtil.ProgressListener>()
    private var mBytesRead = 0


    /**
     * Both read overloads lock the stream, so the count and the progress reports stay in step.
     */
    @Synchronized
    @Throws(IOException::class)
    override fun read(): Int {
        val read = super.read()
        // -1 marks end of stream and is not counted.
        if(read != -1) {
            publishProgress(++mBytesRead)
        }
        return read
    }

    @Synchronized
    @Throws(IOException::class)
    override fun read(buffer: ByteArray, offset: Int, byteCount: Int): Int {
        val read = super.read(buffer, offset, byteCount)
        if(read != -1) {
            // Adds the bytes actually read, not byteCount: asking for 8192 and getting 100 adds
            // 100. mBytesRead is an Int, so it wraps after 2,147,483,647 bytes.
            mBytesRead += read
            publishProgress(mBytesRead)
        }
        return read
    }

    fun addProgressListener(listener: AttachmentUtil.ProgressListener) = mListeners.add(listener)

    private fun publishProgress(bytesRead: Int) {
        // Listeners run on the reading thread while the stream is locked. The copy-on-write list
        // lets them be added or removed during a report.
        if(!mListeners.isEmpty()) {
            for (listener in mListeners)
                listener.publishProgress(bytesRead)
        }
    }
}
