package cn.wandersnail.internal.api.entity.resp

/**
 * 服务器返回的数据，本应用不读取其中的字段
 */
class IcpInfo
