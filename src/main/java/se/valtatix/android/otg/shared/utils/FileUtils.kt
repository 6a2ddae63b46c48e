package se.valtatix.android.otg.shared.utils

import android.content.Context

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap

import se.valtatix.android.otg.api.APIClient

object FileUtils {
    /**
     * Holds one File per cache type. getFile fills it lazily and reuses the same instance
     * afterwards.
     */
    private val FILES: MutableMap<APIClient.CacheType, File?> = ConcurrentHashMap(APIClient.CacheType.values().size)
    private const val BUFFER_SIZE = 8 * 1024

    @JvmStatic
    @Synchronized
    fun storeFileData(directory: File, name: String, data: ByteArray?): File {
        try {
            log(this).debug("Storing file data for: " + name + " in " + directory.canonicalPath)
        } catch (e: IOException) {
            log(this).trace("Error storing file data for: $name", e)
        }
        val f = File(directory, name)
        var success = false
        if (!f.exists()) {
            try {
                success = f.createNewFile()
            } catch (e: IOException) {
                log(this).trace("Error creating file with name: $name", e)
            }
        } else {
            success = true
        }
        // Writes only if the file already existed or was just created, and is writable.
        if (success && f.canWrite()) {
            try {
                FileOutputStream(f).use { out ->
                    out.write(data)
                    out.flush()
                }
            } catch (e: FileNotFoundException) {
                log(this).trace("Error opening file with name: $name", e)
            } catch (e: IOException) {
                log(this).trace("Error writing file with name: $name", e)
            }
        }
        return f
    }

    @JvmStatic
    @Synchronized
    fun getFileData(directory: File?, name: String): ByteArray? {
        val f = File(directory, name)
        if (!f.exists()) {
            log(this).error("File doesn't exist with name: $name")
            return null
        }
        val outBytes = ByteArrayOutputStream()
        var inStream: FileInputStream? = null
        inStream = try {
            FileInputStream(f)
        } catch (e: IOException) {
            log(this).trace("Error reading file with name: $name", e)
            return null
        }
        try {
            val buf = ByteArray(BUFFER_SIZE)
            var read: Int = 0
            // Reads in 8 KB chunks until read returns -1.
            while (inStream.read(buf).also { read = it } != -1) {
                outBytes.write(buf, 0, read)
            }
        } catch (e: IOException) {
            log(this).trace("Error reading file with name: $name", e)
            return null
        } finally {
            try {
                inStream.close()
            } catch (e: IOException) {
                log(this).trace("Error closing file with name: $name", e)
            }
        }
        return outBytes.toByteArray()
    }

    @JvmStatic
    fun deleteFiles(context: Context, filter: String?) {
        if (context.filesDir.isDirectory) {
            for (f in context.filesDir.listFiles()) {
                if (f == null) {
                    continue
                }
                val n = f.name
                if (filter == null || n.contains(filter)) {
                    f.delete()
                }
            }
        }
    }

    // The filter matches both "Contact" and "contact" in file names.
    @JvmStatic
    fun deleteCachedImages(context: Context) {
        deleteFiles(context, "ontact")
    }

    // The filter matches both "Chat" and "chat" in file names.
    @JvmStatic
    fun deleteCachedChatMessages(context: Context) {
        deleteFiles(context, "hat")
    }

    @Throws(UnsupportedEncodingException::class)
    fun storeCachedFile(directory: File?, name: String, fileType: String, data: ByteArray?): File {
        // Name and fileType are URL-encoded together so reserved characters stay within one file
        // name. For example, "a/b" + ".mp3" becomes "a%2Fb.mp3".
        val f = File(directory, URLEncoder.encode(name + fileType, "UTF-8"))
        try {
            FileOutputStream(f).use { out ->
                out.write(data)
                out.flush()
            }
        } catch (e: FileNotFoundException) {
            log(this).trace("Error could not find file with name: $name", e)
        } catch (e: IOException) {
            log(this).trace("Error writing to file with name: $name", e)
        }
        return f
    }

