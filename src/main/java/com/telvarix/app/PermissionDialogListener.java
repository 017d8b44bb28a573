/*
 * Click handler for the permission notice: whichever button is pressed, it asks the activity for
 * storage read, storage write and camera access.
 */
package com.telvarix.app;

import android.Manifest;
import android.content.DialogInterface;

class PermissionDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    /**
     * Holds the activity only so that onClick can request permissions on it.
     */
    PermissionDialogListener(MainActivity mainactivity) { activity = mainactivity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Request code 1 is answered in MainActivity.onRequestPermissionsResult.
        activity.requestPermissions(new String[] {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA }, 1);
    }
}
