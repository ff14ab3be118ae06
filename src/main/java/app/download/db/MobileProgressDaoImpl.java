/*
 * Stores MobileProgressModel records in the MobileProgressModel table of a Room database. Writes
 * go through an insert-or-replace adapter and a shared delete statement, and each runs inside its
 * own transaction. Reads build a query, map every cursor row onto a new model, and close the
 * cursor and release the query in a finally block. Booleans are stored as 0/1 integers. Every
 * method first asserts that the caller is not inside a suspending transaction.
 */
package app.download.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.download.model.MobileProgressModel;

import java.util.ArrayList;
import java.util.List;

public final class MobileProgressDaoImpl implements MobileProgressDao {
  /**
   * Database handle used by every operation for transactions, statement compilation and queries.
   */
  private final RoomDatabase __db;

  /**
   * Holds the compiled insert and binds one model's fields into it for each call.
   */
  private final EntityInsertionAdapter<MobileProgressModel> __insertionAdapterOfMobileProgressModel;

  /**
   * Delete statement reused across calls; deleteByPath acquires it and releases it when done.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPath;

  public MobileProgressDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMobileProgressModel = new EntityInsertionAdapter<MobileProgressModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that collides with an existing key replace that row instead of
        // failing the insert.
        return "INSERT OR REPLACE INTO `MobileProgressModel` (`itemId`,`itemName`,`itemOriginUrl`,`itemDestinationUrl`,`itemProgress`,`isItemDownloading`,`isItemAvailable`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MobileProgressModel value) {
        // Placeholders are bound by position 1 to 7 in the column order of the query above, so
        // reordering either side would write values into the wrong columns.
        stmt.bindLong(1, value.getItemId());
        // Null strings are bound as SQL NULL explicitly, because bindString does not accept null.
        if (value.getItemName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getItemName());
        }
        if (value.getItemOriginUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getItemOriginUrl());
        }
        if (value.getItemDestinationUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getItemDestinationUrl());
        }
        stmt.bindLong(5, value.getItemProgress());
        final int _tmp;
        // Booleans are stored as integers: a downloading model writes 1 and an idle one writes 0,
        // and readers treat any nonzero value as true.
        _tmp = value.isItemDownloading() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isItemAvailable() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
      }
    };
    this.__preparedStmtOfDeleteByPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row with that destination, so duplicate destinations are all deleted
        // together.
        final String _query = "DELETE FROM MobileProgressModel WHERE itemDestinationUrl=?";
        return _query;
      }
    };
  }

  @Override
  public void insertSingleModel(final MobileProgressModel progressModel) {
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMobileProgressModel.insert(progressModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByPath(final String destinationPath) {
    __db.assertNotSuspendingTransaction();
    // The borrowed statement is returned in the finally block, so later calls can reuse it even
    // after a failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPath.acquire();
    // A null path binds NULL, and itemDestinationUrl=NULL is never true in SQL, so a null path
    // deletes nothing.
    if (destinationPath == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, destinationPath);
    }
    __db.beginTransaction();
    try {
      // The number of deleted rows is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPath.release(_stmt);
    }
  }

  @Override
  public List<MobileProgressModel> getAllModels() {
    final String _sql = "SELECT* FROM MobileProgressModel";
    // The query takes no arguments, so zero bind slots are reserved.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before looping; a missing column throws instead
      // of reading the wrong data.
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "itemName");
      final int _cursorIndexOfItemOriginUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "itemOriginUrl");
      final int _cursorIndexOfItemDestinationUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "itemDestinationUrl");
      final int _cursorIndexOfItemProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "itemProgress");
      final int _cursorIndexOfIsItemDownloading = CursorUtil.getColumnIndexOrThrow(_cursor, "isItemDownloading");
      final int _cursorIndexOfIsItemAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isItemAvailable");
      // The list is presized to the row count; an empty table yields an empty list, never null.
      final List<MobileProgressModel> _result = new ArrayList<MobileProgressModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MobileProgressModel _item;
        _item = new MobileProgressModel();
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        _item.setItemId(_tmpItemId);
        final String _tmpItemName;
        // getString returns null for a NULL column, so nullable text fields come back as null.
        _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
        _item.setItemName(_tmpItemName);
        final String _tmpItemOriginUrl;
        _tmpItemOriginUrl = _cursor.getString(_cursorIndexOfItemOriginUrl);
        _item.setItemOriginUrl(_tmpItemOriginUrl);
        final String _tmpItemDestinationUrl;
        _tmpItemDestinationUrl = _cursor.getString(_cursorIndexOfItemDestinationUrl);
        _item.setItemDestinationUrl(_tmpItemDestinationUrl);
        final int _tmpItemProgress;
        _tmpItemProgress = _cursor.getInt(_cursorIndexOfItemProgress);
        _item.setItemProgress(_tmpItemProgress);
        final boolean _tmpIsItemDownloading;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsItemDownloading);
        // Any nonzero value maps to true, for example 1 gives true and 0 gives false.
        _tmpIsItemDownloading = _tmp != 0;
        _item.setItemDownloading(_tmpIsItemDownloading);
        final boolean _tmpIsItemAvailable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsItemAvailable);
        _tmpIsItemAvailable = _tmp_1 != 0;
        _item.setItemAvailable(_tmpIsItemAvailable);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing and releasing in finally frees the cursor and the pooled query even if mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MobileProgressModel getByPathSingleModel(final String destinationPath) {
    final String _sql = "SELECT* FROM MobileProgressModel WHERE itemDestinationUrl=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // As with delete, a null path compares against NULL and matches no row, which makes the method
    // return null.
    if (destinationPath == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, destinationPath);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "itemName");
      final int _cursorIndexOfItemOriginUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "itemOriginUrl");
      final int _cursorIndexOfItemDestinationUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "itemDestinationUrl");
      final int _cursorIndexOfItemProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "itemProgress");
      final int _cursorIndexOfIsItemDownloading = CursorUtil.getColumnIndexOrThrow(_cursor, "isItemDownloading");
      final int _cursorIndexOfIsItemAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isItemAvailable");
      final MobileProgressModel _result;
      // Only the first matching row is mapped, and any further rows with the same destination are
      // ignored.
      if(_cursor.moveToFirst()) {
        _result = new MobileProgressModel();
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        _result.setItemId(_tmpItemId);
        final String _tmpItemName;
        _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
        _result.setItemName(_tmpItemName);
        final String _tmpItemOriginUrl;
        _tmpItemOriginUrl = _cursor.getString(_cursorIndexOfItemOriginUrl);
        _result.setItemOriginUrl(_tmpItemOriginUrl);
        final String _tmpItemDestinationUrl;
        _tmpItemDestinationUrl = _cursor.getString(_cursorIndexOfItemDestinationUrl);
        _result.setItemDestinationUrl(_tmpItemDestinationUrl);
        final int _tmpItemProgress;
        _tmpItemProgress = _cursor.getInt(_cursorIndexOfItemProgress);
        _result.setItemProgress(_tmpItemProgress);
        final boolean _tmpIsItemDownloading;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsItemDownloading);
        _tmpIsItemDownloading = _tmp != 0;
        _result.setItemDownloading(_tmpIsItemDownloading);
        final boolean _tmpIsItemAvailable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsItemAvailable);
        _tmpIsItemAvailable = _tmp_1 != 0;
        _result.setItemAvailable(_tmpIsItemAvailable);
      } else {
        // No match returns null, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
