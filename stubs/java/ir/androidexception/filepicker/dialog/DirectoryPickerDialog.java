/* Stand-in for the file-picker library (not served): lists the folders of shared storage, opens
 * a folder on a tap, and returns the folder shown when it is confirmed. */
package ir.androidexception.filepicker.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import ir.androidexception.filepicker.interfaces.OnCancelPickerDialogListener;
import ir.androidexception.filepicker.interfaces.OnConfirmDialogListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DirectoryPickerDialog {
    private final Context context;
    private final OnCancelPickerDialogListener onCancel;
    private final OnConfirmDialogListener onConfirm;
    private File folder = Environment.getExternalStorageDirectory();

    public DirectoryPickerDialog(Context context, OnCancelPickerDialogListener onCancel, OnConfirmDialogListener onConfirm) {
        this.context = context;
        this.onCancel = onCancel;
        this.onConfirm = onConfirm;
    }

    public void show() {
        List<File> folders = new ArrayList<>();
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) if (file.isDirectory()) folders.add(file);
        }
        folders.sort((a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        String[] names = new String[folders.size()];
        for (int i = 0; i < names.length; i++) names[i] = folders.get(i).getName();
        new AlertDialog.Builder(context)
                .setTitle(folder.getPath())
                .setItems(names, (dialog, which) -> {
                    folder = folders.get(which);
                    show();
                })
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onConfirm.onConfirmed(new File[]{folder}))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> onCancel.onCanceled())
                .show();
    }
}
