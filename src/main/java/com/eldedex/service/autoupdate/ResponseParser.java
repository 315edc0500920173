/*
 * Converts a raw update-check response string into a Version.
 */
package com.eldedex.service.autoupdate;

public interface ResponseParser
{
    /**
     * ResponseParser
     * 实现解析返回数据，把String转化为Version
     */
    Version parser(String result);
}
