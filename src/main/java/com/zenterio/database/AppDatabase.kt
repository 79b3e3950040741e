/*
 * Provides one shared Room database over call request records, stickers and users' in-progress
 * message text. It is built lazily from the application context, with the version 1 to 2 migration
 * registered. Callers reach each table's DAO through getInstance().
 */
package com.zenterio.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.zenterio.database.callRequestRecord.CallRequestRecordsDao
import com.zenterio.database.callRequestRecord.CallRequestRecordsEntity
import com.zenterio.database.editingTextMessage.EditingTextMessageDao
import com.zenterio.database.editingTextMessage.EditingTextMessageEntity
import com.zenterio.database.sticker.StickerDao
import com.zenterio.database.sticker.StickerEntity
import com.zenterio.util.MyApplication

@Database(entities = [CallRequestRecordsEntity::class, StickerEntity::class, EditingTextMessageEntity::class], version = 2, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun callRequestRecordsDao(): CallRequestRecordsDao
    abstract fun stickerDao(): StickerDao
    abstract fun editingTextMessageDao(): EditingTextMessageDao

    companion object{
        /**
         * Volatile lets a thread see an instance that another thread built without taking the lock
         * itself.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getInstance(): AppDatabase {
            // The outer check skips locking once the database exists; the inner check stops two
            // threads that both saw null from building two databases.
            if (INSTANCE == null) {
                synchronized(this) {
                    if (INSTANCE == null) INSTANCE =
                        Room.databaseBuilder(
                            MyApplication.appContext,
                            AppDatabase::class.java, "application_database"
                        )
                            .addMigrations(AppDatabaseMigration.MIGRATION_1_2)
                            .build()
                }
            }
            return INSTANCE!!
        }
    }
}
