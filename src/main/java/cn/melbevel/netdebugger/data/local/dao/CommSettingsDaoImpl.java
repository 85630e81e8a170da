/*
 * Keeps one row of display and send settings per connection in the CommSettings table through
 * Room. insert writes a row and replaces any row that already has the same key. update rewrites
 * the row that matches the entity's connId, and delete removes it by connId. findById returns
 * LiveData that reloads the row whenever the table changes. Boolean settings are written as
 * integers through the converter field and read back by comparing the stored integer with zero.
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
import cn.melbevel.netdebugger.data.local.entity.CommSettings;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CommSettingsDaoImpl implements CommSettingsDao {
  private final RoomDatabase __db;

  // The converter's toInteger is used for every boolean column in both the insert and the update
  // binding.
  private final DateConverter __dateConverter = new DateConverter();

  private final EntityInsertionAdapter<CommSettings> __insertionAdapterOfCommSettings;

  private final EntityDeletionOrUpdateAdapter<CommSettings> __updateAdapterOfCommSettings;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public CommSettingsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCommSettings = new EntityInsertionAdapter<CommSettings>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means inserting settings for a connection whose row already exists replaces
        // the whole row instead of failing.
        return "INSERT OR REPLACE INTO `CommSettings` (`connId`,`showEncoding`,`showWrite`,`autoScroll`,`showReceiveSetting`,`writeEncoding`,`writeDelay`,`showWriteSetting`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommSettings value) {
        stmt.bindLong(1, value.getConnId());
        if (value.getShowEncoding() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getShowEncoding());
        }
        // showWrite, autoScroll, showReceiveSetting and showWriteSetting are stored as integers;
        // findById reads them back as true for any nonzero value.
        stmt.bindLong(3, __dateConverter.toInteger(value.getShowWrite()));
        stmt.bindLong(4, __dateConverter.toInteger(value.getAutoScroll()));
        stmt.bindLong(5, __dateConverter.toInteger(value.getShowReceiveSetting()));
        if (value.getWriteEncoding() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWriteEncoding());
        }
        // writeDelay is a long bound directly; there is no range check here, so any value the
        // entity holds is stored.
        stmt.bindLong(7, value.getWriteDelay());
        stmt.bindLong(8, __dateConverter.toInteger(value.getShowWriteSetting()));
      }
    };
    this.__updateAdapterOfCommSettings = new EntityDeletionOrUpdateAdapter<CommSettings>(__db) {
      @Override
      public String createQuery() {
        // Room update statements match by primary key, so the WHERE on connId shows that connId is
        // the key of this table.
        return "UPDATE OR ABORT `CommSettings` SET `connId` = ?,`showEncoding` = ?,`showWrite` = ?,`autoScroll` = ?,`showReceiveSetting` = ?,`writeEncoding` = ?,`writeDelay` = ?,`showWriteSetting` = ? WHERE `connId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommSettings value) {
        stmt.bindLong(1, value.getConnId());
        if (value.getShowEncoding() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getShowEncoding());
        }
        stmt.bindLong(3, __dateConverter.toInteger(value.getShowWrite()));
        stmt.bindLong(4, __dateConverter.toInteger(value.getAutoScroll()));
        stmt.bindLong(5, __dateConverter.toInteger(value.getShowReceiveSetting()));
        if (value.getWriteEncoding() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWriteEncoding());
        }
        stmt.bindLong(7, value.getWriteDelay());
        stmt.bindLong(8, __dateConverter.toInteger(value.getShowWriteSetting()));
        // connId is bound twice, once in SET at index 1 and again for WHERE at index 9, so the row
        // is matched by the entity's own connId.
        stmt.bindLong(9, value.getConnId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from CommSettings where connId = ?";
        return _query;
      }
    };
  }

  // No type converters are reported as needed by this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final CommSettings commSettings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommSettings.insert(commSettings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CommSettings commSettings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the update for this entity; if no row has this connId, nothing is changed and
      // no error is raised.
      __updateAdapterOfCommSettings.handle(commSettings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int connId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    // Removes the single settings row keyed by this connId; an unknown id deletes nothing.
    _stmt.bindLong(1, connId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public LiveData<CommSettings> findById(final int connId) {
    final String _sql = "select * from CommSettings where connId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connId);
    // The LiveData reruns the query whenever Room reports the CommSettings table as changed, so an
    // insert or update reaches observers without a new call.
    return __db.getInvalidationTracker().createLiveData(new String[]{"CommSettings"}, false, new Callable<CommSettings>() {
      @Override
      public CommSettings call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfConnId = CursorUtil.getColumnIndexOrThrow(_cursor, "connId");
          final int _cursorIndexOfShowEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "showEncoding");
          final int _cursorIndexOfShowWrite = CursorUtil.getColumnIndexOrThrow(_cursor, "showWrite");
          final int _cursorIndexOfAutoScroll = CursorUtil.getColumnIndexOrThrow(_cursor, "autoScroll");
          final int _cursorIndexOfShowReceiveSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "showReceiveSetting");
          final int _cursorIndexOfWriteEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "writeEncoding");
          final int _cursorIndexOfWriteDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "writeDelay");
          final int _cursorIndexOfShowWriteSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "showWriteSetting");
          final CommSettings _result;
          // Only the first row is read; with no row for the connId the LiveData emits null, so
          // observers must handle a missing settings row.
          if(_cursor.moveToFirst()) {
            _result = new CommSettings();
            final int _tmpConnId;
            _tmpConnId = _cursor.getInt(_cursorIndexOfConnId);
            _result.setConnId(_tmpConnId);
            final String _tmpShowEncoding;
            if (_cursor.isNull(_cursorIndexOfShowEncoding)) {
              _tmpShowEncoding = null;
            } else {
              _tmpShowEncoding = _cursor.getString(_cursorIndexOfShowEncoding);
            }
            _result.setShowEncoding(_tmpShowEncoding);
            final boolean _tmpShowWrite;
            // A stored 1 reads as true and 0 as false; any other nonzero integer also reads as
            // true.
            _tmpShowWrite = _cursor.getInt(_cursorIndexOfShowWrite) != 0;
            _result.setShowWrite(_tmpShowWrite);
            final boolean _tmpAutoScroll;
            _tmpAutoScroll = _cursor.getInt(_cursorIndexOfAutoScroll) != 0;
            _result.setAutoScroll(_tmpAutoScroll);
            final boolean _tmpShowReceiveSetting;
            _tmpShowReceiveSetting = _cursor.getInt(_cursorIndexOfShowReceiveSetting) != 0;
            _result.setShowReceiveSetting(_tmpShowReceiveSetting);
            final String _tmpWriteEncoding;
            // A NULL writeEncoding or showEncoding stays null on the entity rather than being
            // replaced by a default.
            if (_cursor.isNull(_cursorIndexOfWriteEncoding)) {
              _tmpWriteEncoding = null;
            } else {
              _tmpWriteEncoding = _cursor.getString(_cursorIndexOfWriteEncoding);
            }
            _result.setWriteEncoding(_tmpWriteEncoding);
            final long _tmpWriteDelay;
            _tmpWriteDelay = _cursor.getLong(_cursorIndexOfWriteDelay);
            _result.setWriteDelay(_tmpWriteDelay);
            final boolean _tmpShowWriteSetting;
            _tmpShowWriteSetting = _cursor.getInt(_cursorIndexOfShowWriteSetting) != 0;
            _result.setShowWriteSetting(_tmpShowWriteSetting);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is released only when the Callable is finalized, since the LiveData
      // may rerun the query many times.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
