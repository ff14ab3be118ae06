package com.app.fb.downloader.videos.mobile_activities

import f.a.a.e_2

/**
 * Closes the delete confirmation without touching the file or the database. A null dialog is
 * ignored.
 */
class DeleteDialogCancelListener : e_2.c_2 {
    override fun onClick(sDialog: e_2?) {
        sDialog?.cancel()
    }
}
