package cn.wandersnail.internal.api.entity.req

/**
 * 邮箱注册、重置密码请求
 */
class EmailRegisterReq
