package com.eldedex.androidcomm.shortcutBadgerUtils;

import android.content.Context;

/** APP 图标上的数字角标，交给 me.leolin ShortcutBadger 按启动器处理 */
public final class ShortcutBadger {

    private ShortcutBadger() {
    }

    /**
     * 设置角标数量，0 表示清除。启动器不支持时返回 false。
     */
    public static boolean applyCount(Context context, int badgeCount) {
        return me.leolin.shortcutbadger.ShortcutBadger.applyCount(context, badgeCount);
    }
}
