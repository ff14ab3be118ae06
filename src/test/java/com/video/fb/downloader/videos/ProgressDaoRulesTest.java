/*
 * Exercises the downloads DAO from MobileAppDeletedDb directly, with rows built by the model
 * helper. The row counts asserted here assume the table starts empty after resetSingletons. The
 * first test checks that inserting an existing id replaces the whole row, and that lookups by path
 * follow the replacement. The second checks that deleting by path removes every row with that path
 * and does nothing for a null or unknown path.
 */
package com.video.fb.downloader.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.download.db.MobileProgressDao;
import app.download.model.MobileProgressModel;
import com.app.fb.downloader.videos.mobile_database.MobileAppDeletedDb;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The downloads table behind the Link tab, the gallery and the viewers (MobileProgressDaoImpl). */
@RunWith(RobolectricTestRunner.class)
public class ProgressDaoRulesTest {
    private MobileProgressDao dao;

    @Before
    public void setUp() {
        AppTestSupport.resetSingletons();
        dao = MobileAppDeletedDb.getMobileDbInstance(RuntimeEnvironment.getApplication()).getAppDeletedDao();
    }

    private static MobileProgressModel model(long id, String name, String path) {
        MobileProgressModel m = new MobileProgressModel();
        m.setItemId(id);
        m.setItemName(name);
        m.setItemOriginUrl("http://localhost/media/" + name);
        m.setItemDestinationUrl(path);
        return m;
    }

    @Test
    public void insertReplacesByIdAndLooksUpByPath() {
        dao.insertSingleModel(model(1, "a.mp4", "/d/a.mp4"));
        dao.insertSingleModel(model(2, "b.png", "/d/b.png"));
        MobileProgressModel again = model(1, "a2.mp4", "/d/a2.mp4");
        again.setItemProgress(40);
        again.setItemDownloading(true);
        again.setItemAvailable(false);
        again.setItemOriginUrl(null);
        // Same id 1 with a new name, path and flags: the earlier row is replaced, not added, so
        // the table still holds two rows and /d/a.mp4 no longer resolves.
        dao.insertSingleModel(again);

        assertEquals(2, dao.getAllModels().size());
        assertNull(dao.getByPathSingleModel("/d/a.mp4"));
        MobileProgressModel read = dao.getByPathSingleModel("/d/a2.mp4");
        assertEquals(1, read.getItemId());
        assertEquals("a2.mp4", read.getItemName());
        // A null origin URL is stored as null and read back as null; the column accepts it.
        assertNull(read.getItemOriginUrl());
        assertEquals(40, read.getItemProgress());
        assertTrue(read.isItemDownloading());
        assertFalse(read.isItemAvailable());
        MobileProgressModel other = dao.getByPathSingleModel("/d/b.png");
        assertEquals(2, other.getItemId());
        assertEquals("http://localhost/media/b.png", other.getItemOriginUrl());
        assertFalse(other.isItemDownloading());
        assertTrue(other.isItemAvailable());
        // A null path matches no row rather than throwing.
        assertNull(dao.getByPathSingleModel(null));
    }

    @Test
    public void deleteByPathRemovesEveryRowWithThatPathOnly() {
        dao.insertSingleModel(model(1, "a.mp4", "/d/same"));
        dao.insertSingleModel(model(2, "b.mp4", "/d/same"));
        dao.insertSingleModel(model(3, "c.png", "/d/c.png"));
        // Neither a null path nor a path with no rows removes anything, so all three rows remain.
        dao.deleteByPath(null);
        dao.deleteByPath("/d/none");
        assertEquals(3, dao.getAllModels().size());
        // Both rows sharing /d/same go in one call; only id 3, on another path, survives.
        dao.deleteByPath("/d/same");
        assertEquals(1, dao.getAllModels().size());
        assertEquals(3, dao.getAllModels().get(0).getItemId());
        assertNull(dao.getByPathSingleModel("/d/same"));
    }
}
