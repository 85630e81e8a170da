/*
 * Stores quick-send command entities in the FastSendCmd table of a RoomDatabase, with each field
 * in its own column and the row id in `_id`. The constructor builds four reusable statements once:
 * an insert-or-replace adapter, an update adapter keyed by `_id`, and two shared delete
 * statements. Every write method runs its single statement inside its own transaction, so an
 * exception rolls that write back. The two selectOne lookups build a fresh query per call and turn
 * the first row into an entity through the four-argument constructor, setting the id afterwards.
 * selectAll hands its query to the invalidation tracker, so observers get a new list ordered by
 * `index` after changes to the table.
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

import cn.melbevel.netdebugger.data.local.converter.DateConverter;
import cn.melbevel.netdebugger.data.local.entity.FastSendCmd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Helper Dao implementing query, insert, delete, and modify of table <code>FastSendCmd</code>
 */
@SuppressWarnings({"deprecation", "unchecked"})
public final class FastSendCmdDao_Impl implements FastSendCmdDao {
    // Database that every statement below runs against; its begin/end transaction calls bracket
    // each write.
    private final RoomDatabase db;

    // Holds the compiled insert statement, which the adapter rebinds for each entity passed to
    // insert.
    private final EntityInsertionAdapter<FastSendCmd> insertionAdapter;

    // Used only by selectOne(boolean, String) to turn the boolean encoding flag into the integer
    // that query binds.
    private final DateConverter dateConverter = new DateConverter();

    // Matches rows by `_id`, so updating an entity whose id has no row changes nothing.
    private final EntityDeletionOrUpdateAdapter<FastSendCmd> updateAdapter;

    // Deletes one row by `_id`; shared so that repeated calls reuse one compiled statement.
    private final SharedSQLiteStatement deleteStatement;

    // Deletes every row; shared and reused like deleteStatement.
    private final SharedSQLiteStatement deleteAllStatement;

    public FastSendCmdDao_Impl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<FastSendCmd>(db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE replaces a row that conflicts on a key instead of failing.
                // nullif(?, 0) binds NULL in place of an id of 0, so an entity that was never
                // saved and still has id 0 does not write the literal key 0.
                return "INSERT OR REPLACE INTO `FastSendCmd` (`name`,`encoding`,`cmd`,`index`,`_id`) VALUES (?,?,?,?,nullif(?, 0))";
            }

