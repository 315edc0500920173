// Stand-in for the Xiaomi push SDK class com.xiaomi.mipush.sdk.MiPushCommandMessage (the real SDK
// is not served by any registry here): the result of a command such as "register": its name, its
// arguments (for "register": the regId) and its result code (0 = success).
package com.xiaomi.mipush.sdk;

import java.util.List;

public class MiPushCommandMessage {
    private final String command;
    private final List<String> commandArguments;
    private final long resultCode;

    public MiPushCommandMessage(String command, List<String> commandArguments, long resultCode) {
        this.command = command;
        this.commandArguments = commandArguments;
        this.resultCode = resultCode;
    }

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    public long getResultCode() {
        return resultCode;
    }
}
