/*
 * Room DAO for the model table, returning Rx types. getEntityBy matches with LIKE, so % and _ in
 * the title act as wildcards, and its Single errors when no row matches.
 */
package com.zalnevia.gormod.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.zalnevia.gormod.core.database.contract.LocalContract.TABLE
import com.zalnevia.gormod.domain.model.Model
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

@Dao
interface ModelDao {

    @Query("SELECT * FROM $TABLE")
    fun getEntityList(): Single<MutableList<Model>>

    @Query("SELECT * FROM $TABLE WHERE title LIKE :title")
    fun getEntityBy(title: String): Single<Model>

    @Insert
    fun insert(mod: Model) : Completable

    @Query("Delete From $TABLE")
    fun deleteData(): Completable

}
