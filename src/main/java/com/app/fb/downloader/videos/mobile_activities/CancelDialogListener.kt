/*
 * Cancels the SweetAlert dialog whose button was tapped, and does nothing when the dialog passed
 * in is null.
 */
package com.app.fb.downloader.videos.mobile_activities

import cn.pedant.SweetAlert.SweetAlertDialog

class CancelDialogListener : SweetAlertDialog.OnSweetClickListener {
    override fun onClick(sDialog: SweetAlertDialog?) {
        sDialog?.cancel()
    }
}
