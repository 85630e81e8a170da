/*
 * Empty class whose annotation carries data binding build information.
 */
package cn.melbevel.netdebugger;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingInfo {
}
