package com.zalmerex.pushmessage;

import com.igexin.sdk.PushService;

//自定义 PushService 继承 com.igexin.sdk.PushService
public class GetuiPushService extends PushService {

}
