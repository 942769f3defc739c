package com.selbelia.isee.app.entity.comm;

/**
 * Which third-party map provider to use for navigation.
 */
public enum NavMapType {

    GAODE,  // 高德
    BAIDU,  // 百度
    TENCENT // 腾讯
}
