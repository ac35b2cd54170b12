/* Stand-in for the file-picker library (not served). */
package ir.androidexception.filepicker.interfaces;

public interface OnCancelPickerDialogListener {
    void onCanceled();
}
