/*
 * Declares the Room database over five entity tables at schema version 1, with one abstract
 * accessor per DAO that Room's generated subclass implements. Changing the columns of any listed
 * entity needs a higher version and a migration. Otherwise Room will not open an existing database
 * whose stored schema differs.
 */
package cn.melbevel.netdebugger.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import cn.melbevel.netdebugger.data.local.converter.DateConverter
import cn.melbevel.netdebugger.data.local.dao.CommLogDao
import cn.melbevel.netdebugger.data.local.dao.CommSettingsDao
import cn.melbevel.netdebugger.data.local.dao.ConnectionDao
import cn.melbevel.netdebugger.data.local.dao.FastSendCmdDao
import cn.melbevel.netdebugger.data.local.dao.UsuallyConnectionDao
import cn.melbevel.netdebugger.data.local.entity.CommLog
import cn.melbevel.netdebugger.data.local.entity.CommSettings
import cn.melbevel.netdebugger.data.local.entity.Connection
import cn.melbevel.netdebugger.data.local.entity.FastSendCmd
import cn.melbevel.netdebugger.data.local.entity.UsuallyConnection

/**
 * Room finds its implementation, AppDatabase_Impl in this package, by name.
 */
@Database(
    entities = [Connection::class, CommLog::class, CommSettings::class, FastSendCmd::class, UsuallyConnection::class],
    version = 1,
    exportSchema = false
)
/**
 * The converter is registered on the database itself, so DateConverter's conversions apply to
 * every entity and DAO listed here without per-class annotations.
 */
@TypeConverters(DateConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun connectionDao(): ConnectionDao

    abstract fun commLogDao(): CommLogDao

    abstract fun commSettingsDao(): CommSettingsDao

    abstract fun fastSendCmdDao(): FastSendCmdDao

    abstract fun usuallyConnectionDao(): UsuallyConnectionDao
}
