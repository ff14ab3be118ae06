package app.download.db;

import android.database.Cursor;

import e.t.g_2;
import e.t.i_2;
import e.t.k_2;
import e.v.a.f_2;
import e.v.a.g.e_2;

import app.download.model.MobileProgressModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps MobileProgressModel objects to and from the MobileProgressModel table. Bind indexes and
 * column names below must stay in step with the column list in the insert query.
 */
public final class MobileProgressDaoImpl implements MobileProgressDao {
  private final g_2 __db;

  private final e.t.b<MobileProgressModel> __insertionAdapterOfMobileProgressModel;

  private final k_2 __preparedStmtOfDeleteByPath;

  public MobileProgressDaoImpl(g_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfMobileProgressModel = new e.t.b<MobileProgressModel>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE overwrites a row that conflicts on a key instead of failing, so
        // inserting an existing item updates it.
        return "INSERT OR REPLACE INTO `MobileProgressModel` (`itemId`,`itemName`,`itemOriginUrl`,`itemDestinationUrl`,`itemProgress`,`isItemDownloading`,`isItemAvailable`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(f_2 stmt, MobileProgressModel value) {
        ((e_2) stmt).e.bindLong(1, value.getItemId());
        // A null string is stored as SQL NULL, and reads back as null.
        if (value.getItemName() == null) {
          ((e_2) stmt).e.bindNull(2);
        } else {
          ((e_2) stmt).e.bindString(2, value.getItemName());
        }
        if (value.getItemOriginUrl() == null) {
          ((e_2) stmt).e.bindNull(3);
        } else {
          ((e_2) stmt).e.bindString(3, value.getItemOriginUrl());
        }
        if (value.getItemDestinationUrl() == null) {
          ((e_2) stmt).e.bindNull(4);
        } else {
          ((e_2) stmt).e.bindString(4, value.getItemDestinationUrl());
        }
        ((e_2) stmt).e.bindLong(5, value.getItemProgress());
        // Booleans are stored as 1 or 0. Reads treat any nonzero value as true.
        final int _tmp;
        _tmp = value.isItemDownloading() ? 1 : 0;
        ((e_2) stmt).e.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isItemAvailable() ? 1 : 0;
        ((e_2) stmt).e.bindLong(7, _tmp_1);
      }
    };
    this.__preparedStmtOfDeleteByPath = new k_2(__db) {
      @Override
      public String createQuery() {
        // Removes every row with this destination path, not just the first.
        final String _query = "DELETE FROM MobileProgressModel WHERE itemDestinationUrl=?";
        return _query;
      }
    };
  }

  @Override
  public void insertSingleModel(final MobileProgressModel progressModel) {
    // The insert runs in its own transaction. If it throws, success is never marked and
    // endTransaction rolls it back.
    __db.assertNotSuspendingTransaction();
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
    final f_2 _stmt = __preparedStmtOfDeleteByPath.acquire();
    // A null path binds NULL. In SQL, NULL = NULL is never true, so no row is deleted.
    if (destinationPath == null) {
      ((e_2) _stmt).e.bindNull(1);
    } else {
      ((e_2) _stmt).e.bindString(1, destinationPath);
    }
    // The transaction ends before release, and both run in finally, so the statement is released
    // even when the delete throws.
    __db.beginTransaction();
    try {
      ((e.v.a.g.f_2) _stmt).d();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPath.release(_stmt);
    }
  }

  @Override
  public List<MobileProgressModel> getAllModels() {
    // Returns an empty list, never null, when the table has no rows.
    final String _sql = "SELECT* FROM MobileProgressModel";
    final i_2 _statement = i_2.h(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = e.t.n.b.c(__db, _statement, false, null);
    // The cursor is closed in finally, so a failure while mapping rows does not leave it open.
    try {
      // Column indexes are looked up by name once, before the loop, so the column order of SELECT
      // * does not matter.
      final int _cursorIndexOfItemId = e.s.a.h(_cursor, "itemId");
      final int _cursorIndexOfItemName = e.s.a.h(_cursor, "itemName");
      final int _cursorIndexOfItemOriginUrl = e.s.a.h(_cursor, "itemOriginUrl");
      final int _cursorIndexOfItemDestinationUrl = e.s.a.h(_cursor, "itemDestinationUrl");
      final int _cursorIndexOfItemProgress = e.s.a.h(_cursor, "itemProgress");
      final int _cursorIndexOfIsItemDownloading = e.s.a.h(_cursor, "isItemDownloading");
      final int _cursorIndexOfIsItemAvailable = e.s.a.h(_cursor, "isItemAvailable");
      // The list is sized to the row count up front, so it never has to grow while rows are added.
      final List<MobileProgressModel> _result = new ArrayList<MobileProgressModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MobileProgressModel _item;
        _item = new MobileProgressModel();
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        _item.setItemId(_tmpItemId);
        final String _tmpItemName;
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
        // Any nonzero stored value reads as true, which matches the 1 or 0 written on insert.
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
      _cursor.close();
      _statement.r();
    }
  }

  @Override
  public MobileProgressModel getByPathSingleModel(final String destinationPath) {
    final String _sql = "SELECT* FROM MobileProgressModel WHERE itemDestinationUrl=?";
    final i_2 _statement = i_2.h(_sql, 1);
    // A null path binds NULL. NULL matches no row, so the method returns null.
    if (destinationPath == null) {
      _statement.o(1);
    } else {
      _statement.p(1, destinationPath);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = e.t.n.b.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfItemId = e.s.a.h(_cursor, "itemId");
      final int _cursorIndexOfItemName = e.s.a.h(_cursor, "itemName");
      final int _cursorIndexOfItemOriginUrl = e.s.a.h(_cursor, "itemOriginUrl");
      final int _cursorIndexOfItemDestinationUrl = e.s.a.h(_cursor, "itemDestinationUrl");
      final int _cursorIndexOfItemProgress = e.s.a.h(_cursor, "itemProgress");
      final int _cursorIndexOfIsItemDownloading = e.s.a.h(_cursor, "isItemDownloading");
      final int _cursorIndexOfIsItemAvailable = e.s.a.h(_cursor, "isItemAvailable");
      final MobileProgressModel _result;
      // Only the first matching row is mapped, and any further rows with the same path are
      // ignored. The result is null when nothing matches.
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
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.r();
    }
  }
}
