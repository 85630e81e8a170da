/*
 * Keeps an ordered list of favourite connections. Each UsuallyConnection row holds a connection id
 * and a sort position, and reads pair that row with its Connection row to form a
 * UsuallyConnectionBean. Writes use prebuilt adapters or a shared delete statement, each inside
 * its own transaction. Both list reads walk the sorted rows twice. The first pass collects
 * connection ids into a LongSparseArray, fetchConnections then fills that map from the Connection
 * table in batches no larger than the bind-parameter limit, and the second pass pairs each row
 * with its looked-up Connection. Running all of this in one transaction means the two tables are
 * read in the same state.
 */
package cn.melbevel.netdebugger.data.local.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.melbevel.netdebugger.data.local.entity.Connection;
import cn.melbevel.netdebugger.data.local.entity.UsuallyConnection;
import cn.melbevel.netdebugger.data.local.entity.UsuallyConnectionBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Helper Dao implementing query, insert, delete, and modify of table <code>UsuallyConnection</code>
 */
@SuppressWarnings({"deprecation", "unchecked"})
public final class UsuallyConnectionDao_Impl implements UsuallyConnectionDao {
    private final RoomDatabase db;
    // Compiled insert used by save; rebound for each entity.
    private final EntityInsertionAdapter<UsuallyConnection> insertionAdapter;
    // Deletes by connId alone; the entity's sort value plays no part.
    private final EntityDeletionOrUpdateAdapter<UsuallyConnection> deleteAdapter;
    // Used by update(List) to rewrite each entity's row, matched by connId.
    private final EntityDeletionOrUpdateAdapter<UsuallyConnection> updateAdapter;
    // Lets delete(int) remove a row by id without building an entity.
    private final SharedSQLiteStatement deleteStatement;

