package com.eldedex.androidcomm.shortcutBadgerUtils;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/** 小红点角标处理接口 */
public interface Badger {

    /**
     * 小红点逻辑
     * @param context Context
     * @param componentName ComponentName
     * @param badgeCount 数量
     * @throws ShortcutBadgeException 异常
     */
    void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException;

    /**
     * 获取支持的设备列表信息
     * @return String 支持设备清单
     */
    List<String> getSupportLaunchers();
}
