package com.eldedex.app;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/** Test helper that Robolectric runs before each test makes its application (see META-INF/services). */
public class QuietEarlierApp implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            StandInFixture.quietEarlierApp();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
