package com.app.fb.downloader.videos.mobile_activities

import app.download.model.CreationItem
import f.a.a.e_2
import java.io.File

class DeleteDialogConfirmListener(
    private val model: CreationItem?,
    private val activity: MobileSavedImageViewerActivity
) : e_2.c_2 {
    /**
     * model must be non-null, because the !! below throws otherwise. When the file is gone the
     * dialog still closes, but the viewer stays open.
     */
    override fun onClick(sDialog: e_2) {
        sDialog.dismiss()

        // Only remove the database entry when the file is still on disk
        val file = File(model!!.imagePath)
        if (file.exists()) {
            activity.mobileAppDeletedDao.deleteByPath(model.imagePath)
            sDialog.cancel()
            activity.onBackPressed()
        }
    }

}
