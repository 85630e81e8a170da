/*
 * Keeps one AppDatabase, stored in app.db and built on first use, and wraps its DAOs in data
 * source objects.
 */
package cn.melbevel.netdebugger.data.local

import android.content.Context
import androidx.room.Room
import cn.melbevel.netdebugger.data.local.source.CommLogDataSource
import cn.melbevel.netdebugger.data.local.source.CommSettingsDataSource
import cn.melbevel.netdebugger.data.local.source.ConnectionDataSource
import cn.melbevel.netdebugger.data.local.source.FastSendCmdDataSource
import cn.melbevel.netdebugger.data.local.source.UsuallyConnectionDataSource

/**
 * Builds the one database of the app on first use and hands out a data source per DAO.
 */
object DataSourceManager {
    @Volatile
    private var database: AppDatabase? = null

    /**
     * Double-checked: the volatile field is read without a lock, then read again inside it, so two
     * threads never build two databases. The application context keeps the database from holding
     * on to an Activity.
     */
    private fun getDatabase(context: Context): AppDatabase {
        return database ?: synchronized(this) {
            database ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "app.db")
                .build().also { database = it }
        }
    }

    /**
     * Each call returns a new data source, but all of them share the one database. The connection
     * source also gets the settings DAO.
     */
    fun getConnectionDataSource(context: Context): ConnectionDataSource {
        val db = getDatabase(context)
        return ConnectionDataSource(db.connectionDao(), db.commSettingsDao())
    }

    fun getCommLogDataSource(context: Context): CommLogDataSource {
        return CommLogDataSource(getDatabase(context).commLogDao())
    }

    fun getCommSettingsDataSource(context: Context): CommSettingsDataSource {
        return CommSettingsDataSource(getDatabase(context).commSettingsDao())
    }

    fun getFastSendCmdDataSource(context: Context): FastSendCmdDataSource {
        return FastSendCmdDataSource(getDatabase(context).fastSendCmdDao())
    }

    fun getUsuallyConnectionDataSource(context: Context): UsuallyConnectionDataSource {
        return UsuallyConnectionDataSource(getDatabase(context).usuallyConnectionDao())
    }
}
