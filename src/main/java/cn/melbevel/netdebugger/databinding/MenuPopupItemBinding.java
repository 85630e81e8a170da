/*
 * Declares the binding for one popup menu row: a single text view and a bindable
 * MenuPopup.MenuItem, with factories that inflate or bind R.layout.menu_popup_item. The subclass
 * implements setItem and copies the item's title into the text view. The overloads without a
 * component use DataBindingUtil's default one.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.melbevel.netdebugger.R;
import cn.melbevel.netdebugger.ui.conn.MenuPopup;

public abstract class MenuPopupItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView textView;

  /**
   * The row's current item, null until setItem is called, and returned by getItem.
   */
  @Bindable
  protected MenuPopup.MenuItem mItem;

  protected MenuPopupItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tv) {
    super(_bindingComponent, _root, _localFieldCount);
    // The subclass passes the view at index 0 of its mapped array, which is the row's root view.
    this.textView = tv;
  }

  public abstract void setItem(@Nullable MenuPopup.MenuItem item);

  @Nullable
  public MenuPopup.MenuItem getItem() {
    return mItem;
  }

  @NonNull
  public static MenuPopupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MenuPopupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MenuPopupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MenuPopupItemBinding>inflateInternal(inflater, R.layout.menu_popup_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MenuPopupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MenuPopupItemBinding>inflateInternal(inflater, R.layout.menu_popup_item, null, false, component);
  }

  public static MenuPopupItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MenuPopupItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires a view inflated from menu_popup_item.
    return (MenuPopupItemBinding)bind(component, view, R.layout.menu_popup_item);
  }
}
