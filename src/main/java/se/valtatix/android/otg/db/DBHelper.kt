package se.valtatix.android.otg.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import se.valtatix.api.internal.entity.ExtensionEntityKey

/**
 * The app's settings database: one value a (owner, name), where the owner is an extension key
 * (or another string such as a permission) and the value any Serializable, stored serialized.
 */
class DBHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE $TABLE_SETTINGS ($COL_OWNER TEXT NOT NULL, $COL_NAME TEXT NOT NULL, $COL_VALUE BLOB, PRIMARY KEY ($COL_OWNER, $COL_NAME))")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    /** Stores (or replaces) the value; returns the row id, -1 on failure. */
    fun insertSetting(owner: String, name: String, value: Any?): Long {
        val values = ContentValues()
        values.put(COL_OWNER, owner)
        values.put(COL_NAME, name)
        values.put(COL_VALUE, value?.let { serialize(it) })
        return writableDatabase.insertWithOnConflict(TABLE_SETTINGS, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun getSetting(name: String, extensionEntityKey: ExtensionEntityKey?): Any? = getSetting(name, extensionEntityKey?.key)

    /** The stored value, or null when nothing (or null) is stored. */
    fun getSetting(name: String, owner: String?): Any? {
        readableDatabase.query(TABLE_SETTINGS, arrayOf(COL_VALUE), "$COL_OWNER = ? AND $COL_NAME = ?",
            arrayOf(owner ?: "", name), null, null, null).use { cursor ->
            if (!cursor.moveToFirst() || cursor.isNull(0)) return null
            return ObjectInputStream(ByteArrayInputStream(cursor.getBlob(0))).use { it.readObject() }
        }
    }

    /**
     * Removes the setting for the owner, or for every owner when owner is null; with a value, only
     * where that value is stored.
     */
    fun removeSetting(owner: String?, name: String, value: Any?): Int {
        var where = "$COL_NAME = ?"
        val args = arrayListOf(name)
        if (owner != null) {
            where += " AND $COL_OWNER = ?"
            args.add(owner)
        }
        var removed = 0
        if (value == null) {
            removed = writableDatabase.delete(TABLE_SETTINGS, where, args.toTypedArray())
        } else {
            val stored = serialize(value)
            writableDatabase.query(TABLE_SETTINGS, arrayOf(COL_OWNER, COL_VALUE), where, args.toTypedArray(), null, null, null).use { cursor ->
                while (cursor.moveToNext()) {
                    if (cursor.getBlob(1)?.contentEquals(stored) == true) {
                        removed += writableDatabase.delete(TABLE_SETTINGS, "$COL_NAME = ? AND $COL_OWNER = ?", arrayOf(name, cursor.getString(0)))
                    }
                }
            }
        }
        return removed
    }

    private fun serialize(value: Any): ByteArray {
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(value as Serializable) }
        return bytes.toByteArray()
    }

    companion object {
        private const val DATABASE_NAME = "valtatix.db"
        private const val DATABASE_VERSION = 1
        private const val TABLE_SETTINGS = "settings"
        private const val COL_OWNER = "owner"
        private const val COL_NAME = "name"
        private const val COL_VALUE = "value"
    }
}
