/*
 * Defines and checks the SQLite schema behind AppDatabase and hands out its DAOs. createOpenHelper
 * gives SQLite a RoomOpenHelper callback that creates the five tables on a new file, drops them on
 * destructive migration, compares each table's layout against the expected one, and starts the
 * invalidation tracker once the database is open. The invalidation tracker is given the same five
 * table names, so LiveData queries in the DAOs re-run after writes to them. Each DAO is built on
 * first request and then shared; its accessor locks on this object.
 */
package cn.melbevel.netdebugger.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import cn.melbevel.netdebugger.data.local.dao.CommLogDao;
import cn.melbevel.netdebugger.data.local.dao.CommLogDaoImpl;
import cn.melbevel.netdebugger.data.local.dao.CommSettingsDao;
import cn.melbevel.netdebugger.data.local.dao.CommSettingsDaoImpl;
import cn.melbevel.netdebugger.data.local.dao.ConnectionDao;
import cn.melbevel.netdebugger.data.local.dao.ConnectionDao_Impl;
import cn.melbevel.netdebugger.data.local.dao.FastSendCmdDao;
import cn.melbevel.netdebugger.data.local.dao.FastSendCmdDao_Impl;
import cn.melbevel.netdebugger.data.local.dao.UsuallyConnectionDao;
import cn.melbevel.netdebugger.data.local.dao.UsuallyConnectionDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of {@link AppDatabase}: the schema of its five tables and the DAO implementations.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // Each DAO field starts null and is filled once by its accessor; volatile lets the accessor's
    // first check, made without the lock, see an instance that another thread finished building
    // under the lock.
    private volatile ConnectionDao connectionDao;

    private volatile CommLogDao commLogDao;

    private volatile CommSettingsDao commSettingsDao;

    private volatile FastSendCmdDao fastSendCmdDao;

    private volatile UsuallyConnectionDao usuallyConnectionDao;

    // Builds the helper that opens the database file named in the configuration. RoomOpenHelper
    // stands between SQLite and the delegate below and calls its create, drop, validate and open
    // steps. The factory taken from the configuration decides which SQLite helper is actually
    // created.
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 given to the Delegate is the schema version. The two strings passed after the
        // delegate are identity hashes that RoomOpenHelper compares with the one stored in
        // room_master_table.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            // Runs on a new or just-dropped database. IF NOT EXISTS keeps each statement harmless
            // when its table is already there. The _id columns use AUTOINCREMENT, so SQLite never
            // hands out an _id again, even after its row is deleted.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Connection` (`host` TEXT NOT NULL, `port` TEXT NOT NULL, `name` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `activeTime` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CommLog` (`connId` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `color` INTEGER NOT NULL, `content` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createDate` TEXT NOT NULL)");
                // CommSettings and UsuallyConnection have no _id column. connId is their primary
                // key, so each connId can have at most one row in each of these tables.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CommSettings` (`connId` INTEGER NOT NULL, `showEncoding` TEXT NOT NULL, `showWrite` INTEGER NOT NULL, `autoScroll` INTEGER NOT NULL, `showReceiveSetting` INTEGER NOT NULL, `writeEncoding` TEXT NOT NULL, `writeDelay` INTEGER NOT NULL, `showWriteSetting` INTEGER NOT NULL, PRIMARY KEY(`connId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `FastSendCmd` (`name` TEXT NOT NULL, `encoding` TEXT NOT NULL, `cmd` TEXT NOT NULL, `index` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `UsuallyConnection` (`connId` INTEGER NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`connId`))");
                // room_master_table holds the identity hash. INSERT OR REPLACE on a fixed id keeps
                // it at a single row that is overwritten, not duplicated, whenever the tables are
                // created again.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '882758c3840d7aa10a18f2e7edb5e76b')");
            }

            // Used for destructive migration. It drops the five tables but keeps
            // room_master_table, whose row createAllTables overwrites when it runs afterwards.
            // Each registered callback then gets onDestructiveMigration.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `Connection`");
                _db.execSQL("DROP TABLE IF EXISTS `CommLog`");
                _db.execSQL("DROP TABLE IF EXISTS `CommSettings`");
                _db.execSQL("DROP TABLE IF EXISTS `FastSendCmd`");
                _db.execSQL("DROP TABLE IF EXISTS `UsuallyConnection`");
                // The null check covers a database built without a callbacks list. The index loop
                // walks the callbacks in the order they were registered.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs after the tables are first created and only forwards the event to each
            // registered callback.
            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the open handle for the base class before the tracker and the callbacks
                // use the database.
                mDatabase = _db;
                // Sets up the tracking table and triggers that the LiveData queries rely on.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Runs before migrations and removes any FTS content sync triggers. No table here is
            // an FTS table, since the shadow table map in createInvalidationTracker is empty.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Checks the five tables in a fixed order and stops at the first mismatch. For each
            // table it builds the expected TableInfo, reads the actual one with TableInfo.read and
            // compares the two. The failure message holds both descriptions, so a broken migration
            // can be traced to the column that differs.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsConnection = new HashMap<String, TableInfo.Column>(6);
                // Column arguments are name, SQL type, not-null flag, position in the primary key
                // (0 when not part of it) and default value. For example, _id below has position 1
                // because it is the only key column.
                _columnsConnection.put("host", new TableInfo.Column("host", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConnection.put("port", new TableInfo.Column("port", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConnection.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConnection.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConnection.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConnection.put("activeTime", new TableInfo.Column("activeTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The expected table has no foreign keys and no indices.
                final HashSet<TableInfo.ForeignKey> _foreignKeysConnection = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesConnection = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoConnection = new TableInfo("Connection", _columnsConnection, _foreignKeysConnection, _indicesConnection);
                final TableInfo _existingConnection = TableInfo.read(_db, "Connection");
                if (! _infoConnection.equals(_existingConnection)) {
                    return new RoomOpenHelper.ValidationResult(false, "Connection(cn.melbevel.netdebugger.data.local.entity.Connection).\n"
                            + " Expected:\n" + _infoConnection + "\n"
                            + " Found:\n" + _existingConnection);
                }
                final HashMap<String, TableInfo.Column> _columnsCommLog = new HashMap<String, TableInfo.Column>(6);
                _columnsCommLog.put("connId", new TableInfo.Column("connId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommLog.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommLog.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommLog.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommLog.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommLog.put("createDate", new TableInfo.Column("createDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCommLog = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCommLog = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCommLog = new TableInfo("CommLog", _columnsCommLog, _foreignKeysCommLog, _indicesCommLog);
                final TableInfo _existingCommLog = TableInfo.read(_db, "CommLog");
                if (! _infoCommLog.equals(_existingCommLog)) {
                    return new RoomOpenHelper.ValidationResult(false, "CommLog(cn.melbevel.netdebugger.data.local.entity.CommLog).\n"
                            + " Expected:\n" + _infoCommLog + "\n"
                            + " Found:\n" + _existingCommLog);
                }
                final HashMap<String, TableInfo.Column> _columnsCommSettings = new HashMap<String, TableInfo.Column>(8);
                // Primary key position 1 here matches PRIMARY KEY(`connId`) in createAllTables. If
                // the two stopped matching, every check of this table would fail.
                _columnsCommSettings.put("connId", new TableInfo.Column("connId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommSettings.put("showEncoding", new TableInfo.Column("showEncoding", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommSettings.put("showWrite", new TableInfo.Column("showWrite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommSettings.put("autoScroll", new TableInfo.Column("autoScroll", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommSettings.put("showReceiveSetting", new TableInfo.Column("showReceiveSetting", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommSettings.put("writeEncoding", new TableInfo.Column("writeEncoding", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommSettings.put("writeDelay", new TableInfo.Column("writeDelay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommSettings.put("showWriteSetting", new TableInfo.Column("showWriteSetting", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCommSettings = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCommSettings = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCommSettings = new TableInfo("CommSettings", _columnsCommSettings, _foreignKeysCommSettings, _indicesCommSettings);
                final TableInfo _existingCommSettings = TableInfo.read(_db, "CommSettings");
                if (! _infoCommSettings.equals(_existingCommSettings)) {
                    return new RoomOpenHelper.ValidationResult(false, "CommSettings(cn.melbevel.netdebugger.data.local.entity.CommSettings).\n"
                            + " Expected:\n" + _infoCommSettings + "\n"
                            + " Found:\n" + _existingCommSettings);
                }
                final HashMap<String, TableInfo.Column> _columnsFastSendCmd = new HashMap<String, TableInfo.Column>(5);
                _columnsFastSendCmd.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFastSendCmd.put("encoding", new TableInfo.Column("encoding", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFastSendCmd.put("cmd", new TableInfo.Column("cmd", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFastSendCmd.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFastSendCmd.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFastSendCmd = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFastSendCmd = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFastSendCmd = new TableInfo("FastSendCmd", _columnsFastSendCmd, _foreignKeysFastSendCmd, _indicesFastSendCmd);
                final TableInfo _existingFastSendCmd = TableInfo.read(_db, "FastSendCmd");
                if (! _infoFastSendCmd.equals(_existingFastSendCmd)) {
                    return new RoomOpenHelper.ValidationResult(false, "FastSendCmd(cn.melbevel.netdebugger.data.local.entity.FastSendCmd).\n"
                            + " Expected:\n" + _infoFastSendCmd + "\n"
                            + " Found:\n" + _existingFastSendCmd);
                }
                final HashMap<String, TableInfo.Column> _columnsUsuallyConnection = new HashMap<String, TableInfo.Column>(2);
                _columnsUsuallyConnection.put("connId", new TableInfo.Column("connId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsuallyConnection.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUsuallyConnection = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUsuallyConnection = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUsuallyConnection = new TableInfo("UsuallyConnection", _columnsUsuallyConnection, _foreignKeysUsuallyConnection, _indicesUsuallyConnection);
                final TableInfo _existingUsuallyConnection = TableInfo.read(_db, "UsuallyConnection");
                if (! _infoUsuallyConnection.equals(_existingUsuallyConnection)) {
                    return new RoomOpenHelper.ValidationResult(false, "UsuallyConnection(cn.melbevel.netdebugger.data.local.entity.UsuallyConnection).\n"
                            + " Expected:\n" + _infoUsuallyConnection + "\n"
                            + " Found:\n" + _existingUsuallyConnection);
                }
                // Reached only when all five tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "882758c3840d7aa10a18f2e7edb5e76b", "882758c3840d7aa10a18f2e7edb5e76b");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    // Gives the tracker the five table names to watch; writes to them mark LiveData queries on
    // those tables as stale. Both maps are empty because there are no FTS shadow tables and no
    // views.
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Connection", "CommLog", "CommSettings", "FastSendCmd", "UsuallyConnection");
    }

    // Removes every row from every table in one transaction, so a failure part way leaves all
    // tables as they were. It must not run on the main thread. DELETE leaves the AUTOINCREMENT
    // counters alone, so new _id values continue after the old maximum.
    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Connection`");
            _db.execSQL("DELETE FROM `CommLog`");
            _db.execSQL("DELETE FROM `CommSettings`");
            _db.execSQL("DELETE FROM `FastSendCmd`");
            _db.execSQL("DELETE FROM `UsuallyConnection`");
            super.setTransactionSuccessful();
        } finally {
            // After the transaction ends, the checkpoint moves the WAL contents into the main file
            // and VACUUM then shrinks the file. VACUUM is skipped while an outer transaction is
            // still open, because SQLite refuses to vacuum inside one.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    // Maps each DAO interface to the converter classes its implementation needs, so the database
    // can check that they are supplied. ConnectionDao_Impl returns an empty list.
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(ConnectionDao.class, ConnectionDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(CommLogDao.class, CommLogDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(CommSettingsDao.class, CommSettingsDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(FastSendCmdDao.class, FastSendCmdDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(UsuallyConnectionDao.class, UsuallyConnectionDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    // Double-checked locking. The fast path reads the volatile field without locking. On a miss
    // the lock is taken and the field is checked again, so two threads racing here still share one
    // ConnectionDao_Impl.
    @Override
    public ConnectionDao connectionDao() {
        if (connectionDao != null) {
            return connectionDao;
        } else {
            synchronized (this) {
                if (connectionDao == null) {
                    connectionDao = new ConnectionDao_Impl(this);
                }
                return connectionDao;
            }
        }
    }

    // Same pattern as connectionDao; all five accessors lock on the same database object.
    @Override
    public CommLogDao commLogDao() {
        if (commLogDao != null) {
            return commLogDao;
        } else {
            synchronized (this) {
                if (commLogDao == null) {
                    commLogDao = new CommLogDaoImpl(this);
                }
                return commLogDao;
            }
        }
    }

    @Override
    public CommSettingsDao commSettingsDao() {
        if (commSettingsDao != null) {
            return commSettingsDao;
        } else {
            synchronized (this) {
                if (commSettingsDao == null) {
                    commSettingsDao = new CommSettingsDaoImpl(this);
                }
                return commSettingsDao;
            }
        }
    }

    @Override
    public FastSendCmdDao fastSendCmdDao() {
        if (fastSendCmdDao != null) {
            return fastSendCmdDao;
        } else {
            synchronized (this) {
                if (fastSendCmdDao == null) {
                    fastSendCmdDao = new FastSendCmdDao_Impl(this);
                }
                return fastSendCmdDao;
            }
        }
    }

    // Same pattern again; the DAO gets this database for its queries and transactions.
    @Override
    public UsuallyConnectionDao usuallyConnectionDao() {
        if (usuallyConnectionDao != null) {
            return usuallyConnectionDao;
        } else {
            synchronized (this) {
                if (usuallyConnectionDao == null) {
                    usuallyConnectionDao = new UsuallyConnectionDao_Impl(this);
                }
                return usuallyConnectionDao;
            }
        }
    }
}
