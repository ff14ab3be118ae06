/*
 * Builds and checks the SQLite file behind MobileAppDeletedDb. createOpenHelper gives Room a
 * RoomOpenHelper whose delegate creates the one table in a new file, drops it on a destructive
 * migration and, on each open, compares the table it finds with the expected columns.
 * createInvalidationTracker registers that table for change tracking. getAppDeletedDao creates one
 * DAO on first use and returns that same DAO afterwards.
 */
package com.app.fb.downloader.videos.mobile_database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.download.db.MobileProgressDao;
import app.download.db.MobileProgressDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The implementation Room.databaseBuilder looks up by name (MobileAppDeletedDb + "_Impl", same
 * package). It creates and checks the MobileProgressModel table whose columns MobileProgressDaoImpl
 * binds and reads; itemId is the primary key that INSERT OR REPLACE overwrites by.
 */
public final class MobileAppDeletedDb_Impl extends MobileAppDeletedDb {
  private volatile MobileProgressDao _mobileProgressDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The hash given as this call's last argument is the same string createAllTables writes into
    // room_master_table, and RoomOpenHelper compares the two on open, so both must be changed
    // together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The NOT NULL columns here must match the notNull flags set in onValidateSchema, or
        // validation fails on every open of a file this statement created.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MobileProgressModel` (`itemId` INTEGER NOT NULL, `itemName` TEXT, `itemOriginUrl` TEXT, `itemDestinationUrl` TEXT, `itemProgress` INTEGER NOT NULL, `isItemDownloading` INTEGER NOT NULL, `isItemAvailable` INTEGER NOT NULL, PRIMARY KEY(`itemId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1c20dca191a27af65fc913f9c6c76fcb')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `MobileProgressModel`");
        // The loops run the callbacks added to the database builder; the null check covers the
        // case where none were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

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
        // mDatabase is assigned before the invalidation tracker is set up and before the builder
        // callbacks run, so both of them work against the database that is now open.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Any difference in a column's name, type, nullness or primary-key position from the file's
      // actual table makes the open fail, and the message shows both the expected and the found
      // table.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsMobileProgressModel = new HashMap<String, TableInfo.Column>(7);
        // Primary-key position 1 marks itemId as the only key column; every other column passes 0.
        _columnsMobileProgressModel.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobileProgressModel.put("itemName", new TableInfo.Column("itemName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobileProgressModel.put("itemOriginUrl", new TableInfo.Column("itemOriginUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobileProgressModel.put("itemDestinationUrl", new TableInfo.Column("itemDestinationUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobileProgressModel.put("itemProgress", new TableInfo.Column("itemProgress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobileProgressModel.put("isItemDownloading", new TableInfo.Column("isItemDownloading", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobileProgressModel.put("isItemAvailable", new TableInfo.Column("isItemAvailable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMobileProgressModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMobileProgressModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMobileProgressModel = new TableInfo("MobileProgressModel", _columnsMobileProgressModel, _foreignKeysMobileProgressModel, _indicesMobileProgressModel);
        final TableInfo _existingMobileProgressModel = TableInfo.read(_db, "MobileProgressModel");
        // The check compares columns, foreign keys and indices; the last two sets are empty here,
        // so the file's table must have none.
        if (! _infoMobileProgressModel.equals(_existingMobileProgressModel)) {
          return new RoomOpenHelper.ValidationResult(false, "MobileProgressModel(app.download.model.MobileProgressModel).\n"
                  + " Expected:\n" + _infoMobileProgressModel + "\n"
                  + " Found:\n" + _existingMobileProgressModel);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1c20dca191a27af65fc913f9c6c76fcb");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only MobileProgressModel is tracked, with no shadow tables and no view tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MobileProgressModel");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The DELETE runs inside a transaction. The WAL checkpoint and VACUUM come only after it
      // ends, so the freed space is written back and the file shrinks.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `MobileProgressModel`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside an open transaction, so it is skipped when the caller still
      // holds one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MobileProgressDao getAppDeletedDao() {
    // The field is volatile, so this unlocked read sees only a fully built DAO. The second null
    // check under the lock keeps two threads from each creating their own.
    if (_mobileProgressDao != null) {
      return _mobileProgressDao;
    } else {
      synchronized(this) {
        if(_mobileProgressDao == null) {
          _mobileProgressDao = new MobileProgressDaoImpl(this);
        }
        return _mobileProgressDao;
      }
    }
  }
}
