package cn.melbevel.netdebugger.ui.trans

import cn.wandersnail.internal.uicommon.BaseViewModel

/**
 * 文件传输
 */
class TransFileViewModel : BaseViewModel() {
}