    /**
     * Writes the object to specified file and closes the file.
     *
     * @param file   the file to use
     * @param object the object to write
     */
    @JvmStatic
    @Throws(IOException::class)
    fun writeObjectToFile(file: File?, `object`: Any?) {
        // Append is false, so any earlier content is replaced.
        val fos = FileOutputStream(file, false)
        val bos = BufferedOutputStream(fos, BUFFER_SIZE)
        val oos = ObjectOutputStream(bos)
        try {
            oos.writeObject(`object`)
            oos.flush()
        } finally {
            // Closing the object stream also closes the buffered and file streams under it.
            oos.close()
        }
    }

    /**
     * Reads object from the given file and closes the file.
     *
     * @param file the file to read from
     * @return the object read from the file
     * @throws ClassNotFoundException
     */
    @JvmStatic
    @Throws(IOException::class, ClassNotFoundException::class)
    fun readObjectFromFile(file: File?): Any? {
        val fis = FileInputStream(file)
        val bis = BufferedInputStream(fis, BUFFER_SIZE)
        val ois = try {
            ObjectInputStream(bis)
        } catch (e: IOException) {
            bis.close()
            throw e
        }
        // use closes the chained streams even if readObject throws.
        return ois.use { ois -> ois.readObject() }
    }

    /**
     * Get file to be used with serialization
     * @param cacheType  the cache type which will be used to identify the cache type
     * @return  the file
     */
    fun getFile(cacheDir: File?, cacheType: APIClient.CacheType): File? {
        // Locks on the cache type's enum constant, so callers for the same type run one at a time.
        // serialize and deserialize already hold this lock, and it is reentrant.
        synchronized(cacheType) {
            if (!FILES.containsKey(cacheType)) {
                FILES[cacheType] = File(cacheDir, cacheType.filename)
            }
            return FILES[cacheType]
        }
    }

    /**
     * Serializes object to the file associated with that type of object.
     *
     * @param object the object you want to write to file.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun serialize(cacheDir: File?, cacheType: APIClient.CacheType, `object`: Any?) {
        // Uses the same per-type lock as deserialize, so a read never overlaps a write of the same
        // cache file.
        synchronized(cacheType) { writeObjectToFile(getFile(cacheDir, cacheType), `object`) }
    }

    /**
     * Deserializes object associated with the type from the file associated with the type.
     * @param cacheType type of cache, also what type of object is associated with the cache.
     * @return the object, or null if none could be retrieved.
     */
    @JvmStatic
    @Throws(ClassNotFoundException::class)
    fun deserialize(cacheDir: File?, cacheType: APIClient.CacheType): Any? {
        log(this).debug("Deserialize: deserializing start:" + System.currentTimeMillis())
        var result: Any? = null
        try {
            // A changed class, a missing file and other I/O errors all give null.
            // ClassNotFoundException propagates to the caller.
            synchronized(cacheType) { result = readObjectFromFile(getFile(cacheDir, cacheType)) }
        } catch (e: InvalidClassException) {
            log(this).debug("Cache $cacheType class was changed, returning null", e)
        } catch (_e: FileNotFoundException) {
            log(this).info("Cache $cacheType failed loading class, file not found, returning null")
        } catch (e: IOException) {
            log(this).trace("Cache $cacheType failed loading class, returning null", e)
        }
        log(this).debug("Deserialize: deserializing end:" + System.currentTimeMillis())
        return result
    }

    @JvmStatic
    @Throws(UnsupportedEncodingException::class)
    fun writeSound(cacheDir: File?, id: String?, data: ByteArray?, fileType: String): File? {
        // A null id, data or cacheDir returns null and writes nothing.
        return if (id == null || data == null || cacheDir == null) {
            null
        } else storeCachedFile(cacheDir, id, fileType, data)
    }

    @JvmStatic
    fun getCachedSound(cacheDir: File?, uniqueId: String, fileType: String): File? {
        // Looks up uniqueId + fileType URL-encoded as writeSound stores it and returns null when no such file exists.
        val file = File(cacheDir, URLEncoder.encode(uniqueId + fileType, "UTF-8"))
        return if (file.exists() == false) {
            null
        } else file
    }
}
