/*
 * Global app configuration sent by the server. It covers version info, legal links, audit, payment
 * and ad switches, and lists of pay methods, Baidu cloud credentials, recommended apps and open
 * platforms. Every field is nullable, so flags are tested with == true, as canPay() does.
 */
package cn.wandersnail.internal.api.entity.resp

/**
 * @description 全局的配置
 */
class AppUniversal {
    //加密密钥
    var encryptionKey: String? = null

    //最新版本信息
    var updateInfo: VersionInfo? = null

    var agreementUrl: String? = null
    var policyUrl: String? = null

    //是否为审核人员
    var auditor: Boolean? = null

    //是否能充值
    var canPay: Boolean? = null

    //是否可显示广告
    var canShowAd: Boolean? = null

    //是否支持支付宝支付
    var supportAliPay: Boolean? = null

    //是否支持微信支付
    var supportWXPay: Boolean? = null

    //是否支持CDKey支付
    var supportCDKeyPay: Boolean? = null

    //是否支持云够支付宝
    var supportYunGouOSAliPay: Boolean? = null

    //是否支持云够微信
    var supportYunGouOSWXPay: Boolean? = null

    //是否支持迅虎支付宝
    var supportXunhuPayAliPay: Boolean? = null

    //最低支持的版本
    var minVersion: Int? = null

    //应用商店的版本
    var versionOnMarket: Int? = null

    //支持的支付方式
    var supportedPayMethods: List<SupportedPayMethod>? = null

    //百度云应用凭证信息
    var baiduCloudApps: List<BaiduCloudApp>? = null

    //首次使用的免费时长
    var firstUseFreeDuration: Int? = null
    var newFeature: String? = null
    var icpApp: String? = null

    //可用的广告平台
    var availableAdPlatforms: String? = null
    /**
     * Like the other lists here, this may be null when the server omits it.
     */
    var recommendApps: List<RecommendApp>? = null

    //开放平台
    var openPlatformApps: List<OpenPlatformInfo>? = null

    /**
     * Returns true only when the canPay property is explicitly true and at least one of the six
     * channel flags is explicitly true, with null counting as false. For example, canPay=true with
     * supportWXPay=null and the rest false gives false. supportedPayMethods is not consulted.
     */
    fun canPay() = canPay == true
            && (supportCDKeyPay == true
            || supportWXPay == true
            || supportAliPay == true
            || supportYunGouOSWXPay == true
            || supportYunGouOSAliPay == true
            || supportXunhuPayAliPay == true)
}
