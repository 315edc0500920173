package com.eldedex.service.autoupdate;

/**
 * 自动升级接口
 */
public interface AppUpdate
{
    /**
     * 检查更新并显示升级界面
     */
    void checkAndShow();

    /**
     * 检查更新并直接升级
     */
    void checkAndUpdateDirectly(final String url, final ResponseParser parser);

    /**
     * 调用自定义的ResponseParser,解析返回内容值
     * @param url
     * @param parser
     */
    void checkLatestVersion(final String url, final ResponseParser parser);

    /**
     * 是否使用第三方下载器
     *
     * @param enable3thUpdate
     */
    @SuppressWarnings("UnusedDeclaration")
    void enable3thPartyDownloader(boolean enable3thUpdate);

    /**
     * 宿主暂停时调用
     */
    @SuppressWarnings("UnusedDeclaration")
    void callOnPause();

    /**
     * 宿主恢复时调用
     */
    @SuppressWarnings("UnusedDeclaration")
    void callOnResume();

    /**
     * 用户选择是否升级
     */
    void onUpdate(boolean yes);

    /**
     * 忽略升级
     */
    @SuppressWarnings("UnusedDeclaration")
    void onIgnore();

    /**
     * 设置请求url
     *
     * @param url
     */

    void setCheckUrl(String url);

    /**
     * 设置返回内容解析类
     *
     * @param parser
     */
    @SuppressWarnings("UnusedDeclaration")
    void setResponseParser(ResponseParser parser);

    /**
     * 返回上一次检查到的版本信息
     *
     */
    Version getLatestVersion();



    /**
     * 下载并安装当前检查到的版本
     */
    void downloadAndInstallCurrent();

    /**
     * 下载并安装指定版本
     *
     */
    void downloadAndInstall(Version latestVersion);
}
