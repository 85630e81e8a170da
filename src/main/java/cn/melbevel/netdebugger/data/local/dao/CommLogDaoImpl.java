/*
 * Stores and reads communication log rows in the commlog table through the Room database handed to
 * the constructor. Each write (insert, delete by date, delete all) runs inside its own
 * transaction, and the two delete statements are reusable ones that are acquired and released
 * around each call. select and selectLike query at once and map every row to a CommLog.
 * selectAllDates instead returns LiveData whose query reruns whenever the commlog table changes.
 * Rows are picked by connection id and by the createDate string that groups them.
 */
package cn.melbevel.netdebugger.data.local.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.melbevel.netdebugger.data.local.entity.CommLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CommLogDaoImpl implements CommLogDao {
  private final RoomDatabase __db;

  // Builds the insert statement once and binds each CommLog field to its placeholder in column
  // order.
  private final EntityInsertionAdapter<CommLog> __insertionAdapterOfCommLog;

  // Shared statements are compiled once and reused; acquire hands one out and release must follow,
  // or the statement is not returned for reuse.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CommLogDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCommLog = new EntityInsertionAdapter<CommLog>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a CommLog still carrying id 0 is inserted
        // with a NULL _id rather than 0. OR ABORT makes a constraint conflict abort the statement
        // with an exception.
        return "INSERT OR ABORT INTO `CommLog` (`connId`,`createTime`,`color`,`content`,`_id`,`createDate`) VALUES (?,?,?,?,nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommLog value) {
        stmt.bindLong(1, value.getConnId());
        stmt.bindLong(2, value.getCreateTime());
        stmt.bindLong(3, value.getColor());
        // A null content or createDate is bound as SQL NULL, because a Java null cannot be passed
        // to the string bind.
        if (value.getContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContent());
        }
        stmt.bindLong(5, value.getId());
        if (value.getCreateDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCreateDate());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from commlog where createDate = ? and connId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from commlog where connId = ?";
        return _query;
      }
    };
  }

  // No type converters are reported as needed by this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final CommLog commLog) {
    // Room's check that this blocking call is not made inside a suspending transaction; it runs
    // before the transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the row
      // back.
      __insertionAdapterOfCommLog.insert(commLog);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int connId, final String date) {
    __db.assertNotSuspendingTransaction();
    // The query's placeholder order is createDate first, then connId, the reverse of select, so
    // the bind indexes here must not be copied from there.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    // A null date binds NULL, and createDate = NULL is never true in SQL, so a null date deletes
    // no rows.
    if (date == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, date);
    }
    _stmt.bindLong(2, connId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released in finally so it is returned for reuse even when the delete
      // throws.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteAll(final int connId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    // Deletes every row of this connection regardless of date; a connId with no rows simply
    // changes nothing.
    _stmt.bindLong(1, connId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<CommLog> select(final int connId, final String date) {
    final String _sql = "select * from commlog where connId = ? and createDate = ?";
    // The query is taken from Room's pool with room for two arguments and must be released after
    // use, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connId);
    _argIndex = 2;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query at once on the calling thread; the cursor is closed and the statement
    // released in finally even if mapping fails.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once before the loop, and a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfConnId = CursorUtil.getColumnIndexOrThrow(_cursor, "connId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
      // The list is sized from the row count; with no matching rows the method returns an empty
      // list, not null.
      final List<CommLog> _result = new ArrayList<CommLog>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommLog _item;
        final int _tmpConnId;
        _tmpConnId = _cursor.getInt(_cursorIndexOfConnId);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        // The constructor takes connId, createTime, color and content; id and createDate are
        // filled in afterwards through setters.
        _item = new CommLog(_tmpConnId,_tmpCreateTime,_tmpColor,_tmpContent);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCreateDate;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmpCreateDate = null;
        } else {
          _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
        }
        _item.setCreateDate(_tmpCreateDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<String>> selectAllDates(final int connId) {
    // group by createDate yields one entry per distinct date, sorted as text in descending order,
    // for example "b" before "a".
    final String _sql = "select createDate from commlog where connId = ? group by createDate order by createDate desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connId);
    // The LiveData reruns the Callable each time Room reports the commlog table as changed, so
    // observers get a fresh date list after inserts and deletes.
    return __db.getInvalidationTracker().createLiveData(new String[]{"commlog"}, false, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            // Only one column is selected, so it is read at index 0; a NULL createDate becomes a
            // null entry in the list.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when this Callable is finalized, because the LiveData may
      // run the same query many times.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<CommLog> selectLike(final int connId, final String date, final String msg) {
    // The search text is wrapped in % on both sides, so msg "ok" matches content "token ok"; % and
    // _ typed inside msg keep their wildcard meaning.
    final String _sql = "select * from commlog where connId = ? and createDate = ? and content like '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connId);
    _argIndex = 2;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    _argIndex = 3;
    // With a null msg the pattern '%' || NULL || '%' is NULL, so LIKE matches nothing and an empty
    // list comes back.
    if (msg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msg);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfConnId = CursorUtil.getColumnIndexOrThrow(_cursor, "connId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
      final List<CommLog> _result = new ArrayList<CommLog>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommLog _item;
        final int _tmpConnId;
        _tmpConnId = _cursor.getInt(_cursorIndexOfConnId);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _item = new CommLog(_tmpConnId,_tmpCreateTime,_tmpColor,_tmpContent);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCreateDate;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmpCreateDate = null;
        } else {
          _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
        }
        _item.setCreateDate(_tmpCreateDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
