/*
 * Keeps the main screen in step with a MainViewModel. The nickname text, the usual-connections
 * list handed to MainActivity.updateAdapter, and the login prompt's text and visibility each
 * follow one LiveData. Each LiveData has its own dirty bit: 0x1 connections, 0x2 showLoginPrompt,
 * 0x4 loginPromptText and 0x8 nickname. 0x10 marks a new view model and 0x20 a full invalidate.
 * onFieldChange and setViewModel set bits and executeBindings consumes them, with each view write
 * guarded by its own bit plus 0x10 and 0x20, so one LiveData change touches only its own views.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.melbevel.netdebugger.R;

public class MainActivityBindingImpl extends MainActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids 4 to 13 are found by view id; indices 0 to 3 (drawer root, nickname text, recycler
        // view, prompt text) are the views written by expressions.
        sViewsWithIds.put(R.id.layoutAvatar, 4);
        sViewsWithIds.put(R.id.ivAvatar, 5);
        sViewsWithIds.put(R.id.ivSettings, 6);
        sViewsWithIds.put(R.id.adContainer, 7);
        sViewsWithIds.put(R.id.tvTcpServer, 8);
        sViewsWithIds.put(R.id.tvTcpClient, 9);
        sViewsWithIds.put(R.id.tvUdpServer, 10);
        sViewsWithIds.put(R.id.tvUdpClient, 11);
        sViewsWithIds.put(R.id.tvTrans, 12);
        sViewsWithIds.put(R.id.slideLayout, 13);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;

    public MainActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 14-slot array must reach index 13, the highest one read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private MainActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four LiveData slots are declared, matching registration ids 0 to 3 in executeBindings
        // and the four cases in onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (cn.wandersnail.widget.RoundImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.FrameLayout) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[9]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[8]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[12]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[11]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[10]
            );
        // The views written by expressions have their tags reset to null once mapped.
        this.drawerLayout.setTag(null);
        // The nickname view is kept in a private field rather than among the base class's public
        // views.
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.recyclerView.setTag(null);
        this.tvPrompt.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every view mask (0x31, 0x32, 0x34 and 0x38), so a full invalidate
                // rebinds all four values.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 19 is handled; other ids return false and change nothing.
        if (19 == variableId) {
            setViewModel((cn.melbevel.netdebugger.ui.main.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.melbevel.netdebugger.ui.main.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is also in every mask, so a new view model re-reads all four LiveData and moves
            // all four registrations to the new model.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case numbers are the slot ids passed to updateLiveDataRegistration; an unknown slot
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUsuallyConnections((androidx.lifecycle.LiveData<java.util.List<cn.melbevel.netdebugger.data.local.entity.UsuallyConnectionBean>>) object, fieldId);
            case 1 :
                return onChangeViewModelShowLoginPrompt((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelLoginPromptText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelNickname((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUsuallyConnections(androidx.lifecycle.LiveData<java.util.List<cn.melbevel.netdebugger.data.local.entity.UsuallyConnectionBean>> ViewModelUsuallyConnections, int fieldId) {
        // Only field id 0, a change of the whole value, marks bit 0x1 and asks for a rebind. The
        // three handlers below follow the same rule with bits 0x2, 0x4 and 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowLoginPrompt(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowLoginPrompt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoginPromptText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLoginPromptText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNickname(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelNickname, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps a change that lands mid-bind for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelShowLoginPromptViewModelLoginPromptTextGetBooleanGONEInt0 = 0;
        java.lang.Boolean viewModelShowLoginPromptGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowLoginPrompt = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLoginPromptText = null;
        java.lang.String viewModelNicknameGet = null;
        androidx.lifecycle.LiveData<java.util.List<cn.melbevel.netdebugger.data.local.entity.UsuallyConnectionBean>> viewModelUsuallyConnections = null;
        cn.melbevel.netdebugger.ui.main.MainViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNickname = null;
        java.util.List<cn.melbevel.netdebugger.data.local.entity.UsuallyConnectionBean> viewModelUsuallyConnectionsGet = null;
        java.lang.String viewModelLoginPromptTextGet = null;

        // 0x3f is any of the six change bits; only reads happen here, and the writes come after.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read vieWModel.usuallyConnections
                        viewModelUsuallyConnections = viewModel.getUsuallyConnections();
                    }
                    // Slot 0 now tracks whichever usuallyConnections LiveData the model returns,
                    // or nothing when it or the model is null.
                    updateLiveDataRegistration(0, viewModelUsuallyConnections);


                    if (viewModelUsuallyConnections != null) {
                        // read vieWModel.usuallyConnections.getValue()
                        viewModelUsuallyConnectionsGet = viewModelUsuallyConnections.getValue();
                    }
            }
            // Example: showLoginPrompt gets a new value and onFieldChange sets 0x2. Of the masks
            // only 0x32 matches, so only tvPrompt's visibility is recomputed, while its text
            // (0x34) and the list (0x31) are left alone.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read vieWModel.showLoginPrompt
                        viewModelShowLoginPrompt = viewModel.getShowLoginPrompt();
                    }
                    updateLiveDataRegistration(1, viewModelShowLoginPrompt);


                    // A missing model, LiveData or value leaves the Boolean null, which safeUnbox
                    // turns into false, so the prompt becomes GONE.
                    if (viewModelShowLoginPrompt != null) {
                        // read vieWModel.showLoginPrompt.getValue()
                        viewModelShowLoginPromptGet = viewModelShowLoginPrompt.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vieWModel.showLoginPrompt.getValue())
                    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowLoginPromptGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowLoginPromptGet);
                if((dirtyFlags & 0x32L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelShowLoginPromptGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vieWModel.showLoginPrompt.getValue()) ? View.VISIBLE : View.GONE
                    viewModelShowLoginPromptViewModelLoginPromptTextGetBooleanGONEInt0 = androidxDatabindingViewDataBindingSafeUnboxViewModelShowLoginPromptGet ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // loginPromptText is read separately from showLoginPrompt, so the text can change
            // while the prompt stays hidden.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read vieWModel.loginPromptText
                        viewModelLoginPromptText = viewModel.getLoginPromptText();
                    }
                    updateLiveDataRegistration(2, viewModelLoginPromptText);


                    if (viewModelLoginPromptText != null) {
                        // read vieWModel.loginPromptText.getValue()
                        viewModelLoginPromptTextGet = viewModelLoginPromptText.getValue();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read vieWModel.nickname
                        viewModelNickname = viewModel.getNickname();
                    }
                    // Slot 3 follows the nickname LiveData; a null model or value gives the
                    // nickname view null text.
                    updateLiveDataRegistration(3, viewModelNickname);


                    if (viewModelNickname != null) {
                        // read vieWModel.nickname.getValue()
                        viewModelNicknameGet = viewModelNickname.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelNicknameGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The list, possibly null, goes to MainActivity.updateAdapter, which shows it in the
            // recycler view.
            cn.melbevel.netdebugger.ui.main.MainActivity.updateAdapter(this.recyclerView, viewModelUsuallyConnectionsGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Visibility and text of tvPrompt sit under separate masks, so each changes only when
            // its own LiveData, the model or a full invalidate calls for it.
            this.tvPrompt.setVisibility(viewModelShowLoginPromptViewModelLoginPromptTextGetBooleanGONEInt0);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrompt, viewModelLoginPromptTextGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vieWModel.usuallyConnections
        flag 1 (0x2L): vieWModel.showLoginPrompt
        flag 2 (0x4L): vieWModel.loginPromptText
        flag 3 (0x8L): vieWModel.nickname
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): androidx.databinding.ViewDataBinding.safeUnbox(vieWModel.showLoginPrompt.getValue()) ? View.VISIBLE : View.GONE
        flag 7 (0x80L): androidx.databinding.ViewDataBinding.safeUnbox(vieWModel.showLoginPrompt.getValue()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
