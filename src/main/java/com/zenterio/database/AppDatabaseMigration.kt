/*
 * Adds the editingTextMessages table when upgrading from schema version 1 to 2, so existing data
 * is kept.
 */
package com.zenterio.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AppDatabaseMigration {
    companion object {
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // editingTextMessagesテーブルを作成
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `editingTextMessages` (" +
                    "`userId` TEXT NOT NULL, " +
                    "`editingText` TEXT NOT NULL, " +
                    "PRIMARY KEY(`userId`))"
                )
            }
        }
    }
}
