/*
 * Declares the storage operations for download progress records: insert one, read all, and look up
 * or delete by destination path.
 */
package app.download.db;

import app.download.model.MobileProgressModel;

import java.util.List;

public interface MobileProgressDao {

    void insertSingleModel(MobileProgressModel progressModel);

    List<MobileProgressModel> getAllModels();

    MobileProgressModel getByPathSingleModel(String destinationPath);

    void deleteByPath(String destinationPath);

}
