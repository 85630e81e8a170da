/*
 * Turns a layout resource id and its inflated root view into the matching generated binding, and
 * answers the reverse lookups from root tag to layout id and from variable id to variable name.
 * getDataBinder first narrows the scattered R.layout id to a dense local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. A switch on that constant then checks the exact tag string before it
 * constructs the Impl. getLayoutId reads InnerLayoutIdLookup and convertBrIdToString reads
 * InnerBrLookup. All three tables are filled once in static initializers and are only read
 * afterwards, while collectDependencies supplies the further mappers whose layouts these tables do
 * not hold.
 */
package cn.melbevel.netdebugger;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps each data-binding layout of the app to its binding Impl. The root of every such layout is
 * tagged "layout/<name>_0"; a root with another tag is rejected.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout constants run densely from 1 to 40 in alphabetical layout order, one per layout.
   * 0 is left free because SparseIntArray.get returns 0 for a missing key, and getDataBinder reads
   * 0 as an unknown layout.
   */
  private static final int LAYOUT_ABOUTACTIVITY = 1;

  private static final int LAYOUT_ADDORUPDATECONNACTIVITY = 2;

  private static final int LAYOUT_CONNECTIONITEM = 3;

  private static final int LAYOUT_DAILYLOGACTIVITY = 4;

  private static final int LAYOUT_FASTSENDACTIVITY = 5;

  private static final int LAYOUT_FASTSENDITEM = 6;

  private static final int LAYOUT_FEEDBACKACTIVITY = 7;

  private static final int LAYOUT_FEEDBACKITEM = 8;

  private static final int LAYOUT_HIGHRECOMMENDAPPDIALOG = 9;

  private static final int LAYOUT_LOGDATEITEM = 10;

  private static final int LAYOUT_LOGMGRACTIVITY = 11;

  private static final int LAYOUT_MAINACTIVITY = 12;

  private static final int LAYOUT_MENUPOPUPITEM = 13;

  private static final int LAYOUT_MINEFRAGMENT = 14;

  private static final int LAYOUT_MINEITEM = 15;

  private static final int LAYOUT_MYFEEDBACKACTIVITY = 16;

  private static final int LAYOUT_PRIVACYACTIVITY = 17;

  private static final int LAYOUT_REALTIMELOGFULLSCREENACTIVITY = 18;

  private static final int LAYOUT_RECEIVEFILEACTIVITY = 19;

  private static final int LAYOUT_RECOMMENDAPPDIALOG = 20;

  private static final int LAYOUT_RECOMMENDAPPITEM = 21;

  private static final int LAYOUT_REPLYFEEDBACKITEM = 22;

  private static final int LAYOUT_SENDFILEACTIVITY = 23;

  private static final int LAYOUT_SETTINGSACTIVITY = 24;

  private static final int LAYOUT_SPLASHACTIVITY = 25;

  private static final int LAYOUT_TCPCLIENTACTIVITY = 26;

  private static final int LAYOUT_TCPCLIENTCONNACTIVITY = 27;

  private static final int LAYOUT_TCPSERVERACTIVITY = 28;

  private static final int LAYOUT_TCPSERVERCONNACTIVITY = 29;

  private static final int LAYOUT_TRANSFILEACTIVITY = 30;

  private static final int LAYOUT_TRANSRECEIVEACTIVITY = 31;

  private static final int LAYOUT_TRANSRECEIVEITEM = 32;

  private static final int LAYOUT_TRANSSENDACTIVITY = 33;

  private static final int LAYOUT_TRANSSENDITEM = 34;

  private static final int LAYOUT_UDPCLIENTACTIVITY = 35;

  private static final int LAYOUT_UDPCLIENTCONNACTIVITY = 36;

  private static final int LAYOUT_UDPSERVERACTIVITY = 37;

  private static final int LAYOUT_UDPSERVERCONNACTIVITY = 38;

  private static final int LAYOUT_USUALLYCONNECTIONITEM = 39;

  /**
   * The highest constant, 40, equals the number of layouts and the initial capacity of both
   * 40-sized tables below. A new layout would take 41 and need an entry in
   * INTERNAL_LAYOUT_ID_LOOKUP, a switch case and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_WEBVIEWACTIVITY = 40;

  /**
   * Keys are R.layout ids, which are large and scattered resource ints, and values are the dense
   * constants above, so the switch in getDataBinder works on small numbers. SparseIntArray stores
   * both as primitive ints without boxing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(40);

  static {
    // The static block runs once when the class initializes, before any getDataBinder call can
    // read the table. Example: R.layout.about_activity maps to 1, so a later lookup of that id
    // lands in case LAYOUT_ABOUTACTIVITY.
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.about_activity, LAYOUT_ABOUTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.add_or_update_conn_activity, LAYOUT_ADDORUPDATECONNACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.connection_item, LAYOUT_CONNECTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.daily_log_activity, LAYOUT_DAILYLOGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.fast_send_activity, LAYOUT_FASTSENDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.fast_send_item, LAYOUT_FASTSENDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.feedback_activity, LAYOUT_FEEDBACKACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.feedback_item, LAYOUT_FEEDBACKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.high_recommend_app_dialog, LAYOUT_HIGHRECOMMENDAPPDIALOG);
    // The numbering follows alphabetical layout names, so log_date_item gets 10 and
    // log_mgr_activity gets 11. The numbers need only be distinct, positive and matched by a
    // switch case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.log_date_item, LAYOUT_LOGDATEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.log_mgr_activity, LAYOUT_LOGMGRACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.main_activity, LAYOUT_MAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.menu_popup_item, LAYOUT_MENUPOPUPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.mine_fragment, LAYOUT_MINEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.mine_item, LAYOUT_MINEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.my_feedback_activity, LAYOUT_MYFEEDBACKACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.privacy_activity, LAYOUT_PRIVACYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.realtime_log_full_screen_activity, LAYOUT_REALTIMELOGFULLSCREENACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.receive_file_activity, LAYOUT_RECEIVEFILEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.recommend_app_dialog, LAYOUT_RECOMMENDAPPDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.recommend_app_item, LAYOUT_RECOMMENDAPPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.reply_feedback_item, LAYOUT_REPLYFEEDBACKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.send_file_activity, LAYOUT_SENDFILEACTIVITY);
    // Entry order does not affect lookups. A second put for the same R.layout id would replace the
    // earlier value rather than add a new one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.settings_activity, LAYOUT_SETTINGSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.splash_activity, LAYOUT_SPLASHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.tcp_client_activity, LAYOUT_TCPCLIENTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.tcp_client_conn_activity, LAYOUT_TCPCLIENTCONNACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.tcp_server_activity, LAYOUT_TCPSERVERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.tcp_server_conn_activity, LAYOUT_TCPSERVERCONNACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.trans_file_activity, LAYOUT_TRANSFILEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.trans_receive_activity, LAYOUT_TRANSRECEIVEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.trans_receive_item, LAYOUT_TRANSRECEIVEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.trans_send_activity, LAYOUT_TRANSSENDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.trans_send_item, LAYOUT_TRANSSENDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.udp_client_activity, LAYOUT_UDPCLIENTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.udp_client_conn_activity, LAYOUT_UDPCLIENTCONNACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.udp_server_activity, LAYOUT_UDPSERVERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.udp_server_conn_activity, LAYOUT_UDPSERVERCONNACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.usually_connection_item, LAYOUT_USUALLYCONNECTIONITEM);
    // A layout absent from this block yields 0 in getDataBinder, and therefore null, even if the
    // switch has a case for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.web_view_activity, LAYOUT_WEBVIEWACTIVITY);
  }

  /**
   * Returns a new binding for a root view inflated from layoutId, or null when this mapper does
   * not know the layout. A known layout with a wrong or missing tag throws instead of returning
   * null, and the component goes unchanged to the Impl constructor.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Worked case: R.layout.main_activity gives 12 and enters the switch. An id from another
    // module's layouts gives 0, skips the whole block and reaches return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // The null-tag check covers every case at once, so a known layout whose root carries no tag
      // fails with RuntimeException before any tag comparison.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the exact tag string. equals is called on the literal, so a tag of any
      // type works: a non-String tag simply compares unequal and leads to the
      // IllegalArgumentException that quotes the received tag.
      switch (localizedLayoutId) {
        case LAYOUT_ABOUTACTIVITY: {
          // Example: the about_activity root tagged "layout/about_activity_0" yields
          // AboutActivityBindingImpl. The same root tagged "layout/main_activity_0" throws here,
          // so a view inflated from one layout is never bound under another layout's id.
          if ("layout/about_activity_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.AboutActivityBindingImpl(component, view);
          }
          // The message quotes the received tag, e.g. "Received: layout/main_activity_0", which
          // shows which layout's root actually reached this case.
          throw new IllegalArgumentException("The tag for about_activity is invalid. Received: " + tag);
        }
        case LAYOUT_ADDORUPDATECONNACTIVITY: {
          if ("layout/add_or_update_conn_activity_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.AddOrUpdateConnActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_or_update_conn_activity is invalid. Received: " + tag);
        }
        case LAYOUT_CONNECTIONITEM: {
          if ("layout/connection_item_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.ConnectionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for connection_item is invalid. Received: " + tag);
        }
        case LAYOUT_DAILYLOGACTIVITY: {
          if ("layout/daily_log_activity_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.DailyLogActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for daily_log_activity is invalid. Received: " + tag);
        }
        case LAYOUT_FASTSENDACTIVITY: {
          if ("layout/fast_send_activity_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.FastSendActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fast_send_activity is invalid. Received: " + tag);
        }
        // Item layouts go through the same tag check as activity layouts; the mapper makes no
        // distinction by layout kind.
        case LAYOUT_FASTSENDITEM: {
          if ("layout/fast_send_item_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.FastSendItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fast_send_item is invalid. Received: " + tag);
        }
        case LAYOUT_FEEDBACKACTIVITY: {
          if ("layout/feedback_activity_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.FeedbackActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feedback_activity is invalid. Received: " + tag);
        }
        case LAYOUT_FEEDBACKITEM: {
          if ("layout/feedback_item_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.FeedbackItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feedback_item is invalid. Received: " + tag);
        }
        case LAYOUT_HIGHRECOMMENDAPPDIALOG: {
          if ("layout/high_recommend_app_dialog_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.HighRecommendAppDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for high_recommend_app_dialog is invalid. Received: " + tag);
        }
        case LAYOUT_LOGDATEITEM: {
          if ("layout/log_date_item_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.LogDateItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for log_date_item is invalid. Received: " + tag);
        }
        case LAYOUT_LOGMGRACTIVITY: {
          if ("layout/log_mgr_activity_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.LogMgrActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for log_mgr_activity is invalid. Received: " + tag);
        }
        // Every remaining case repeats the same pattern with its own tag literal and Impl class.
        // Each literal must equal that layout's key in InnerLayoutIdLookup, or the tag that
        // getLayoutId accepts would be rejected here.
        case LAYOUT_MAINACTIVITY: {
          if ("layout/main_activity_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.MainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
        }
        case LAYOUT_MENUPOPUPITEM: {
          if ("layout/menu_popup_item_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.MenuPopupItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for menu_popup_item is invalid. Received: " + tag);
        }
        case LAYOUT_MINEFRAGMENT: {
          if ("layout/mine_fragment_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.MineFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_fragment is invalid. Received: " + tag);
        }
        case LAYOUT_MINEITEM: {
          if ("layout/mine_item_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.MineItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_item is invalid. Received: " + tag);
        }
        case LAYOUT_MYFEEDBACKACTIVITY: {
          if ("layout/my_feedback_activity_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.MyFeedbackActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_feedback_activity is invalid. Received: " + tag);
        }
        case LAYOUT_PRIVACYACTIVITY: {
          if ("layout/privacy_activity_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.PrivacyActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for privacy_activity is invalid. Received: " + tag);
        }
        case LAYOUT_REALTIMELOGFULLSCREENACTIVITY: {
          if ("layout/realtime_log_full_screen_activity_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.RealtimeLogFullScreenActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for realtime_log_full_screen_activity is invalid. Received: " + tag);
        }
        case LAYOUT_RECEIVEFILEACTIVITY: {
          if ("layout/receive_file_activity_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.ReceiveFileActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for receive_file_activity is invalid. Received: " + tag);
        }
        case LAYOUT_RECOMMENDAPPDIALOG: {
          if ("layout/recommend_app_dialog_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.RecommendAppDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_app_dialog is invalid. Received: " + tag);
        }
        case LAYOUT_RECOMMENDAPPITEM: {
          if ("layout/recommend_app_item_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.RecommendAppItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_app_item is invalid. Received: " + tag);
        }
        case LAYOUT_REPLYFEEDBACKITEM: {
          if ("layout/reply_feedback_item_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.ReplyFeedbackItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reply_feedback_item is invalid. Received: " + tag);
        }
        case LAYOUT_SENDFILEACTIVITY: {
          if ("layout/send_file_activity_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.SendFileActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for send_file_activity is invalid. Received: " + tag);
        }
        case LAYOUT_SETTINGSACTIVITY: {
          if ("layout/settings_activity_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.SettingsActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_activity is invalid. Received: " + tag);
        }
        case LAYOUT_SPLASHACTIVITY: {
          if ("layout/splash_activity_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.SplashActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for splash_activity is invalid. Received: " + tag);
        }
        // The tcp and udp client and server layouts each come as a plain and a _conn variant, each
        // with its own constant, tag and Impl class. So tcp_client_activity and
        // tcp_client_conn_activity never share a binding.
        case LAYOUT_TCPCLIENTACTIVITY: {
          if ("layout/tcp_client_activity_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.TcpClientActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tcp_client_activity is invalid. Received: " + tag);
        }
        case LAYOUT_TCPCLIENTCONNACTIVITY: {
          if ("layout/tcp_client_conn_activity_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.TcpClientConnActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tcp_client_conn_activity is invalid. Received: " + tag);
        }
        case LAYOUT_TCPSERVERACTIVITY: {
          if ("layout/tcp_server_activity_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.TcpServerActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tcp_server_activity is invalid. Received: " + tag);
        }
        case LAYOUT_TCPSERVERCONNACTIVITY: {
          if ("layout/tcp_server_conn_activity_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.TcpServerConnActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tcp_server_conn_activity is invalid. Received: " + tag);
        }
        case LAYOUT_TRANSFILEACTIVITY: {
          if ("layout/trans_file_activity_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.TransFileActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for trans_file_activity is invalid. Received: " + tag);
        }
        case LAYOUT_TRANSRECEIVEACTIVITY: {
          if ("layout/trans_receive_activity_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.TransReceiveActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for trans_receive_activity is invalid. Received: " + tag);
        }
        case LAYOUT_TRANSRECEIVEITEM: {
          if ("layout/trans_receive_item_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.TransReceiveItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for trans_receive_item is invalid. Received: " + tag);
        }
        case LAYOUT_TRANSSENDACTIVITY: {
          if ("layout/trans_send_activity_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.TransSendActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for trans_send_activity is invalid. Received: " + tag);
        }
        case LAYOUT_TRANSSENDITEM: {
          if ("layout/trans_send_item_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.TransSendItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for trans_send_item is invalid. Received: " + tag);
        }
        case LAYOUT_UDPCLIENTACTIVITY: {
          if ("layout/udp_client_activity_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.UdpClientActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for udp_client_activity is invalid. Received: " + tag);
        }
        case LAYOUT_UDPCLIENTCONNACTIVITY: {
          if ("layout/udp_client_conn_activity_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.UdpClientConnActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for udp_client_conn_activity is invalid. Received: " + tag);
        }
        case LAYOUT_UDPSERVERACTIVITY: {
          if ("layout/udp_server_activity_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.UdpServerActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for udp_server_activity is invalid. Received: " + tag);
        }
        case LAYOUT_UDPSERVERCONNACTIVITY: {
          if ("layout/udp_server_conn_activity_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.UdpServerConnActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for udp_server_conn_activity is invalid. Received: " + tag);
        }
        case LAYOUT_USUALLYCONNECTIONITEM: {
          if ("layout/usually_connection_item_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.UsuallyConnectionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for usually_connection_item is invalid. Received: " + tag);
        }
        // This is the last case. The switch has no default, so a constant present in the table but
        // lacking a case would fall out of the switch and return null.
        case LAYOUT_WEBVIEWACTIVITY: {
          if ("layout/web_view_activity_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.WebViewActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for web_view_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, or when its constant has no
    // case. The null tells the caller this mapper has no binding for the id.
    return null;
  }

  /**
   * No layout of the app has a merge root, so there is never a binding over several root views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns null for every layoutId, known or not, so a caller that passes several root views
    // never gets a binding from this mapper.
    return null;
  }

  /**
   * Maps a root tag back to its R.layout id, the inverse of the tag checks in getDataBinder, with
   * 0 meaning no layout here uses the tag. Example: "layout/splash_activity_0" gives
   * R.layout.splash_activity, while a bare "splash_activity" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early for a null tag leaves InnerLayoutIdLookup uninitialized until a real tag
    // arrives. HashMap itself would accept a null key and simply find nothing.
    if (tag == null) {
      return 0;
    }
    // The map stores boxed Integers and get returns null for an unknown tag, so the null test must
    // come before unboxing. Returning tmpVal straight as an int would throw NullPointerException
    // for such a tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the variable name for a BR id; SparseArray.get returns null for ids without an entry.
   * Example: 19 gives "viewModel", while 3 and 10, which BR skips, give null, as does any id below
   * 0 or above 19.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Any int is a valid SparseArray key, so an out-of-range id costs one binary search and
    // returns null rather than throwing.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * The adapters library and the internal UI module bring their own mappers; DataBindingUtil merges them in
   * from here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added. Each call builds fresh mapper instances
    // rather than reusing earlier ones.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Each dependency is a separate mapper with its own tables. This class's tables hold only the
    // app's 40 layouts, so layouts of those modules get 0 and null from this mapper's lookups.
    result.add(new cn.wandersnail.internal.uicommon.DataBinderMapperImpl());
    return result;
  }

  /**
   * This is a nested holder class: the JVM initializes it, and so fills sKeys, only on first
   * access. That happens at the first convertBrIdToString call, not when the outer mapper loads.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 18 equals the number of entries. Keys and names mirror the constants in BR
     * one for one, so a change to BR needs the same change here.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(18);

    static {
      // Keys are plain int literals, not references to BR, so nothing at compile time ties them to
      // BR's values.
      sKeys.put(0, "_all");
      sKeys.put(1, "app");
      sKeys.put(2, "appName");
      sKeys.put(4, "complete");
      sKeys.put(5, "connHolder");
      sKeys.put(6, "connection");
      sKeys.put(7, "date");
      sKeys.put(8, "fileName");
      sKeys.put(9, "item");
      // Key 11 follows 9 with 10 absent. A missing key stays missing in lookups rather than
      // mapping to a neighbouring name.
      sKeys.put(11, "msg");
      sKeys.put(12, "name");
      sKeys.put(13, "progress");
      sKeys.put(14, "receiver");
      sKeys.put(15, "sender");
      sKeys.put(16, "showDivider");
      sKeys.put(17, "started");
      sKeys.put(18, "success");
      sKeys.put(19, "viewModel");
    }
  }

  /**
   * This second holder class is initialized on the first getLayoutId call with a non-null tag, the
   * only code that reads its sKeys.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keyed by the full tag string and valued by R.layout id, it holds the same 40 layouts as
     * INTERNAL_LAYOUT_ID_LOOKUP. A layout added to one table needs an entry in the other.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(40);

    static {
      // Example round trip: getLayoutId("layout/about_activity_0") gives R.layout.about_activity,
      // which INTERNAL_LAYOUT_ID_LOOKUP turns into 1. Case LAYOUT_ABOUTACTIVITY then accepts that
      // very tag.
      sKeys.put("layout/about_activity_0", cn.melbevel.netdebugger.R.layout.about_activity);
      sKeys.put("layout/add_or_update_conn_activity_0", cn.melbevel.netdebugger.R.layout.add_or_update_conn_activity);
      sKeys.put("layout/connection_item_0", cn.melbevel.netdebugger.R.layout.connection_item);
      sKeys.put("layout/daily_log_activity_0", cn.melbevel.netdebugger.R.layout.daily_log_activity);
      sKeys.put("layout/fast_send_activity_0", cn.melbevel.netdebugger.R.layout.fast_send_activity);
      sKeys.put("layout/fast_send_item_0", cn.melbevel.netdebugger.R.layout.fast_send_item);
      sKeys.put("layout/feedback_activity_0", cn.melbevel.netdebugger.R.layout.feedback_activity);
      sKeys.put("layout/feedback_item_0", cn.melbevel.netdebugger.R.layout.feedback_item);
      sKeys.put("layout/high_recommend_app_dialog_0", cn.melbevel.netdebugger.R.layout.high_recommend_app_dialog);
      sKeys.put("layout/log_date_item_0", cn.melbevel.netdebugger.R.layout.log_date_item);
      sKeys.put("layout/log_mgr_activity_0", cn.melbevel.netdebugger.R.layout.log_mgr_activity);
      sKeys.put("layout/main_activity_0", cn.melbevel.netdebugger.R.layout.main_activity);
      sKeys.put("layout/menu_popup_item_0", cn.melbevel.netdebugger.R.layout.menu_popup_item);
      sKeys.put("layout/mine_fragment_0", cn.melbevel.netdebugger.R.layout.mine_fragment);
      sKeys.put("layout/mine_item_0", cn.melbevel.netdebugger.R.layout.mine_item);
      sKeys.put("layout/my_feedback_activity_0", cn.melbevel.netdebugger.R.layout.my_feedback_activity);
      sKeys.put("layout/privacy_activity_0", cn.melbevel.netdebugger.R.layout.privacy_activity);
      sKeys.put("layout/realtime_log_full_screen_activity_0", cn.melbevel.netdebugger.R.layout.realtime_log_full_screen_activity);
      sKeys.put("layout/receive_file_activity_0", cn.melbevel.netdebugger.R.layout.receive_file_activity);
      sKeys.put("layout/recommend_app_dialog_0", cn.melbevel.netdebugger.R.layout.recommend_app_dialog);
      sKeys.put("layout/recommend_app_item_0", cn.melbevel.netdebugger.R.layout.recommend_app_item);
      sKeys.put("layout/reply_feedback_item_0", cn.melbevel.netdebugger.R.layout.reply_feedback_item);
      sKeys.put("layout/send_file_activity_0", cn.melbevel.netdebugger.R.layout.send_file_activity);
      sKeys.put("layout/settings_activity_0", cn.melbevel.netdebugger.R.layout.settings_activity);
      // Only tags ending in _0 are registered, so any other suffix on the same layout name misses
      // the map and yields 0.
      sKeys.put("layout/splash_activity_0", cn.melbevel.netdebugger.R.layout.splash_activity);
      sKeys.put("layout/tcp_client_activity_0", cn.melbevel.netdebugger.R.layout.tcp_client_activity);
      sKeys.put("layout/tcp_client_conn_activity_0", cn.melbevel.netdebugger.R.layout.tcp_client_conn_activity);
      sKeys.put("layout/tcp_server_activity_0", cn.melbevel.netdebugger.R.layout.tcp_server_activity);
      sKeys.put("layout/tcp_server_conn_activity_0", cn.melbevel.netdebugger.R.layout.tcp_server_conn_activity);
      sKeys.put("layout/trans_file_activity_0", cn.melbevel.netdebugger.R.layout.trans_file_activity);
      sKeys.put("layout/trans_receive_activity_0", cn.melbevel.netdebugger.R.layout.trans_receive_activity);
      sKeys.put("layout/trans_receive_item_0", cn.melbevel.netdebugger.R.layout.trans_receive_item);
      sKeys.put("layout/trans_send_activity_0", cn.melbevel.netdebugger.R.layout.trans_send_activity);
      sKeys.put("layout/trans_send_item_0", cn.melbevel.netdebugger.R.layout.trans_send_item);
      sKeys.put("layout/udp_client_activity_0", cn.melbevel.netdebugger.R.layout.udp_client_activity);
      sKeys.put("layout/udp_client_conn_activity_0", cn.melbevel.netdebugger.R.layout.udp_client_conn_activity);
      sKeys.put("layout/udp_server_activity_0", cn.melbevel.netdebugger.R.layout.udp_server_activity);
      sKeys.put("layout/udp_server_conn_activity_0", cn.melbevel.netdebugger.R.layout.udp_server_conn_activity);
      sKeys.put("layout/usually_connection_item_0", cn.melbevel.netdebugger.R.layout.usually_connection_item);
      // This is the last entry. The key strings here and the literals in the switch must match
      // character for character, including the "layout/" prefix and the "_0" suffix.
      sKeys.put("layout/web_view_activity_0", cn.melbevel.netdebugger.R.layout.web_view_activity);
    }
  }
}
