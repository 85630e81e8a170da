/*
 * Resolves data-binding requests for this module's two layouts. getDataBinder turns a layout
 * resource id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag
 * and builds the matching binding Impl. getLayoutId goes the other way, from a tag string to a
 * layout id, and convertBrIdToString names the two BR ids. Ids and tags missing from these tables
 * yield null or 0.
 */
package cn.wandersnail.internal.uicommon;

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
 * Maps the data-binding layouts of the internal UI module (login, e-mail login) to their binding Impls. The
 * app's mapper brings it in through collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, which the
   * greater-than-zero test in getDataBinder reads as a layout this mapper does not handle.
   */
  private static final int LAYOUT_EMAILLOGINACTIVITY = 1;

  private static final int LAYOUT_LOGINACTIVITY = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.wandersnail.internal.uicommon.R.layout.email_login_activity, LAYOUT_EMAILLOGINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.wandersnail.internal.uicommon.R.layout.login_activity, LAYOUT_LOGINACTIVITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.login_activity looks up to 2, and once its tag is checked,
    // LoginActivityBindingImpl is built.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // The root tag must be present and equal the expected string exactly: a null tag throws
      // RuntimeException and any other string throws IllegalArgumentException.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_EMAILLOGINACTIVITY: {
          if ("layout/email_login_activity_0".equals(tag)) {
            return new cn.wandersnail.internal.uicommon.databinding.EmailLoginActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for email_login_activity is invalid. Received: " + tag);
        }
        case LAYOUT_LOGINACTIVITY: {
          if ("layout/login_activity_0".equals(tag)) {
            return new cn.wandersnail.internal.uicommon.databinding.LoginActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_activity is invalid. Received: " + tag);
        }
      }
    }
    // Layout ids that are not in the lookup return null.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The form that takes several root views returns null for every layout.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag, like an unknown one, maps to 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any BR id other than 0 and 19.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The androidx base-adapters mapper is the one dependency reported.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      // 19 must match the viewModel id that both binding Impls check in setVariable and pass to
      // notifyPropertyChanged.
      sKeys.put(19, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      // These keys must equal the tag strings getDataBinder accepts.
      sKeys.put("layout/email_login_activity_0", cn.wandersnail.internal.uicommon.R.layout.email_login_activity);
      sKeys.put("layout/login_activity_0", cn.wandersnail.internal.uicommon.R.layout.login_activity);
    }
  }
}
