/*
 * Room names shared by Model's entity annotation and ModelDao's queries.
 */
package com.zalnevia.gormod.core.database.contract

object LocalContract {
    const val DATABASE = "app_local.db"
    const val TABLE = "model"
    const val INDEX = "title"
}