    public UsuallyConnectionDao_Impl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<UsuallyConnection>(db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE, so saving an entity that conflicts with an existing row on a
                // key replaces that row instead of failing.
                return "INSERT OR REPLACE INTO `UsuallyConnection` (`connId`,`sort`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UsuallyConnection value) {
                stmt.bindLong(1, value.getConnId());
                stmt.bindLong(2, value.getSort());
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<UsuallyConnection>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `UsuallyConnection` WHERE `connId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UsuallyConnection value) {
                stmt.bindLong(1, value.getConnId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<UsuallyConnection>(db) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT stops the statement if the new values break a constraint.
                return "UPDATE OR ABORT `UsuallyConnection` SET `connId` = ?,`sort` = ? WHERE `connId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UsuallyConnection value) {
                stmt.bindLong(1, value.getConnId());
                stmt.bindLong(2, value.getSort());
                // connId is bound both as the new value and as the WHERE key, so for an existing
                // row only sort actually changes.
                stmt.bindLong(3, value.getConnId());
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // SQLite table names are case-insensitive, so this lowercase name refers to the
                // same table the adapters use.
                String _query = "delete from usuallyconnection where connId = ?";
                return _query;
            }
        };
    }

    @Override
    public void save(final UsuallyConnection connection) {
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
    public void delete(final UsuallyConnection connection) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // handle binds the entity's connId and runs the delete once. No matching row means
            // nothing is removed.
            deleteAdapter.handle(connection);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void update(final List<UsuallyConnection> connection) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // The whole list is updated inside one transaction. An exception on any element rolls
            // back the whole batch, so a partial reorder is never committed.
            updateAdapter.handleMultiple(connection);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void delete(final int connId) {
        db.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and, in the finally block,
        // released after it, so it is returned even when the delete fails.
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, connId);
        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            deleteStatement.release(_stmt);
        }
    }

    @Override
    public LiveData<List<UsuallyConnectionBean>> findAllObservable() {
        // Ascending sort gives the order in which the beans are built and returned.
        final String _sql = "select * from usuallyconnection order by sort asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Observes both tables, so a change to a Connection row, such as its host or name, also
        // refreshes the list. The true argument marks the query as transactional, which matches
        // the begin/end pair inside call().
        return db.getInvalidationTracker().createLiveData(new String[]{"Connection", "usuallyconnection"}, true, new Callable<List<UsuallyConnectionBean>>() {
            @Override
            public List<UsuallyConnectionBean> call() throws Exception {
                db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(db, _statement, true, null);
                    try {
                        final int _cursorIndexOfConnId = CursorUtil.getColumnIndexOrThrow(_cursor, "connId");
                        final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
                        // Each key maps to a null placeholder until fetchConnections fills it in.
                        // A connId that appears twice occupies only one slot.
                        final LongSparseArray<Connection> _collectionConnection = new LongSparseArray<Connection>();
                        while (_cursor.moveToNext()) {
                            final long _key;
                            _key = _cursor.getLong(_cursorIndexOfConnId);
                            _collectionConnection.put(_key, null);
                        }
                        // Rewinds to before the first row so that the second loop reads every row
                        // again from the start.
                        _cursor.moveToPosition(-1);
                        // Runs the Connection lookup inside the same transaction, replacing each
                        // placeholder with its Connection where one exists.
                        fetchConnections(_collectionConnection);
                        final List<UsuallyConnectionBean> _result = new ArrayList<UsuallyConnectionBean>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final UsuallyConnectionBean _item;
                            final UsuallyConnection _tmpConn1;
                            final int _tmp;
                            // The UsuallyConnection part is null only when both connId and sort
                            // are NULL in this row. Otherwise both columns are read as ints.
                            if (!(_cursor.isNull(_cursorIndexOfConnId) && _cursor.isNull(_cursorIndexOfSort))) {
                                _tmpConn1 = new UsuallyConnection();
                                _tmp = _cursor.getInt(_cursorIndexOfConnId);
                                _tmpConn1.setConnId(_tmp);
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfSort);
                                _tmpConn1.setSort(_tmp_1);
                            } else {
                                _tmpConn1 = null;
                            }
                            final Connection _tmpConn2;
                            final long _tmpKey;
                            _tmpKey = _cursor.getLong(_cursorIndexOfConnId);
                            // A connId with no matching Connection row is still null in the map,
                            // so the bean is built with a null Connection instead of being
                            // dropped.
                            _tmpConn2 = _collectionConnection.get(_tmpKey);
                            _item = new UsuallyConnectionBean(_tmpConn1, _tmpConn2);
                            _result.add(_item);
                        }
                        // The read changes nothing, but marking success lets endTransaction commit
                        // rather than roll back.
                        db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    db.endTransaction();
                }
            }

            // The query object serves every re-run of call(), so it is released only when this
            // Callable is finalized.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public List<UsuallyConnectionBean> findAll() {
        final String _sql = "select * from usuallyconnection order by sort asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(db, _statement, true, null);
            try {
                final int _cursorIndexOfConnId = CursorUtil.getColumnIndexOrThrow(_cursor, "connId");
                final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
                final LongSparseArray<Connection> _collectionConnection = new LongSparseArray<Connection>();
                while (_cursor.moveToNext()) {
                    final long _key;
                    _key = _cursor.getLong(_cursorIndexOfConnId);
                    _collectionConnection.put(_key, null);
                }
                _cursor.moveToPosition(-1);
                fetchConnections(_collectionConnection);
                final List<UsuallyConnectionBean> _result = new ArrayList<UsuallyConnectionBean>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final UsuallyConnectionBean _item;
                    final UsuallyConnection _tmpConn;
                    final int _tmp;
                    if (!(_cursor.isNull(_cursorIndexOfConnId) && _cursor.isNull(_cursorIndexOfSort))) {
                        _tmpConn = new UsuallyConnection();
                        _tmp = _cursor.getInt(_cursorIndexOfConnId);
                        _tmpConn.setConnId(_tmp);
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfSort);
                        _tmpConn.setSort(_tmp_1);
                    } else {
                        _tmpConn = null;
                    }
                    final Connection _tmpConn1;
                    final long _tmpKey;
                    _tmpKey = _cursor.getLong(_cursorIndexOfConnId);
                    _tmpConn1 = _collectionConnection.get(_tmpKey);
                    _item = new UsuallyConnectionBean(_tmpConn, _tmpConn1);
                    _result.add(_item);
                }
                db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public int count(final int connId) {
        // Counts rows with this connId, giving 0 when there are none, so the result can be used as
        // a membership test.
        final String _sql = "select count(*) from usuallyconnection where connId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, connId);
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _result;
            // A count query without GROUP BY yields one row. The else branch only guards against
            // an empty cursor.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int count() {
        // Total number of rows in the table; 0 for an empty table.
        final String _sql = "select count(*) from usuallyconnection";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Fills the values of _map in place. Each key that equals a Connection `_id` gets that
    // Connection, and any other key keeps its null value. Keys must already be present, and no new
    // keys are added.
    private void fetchConnections(final LongSparseArray<Connection> _map) {
        // An empty map needs no lookup, and returning here avoids an `IN ()` with no placeholders.
        if (_map.isEmpty()) {
            return;
        }
        // Each key needs one placeholder, so a larger map is split into chunks of at most
        // MAX_BIND_PARAMETER_CNT keys, and each chunk recurses into the direct path below. For a
        // map holding 2.5 times the limit, two full chunks are flushed inside the loop and the
        // half-size remainder after it.
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            LongSparseArray<Connection> _tmpInnerMap = new LongSparseArray<Connection>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    fetchConnections(_tmpInnerMap);
                    // Copies the filled chunk back. Its keys already exist in _map, so this
                    // overwrites their null placeholders.
                    _map.putAll(_tmpInnerMap);
                    // A fresh map for each chunk keeps earlier keys out of the next query.
                    _tmpInnerMap = new LongSparseArray<Connection>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Flushes the last partial chunk. When the size is an exact multiple of the limit,
            // _tmpIndex is 0 here and nothing runs.
            if (_tmpIndex > 0) {
                fetchConnections(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The order of columns in this SELECT fixes the positional indexes 0 to 5 used when
        // reading the cursor.
        _stringBuilder.append("SELECT `_id`,`host`,`port`,`type`,`activeTime`,`name` FROM `Connection` WHERE `_id` IN (");
        final int _inputSize = _map.size();
        // Appends one placeholder per key, comma-separated; for example, three keys give (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds keys in the map's key order. Position does not matter for the results, because
        // rows are matched back to keys by `_id`.
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "_id");
            // Without an `_id` column, rows cannot be matched to keys, so the map is left
            // unchanged.
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfHost = 1;
            final int _cursorIndexOfPort = 2;
            final int _cursorIndexOfType = 3;
            final int _cursorIndexOfActiveTime = 4;
            final int _cursorIndexOfName = 5;
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Only rows whose id was requested are stored. A requested id with no row is never
                // visited and keeps its null value.
                if (_map.containsKey(_tmpKey)) {
                    final Connection _item_1;
                    _item_1 = new Connection();
                    final int _tmpId;
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                    _item_1.setId(_tmpId);
                    final String _tmpHost;
                    if (_cursor.isNull(_cursorIndexOfHost)) {
                        _tmpHost = null;
                    } else {
                        _tmpHost = _cursor.getString(_cursorIndexOfHost);
                    }
                    _item_1.setHost(_tmpHost);
                    final String _tmpPort;
                    if (_cursor.isNull(_cursorIndexOfPort)) {
                        _tmpPort = null;
                    } else {
                        _tmpPort = _cursor.getString(_cursorIndexOfPort);
                    }
                    _item_1.setPort(_tmpPort);
                    final int _tmpType;
                    _tmpType = _cursor.getInt(_cursorIndexOfType);
                    _item_1.setType(_tmpType);
                    final long _tmpActiveTime;
                    _tmpActiveTime = _cursor.getLong(_cursorIndexOfActiveTime);
                    _item_1.setActiveTime(_tmpActiveTime);
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    _item_1.setName(_tmpName);
                    // Replaces this key's null placeholder. The caller then reads the Connection
                    // back with get().
                    _map.put(_tmpKey, _item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }
}
