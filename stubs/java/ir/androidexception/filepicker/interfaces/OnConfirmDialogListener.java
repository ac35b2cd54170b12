/* Stand-in for the file-picker library (not served). */
package ir.androidexception.filepicker.interfaces;

import java.io.File;

public interface OnConfirmDialogListener {
    void onConfirmed(File[] files);
}
