/*
 * Runs all SQL for the Connection table behind the ConnectionDao interface. The constructor
 * prepares one adapter each for insert, delete and update, plus a shared delete-by-id statement;
 * each write method runs in its own transaction. find reads one row on the calling thread. The
 * four list queries go through createLiveData, which ties them to the invalidation tracker so they
 * re-run after writes. Both read paths turn cursor rows into Connection objects with
 * readConnections.
 */
package cn.melbevel.netdebugger.data.local.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.melbevel.netdebugger.data.local.entity.Connection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Helper Dao implementing query, insert, delete, and modify of table <code>Connection</code>
 */
@SuppressWarnings({"deprecation", "unchecked"})
public final class ConnectionDao_Impl implements ConnectionDao {
    // The database passed in; every transaction, query and the invalidation tracker come from it.
    private final RoomDatabase db;

    private final EntityInsertionAdapter<Connection> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<Connection> deleteAdapter;

    private final EntityDeletionOrUpdateAdapter<Connection> updateAdapter;

    private final SharedSQLiteStatement deleteStatement;

    public ConnectionDao_Impl(RoomDatabase db) {
        this.db = db;
        // INSERT OR REPLACE means an entity whose _id already exists replaces that row, while an
        // _id of 0 gets a new one. For example, inserting an entity with id 0 twice yields two
        // rows, but inserting one with id 7 twice leaves a single row.
        this.insertionAdapter = new EntityInsertionAdapter<Connection>(db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so SQLite assigns a new _id.
                return "INSERT OR REPLACE INTO `Connection` (`host`,`port`,`name`,`_id`,`type`,`activeTime`) VALUES (?,?,?,nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Connection value) {
                // Parameters are bound by position in the query's column order: host 1, port 2,
                // name 3, _id 4, type 5, activeTime 6.
                if (value.getHost() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getHost());
                }
                if (value.getPort() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPort());
                }
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                stmt.bindLong(4, value.getId());
                stmt.bindLong(5, value.getType());
                stmt.bindLong(6, value.getActiveTime());
            }
        };
        // Only the _id of the passed entity is used; its other fields do not affect which row is
        // deleted.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Connection>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Connection` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Connection value) {
                stmt.bindLong(1, value.getId());
            }
        };
        // _id is bound twice, as the new value (4) and in the WHERE clause (7), so the key stays
        // the same. If no row has that _id, nothing changes and no error is raised; OR ABORT only
        // acts on a constraint failure.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Connection>(db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `Connection` SET `host` = ?,`port` = ?,`name` = ?,`_id` = ?,`type` = ?,`activeTime` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Connection value) {
                if (value.getHost() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getHost());
                }
                if (value.getPort() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPort());
                }
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                stmt.bindLong(4, value.getId());
                stmt.bindLong(5, value.getType());
                stmt.bindLong(6, value.getActiveTime());
                stmt.bindLong(7, value.getId());
            }
        };
        // One compiled statement shared by calls to delete(int); acquire hands it out and release
        // returns it for reuse.
        this.deleteStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                String _query = "delete from connection where _id = ?";
                return _query;
            }
        };
    }

    // Checks that no suspending transaction is open on this thread, then writes inside a
    // transaction. If the insert throws, setTransactionSuccessful is skipped and endTransaction
    // rolls the change back.
    @Override
    public void insert(final Connection connection) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertionAdapter.insert(connection);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void delete(final Connection connection) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            deleteAdapter.handle(connection);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void update(final Connection connection) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            updateAdapter.handle(connection);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // Deletes by key without building an entity; an id with no row deletes nothing. The statement
    // is bound before the transaction and released in finally, so the shared statement is returned
    // even when the delete fails.
    @Override
    public void delete(final int _id) {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, _id);
        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            deleteStatement.release(_stmt);
        }
    }

    // Runs on the calling thread and returns the row with this _id, or null when there is none.
    // _id is the primary key, so the list holds at most one item. The pooled query object is
    // released in finally together with the cursor.
    @Override
    public Connection find(final int _id) {
        final String _sql = "select * from connection where _id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, _id);
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final List<Connection> _list = readConnections(_cursor);
            final Connection _result;
            if (_list.isEmpty()) {
                _result = null;
            } else {
                _result = _list.get(0);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<Connection>> findAll() {
        final String _sql = "select * from connection";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return createLiveData(_statement);
    }

    // Most recently active first: larger activeTime values come earlier in the list.
    @Override
    public LiveData<List<Connection>> findAllWithSort() {
        final String _sql = "select * from connection order by activeTime desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return createLiveData(_statement);
    }

    // type is matched as an integer; a type with no rows gives a LiveData holding an empty list.
    @Override
    public LiveData<List<Connection>> findAllByType(final int type) {
        final String _sql = "select * from connection where type = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        return createLiveData(_statement);
    }

    @Override
    public LiveData<List<Connection>> findAllWithSortByType(final int type) {
        final String _sql = "select * from connection where type = ? order by activeTime desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        return createLiveData(_statement);
    }

    // Empty because every column maps straight to String, int or long.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // The query re-runs whenever the connection table changes; the statement is reused on every
    // run and released in finalize.
    private LiveData<List<Connection>> createLiveData(final RoomSQLiteQuery _statement) {
        // The tracker watches the table named connection; false means the query runs without a
        // wrapping transaction. The callable runs again each time that table changes while the
        // LiveData is observed.
        return db.getInvalidationTracker().createLiveData(new String[]{"connection"}, false, new Callable<List<Connection>>() {
            @Override
            public List<Connection> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    return readConnections(_cursor);
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Reads every row of the cursor into a Connection; columns are looked up by name.
    private static List<Connection> readConnections(final Cursor _cursor) {
        final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
        final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfActiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "activeTime");
        // Capacity is taken from the row count, so the list does not grow while it fills.
        final List<Connection> _result = new ArrayList<Connection>(_cursor.getCount());
        while (_cursor.moveToNext()) {
            final Connection _item = new Connection();
            final String _tmpHost;
            if (_cursor.isNull(_cursorIndexOfHost)) {
                _tmpHost = null;
            } else {
                _tmpHost = _cursor.getString(_cursorIndexOfHost);
            }
            _item.setHost(_tmpHost);
            final String _tmpPort;
            if (_cursor.isNull(_cursorIndexOfPort)) {
                _tmpPort = null;
            } else {
                _tmpPort = _cursor.getString(_cursorIndexOfPort);
            }
            _item.setPort(_tmpPort);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
            } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            // _id is read as an int and activeTime as a long, matching the setters. The three text
            // columns are checked for NULL before they are read.
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setType(_cursor.getInt(_cursorIndexOfType));
            _item.setActiveTime(_cursor.getLong(_cursorIndexOfActiveTime));
            _result.add(_item);
        }
        return _result;
    }
}
