/*
 * Room database holding only Model at schema version 1, with ListConverter storing the images list
 * as one string column; dao() exposes ModelDao.
 */
package com.zalnevia.gormod.core.database.db

import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.zalnevia.gormod.core.database.dao.ModelDao
import com.zalnevia.gormod.core.database.helpers.ListConverter
import com.zalnevia.gormod.domain.model.Model

@androidx.room.Database(entities = [Model::class], version = 1, exportSchema = false)
@TypeConverters(ListConverter::class)
abstract class Database: RoomDatabase() {

    abstract fun dao() : ModelDao

}
