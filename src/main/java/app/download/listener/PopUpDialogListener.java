/*
 * Single callback reporting which position was selected in a pop-up dialog.
 */
package app.download.listener;

public interface PopUpDialogListener {

    void onItemClickPopUpDialog(int selectedPosition);
}
