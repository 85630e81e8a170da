/*
 * Lets a page name its BaseAndroidViewModel subclass through a Class object.
 */
package cn.wandersnail.internal.uicommon

interface AndroidViewModelPage<VM: BaseAndroidViewModel> {
    val viewModelClass: Class<VM>
}
