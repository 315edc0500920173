/*
 * Receives a version check's outcome: already latest, newer version found, or error.
 */
package com.eldedex.service.autoupdate.internal;

import com.eldedex.service.autoupdate.Version;

public interface ResponseCallback {

    void onCurrentIsLatest();

    void onFoundLatestVersion(Version newVersion);

    void onCheckError();
}
