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
  private static final int LAYOUT_ABOUTACTIVITY = 1;

  private static final int LAYOUT_CONNECTIONITEM = 2;

  private static final int LAYOUT_FEEDBACKITEM = 3;

  private static final int LAYOUT_MINEITEM = 4;

  private static final int LAYOUT_PRIVACYACTIVITY = 5;

  private static final int LAYOUT_REALTIMELOGFULLSCREENACTIVITY = 6;

  private static final int LAYOUT_RECOMMENDAPPDIALOG = 7;

  private static final int LAYOUT_RECOMMENDAPPITEM = 8;

  private static final int LAYOUT_REPLYFEEDBACKITEM = 9;

  private static final int LAYOUT_SETTINGSACTIVITY = 10;

  private static final int LAYOUT_SPLASHACTIVITY = 11;

  private static final int LAYOUT_TRANSFILEACTIVITY = 12;

  private static final int LAYOUT_USUALLYCONNECTIONITEM = 13;

  private static final int LAYOUT_WEBVIEWACTIVITY = 14;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.about_activity, LAYOUT_ABOUTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.connection_item, LAYOUT_CONNECTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.feedback_item, LAYOUT_FEEDBACKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.mine_item, LAYOUT_MINEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.privacy_activity, LAYOUT_PRIVACYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.realtime_log_full_screen_activity, LAYOUT_REALTIMELOGFULLSCREENACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.recommend_app_dialog, LAYOUT_RECOMMENDAPPDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.recommend_app_item, LAYOUT_RECOMMENDAPPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.reply_feedback_item, LAYOUT_REPLYFEEDBACKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.settings_activity, LAYOUT_SETTINGSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.splash_activity, LAYOUT_SPLASHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.trans_file_activity, LAYOUT_TRANSFILEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.usually_connection_item, LAYOUT_USUALLYCONNECTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.melbevel.netdebugger.R.layout.web_view_activity, LAYOUT_WEBVIEWACTIVITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_ABOUTACTIVITY: {
          if ("layout/about_activity_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.AboutActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for about_activity is invalid. Received: " + tag);
        }
        case LAYOUT_CONNECTIONITEM: {
          if ("layout/connection_item_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.ConnectionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for connection_item is invalid. Received: " + tag);
        }
        case LAYOUT_FEEDBACKITEM: {
          if ("layout/feedback_item_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.FeedbackItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feedback_item is invalid. Received: " + tag);
        }
        case LAYOUT_MINEITEM: {
          if ("layout/mine_item_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.MineItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_item is invalid. Received: " + tag);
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
        case LAYOUT_TRANSFILEACTIVITY: {
          if ("layout/trans_file_activity_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.TransFileActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for trans_file_activity is invalid. Received: " + tag);
        }
        case LAYOUT_USUALLYCONNECTIONITEM: {
          if ("layout/usually_connection_item_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.UsuallyConnectionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for usually_connection_item is invalid. Received: " + tag);
        }
        case LAYOUT_WEBVIEWACTIVITY: {
          if ("layout/web_view_activity_0".equals(tag)) {
            return new cn.melbevel.netdebugger.databinding.WebViewActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for web_view_activity is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * No layout of the app has a merge root, so there is never a binding over several root views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * The adapters library brings its own mapper; DataBindingUtil merges it in from here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(18);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "app");
      sKeys.put(2, "appName");
      sKeys.put(4, "complete");
      sKeys.put(5, "connHolder");
      sKeys.put(6, "connection");
      sKeys.put(7, "date");
      sKeys.put(8, "fileName");
      sKeys.put(9, "item");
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

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      sKeys.put("layout/about_activity_0", cn.melbevel.netdebugger.R.layout.about_activity);
      sKeys.put("layout/connection_item_0", cn.melbevel.netdebugger.R.layout.connection_item);
      sKeys.put("layout/feedback_item_0", cn.melbevel.netdebugger.R.layout.feedback_item);
      sKeys.put("layout/mine_item_0", cn.melbevel.netdebugger.R.layout.mine_item);
      sKeys.put("layout/privacy_activity_0", cn.melbevel.netdebugger.R.layout.privacy_activity);
      sKeys.put("layout/realtime_log_full_screen_activity_0", cn.melbevel.netdebugger.R.layout.realtime_log_full_screen_activity);
      sKeys.put("layout/recommend_app_dialog_0", cn.melbevel.netdebugger.R.layout.recommend_app_dialog);
      sKeys.put("layout/recommend_app_item_0", cn.melbevel.netdebugger.R.layout.recommend_app_item);
      sKeys.put("layout/reply_feedback_item_0", cn.melbevel.netdebugger.R.layout.reply_feedback_item);
      sKeys.put("layout/settings_activity_0", cn.melbevel.netdebugger.R.layout.settings_activity);
      sKeys.put("layout/splash_activity_0", cn.melbevel.netdebugger.R.layout.splash_activity);
      sKeys.put("layout/trans_file_activity_0", cn.melbevel.netdebugger.R.layout.trans_file_activity);
      sKeys.put("layout/usually_connection_item_0", cn.melbevel.netdebugger.R.layout.usually_connection_item);
      sKeys.put("layout/web_view_activity_0", cn.melbevel.netdebugger.R.layout.web_view_activity);
    }
  }
}
