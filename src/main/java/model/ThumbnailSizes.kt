package model

import android.graphics.BitmapFactory
import android.util.Size
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import java.io.File

/** Sizes of library items' thumbnails, read from the thumbnail image the item keeps on the device. */
object ThumbnailSizes {

    /**
     * The width and height of the item's thumbnail ("thumbnail.jpg" in its directory, the cover when
     * there is none); null when neither is on the device or can be read.
     */
    @JvmStatic
    fun sizeOf(item: MyLibraryItem): Size? {
        val directory = item.directory ?: return null
        val file = listOf(File(directory, "thumbnail.jpg"), File(directory, "cover.jpg")).firstOrNull { it.isFile }
            ?: return null
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.path, options)
        return if (options.outWidth > 0 && options.outHeight > 0) Size(options.outWidth, options.outHeight) else null
    }
}
