/*
 * Build-time constants for this package: debug flag off, release build type, application id,
 * flavor, version code and name.
 */
package cn.melbevel.netdebugger;

public final class AppInfo {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "cn.melbevel.netdebugger";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "tencent";
    public static final int VERSION_CODE = 53;
    public static final String VERSION_NAME = "2.3.5";
    public static final int REVISION = 1;
}
