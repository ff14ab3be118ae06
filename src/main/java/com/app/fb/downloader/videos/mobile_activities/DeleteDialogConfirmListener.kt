/*
 * Confirm-button listener for the delete dialog: it dismisses the dialog, and when the item's file
 * exists it removes the matching database row through the viewer activity's DAO and then runs that
 * activity's back handling.
 */
package com.app.fb.downloader.videos.mobile_activities

import app.download.model.CreationItem
import cn.pedant.SweetAlert.SweetAlertDialog
import java.io.File

class DeleteDialogConfirmListener(
    private val model: CreationItem?,
    private val activity: MobileSavedImageViewerActivity
) : SweetAlertDialog.OnSweetClickListener {
    override fun onClick(sDialog: SweetAlertDialog) {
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
