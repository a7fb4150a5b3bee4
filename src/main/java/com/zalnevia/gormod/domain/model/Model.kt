package com.zalnevia.gormod.domain.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.zalnevia.gormod.core.database.contract.LocalContract.INDEX
import com.zalnevia.gormod.core.database.contract.LocalContract.TABLE
import com.google.gson.annotations.SerializedName

/**
 * One class is both the Gson shape of the remote JSON and the Room row; title is indexed but not
 * unique, and id 0 lets Room assign one.
 */
@Entity(tableName = TABLE, indices = [Index(value = [INDEX])])
data class Model(
    @PrimaryKey(autoGenerate = true)
    var id: Int,
    @SerializedName("preview")
    @ColumnInfo(name = "preview")
    var preview: String,
    @SerializedName("title")
    @ColumnInfo(name = "title")
    var title: String,
    @SerializedName("description")
    @ColumnInfo(name = "description")
    var description: String,
    @SerializedName("images")
    @ColumnInfo(name = "images")
    var images: MutableList<String>,
    @SerializedName("resource")
    @ColumnInfo(name = "resource")
    var resource: String
)
