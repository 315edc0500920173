/*
 * Callbacks for the update dialog's two actions: ignore or update.
 */
package com.eldedex.service.autoupdate.internal;

public interface VersionDialogListener {
    void doIgnore();

    void doUpdate(boolean check);
}
