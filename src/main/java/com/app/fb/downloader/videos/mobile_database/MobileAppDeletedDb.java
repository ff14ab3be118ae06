package com.app.fb.downloader.videos.mobile_database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.download.db.MobileProgressDao;

/**
 * The app's one database, holding the MobileProgressModel table of downloads. Queries run on the
 * calling thread, the main thread included.
 */
public abstract class MobileAppDeletedDb extends RoomDatabase {

    private static MobileAppDeletedDb mobileDbInstance;

    /**
     * Builds the database on the first call and returns the same instance afterwards.
     */
    public static synchronized MobileAppDeletedDb getMobileDbInstance(Context context) {
        if (mobileDbInstance == null) {
            mobileDbInstance = Room.databaseBuilder(context.getApplicationContext(),
                    MobileAppDeletedDb.class, "mobile_app_deleted_db")
                    .allowMainThreadQueries()
                    .build();
        }
        return mobileDbInstance;
    }

    public abstract MobileProgressDao getAppDeletedDao();
}
