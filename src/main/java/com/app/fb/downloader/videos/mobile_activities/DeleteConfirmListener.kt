/*
 * Handles the confirm button of the saved-video delete dialog. It dismisses the dialog, then
 * checks whether the item's file still exists. Only if it does, it removes the matching path
 * through the activity's DAO and goes back.
 */
package com.app.fb.downloader.videos.mobile_activities

import cn.pedant.SweetAlert.SweetAlertDialog
import app.download.model.CreationItem
import java.io.File

class DeleteConfirmListener(private val model: CreationItem?, private val activity: MobileSavedVideoViewerActivity) : SweetAlertDialog.OnSweetClickListener {
    override fun onClick(sDialog: SweetAlertDialog) {
        sDialog.dismiss()
        // model must not be null here, because the !! throws otherwise.
        val file = File(model!!.imagePath)
        if (file.exists()) {
            activity.mobileAppDeletedDao.deleteByPath(model.imagePath)
            sDialog.cancel()
            activity.onBackPressed()
        }

    }
}
