/*
 * Stores image lists as one comma-joined string; an entry that contains a comma splits apart on
 * reading.
 */
package com.zalnevia.gormod.core.database.helpers

import androidx.room.TypeConverter

class ListConverter {

    @TypeConverter
    fun fromImages(images: MutableList<String>) :String {
        return images.joinToString(",")
    }

    @TypeConverter
    fun toImages(image: String): List<String>{
        return image.split(",")
    }

}