            // Placeholders are filled in the column order of the query above: each nullable string
            // is bound as NULL or as its text, index and id are always bound as longs, and
            // position 5 feeds the nullif.
            @Override
            public void bind(SupportSQLiteStatement stmt, FastSendCmd value) {
                if (value.getName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getName());
                }
                if (value.getEncoding() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getEncoding());
                }
                if (value.getCmd() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCmd());
                }
                stmt.bindLong(4, value.getIndex());
                stmt.bindLong(5, value.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<FastSendCmd>(db) {
            @Override
            public String createQuery() {
                // The id appears twice, once in SET (written back unchanged) and once in WHERE to
                // pick the row. UPDATE OR ABORT stops the statement if the new values break a
                // constraint.
                return "UPDATE OR ABORT `FastSendCmd` SET `name` = ?,`encoding` = ?,`cmd` = ?,`index` = ?,`_id` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FastSendCmd value) {
                if (value.getName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getName());
                }
                if (value.getEncoding() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getEncoding());
                }
                if (value.getCmd() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCmd());
                }
                stmt.bindLong(4, value.getIndex());
                stmt.bindLong(5, value.getId());
                // Binds the WHERE key. For an entity with id 7, positions 5 and 6 both receive 7,
                // so row 7 is rewritten in place.
                stmt.bindLong(6, value.getId());
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // A missing id matches no row, deletes nothing and raises no error.
                String _query = "delete from FastSendCmd where _id = ?";
                return _query;
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so this empties the whole table.
                String _query = "delete from FastSendCmd";
                return _query;
            }
        };
    }

    @Override
    public void insert(final FastSendCmd fastSendCmd) {
        // Room check that this blocking call is not made from inside a suspending transaction.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertionAdapter.insert(fastSendCmd);
            // Success is marked before endTransaction so that the write commits. If insert throws,
            // this line is skipped and endTransaction rolls the write back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void update(final FastSendCmd fastSendCmd) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            updateAdapter.handle(fastSendCmd);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void update(final List<FastSendCmd> fastSendCmd) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // Every entity in the list is updated inside one transaction. If any of them throws,
            // the updates already made for earlier entries are rolled back too.
            updateAdapter.handleMultiple(fastSendCmd);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void delete(final int _id) {
        db.assertNotSuspendingTransaction();
        // acquire hands out the compiled statement. The release in the finally block returns it,
        // even after a failure, so the next call can reuse it.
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

    @Override
    public void deleteAll() {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public FastSendCmd selectOne(final boolean encoding, final String cmd) {
        // Only the first matching row is returned. Further matches are ignored, and no match gives
        // null.
        final String _sql = "select * from FastSendCmd where encoding = ? and cmd = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // The boolean is bound as the integer that dateConverter.toInteger returns for it.
        _statement.bindLong(_argIndex, dateConverter.toInteger(encoding));
        _argIndex = 2;
        // A null cmd is bound as NULL. In SQL `cmd = NULL` is never true, so such a call matches
        // no row and returns null.
        if (cmd == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, cmd);
        }
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Column positions are looked up by name, so the mapping does not depend on the column
            // order of `select *`. A missing column throws.
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "encoding");
            final int _cursorIndexOfCmd = CursorUtil.getColumnIndexOrThrow(_cursor, "cmd");
            final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final FastSendCmd _result;
            if (_cursor.moveToFirst()) {
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpEncoding;
                if (_cursor.isNull(_cursorIndexOfEncoding)) {
                    _tmpEncoding = null;
                } else {
                    _tmpEncoding = _cursor.getString(_cursorIndexOfEncoding);
                }
                final String _tmpCmd;
                if (_cursor.isNull(_cursorIndexOfCmd)) {
                    _tmpCmd = null;
                } else {
                    _tmpCmd = _cursor.getString(_cursorIndexOfCmd);
                }
                final int _tmpIndex;
                _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
                // The constructor takes the four data fields. The id is not one of its arguments,
                // so it is set on the next line.
                _result = new FastSendCmd(_tmpName, _tmpEncoding, _tmpCmd, _tmpIndex);
                _result.setId(_cursor.getInt(_cursorIndexOfId));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query object released even when mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public FastSendCmd selectOne(final int _id) {
        // Uses the same row mapping as the lookup above but selects by `_id`. An unknown id
        // returns null.
        final String _sql = "select * from FastSendCmd where _id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, _id);
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "encoding");
            final int _cursorIndexOfCmd = CursorUtil.getColumnIndexOrThrow(_cursor, "cmd");
            final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final FastSendCmd _result;
            if (_cursor.moveToFirst()) {
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpEncoding;
                if (_cursor.isNull(_cursorIndexOfEncoding)) {
                    _tmpEncoding = null;
                } else {
                    _tmpEncoding = _cursor.getString(_cursorIndexOfEncoding);
                }
                final String _tmpCmd;
                if (_cursor.isNull(_cursorIndexOfCmd)) {
                    _tmpCmd = null;
                } else {
                    _tmpCmd = _cursor.getString(_cursorIndexOfCmd);
                }
                final int _tmpIndex;
                _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
                _result = new FastSendCmd(_tmpName, _tmpEncoding, _tmpCmd, _tmpIndex);
                _result.setId(_cursor.getInt(_cursorIndexOfId));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<FastSendCmd>> selectAll() {
        // Rows come back in ascending `index` order, which is the order observers receive.
        final String _sql = "select * from FastSendCmd order by `index`";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // While observed, the tracker re-runs call() each time the FastSendCmd table is
        // invalidated by a write, and the LiveData delivers each new list. The false argument
        // means the query is not wrapped in a transaction.
        return db.getInvalidationTracker().createLiveData(new String[]{"FastSendCmd"}, false, new Callable<List<FastSendCmd>>() {
            @Override
            public List<FastSendCmd> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "encoding");
                    final int _cursorIndexOfCmd = CursorUtil.getColumnIndexOrThrow(_cursor, "cmd");
                    final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    // The list is sized to the row count. An empty table gives an empty list, not
                    // null.
                    final List<FastSendCmd> _result = new ArrayList<FastSendCmd>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FastSendCmd _item;
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpEncoding;
                        if (_cursor.isNull(_cursorIndexOfEncoding)) {
                            _tmpEncoding = null;
                        } else {
                            _tmpEncoding = _cursor.getString(_cursorIndexOfEncoding);
                        }
                        final String _tmpCmd;
                        if (_cursor.isNull(_cursorIndexOfCmd)) {
                            _tmpCmd = null;
                        } else {
                            _tmpCmd = _cursor.getString(_cursorIndexOfCmd);
                        }
                        final int _tmpIndex;
                        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
                        _item = new FastSendCmd(_tmpName, _tmpEncoding, _tmpCmd, _tmpIndex);
                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The one query object is reused on every re-run of call(), so it is released only
            // when this Callable is finalized rather than after each query.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
