/*
 * Shared constants for the app: broadcast action names, stored-setting keys, intent extra keys,
 * send-mode codes, charset names with their index codes and a five-minute interval. Code reads
 * them through the interface, which holds no logic of its own.
 */
package cn.melbevel.netdebugger;

public interface Constants {
    /**
     * Action names are prefixed with the application id, which keeps these broadcasts apart from
     * other packages' actions of the same short name.
     */
    String ACTION_ON_LOGIN_REQUIRED = "cn.melbevel.netdebugger.ACTION_ON_LOGIN_REQUIRED";
    String ACTION_QUERY_PAY_RESULT_REQUIRED = "cn.melbevel.netdebugger.ACTION_QUERY_PAY_RESULT_REQUIRED";
    String ACTION_ON_ORDER_PLACE_FAIL = "cn.melbevel.netdebugger.ACTION_ON_ORDER_PLACE_FAIL";
    String ACTION_CLOSE_MINE_SLIDE = "cn.melbevel.netdebugger.ACTION_CLOSE_MINE_SLIDE";
    String ACTION_CLOSE_ALL_ADS = "cn.melbevel.netdebugger.ACTION_CLOSE_ALL_ADS";
    String ACTION_ON_USER_INFO_GOT = "cn.melbevel.netdebugger.ACTION_ON_USER_INFO_GOT";

    String TENCENT_APP_ID = "YOUR_TENCENT_APP_ID";

    String EMPTY_STRING = "";

    String OTHER_APP_ID = "YOUR_OTHER_APP_ID";

    /**
     * Primary and alternate policy page addresses share one path and differ only in host; which
     * one is opened is decided by calling code.
     */
    String POLICY_URL_PRIMARY = "https://www.policy-host-a.example/policy/netdebug/index.html";
    String POLICY_URL_ALTERNATE = "https://www.policy-host-b.example/policy/netdebug/index.html";

    //发送方式
    int SEND_MODE_NORMAL = 0; //普通字符
    /**
     * Send modes are int codes from 0 to 3; only 0 (plain characters) and 1 (hexadecimal) are
     * labelled here, so the meaning of 2 and 3 comes from the code that reads them.
     */
    int SEND_MODE_HEX = 1; //十六进制
    int SEND_MODE_INDEX_2 = 2;
    int SEND_MODE_INDEX_3 = 3;
    //编码
    String HEX_ENCODING_NAME = "hex"; //十六进制编码
    String ASCII_CHARSET = "us-ascii";
    String ISO_8859_1_CHARSET = "iso-8859-1";
    String UTF8_CHARSET = "utf-8";
    String GBK_CHARSET = "gbk";
    String GB2312_CHARSET = "gb2312";
    String GB18030_CHARSET = "gb18030";
    /**
     * Index codes 0 to 3 pair with hex, US-ASCII, ISO-8859-1 and UTF-8 in that order; the three
     * GB-family charset names have no index constant here.
     */
    int ENCODING_INDEX_0 = 0; //十六进制
    int ENCODING_INDEX_1 = 1; //US-ASCII
    int ENCODING_INDEX_2 = 2; //ISO-8859-1
    int ENCODING_INDEX_3 = 3; //UTF-8
    //上次提示更新时间
    String LAST_UPDATE_PROMPT_TIME = "last_update_prompt_time";

    /**
     * Five minutes in milliseconds: 5 × 60 × 1000 = 300000.
     */
    long FIVE_MINUTES_MILLIS = 300000L;
    //显示隐私政策的时间
    String PRIVACY_POLICY_SHOWN_TIME = "privacy_policy_shown_time";
    //上次显示文件操作界面广告的时间
    String LAST_FILE_ACTION_NATIVE_AD_MILLIS = "last_file_action_native_ad_showing_millis";

    //拒绝读取手机状态权限的时间
    String DENY_READ_PHONE_STATE_TIME = "deny_read_phone_state_permission_time";

    //拒绝相机权限
    String DENY_CAMERA_PERMISSION_TIME = "deny_camera_permission_time";
    //拒绝读写存储权限
    String DENY_STORAGE_PERMISSION_TIME = "deny_storage_permission_time";
    //是否显示过进入日志选择模式的提示
    String LOG_SELECTION_TIP_SHOWN = "to_enter_log_selection_tip_shown";

    /**
     * The key strings from here on name stored values, so changing one leaves anything saved under
     * the old string unreachable through the new key.
     */
    String PREF_LINE_BREAK = "line_break";
    //根据上次活动时间排序连接
    String PREF_SORT_CONNECTION_BY_ACTIVE_TIME = "sort_connection_by_active_time";
    //回到主界面自动断开
    String PREF_BACK_MAIN_AUTO_DISCONNECT = "back_main_auto_disconnect";

    //上次显示主界面插屏广告的时间
    String LAST_FILE_MAIN_INST_AD_MILLIS = "last_file_main_inst_ad_showing_millis";
    //上次获取应用配置信息的时间
    String LAST_GET_APP_UNIVERSAL_MILLIS = "last_get_app_universal_millis";
    //上次获取广告数据的时间
    String LAST_GET_AD_DATA_MILLIS = "last_get_ad_data_millis";
    //上次获取用户信息的时间
    String LAST_GET_USER_INFO_MILLIS = "last_get_user_info_millis";
    //广告设置页面展示了
    String AD_SETTINGS_SHOWN_TIME = "ad_settings_shown_time";

        //url
        String EXTRA_URL = "url";
        //标题
        String EXTRA_TITLE = "title";
        //值
        String EXTRA_VALUE = "value";
        //连接对象
        String EXTRA_CONNECTION = "connection";
        //连接ID
        String EXTRA_ID = "id";
        //连接类型
        String EXTRA_TYPE = "type";
        //编码
        String EXTRA_ENCODING = "encoding";
        //订单数据字符串
        String EXTRA_ORDER_DATA = "order_data";
        //连接已添加
        String ACTION_ON_CONNECTION_ADDED = "cn.melbevel.netdebugger.ACTION_ON_CONNECTION_ADDED";
        //填充数据到发送框
        String ACTION_FILL_DATA_TO_WRITE_BOX = "cn.melbevel.netdebugger.ACTION_FILL_DATA_TO_WRITE_BOX";
        //排序连接
        String ACTION_SORT_USUALLY_CONNECTION_LIST = "cn.melbevel.netdebugger.ACTION_SORT_USUALLY_CONNECTION_LIST";
}
