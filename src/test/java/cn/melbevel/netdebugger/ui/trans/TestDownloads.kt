package cn.melbevel.netdebugger.ui.trans

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import org.robolectric.Robolectric
import java.io.File

/**
 * The device's media store as far as new downloads go: an inserted entry is a file under the folder
 * at its relative path and display name, and opens for writing.
 */
class TestDownloads : ContentProvider() {
    companion object {
        lateinit var base: File

        fun register(folder: File) {
            base = folder
            Robolectric.setupContentProvider(TestDownloads::class.java, MediaStore.AUTHORITY)
        }
    }

    private val files = mutableListOf<File>()

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val dir = File(base, values!!.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)).apply { mkdirs() }
        val file = File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)).apply { createNewFile() }
        synchronized(files) {
            files.add(file)
            return ContentUris.withAppendedId(uri, files.size.toLong())
        }
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val file = synchronized(files) { files[ContentUris.parseId(uri).toInt() - 1] }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}
