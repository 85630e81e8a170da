/*
 * Binds the views of a UDP server screen to a UdpServerHolder through the Android data binding
 * library, in both directions. Holder values reach the views in executeBindings, which runs only
 * the sections whose bits are set in mDirtyFlags. Each of sixteen LiveData slots sets its own bit
 * through onFieldChange, setConnHolder sets a bit that reruns every section, and invalidateAll
 * sets a bit that also attaches listeners. Three checkboxes and four text fields write user edits
 * back into the holder's MutableLiveData through inverse listeners, and four click listeners call
 * holder actions through _internalCallbackOnClick by id. After its initial value, mDirtyFlags is
 * read and written only inside synchronized(this).
 */
package cn.melbevel.netdebugger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import cn.melbevel.netdebugger.R;
import cn.melbevel.netdebugger.generated.callback.ClickCallback;

/**
 * Acts as the ClickCallback.Listener for all four of its own click listeners, so one switch on the
 * source id handles every click. Views come from a single array built by mapBindings, and each
 * slot index must match the cast used for it.
 */
public class UdpServerActivityBindingImpl extends UdpServerActivityBinding implements ClickCallback.Listener {

    /**
     * Null means no included binding layouts are mapped for this screen.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Pairs a view id with its slot in the bindings array, for slots 19 to 37. The constructor
     * reads those slots back: bindings[19] is cast to AppBarLayout for layoutTitleBar and
     * bindings[20] to Toolbar for toolbar.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers must stay in step with the casts in the private constructor. A
        // mismatch either throws ClassCastException or silently binds the wrong view.
        sViewsWithIds.put(R.id.layoutTitleBar, 19);
        sViewsWithIds.put(R.id.toolbar, 20);
        sViewsWithIds.put(R.id.layoutReceiveSetting, 21);
        sViewsWithIds.put(R.id.ivFullScreen, 22);
        sViewsWithIds.put(R.id.ivMenu, 23);
        sViewsWithIds.put(R.id.countDivider, 24);
        sViewsWithIds.put(R.id.countGuideline, 25);
        sViewsWithIds.put(R.id.recIndicator, 26);
        sViewsWithIds.put(R.id.tvRecColon, 27);
        sViewsWithIds.put(R.id.sendIndicator, 28);
        sViewsWithIds.put(R.id.tvSendColon, 29);
        sViewsWithIds.put(R.id.layoutWrite, 30);
        sViewsWithIds.put(R.id.writeDivider, 31);
        sViewsWithIds.put(R.id.layoutValue, 32);
        sViewsWithIds.put(R.id.layoutWriteSettings, 33);
        sViewsWithIds.put(R.id.layoutEncoding, 34);
        sViewsWithIds.put(R.id.ivFastSend, 35);
        sViewsWithIds.put(R.id.tvDelay, 36);
        // lv is at slot 37, the highest slot, so the array needs 38 entries, which is the count
        // passed to mapBindings.
        sViewsWithIds.put(R.id.lv, 37);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Like rootLayout, this view and the next two are stored in this class rather than passed to
     * the super constructor. They come from slots 18, 4 and 6, and each has its tag cleared right
     * after.
     */
    @NonNull
    private final cn.wandersnail.widget.textview.RoundTextView tvDismissLogTip;
    /**
     * Two-way bound to connHolder.showWrite: executeBindings sets it when bit 0x80 is dirty, and
     * showWriteCheckBoxandroidCheckedAttrChanged writes user toggles back.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatCheckBox showWriteCheckBox;
    /**
     * Turned 180 degrees while connHolder.showReceiveSetting is true and 0 degrees otherwise,
     * rebound under bit 0x8000.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView tvReceiveSettingArrow;
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener writeClickListener;
    /**
     * Each click listener is a ClickCallback built in the constructor with an id: 3 for write, 4
     * for this one, 1 for receive settings and 2 for write settings. That id selects a case in
     * _internalCallbackOnClick, and the listeners are attached to views only when bit 0x20000 is
     * set.
     */
    @Nullable
    private final android.view.View.OnClickListener dismissTipClickListener;
    /**
     * Attached to layoutCount and paired with case 1, which toggles the receive settings view.
     */
    @Nullable
    private final android.view.View.OnClickListener receiveSettingClickListener;
    /**
     * Attached to ivWriteIndicator and paired with case 2, which toggles the write settings view.
     */
    @Nullable
    private final android.view.View.OnClickListener writeSettingClickListener;
    // dirty flags
    private long mDirtyFlags = -1L;
    // listeners
    private InverseBindingListener cbAutoScrollandroidCheckedAttrChanged = new InverseBindingListener() {
        // Runs when chkAutoScroll's checked state changes, once executeBindings has attached it.
        // If there is no holder, or the holder returns a null LiveData, the change is dropped and
        // the holder keeps its old value.
        @Override
        public void onChange() {
            // writes the checkbox state back to connHolder.autoScroll
            boolean callbackArg_0 = chkAutoScroll.isChecked();
            // connHolder != null
            boolean connHolderJavaLangObjectNull = false;
            // connHolder
            cn.melbevel.netdebugger.entity.UdpServerHolder connHolder = UdpServerActivityBindingImpl.this.connHolder;
            // connHolder.getAutoScroll() != null
            boolean connHolderAutoScrollJavaLangObjectNull = false;

            // Reads the outer field at call time, so after setConnHolder swaps the holder, edits
            // go to the new one without reattaching this listener.
            connHolderJavaLangObjectNull = (connHolder) != (null);
            if (connHolderJavaLangObjectNull) {

                androidx.lifecycle.MutableLiveData<java.lang.Boolean> connHolderAutoScroll = (connHolder).getAutoScroll();

                connHolderAutoScrollJavaLangObjectNull = (connHolderAutoScroll) != (null);
                if (connHolderAutoScrollJavaLangObjectNull) {
                    // LiveData.setValue must run on the main thread, where view callbacks run. It
                    // fires onAutoScrollChanged (bit 0x400) and a rebind. That rebind's setChecked
                    // call gets the same value, which the adapter skips, so the round trip ends.
                    connHolderAutoScroll.setValue(((boolean) callbackArg_0));
                }
            }
        }
    };
    private InverseBindingListener cbLoopWriteandroidCheckedAttrChanged = new InverseBindingListener() {
        // Same flow as the auto-scroll listener, for chkLoop: a missing holder or LiveData drops
        // the toggle.
        @Override
        public void onChange() {
            // writes the checkbox state back to connHolder.loopWrite
            boolean callbackArg_0 = chkLoop.isChecked();
            // connHolder != null
            boolean connHolderJavaLangObjectNull = false;
            // connHolder
            cn.melbevel.netdebugger.entity.UdpServerHolder connHolder = UdpServerActivityBindingImpl.this.connHolder;
            // connHolder.getLoopWrite() != null
            boolean connHolderLoopWriteJavaLangObjectNull = false;

            // Null check on the holder read at call time; no holder means the box and the holder
            // can disagree until the next bind.
            connHolderJavaLangObjectNull = (connHolder) != (null);
            if (connHolderJavaLangObjectNull) {

                androidx.lifecycle.MutableLiveData<java.lang.Boolean> connHolderLoopWrite = (connHolder).getLoopWrite();

                connHolderLoopWriteJavaLangObjectNull = (connHolderLoopWrite) != (null);
                if (connHolderLoopWriteJavaLangObjectNull) {
                    // Fires onLoopWriteChanged (bit 0x10); the resulting setChecked on chkLoop
                    // sees an equal value and does nothing.
                    connHolderLoopWrite.setValue(((boolean) callbackArg_0));
                }
            }
        }
    };
    private InverseBindingListener etAsciiContentandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on every text change in etAsciiValue, so the holder receives each keystroke, not
        // just the final text.
        @Override
        public void onChange() {
            // writes the edited text back to connHolder.asciiContent
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAsciiValue);
            // connHolder != null
            boolean connHolderJavaLangObjectNull = false;
            // connHolder
            cn.melbevel.netdebugger.entity.UdpServerHolder connHolder = UdpServerActivityBindingImpl.this.connHolder;
            // connHolder.getAsciiContent() != null
            boolean connHolderAsciiContentJavaLangObjectNull = false;

