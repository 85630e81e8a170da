/*
 * Pairs an AdData with an AppUniversal in one holder, either of which may be null.
 */
package cn.wandersnail.internal.entity

import cn.wandersnail.ad.core.AdData
import cn.wandersnail.internal.api.entity.resp.AppUniversal

/**
 * 本地缓存的App配置：服务器的App通用配置和广告数据
 */
class AppConfig {
    var ad: AdData? = null
    var universal: AppUniversal? = null
}
