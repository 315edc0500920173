/*
 * A checked exception carrying only a message, thrown when setting the launcher badge fails.
 */
package com.eldedex.androidcomm.shortcutBadgerUtils;

/** 角标设置失败时抛出 */
public class ShortcutBadgeException extends Exception {

    public ShortcutBadgeException(String message) {
        super(message);
    }
}
