package cn.wandersnail.internal.uicommon.privacy

/**
 * 应用使用的系统权限及其用途说明
 *
 * @param permission 权限
 * @param name 权限名称
 * @param description 用途说明
 */
class PermissionInfo(val permission: String, val name: String, val description: String)