            connHolderJavaLangObjectNull = (connHolder) != (null);
            if (connHolderJavaLangObjectNull) {

                androidx.lifecycle.MutableLiveData<java.lang.String> connHolderAsciiContent = (connHolder).getAsciiContent();

                connHolderAsciiContentJavaLangObjectNull = (connHolderAsciiContent) != (null);
                if (connHolderAsciiContentJavaLangObjectNull) {
                    // Fires onAsciiContentChanged (bit 0x200). The rebind calls setText with the
                    // text just typed, which the adapter skips as unchanged, so typing is not
                    // echoed back into the field.
                    connHolderAsciiContent.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    private InverseBindingListener etWriteDelayandroidTextAttrChanged = new InverseBindingListener() {
        // Unlike the other text listeners, this one converts the text to a number before storing
        // it. The holder's current value is the fallback when the text is not a valid long.
        @Override
        public void onChange() {
            // parses the edited text into connHolder.writeDelay, keeping the current value on failure
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etDelay);
            // connHolder
            cn.melbevel.netdebugger.entity.UdpServerHolder connHolder = UdpServerActivityBindingImpl.this.connHolder;
            // connHolder != null
            boolean connHolderJavaLangObjectNull = false;
            // connHolder.getWriteDelay() != null
            boolean connHolderWriteDelayJavaLangObjectNull = false;
            // Only used inside the inner branch; with no holder or LiveData nothing is parsed.
            long dbParsedStr = 0;

            connHolderJavaLangObjectNull = (connHolder) != (null);
            if (connHolderJavaLangObjectNull) {

                androidx.lifecycle.MutableLiveData<java.lang.Long> connHolderWriteDelay = (connHolder).getWriteDelay();

                connHolderWriteDelayJavaLangObjectNull = (connHolderWriteDelay) != (null);
                if (connHolderWriteDelayJavaLangObjectNull) {

                    // The current value is read before parsing so it can serve as the fallback.
                    java.lang.Long dbDefaultVal = connHolderWriteDelay.getValue();
                    // Worked cases: text "250" gives 250. Empty text, "abc", or a number too large
                    // for a long, such as twenty nines, gives back the current value, e.g. 100
                    // stays 100.
                    dbParsedStr = ViewDataBinding.parse(callbackArg_0, dbDefaultVal);

                    // Storing the fallback rewrites the same value. The rebind then turns it back
                    // into text, e.g. 100 becomes "100", which can replace the unparsable text in
                    // etDelay.
                    connHolderWriteDelay.setValue(((long) dbParsedStr));
                }
            }
        }
    };
    private InverseBindingListener etFilterKeywordandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on every edit of etFilter, so the holder sees the keyword as it is typed.
        @Override
        public void onChange() {
            // writes the edited text back to connHolder.filterKeyword
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etFilter);
            // connHolder != null
            boolean connHolderJavaLangObjectNull = false;
            // connHolder
            cn.melbevel.netdebugger.entity.UdpServerHolder connHolder = UdpServerActivityBindingImpl.this.connHolder;
            // connHolder.getFilterKeyword() != null
            boolean connHolderFilterKeywordJavaLangObjectNull = false;

            connHolderJavaLangObjectNull = (connHolder) != (null);
            if (connHolderJavaLangObjectNull) {

                androidx.lifecycle.MutableLiveData<java.lang.String> connHolderFilterKeyword = (connHolder).getFilterKeyword();

                connHolderFilterKeywordJavaLangObjectNull = (connHolderFilterKeyword) != (null);
                if (connHolderFilterKeywordJavaLangObjectNull) {
                    // Fires onFilterKeywordChanged (bit 0x1000); the rebind's setText on etFilter
                    // sees equal text and is skipped.
                    connHolderFilterKeyword.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    private InverseBindingListener etHexContentandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on every edit of etHexValue. The text is stored as typed, with no check that it is
        // valid hex.
        @Override
        public void onChange() {
            // writes the edited text back to connHolder.hexContent
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etHexValue);
            // connHolder != null
            boolean connHolderJavaLangObjectNull = false;
            // connHolder
            cn.melbevel.netdebugger.entity.UdpServerHolder connHolder = UdpServerActivityBindingImpl.this.connHolder;
            // connHolder.getHexContent() != null
            boolean connHolderHexContentJavaLangObjectNull = false;

            connHolderJavaLangObjectNull = (connHolder) != (null);
            if (connHolderJavaLangObjectNull) {

                androidx.lifecycle.MutableLiveData<java.lang.String> connHolderHexContent = (connHolder).getHexContent();

                connHolderHexContentJavaLangObjectNull = (connHolderHexContent) != (null);
                if (connHolderHexContentJavaLangObjectNull) {
                    // Fires onHexContentChanged (bit 0x1); the rebind's setText on etHexValue sees
                    // equal text and is skipped.
                    connHolderHexContent.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    private InverseBindingListener showWriteCheckBoxandroidCheckedAttrChanged = new InverseBindingListener() {
        // Runs when showWriteCheckBox is toggled; with no holder or no LiveData the toggle stays
        // only in the view.
        @Override
        public void onChange() {
            // writes the checkbox state back to connHolder.showWrite
            boolean callbackArg_0 = showWriteCheckBox.isChecked();
            // connHolder != null
            boolean connHolderJavaLangObjectNull = false;
            // connHolder
            cn.melbevel.netdebugger.entity.UdpServerHolder connHolder = UdpServerActivityBindingImpl.this.connHolder;
            // connHolder.getShowWrite() != null
            boolean connHolderShowWriteJavaLangObjectNull = false;

            connHolderJavaLangObjectNull = (connHolder) != (null);
            if (connHolderJavaLangObjectNull) {

                androidx.lifecycle.MutableLiveData<java.lang.Boolean> connHolderShowWrite = (connHolder).getShowWrite();

                connHolderShowWriteJavaLangObjectNull = (connHolderShowWrite) != (null);
                if (connHolderShowWriteJavaLangObjectNull) {
                    // Fires onShowWriteChanged (bit 0x80); the rebind's setChecked sees the same
                    // value and makes no change.
                    connHolderShowWrite.setValue(((boolean) callbackArg_0));
                }
            }
        }
    };

    /**
     * Collects the 38 views under root into one array by slot, using sViewsWithIds for ids that
     * are listed there, and hands it to the private constructor.
     */
    public UdpServerActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    /**
     * Reads views from the array by fixed slots. A layout change that moves a view must change its
     * slot here and in sViewsWithIds together.
     */
    private UdpServerActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 16 is the number of observed LiveData slots, matching localFieldId 0 to 15 in
        // onFieldChange. The views after it are passed in the base type's parameter order, and
        // each cast must match the real view class.
        super(bindingComponent, root, 16
            , (cn.wandersnail.widget.textview.RoundButton) bindings[11]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[3]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[15]
            , (android.view.View) bindings[24]
            , (androidx.constraintlayout.widget.Guideline) bindings[25]
            , (cn.wandersnail.widget.textview.ClearEditText) bindings[13]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[16]
            , (cn.wandersnail.widget.textview.ClearEditText) bindings[1]
            , (cn.wandersnail.widget.textview.ClearEditText) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[35]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (com.google.android.material.appbar.AppBarLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.FrameLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (android.widget.ListView) bindings[37]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[28]
            , (androidx.appcompat.widget.Toolbar) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[36]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
            );
        // Clears the tag of each bound view once it has been taken from the array, as mapBindings
        // found these views by their tags.
        this.btnWrite.setTag(null);
        this.chkAutoScroll.setTag(null);
        this.chkLoop.setTag(null);
        this.etAsciiValue.setTag(null);
        this.etDelay.setTag(null);
        this.etFilter.setTag(null);
        this.etHexValue.setTag(null);
        this.ivWriteIndicator.setTag(null);
        this.layoutCount.setTag(null);
        this.layoutToEnterLogSelectTip.setTag(null);
        // Slot 0 is the root ConstraintLayout, the outermost view of this binding.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvDismissLogTip = (cn.wandersnail.widget.textview.RoundTextView) bindings[18];
        this.tvDismissLogTip.setTag(null);
        this.showWriteCheckBox = (androidx.appcompat.widget.AppCompatCheckBox) bindings[4];
        this.showWriteCheckBox.setTag(null);
        this.tvReceiveSettingArrow = (androidx.appcompat.widget.AppCompatTextView) bindings[6];
        this.tvReceiveSettingArrow.setTag(null);
        this.tvFailCount.setTag(null);
        this.tvReceiveData.setTag(null);
        this.tvShowEncoding.setTag(null);
        this.tvSuccessCount.setTag(null);
        this.tvWriteEncoding.setTag(null);
        // Stores this binding on the root view, so the library can look the binding up again from
        // the root.
        setRootTag(root);
        // listeners
        writeClickListener = new cn.melbevel.netdebugger.generated.callback.ClickCallback(this, 3);
        // These ids must match the cases in _internalCallbackOnClick. An id with no case makes the
        // click do nothing.
        dismissTipClickListener = new cn.melbevel.netdebugger.generated.callback.ClickCallback(this, 4);
        receiveSettingClickListener = new cn.melbevel.netdebugger.generated.callback.ClickCallback(this, 1);
        writeSettingClickListener = new cn.melbevel.netdebugger.generated.callback.ClickCallback(this, 2);
        // Called last, so that every view and listener field exists before the first bind is
        // scheduled. It also replaces the initial -1 flags with the single full-rebind bit.
        invalidateAll();
    }

    /**
     * Bits of mDirtyFlags: 0x1 to 0x8000 are LiveData slots 0 to 15, 0x10000 marks a new holder
     * and 0x20000 a full rebind. Assigning instead of or-ing loses nothing, because 0x20000 is
     * part of every mask executeBindings tests, so all sections run.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20000L;
        }
        // Schedules executeBindings for later instead of running it now, so several changes in a
        // row collapse into one pass.
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings pass clears the flags, and again
     * after any setter or change handler sets a bit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 5 is the only one handled here, and it routes to setConnHolder. A non-null value
     * of another type throws ClassCastException. Any other id returns false, telling the caller
     * this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setConnHolder((cn.melbevel.netdebugger.entity.UdpServerHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the holder before setting the flag, so the pass scheduled here reads the new one.
     * Null is accepted: boxes then bind unchecked, the write button disabled and the log tip
     * hidden. Bit 0x10000 is in every section mask, so each slot is re-registered against the new
     * holder's LiveData and the old holder's LiveData is no longer observed.
     */
    @Override
    public void setConnHolder(@Nullable cn.melbevel.netdebugger.entity.UdpServerHolder ConnHolder) {
        this.connHolder = ConnHolder;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        // Tells observers of this binding that property 5 changed; the flag above already ensures
        // the views themselves rebind.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Receives the slot number that executeBindings gave to updateLiveDataRegistration for the
     * LiveData that changed. Each slot goes to a handler that sets bit 1 << slot, e.g. slot 14
     * (writeDelay) sets 0x4000. The casts rely on those slot numbers staying fixed, and an unknown
     * slot returns false, so no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onHexContentChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onWriteSuccessBytesChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onShowWriteSettingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onShowEncodingChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onLoopWriteChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onShowLogSelectionTipChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onReceivedBytesChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onShowWriteChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onWriteFailBytesChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 9 :
                return onAsciiContentChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onAutoScrollChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onCanWriteChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onFilterKeywordChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 13 :
                return onWriteEncodingChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 14 :
                return onWriteDelayChanged((androidx.lifecycle.MutableLiveData<java.lang.Long>) object, fieldId);
            case 15 :
                return onShowReceiveSettingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0: sets 0x1, which reruns the hexContent section and its setText on etHexValue.
     */
    private boolean onHexContentChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ConnHolderHexContent, int fieldId) {
        // LiveData changes arrive with fieldId 0; any other id leaves the flags untouched and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1: sets 0x2, which reformats tvSuccessCount from the success_count_pattern string.
     */
    private boolean onWriteSuccessBytesChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> ConnHolderWriteSuccessBytes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2: sets 0x4, which recomputes the rotation of ivWriteIndicator.
     */
    private boolean onShowWriteSettingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ConnHolderShowWriteSetting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3: sets 0x8, which rebinds the tvShowEncoding text.
     */
    private boolean onShowEncodingChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ConnHolderShowEncoding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4: sets 0x10, which rebinds the checked state of chkLoop.
     */
    private boolean onLoopWriteChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ConnHolderLoopWrite, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5: sets 0x20, which shows or hides layoutToEnterLogSelectTip.
     */
    private boolean onShowLogSelectionTipChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ConnHolderShowLogSelectionTip, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6: sets 0x40, which rewrites the tvReceiveData count.
     */
    private boolean onReceivedBytesChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> ConnHolderReceivedBytes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7: sets 0x80, which rebinds the checked state of showWriteCheckBox.
     */
    private boolean onShowWriteChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ConnHolderShowWrite, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8: sets 0x100, which reformats tvFailCount from the failed_count_pattern string.
     */
    private boolean onWriteFailBytesChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> ConnHolderWriteFailBytes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9: sets 0x200, which rebinds the etAsciiValue text.
     */
    private boolean onAsciiContentChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ConnHolderAsciiContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10: sets 0x400, which rebinds the checked state of chkAutoScroll.
     */
    private boolean onAutoScrollChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ConnHolderAutoScroll, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11: sets 0x800, which enables or disables btnWrite.
     */
    private boolean onCanWriteChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ConnHolderCanWrite, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12: sets 0x1000, which rebinds the etFilter text.
     */
    private boolean onFilterKeywordChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ConnHolderFilterKeyword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13: sets 0x2000, which rebinds the encoding label and switches between the hex and
     * ascii editors.
     */
    private boolean onWriteEncodingChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ConnHolderWriteEncoding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14: sets 0x4000, which rewrites the etDelay text from the stored long.
     */
    private boolean onWriteDelayChanged(androidx.lifecycle.MutableLiveData<java.lang.Long> ConnHolderWriteDelay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15: sets 0x8000, which recomputes the rotation of tvReceiveSettingArrow.
     */
    private boolean onShowReceiveSettingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ConnHolderShowReceiveSetting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads connHolder at click time, so listeners installed once keep working
        // after setConnHolder swaps the holder. With no holder the click is ignored.
        switch(sourceId) {
            // Reached from layoutCount through receiveSettingClickListener.
            case 1: {
                // connHolder
                cn.melbevel.netdebugger.entity.UdpServerHolder connHolder = UdpServerActivityBindingImpl.this.connHolder;
                boolean connHolderJavaLangObjectNull = (connHolder) != (null);
                if (connHolderJavaLangObjectNull) {
                    connHolder.toggleReceiveSettingView();
                }
                break;
            }
            // Reached from ivWriteIndicator through writeSettingClickListener.
            case 2: {
                // connHolder
                cn.melbevel.netdebugger.entity.UdpServerHolder connHolder = UdpServerActivityBindingImpl.this.connHolder;
                boolean connHolderJavaLangObjectNull = (connHolder) != (null);
                if (connHolderJavaLangObjectNull) {
                    connHolder.toggleWriteSettingView();
                }
                break;
            }
            // Reached from btnWrite. The button is disabled while canWrite is false, but this case
            // does not check canWrite itself.
            case 3: {
                // connHolder
                cn.melbevel.netdebugger.entity.UdpServerHolder connHolder = UdpServerActivityBindingImpl.this.connHolder;
                boolean connHolderJavaLangObjectNull = (connHolder) != (null);
                if (connHolderJavaLangObjectNull) {
                    connHolder.write();
                }
                break;
            }
            // Reached from tvDismissLogTip, the view that sits in the log selection tip.
            case 4: {
                // connHolder
                cn.melbevel.netdebugger.entity.UdpServerHolder connHolder = UdpServerActivityBindingImpl.this.connHolder;
                boolean connHolderJavaLangObjectNull = (connHolder) != (null);
                if (connHolderJavaLangObjectNull) {
                    connHolder.dismissLogSelectionTip();
                }
                break;
            }
        }
    }

    /**
     * Runs on the schedule set up by requestRebind. Each section reads one LiveData from the
     * holder, registers it under its slot, and computes a view value; a second series of checks
     * then applies those values to the views. Both halves use the same mask per slot, so a value
     * is applied only in a pass that computed it.
     */
    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock. A change that arrives during this pass sets
        // fresh bits and schedules another pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the holder once, so every section in this pass uses the same holder even if
        // setConnHolder runs in the meantime.
        cn.melbevel.netdebugger.entity.UdpServerHolder connHolder = UdpServerActivityBindingImpl.this.connHolder;
        // These locals keep their defaults when their section is skipped. This does no harm,
        // because each one is applied only under the mask of the section that sets it.
        java.lang.String connHolderHexContentText = null;
        java.lang.String successCountText = null;
        float ivWriteArrowRotation = 0;
        java.lang.String connHolderShowEncodingText = null;
        boolean connHolderLoopWriteChecked = false;
        int layoutLogTipVisibility = 0;
        java.lang.String receiveCountText = null;
        boolean connHolderShowWriteChecked = false;
        java.lang.String failCountText = null;
        java.lang.String connHolderAsciiContentText = null;
        boolean connHolderAutoScrollChecked = false;
        boolean connHolderCanWriteEnabled = false;
        java.lang.String connHolderFilterKeywordText = null;
        java.lang.String connHolderWriteEncodingText = null;
        int etHexContentVisibility = 0;
        int etAsciiContentVisibility = 0;
        java.lang.String connHolderWriteDelayText = null;
        float receiveSettingArrowRotation = 0;

        // 0x3ffff covers all eighteen bits: sixteen slots, the holder bit and the full-rebind bit.
        if ((dirtyFlags & 0x3ffffL) != 0) {

            // 0x30001 is 0x20000 | 0x10000 | 0x1. This section runs on a full rebind, a new
            // holder, or a hexContent change, and every section below follows the same pattern
            // with its own slot bit.
            if ((dirtyFlags & 0x30001L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> connHolderHexContent = null;
                if (connHolder != null) {
                    // read connHolder.hexContent
                    connHolderHexContent = connHolder.getHexContent();
                }
                // Observes this LiveData under slot 0, or stops observing when it is null, so that
                // later changes come back through onFieldChange(0). It runs before the value is
                // read.
                updateLiveDataRegistration(0, connHolderHexContent);

                if (connHolderHexContent != null) {
                    connHolderHexContentText = connHolderHexContent.getValue();
                }
            }
            if ((dirtyFlags & 0x30002L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Integer> connHolderWriteSuccessBytes = null;
                if (connHolder != null) {
                    // read connHolder.writeSuccessBytes
                    connHolderWriteSuccessBytes = connHolder.getWriteSuccessBytes();
                }
                updateLiveDataRegistration(1, connHolderWriteSuccessBytes);

                // A missing holder or LiveData yields a null count, which is still passed to the
                // format call.
                java.lang.Integer connHolderWriteSuccessBytesValue = connHolderWriteSuccessBytes != null ? connHolderWriteSuccessBytes.getValue() : null;
                // read @string/success_count_pattern
                successCountText = tvSuccessCount.getResources().getString(R.string.success_count_pattern, connHolderWriteSuccessBytesValue);
            }
            if ((dirtyFlags & 0x30004L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> connHolderShowWriteSetting = null;
                if (connHolder != null) {
                    // read connHolder.showWriteSetting
                    connHolderShowWriteSetting = connHolder.getShowWriteSetting();
                }
                updateLiveDataRegistration(2, connHolderShowWriteSetting);

                // safeUnbox turns null into false. With no holder, the write settings count as
                // hidden and the arrow gets 180 degrees.
                boolean connHolderShowWriteSettingValue = androidx.databinding.ViewDataBinding.safeUnbox(connHolderShowWriteSetting != null ? connHolderShowWriteSetting.getValue() : null);
                if((dirtyFlags & 0x30004L) != 0) {
                    if(connHolderShowWriteSettingValue) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }

                // the arrow is turned while the write settings are hidden
                ivWriteArrowRotation = ((connHolderShowWriteSettingValue) ? (0) : (180f));
            }
            if ((dirtyFlags & 0x30008L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> connHolderShowEncoding = null;
                if (connHolder != null) {
                    // read connHolder.showEncoding
                    connHolderShowEncoding = connHolder.getShowEncoding();
                }
                updateLiveDataRegistration(3, connHolderShowEncoding);

                if (connHolderShowEncoding != null) {
                    connHolderShowEncodingText = connHolderShowEncoding.getValue();
                }
            }
            if ((dirtyFlags & 0x30010L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> connHolderLoopWrite = null;
                if (connHolder != null) {
                    // read connHolder.loopWrite
                    connHolderLoopWrite = connHolder.getLoopWrite();
                }
                updateLiveDataRegistration(4, connHolderLoopWrite);

                connHolderLoopWriteChecked = androidx.databinding.ViewDataBinding.safeUnbox(connHolderLoopWrite != null ? connHolderLoopWrite.getValue() : null);
            }
            // The log selection tip is hidden when there is no holder, because the null value
            // unboxes to false.
            if ((dirtyFlags & 0x30020L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> connHolderShowLogSelectionTip = null;
                if (connHolder != null) {
                    // read connHolder.showLogSelectionTip
                    connHolderShowLogSelectionTip = connHolder.getShowLogSelectionTip();
                }
                updateLiveDataRegistration(5, connHolderShowLogSelectionTip);

                // A null value unboxes to false, so the tip below takes GONE.
                boolean connHolderShowLogSelectionTipValue = androidx.databinding.ViewDataBinding.safeUnbox(connHolderShowLogSelectionTip != null ? connHolderShowLogSelectionTip.getValue() : null);
                if((dirtyFlags & 0x30020L) != 0) {
                    if(connHolderShowLogSelectionTipValue) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }

                // read connHolder.showLogSelectionTip ? View.VISIBLE : View.GONE
                layoutLogTipVisibility = ((connHolderShowLogSelectionTipValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x30040L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Integer> connHolderReceivedBytes = null;
                if (connHolder != null) {
                    // read connHolder.receivedBytes
                    connHolderReceivedBytes = connHolder.getReceivedBytes();
                }
                updateLiveDataRegistration(6, connHolderReceivedBytes);

                java.lang.Integer connHolderReceivedBytesValue = connHolderReceivedBytes != null ? connHolderReceivedBytes.getValue() : null;
                // Worked case: a count of 1024 becomes the text "1024".
                receiveCountText = ("" + java.lang.String.valueOf(connHolderReceivedBytesValue));
            }
            if ((dirtyFlags & 0x30080L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> connHolderShowWrite = null;
                if (connHolder != null) {
                    // read connHolder.showWrite
                    connHolderShowWrite = connHolder.getShowWrite();
                }
                updateLiveDataRegistration(7, connHolderShowWrite);

                connHolderShowWriteChecked = androidx.databinding.ViewDataBinding.safeUnbox(connHolderShowWrite != null ? connHolderShowWrite.getValue() : null);
            }
            if ((dirtyFlags & 0x30100L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Integer> connHolderWriteFailBytes = null;
                if (connHolder != null) {
                    // read connHolder.writeFailBytes
                    connHolderWriteFailBytes = connHolder.getWriteFailBytes();
                }
                updateLiveDataRegistration(8, connHolderWriteFailBytes);

                // Like the success count, a missing value passes null into the format call.
                java.lang.Integer connHolderWriteFailBytesValue = connHolderWriteFailBytes != null ? connHolderWriteFailBytes.getValue() : null;
                // read @string/failed_count_pattern
                failCountText = tvFailCount.getResources().getString(R.string.failed_count_pattern, connHolderWriteFailBytesValue);
            }
            if ((dirtyFlags & 0x30200L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> connHolderAsciiContent = null;
                if (connHolder != null) {
                    // read connHolder.asciiContent
                    connHolderAsciiContent = connHolder.getAsciiContent();
                }
                updateLiveDataRegistration(9, connHolderAsciiContent);

                if (connHolderAsciiContent != null) {
                    connHolderAsciiContentText = connHolderAsciiContent.getValue();
                }
            }
            if ((dirtyFlags & 0x30400L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> connHolderAutoScroll = null;
                if (connHolder != null) {
                    // read connHolder.autoScroll
                    connHolderAutoScroll = connHolder.getAutoScroll();
                }
                updateLiveDataRegistration(10, connHolderAutoScroll);

                // A null value unboxes to false, so chkAutoScroll is unchecked when the holder has
                // no value.
                connHolderAutoScrollChecked = androidx.databinding.ViewDataBinding.safeUnbox(connHolderAutoScroll != null ? connHolderAutoScroll.getValue() : null);
            }
            if ((dirtyFlags & 0x30800L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> connHolderCanWrite = null;
                if (connHolder != null) {
                    // read connHolder.canWrite
                    connHolderCanWrite = connHolder.getCanWrite();
                }
                updateLiveDataRegistration(11, connHolderCanWrite);

                // A null value unboxes to false, which keeps btnWrite disabled until canWrite
                // becomes true.
                connHolderCanWriteEnabled = androidx.databinding.ViewDataBinding.safeUnbox(connHolderCanWrite != null ? connHolderCanWrite.getValue() : null);
            }
            if ((dirtyFlags & 0x31000L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> connHolderFilterKeyword = null;
                if (connHolder != null) {
                    // read connHolder.filterKeyword
                    connHolderFilterKeyword = connHolder.getFilterKeyword();
                }
                updateLiveDataRegistration(12, connHolderFilterKeyword);

                if (connHolderFilterKeyword != null) {
                    connHolderFilterKeywordText = connHolderFilterKeyword.getValue();
                }
            }
            if ((dirtyFlags & 0x32000L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> connHolderWriteEncoding = null;
                if (connHolder != null) {
                    // read connHolder.writeEncoding
                    connHolderWriteEncoding = connHolder.getWriteEncoding();
                }
                updateLiveDataRegistration(13, connHolderWriteEncoding);

                if (connHolderWriteEncoding != null) {
                    connHolderWriteEncodingText = connHolderWriteEncoding.getValue();
                }
                // The match is exact and case-sensitive: "hex" picks the hex editor, while "HEX",
                // any other string or null picks the ascii one.
                boolean connHolderWriteEncodingIsHex = "hex".equals(connHolderWriteEncodingText);
                if((dirtyFlags & 0x32000L) != 0) {
                    if(connHolderWriteEncodingIsHex) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                // the hex editor is shown only for the hex encoding
                etHexContentVisibility = ((connHolderWriteEncodingIsHex) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // The ascii editor's visibility is the negation of the hex test, so exactly one of
                // the two editors is visible after each bind.
                boolean connHolderWriteEncodingNotHex = !connHolderWriteEncodingIsHex;
                if((dirtyFlags & 0x32000L) != 0) {
                    if(connHolderWriteEncodingNotHex) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
                etAsciiContentVisibility = ((connHolderWriteEncodingNotHex) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x34000L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Long> connHolderWriteDelay = null;
                if (connHolder != null) {
                    // read connHolder.writeDelay
                    connHolderWriteDelay = connHolder.getWriteDelay();
                }
                updateLiveDataRegistration(14, connHolderWriteDelay);

                // A value of 250 becomes "250". The etWriteDelay listener parses that text back to
                // 250, so the two directions agree.
                java.lang.Long connHolderWriteDelayValue = connHolderWriteDelay != null ? connHolderWriteDelay.getValue() : null;
                connHolderWriteDelayText = ("" + java.lang.String.valueOf(connHolderWriteDelayValue));
            }
            if ((dirtyFlags & 0x38000L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> connHolderShowReceiveSetting = null;
                if (connHolder != null) {
                    // read connHolder.showReceiveSetting
                    connHolderShowReceiveSetting = connHolder.getShowReceiveSetting();
                }
                updateLiveDataRegistration(15, connHolderShowReceiveSetting);

                // A null value unboxes to false, which gives the receive arrow 0 degrees; true
                // gives 180.
                boolean connHolderShowReceiveSettingValue = androidx.databinding.ViewDataBinding.safeUnbox(connHolderShowReceiveSetting != null ? connHolderShowReceiveSetting.getValue() : null);
                if((dirtyFlags & 0x38000L) != 0) {
                    if(connHolderShowReceiveSettingValue) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }

                // read connHolder.showReceiveSetting ? 180 : 0
                receiveSettingArrowRotation = ((connHolderShowReceiveSettingValue) ? (180f) : (0));
            }
        }
        // Listeners are attached only on a full invalidation, since they read connHolder when
        // fired and need no change when the holder is swapped. They go on before the setChecked
        // and setText calls below, so those calls can fire them, and the value written back equals
        // the one just bound.
        if ((dirtyFlags & 0x20000L) != 0) {
            this.btnWrite.setOnClickListener(writeClickListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.chkAutoScroll, (android.widget.CompoundButton.OnCheckedChangeListener)null, cbAutoScrollandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.chkLoop, (android.widget.CompoundButton.OnCheckedChangeListener)null, cbLoopWriteandroidCheckedAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAsciiValue, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etAsciiContentandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etDelay, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etWriteDelayandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etFilter, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etFilterKeywordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etHexValue, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etHexContentandroidTextAttrChanged);
            this.ivWriteIndicator.setOnClickListener(writeSettingClickListener);
            this.layoutCount.setOnClickListener(receiveSettingClickListener);
            this.tvDismissLogTip.setOnClickListener(dismissTipClickListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.showWriteCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, showWriteCheckBoxandroidCheckedAttrChanged);
        }
        // Applied only when canWrite's slot, the holder or a full rebind is dirty.
        if ((dirtyFlags & 0x30800L) != 0) {
            this.btnWrite.setEnabled(connHolderCanWriteEnabled);
        }
        if ((dirtyFlags & 0x30400L) != 0) {
            // The adapter calls setChecked only when the state differs, so this cannot loop with
            // the inverse listener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.chkAutoScroll, connHolderAutoScrollChecked);
        }
        if ((dirtyFlags & 0x30010L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.chkLoop, connHolderLoopWriteChecked);
        }
        if ((dirtyFlags & 0x30200L) != 0) {
            // The adapter skips equal text, so text typed by the user and written back is not set
            // again.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAsciiValue, connHolderAsciiContentText);
        }
        // Both visibilities and the label come from the same writeEncoding value, so the hex and
        // ascii editors switch together.
        if ((dirtyFlags & 0x32000L) != 0) {
            this.etAsciiValue.setVisibility(etAsciiContentVisibility);
            this.etHexValue.setVisibility(etHexContentVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWriteEncoding, connHolderWriteEncodingText);
        }
        if ((dirtyFlags & 0x34000L) != 0) {
            // Equal text is skipped, so the number being typed is only rewritten when the stored
            // value differs from it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etDelay, connHolderWriteDelayText);
        }
        if ((dirtyFlags & 0x31000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etFilter, connHolderFilterKeywordText);
        }
        if ((dirtyFlags & 0x30001L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etHexValue, connHolderHexContentText);
        }
        // setRotation needs API level 11, hence the extra check on the build SDK level.
        if ((dirtyFlags & 0x30004L) != 0 && androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 11) {
            this.ivWriteIndicator.setRotation(ivWriteArrowRotation);
        }
        // Shows or hides the tip from the showLogSelectionTip value computed above.
        if ((dirtyFlags & 0x30020L) != 0) {
            this.layoutToEnterLogSelectTip.setVisibility(layoutLogTipVisibility);
        }
        if ((dirtyFlags & 0x30080L) != 0) {
            // Equal states are skipped by the adapter, as for the other checkboxes.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.showWriteCheckBox, connHolderShowWriteChecked);
        }
        // Same API level 11 check as for the write arrow.
        if ((dirtyFlags & 0x38000L) != 0 && androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 11) {
            this.tvReceiveSettingArrow.setRotation(receiveSettingArrowRotation);
        }
        if ((dirtyFlags & 0x30100L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFailCount, failCountText);
        }
        if ((dirtyFlags & 0x30040L) != 0) {
            // The receive count is bound as plain text with no format resource, unlike the success
            // and fail counts.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvReceiveData, receiveCountText);
        }
        if ((dirtyFlags & 0x30008L) != 0) {
            // Shows the holder's showEncoding string as it is, with no check against the write
            // encoding.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvShowEncoding, connHolderShowEncodingText);
        }
        if ((dirtyFlags & 0x30002L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSuccessCount, successCountText);
        }
    }
}
