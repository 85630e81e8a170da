/*
 * Binds the tcp_server_conn_activity layout to a BaseConnViewModel so that topTip is visible only
 * while the model's connection list is missing or empty. Setting the view model, or a change in
 * its connections LiveData, sets a bit in mDirtyFlags and leads to a rebind request.
 * executeBindings later takes and clears those bits, re-registers the LiveData as observed field
 * 0, reads its current value and sets topTip's visibility. Every read and write of mDirtyFlags is
 * done under the object's lock, so a bit set while a pass runs is kept for the next pass.
 */
package cn.melbevel.netdebugger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import cn.melbevel.netdebugger.R;
import cn.melbevel.netdebugger.data.local.entity.Connection;
import cn.melbevel.netdebugger.ui.conn.BaseConnViewModel;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public class TcpServerConnActivityBindingImpl extends TcpServerConnActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array; slots 0 and 1, the root layout and
   * topTip, are absent here, and the constructor clears the tags of exactly those two views once
   * they are mapped.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.topView, 2);
    sViewsWithIds.put(R.id.ivBack, 3);
    sViewsWithIds.put(R.id.tvTitle, 4);
    sViewsWithIds.put(R.id.ivIndicator, 5);
    sViewsWithIds.put(R.id.adContainer, 6);
    sViewsWithIds.put(R.id.recyclerView, 7);
    sViewsWithIds.put(R.id.fabAdd, 8);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * mapBindings fills a 9-slot array from root; the count must exceed the largest slot in
   * sViewsWithIds, which is 8.
   */
  public TcpServerConnActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private TcpServerConnActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 1 local field for the connections LiveData; each cast must agree with the slot table,
    // for example slot 6 is adContainer and slot 8 is fabAdd.
    super(bindingComponent, root, 1
        , (FrameLayout) bindings[6]
        , (FloatingActionButton) bindings[8]
        , (AppCompatImageView) bindings[3]
        , (AppCompatImageView) bindings[5]
        , (RecyclerView) bindings[7]
        , (ConstraintLayout) bindings[1]
        , (View) bindings[2]
        , (AppCompatTextView) bindings[4]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.topTip.setTag(null);
    // Tags the root with this binding so a later lookup on the same view can return it.
    setRootTag(root);
    // Forces a first pass with the full-refresh bit, so topTip gets a visibility even before any
    // view model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs 0x4, the full-refresh bit; 0x1 marks a connections change and
        // 0x2 a new view model, and executeBindings reacts to any of the three through the mask
        // 0x7.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
     // Only variable id 19 is accepted and routed to setViewModel, which notifies the same id; any
     // other id returns false and changes nothing.
     if (19 == variableId) {
      setViewModel((BaseConnViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable BaseConnViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // Lets observers of this binding's property 19 learn that the model changed, then schedules
    // the pass that rereads it.
    notifyPropertyChanged(19);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the connections LiveData registered in executeBindings; any other id is
    // ignored.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelConnections((LiveData<List<Connection>>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelConnections(LiveData<List<Connection>> ViewModelConnections, int fieldId) {
    // fieldId 0 means the LiveData's value changed; it sets 0x1 and returns true, which tells the
    // base class a rebind is needed.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshots and clears the flags under the lock, so a bit set by a setter during this pass
    // survives for the next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Reads mViewModel once, so the whole pass works on one model even if setViewModel runs
    // meanwhile.
    BaseConnViewModel viewModel = mViewModel;
    boolean viewDataConnectionsEmptyTrueViewDataConnectionsEmpty = false;
    int viewDataConnectionsEmptyViewIntGONEViewVISIBLE = 0;
    LiveData<List<Connection>> viewModelConnections = null;
    List<Connection> viewModelConnectionsGetValue = null;
    boolean viewDataConnectionsEmpty = false;

    if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.connections
                    viewModelConnections = viewModel.getConnections();
                }
        // Runs even when viewModelConnections is null, replacing whatever was registered at slot
        // 0, so after a new model is set the old LiveData no longer drives onFieldChange.
        updateLiveDataRegistration(0, viewModelConnections);


                if (viewModelConnections != null) {
                    // read viewModel.connections.getValue()
                    viewModelConnectionsGetValue = viewModelConnections.getValue();
                }


                // a missing list counts as empty
                viewDataConnectionsEmpty = (viewModelConnectionsGetValue == null);
                viewDataConnectionsEmptyTrueViewDataConnectionsEmpty = false;
            // 0x40 and 0x20 are set only on the local copy, recording which branch applies; 0x20,
            // meaning the list is present, guards the isEmpty call below.
            if((dirtyFlags & 0x7L) != 0) {
                if(viewDataConnectionsEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                if (viewDataConnectionsEmpty) {
                    viewDataConnectionsEmptyTrueViewDataConnectionsEmpty = true;
                } else {
                    // Example: a list of two connections makes isEmpty false, so the result is
                    // false; a present but empty list gives true.
                    viewDataConnectionsEmptyTrueViewDataConnectionsEmpty = (((dirtyFlags & 0x20L) != 0) ? viewModelConnectionsGetValue.isEmpty() : false);
                }
        }
    if ((dirtyFlags & 0x7L) != 0) {

                    if(viewDataConnectionsEmptyTrueViewDataConnectionsEmpty) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }

        // the tip shows only while there are no connections
        viewDataConnectionsEmptyViewIntGONEViewVISIBLE = ((viewDataConnectionsEmptyTrueViewDataConnectionsEmpty) ? (0) : (8));
    }
    if ((dirtyFlags & 0x7L) != 0) {

        // Example: a null list or zero connections gives 0, View.VISIBLE; two connections give 8,
        // View.GONE.
        this.topTip.setVisibility(viewDataConnectionsEmptyViewIntGONEViewVISIBLE);
    }
  }
  /**
   * Starts as all ones, but the constructor's closing invalidateAll call overwrites it with 0x4.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
