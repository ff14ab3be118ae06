/*
 * Dialog button listener that only cancels the delete confirmation dialog, if one is given.
 */
package com.app.fb.downloader.videos.mobile_activities

import cn.pedant.SweetAlert.SweetAlertDialog

class DeleteDialogCancelListener : SweetAlertDialog.OnSweetClickListener {
    override fun onClick(sDialog: SweetAlertDialog?) {
        sDialog?.cancel()
    }
}
