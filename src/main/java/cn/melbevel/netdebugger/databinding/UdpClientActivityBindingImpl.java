/*
 * Keeps the UDP client screen and a UdpClientHolder in step in both directions. A change in a
 * holder LiveData reaches onFieldChange, which sets a dirty bit and returns true. The rebind that
 * follows runs executeBindings, which snapshots and clears the bits, re-reads only the affected
 * values and writes them to the views. Widget edits flow back through seven InverseBindingListener
 * fields into the matching MutableLiveData, and four click listeners reach holder actions through
 * _internalCallbackOnClick. mDirtyFlags is the state these paths share, and every listener and
 * click does nothing until setConnHolder has stored a holder.
 */
package cn.melbevel.netdebugger.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import cn.melbevel.netdebugger.BR;
import cn.melbevel.netdebugger.R;
import cn.melbevel.netdebugger.entity.ConnectionHolder;
import cn.melbevel.netdebugger.entity.UdpClientHolder;

/**
 * Binds the UDP client screen to a UdpClientHolder held in connHolder. Slots 0–15 each observe
 * one LiveData of the holder, and each slot owns dirty bit 1 << slot. Bit 16 marks a replaced
 * holder and bit 17 a full invalidation. The flag mapping at the end of the class lists every bit.
 */
public class UdpClientActivityBindingImpl extends UdpClientActivityBinding implements cn.melbevel.netdebugger.generated.callback.ClickCallbacks.ClickCallback {

    /**
     * No included layouts are bound here, so null is handed to mapBindings in their place.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views that have an id but no bound value, with the slot each takes in the array
     * mapBindings returns. The static block fills slots 19 to 37, above the views the constructor
     * binds, which occupy slots 0 to 18.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // mapBindings uses these entries to place each id-only view in its slot, for example the
        // toolbar at 20 and the ListView at 37. The constructor then casts each slot to its view
        // type, so an id moved to another slot fails there with a ClassCastException.
        sViewsWithIds = new android.util.SparseIntArray();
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
        sViewsWithIds.put(R.id.lv, 37);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * These four views come from slots 0, 18, 4 and 6, which are not passed to the superclass
     * constructor, so this class holds its own references to them.
     */
    @androidx.annotation.NonNull
    private final cn.wandersnail.widget.textview.RoundTextView tvCloseLogToEnterLogSelectTip;
    /**
     * Bound both ways: executeBindings sets it from connHolder.showWrite, and
     * showWriteandroidCheckedAttrChanged copies user changes back into that LiveData.
     */
    @androidx.annotation.NonNull
    private final androidx.appcompat.widget.AppCompatCheckBox showWriteCheckBox;
    /**
     * Its rotation follows showReceiveSetting: 180 degrees while that is true, 0 while it is false
     * or unset.
     */
    @androidx.annotation.NonNull
    private final androidx.appcompat.widget.AppCompatTextView tvReceiveArrow;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Each click listener is built in the constructor with a source id, and that id, not the
     * field's suffix, picks the case in _internalCallbackOnClick. mCallback4 carries id 4 and ends
     * in dismissLogSelectionTip.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    /**
     * mCallback2 carries id 3 and is attached to btnWrite, so a tap reaches the write case.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * mCallback3 carries id 1 and is attached to layoutCount, so a tap toggles the receive-setting
     * view.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // listeners
    private InverseBindingListener autoScrollandroidCheckedAttrChanged = new InverseBindingListener() {
        // Fires when chkAutoScroll changes its checked state and stores the new state in
        // connHolder.autoScroll. That LiveData is observed in slot 10, so the stored value can
        // come back through bit 10 and re-set the box in the next executeBindings pass.
        @Override
        public void onChange() {
            // Inverse of connHolder.autoScroll.get()
            //         is chkAutoScroll.isChecked()
            boolean connHolderAutoScrollGet = chkAutoScroll.isChecked();
            // connHolder
            ConnectionHolder connHolder = UdpClientActivityBindingImpl.this.connHolder;
            // connHolder != null
            boolean connHolderJavaLangObjectNull = false;
            // connHolder.autoScroll != null
            boolean connHolderAutoScrollJavaLangObjectNull = false;
            // connHolder.autoScroll
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> connHolderAutoScroll = null;
            // connHolder != null
            connHolderJavaLangObjectNull = (connHolder) != (null);
            // Both null checks turn a change that arrives before setConnHolder, or while the
            // holder has no autoScroll LiveData, into a silent no-op instead of a
            // NullPointerException.
            if (connHolderJavaLangObjectNull) {


                connHolderAutoScroll = connHolder.getAutoScroll();

                // connHolder.autoScroll != null
                connHolderAutoScrollJavaLangObjectNull = (connHolderAutoScroll) != (null);
                if (connHolderAutoScrollJavaLangObjectNull) {




                    // setValue must run on the main thread; checked-change callbacks from a view
                    // are delivered there, so no posting is needed.
                    connHolderAutoScroll.setValue(((boolean) (connHolderAutoScrollGet)));
                }
            }
        }
    };
    /**
     * Same pattern as the auto-scroll listener, for chkLoop and connHolder.loopWrite; a stored
     * value comes back through slot 4, and executeBindings then re-applies it to chkLoop.
     */
    private InverseBindingListener loopWriteandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of connHolder.loopWrite.get()
            //         is chkLoop.isChecked()
            boolean connHolderLoopWriteGet = chkLoop.isChecked();
            // connHolder
            ConnectionHolder connHolder = UdpClientActivityBindingImpl.this.connHolder;
            // connHolder != null
            boolean connHolderJavaLangObjectNull = false;
            // connHolder.loopWrite != null
            boolean connHolderLoopWriteJavaLangObjectNull = false;
            // connHolder.loopWrite
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> connHolderLoopWrite = null;
            // connHolder != null
            connHolderJavaLangObjectNull = (connHolder) != (null);
            if (connHolderJavaLangObjectNull) {


                connHolderLoopWrite = connHolder.getLoopWrite();

                // connHolder.loopWrite != null
                connHolderLoopWriteJavaLangObjectNull = (connHolderLoopWrite) != (null);
                if (connHolderLoopWriteJavaLangObjectNull) {




                    connHolderLoopWrite.setValue(((boolean) (connHolderLoopWriteGet)));
                }
            }
        }
    };
    /**
     * Copies the current text of etAsciiValue, read as a String by getTextString, into
     * connHolder.asciiContent on each text change. The echo returns through slot 9 and refreshes
     * the same field.
     */
    private InverseBindingListener asciiContentandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of connHolder.asciiContent.get()
            //         is etAsciiValue.getText()
            java.lang.String connHolderAsciiContentGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAsciiValue);
            // connHolder
            ConnectionHolder connHolder = UdpClientActivityBindingImpl.this.connHolder;
            // connHolder != null
            boolean connHolderJavaLangObjectNull = false;
            // connHolder.asciiContent != null
            boolean connHolderAsciiContentJavaLangObjectNull = false;
            // connHolder.asciiContent
            androidx.lifecycle.MutableLiveData<java.lang.String> connHolderAsciiContent = null;
            // connHolder != null
            connHolderJavaLangObjectNull = (connHolder) != (null);
            if (connHolderJavaLangObjectNull) {


                connHolderAsciiContent = connHolder.getAsciiContent();

                // connHolder.asciiContent != null
                connHolderAsciiContentJavaLangObjectNull = (connHolderAsciiContent) != (null);
                if (connHolderAsciiContentJavaLangObjectNull) {




                    connHolderAsciiContent.setValue(((java.lang.String) (connHolderAsciiContentGet)));
                }
            }
        }
    };
    /**
     * Keeps connHolder.writeDelay in step with etDelay, turning the field's text into a long
     * before storing it, because the LiveData holds a Long while the view holds text.
     */
    private InverseBindingListener writeDelayandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of connHolder.writeDelay.get()
            //         is etDelay.getText()
            java.lang.String connHolderWriteDelayGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etDelay);
            // connHolder
            ConnectionHolder connHolder = UdpClientActivityBindingImpl.this.connHolder;
            // connHolder != null
            boolean connHolderJavaLangObjectNull = false;
            // connHolder.writeDelay != null
            boolean connHolderWriteDelayJavaLangObjectNull = false;
            // parsed delay
            long bindingAdaptersKtTextEtDelay = 0;
            // connHolder.writeDelay
            androidx.lifecycle.MutableLiveData<java.lang.Long> connHolderWriteDelay = null;
            // connHolder != null
            connHolderJavaLangObjectNull = (connHolder) != (null);
            if (connHolderJavaLangObjectNull) {


                connHolderWriteDelay = connHolder.getWriteDelay();

                // connHolder.writeDelay != null
                connHolderWriteDelayJavaLangObjectNull = (connHolderWriteDelay) != (null);
                if (connHolderWriteDelayJavaLangObjectNull) {

                    // parse the text, falling back to the current value
                    bindingAdaptersKtTextEtDelay = androidx.databinding.ViewDataBinding.parse(connHolderWriteDelayGet,  connHolderWriteDelay.getValue());



                    // The long is boxed back to Long for MutableLiveData<Long>. Through slot 14,
                    // executeBindings then writes String.valueOf of that value into etDelay.
                    connHolderWriteDelay.setValue(((java.lang.Long) (bindingAdaptersKtTextEtDelay)));
                }
            }
        }
    };
    /**
     * Pushes the text of etFilter into connHolder.filterKeyword on every text change, guarded by
     * the same two null checks as the other listeners. Its echo returns through slot 12.
     */
    private InverseBindingListener filterKeywordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of connHolder.filterKeyword.get()
            //         is etFilter.getText()
            java.lang.String connHolderFilterKeywordGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etFilter);
            // connHolder
            ConnectionHolder connHolder = UdpClientActivityBindingImpl.this.connHolder;
            // connHolder != null
            boolean connHolderJavaLangObjectNull = false;
            // connHolder.filterKeyword != null
            boolean connHolderFilterKeywordJavaLangObjectNull = false;
            // connHolder.filterKeyword
            androidx.lifecycle.MutableLiveData<java.lang.String> connHolderFilterKeyword = null;
            // connHolder != null
            connHolderJavaLangObjectNull = (connHolder) != (null);
            if (connHolderJavaLangObjectNull) {


                connHolderFilterKeyword = connHolder.getFilterKeyword();

                // connHolder.filterKeyword != null
                connHolderFilterKeywordJavaLangObjectNull = (connHolderFilterKeyword) != (null);
                if (connHolderFilterKeywordJavaLangObjectNull) {




                    connHolderFilterKeyword.setValue(((java.lang.String) (connHolderFilterKeywordGet)));
                }
            }
        }
    };
    /**
     * Stores the text of etHexValue in connHolder.hexContent. It stays attached while etHexValue
     * is GONE, and hex and ASCII text live in separate LiveData, so switching writeEncoding leaves
     * both buffers as they were.
     */
    private InverseBindingListener hexContentandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of connHolder.hexContent.get()
            //         is etHexValue.getText()
            java.lang.String connHolderHexContentGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etHexValue);
            // connHolder
            ConnectionHolder connHolder = UdpClientActivityBindingImpl.this.connHolder;
            // connHolder != null
            boolean connHolderJavaLangObjectNull = false;
            // connHolder.hexContent != null
            boolean connHolderHexContentJavaLangObjectNull = false;
            // connHolder.hexContent
            androidx.lifecycle.MutableLiveData<java.lang.String> connHolderHexContent = null;
            // connHolder != null
            connHolderJavaLangObjectNull = (connHolder) != (null);
            if (connHolderJavaLangObjectNull) {


                connHolderHexContent = connHolder.getHexContent();

                // connHolder.hexContent != null
                connHolderHexContentJavaLangObjectNull = (connHolderHexContent) != (null);
                if (connHolderHexContentJavaLangObjectNull) {




                    connHolderHexContent.setValue(((java.lang.String) (connHolderHexContentGet)));
                }
            }
        }
    };
    /**
     * Copies the checked state of showWriteCheckBox into connHolder.showWrite. Slot 7 carries the
     * value back and re-checks the box in executeBindings.
     */
    private InverseBindingListener showWriteandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of connHolder.showWrite.get()
            //         is showWriteCheckBox.isChecked()
            boolean connHolderShowWriteGet = showWriteCheckBox.isChecked();
            // connHolder
            ConnectionHolder connHolder = UdpClientActivityBindingImpl.this.connHolder;
            // connHolder != null
            boolean connHolderJavaLangObjectNull = false;
            // connHolder.showWrite != null
            boolean connHolderShowWriteJavaLangObjectNull = false;
            // connHolder.showWrite
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> connHolderShowWrite = null;
            // connHolder != null
            connHolderJavaLangObjectNull = (connHolder) != (null);
            if (connHolderJavaLangObjectNull) {


                connHolderShowWrite = connHolder.getShowWrite();

                // connHolder.showWrite != null
                connHolderShowWriteJavaLangObjectNull = (connHolderShowWrite) != (null);
                if (connHolderShowWriteJavaLangObjectNull) {




                    connHolderShowWrite.setValue(((boolean) (connHolderShowWriteGet)));
                }
            }
        }
    };
    /**
     * Starts as -1L, every bit set. invalidateAll at the end of the constructor replaces it with
     * bit 17 alone, and executeBindings resets it to zero after each pass.
     */
    private long mDirtyFlags = -1L;
    /**
     * mapBindings walks the root view and returns an array of 38 views, indexed the way the static
     * block and the private constructor expect.
     */
    public UdpClientActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    /**
     * Passes the superclass its views by slot and declares 16 observable local fields, one for
     * each LiveData slot 0 to 15 that onFieldChange handles.
     */
    private UdpClientActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Clears the tags that mapBindings read to find each bound view, so the views carry no
        // layout tag after binding.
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
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvCloseLogToEnterLogSelectTip = (cn.wandersnail.widget.textview.RoundTextView) bindings[18];
        this.tvCloseLogToEnterLogSelectTip.setTag(null);
        this.showWriteCheckBox = (androidx.appcompat.widget.AppCompatCheckBox) bindings[4];
        this.showWriteCheckBox.setTag(null);
        this.tvReceiveArrow = (androidx.appcompat.widget.AppCompatTextView) bindings[6];
        this.tvReceiveArrow.setTag(null);
        this.tvFailCount.setTag(null);
        this.tvReceiveData.setTag(null);
        this.tvShowEncoding.setTag(null);
        this.tvSuccessCount.setTag(null);
        this.tvWriteEncoding.setTag(null);
        // Attaches this binding to the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        mCallback1 = new cn.melbevel.netdebugger.generated.callback.ClickCallbacks(this, 2);
        // With mCallback1 above, the second argument is the source id that comes back to
        // _internalCallbackOnClick: 2 toggles the write settings, 4 dismisses the tip, 3 writes
        // and 1 toggles the receive settings.
        mCallback4 = new cn.melbevel.netdebugger.generated.callback.ClickCallbacks(this, 4);
        mCallback2 = new cn.melbevel.netdebugger.generated.callback.ClickCallbacks(this, 3);
        mCallback3 = new cn.melbevel.netdebugger.generated.callback.ClickCallbacks(this, 1);
        // Requests a full first pass, so the first executeBindings fills every view and attaches
        // every listener and click callback.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 17 alone already matches every mask in
                // executeBindings, so narrower bits still pending would add nothing.
                mDirtyFlags = 0x20000L;
        }
        // Asks for a rebind; the bits set just above decide what that pass refreshes.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including bit 16 from a new holder, counts as pending work until
            // executeBindings sets mDirtyFlags back to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only the connHolder id and returns false for any other, so the caller can tell the
     * variable was ignored and nothing was stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the id of the connHolder variable
        if (5 == variableId) {
            // The cast throws ClassCastException when an object that is not a UdpClientHolder is
            // passed under this id.
            setConnHolder((cn.melbevel.netdebugger.entity.UdpClientHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Swapping the holder sets bit 16, which every slot mask in executeBindings includes. The next
     * pass therefore re-reads all 16 LiveData from the new holder and re-registers each slot
     * against it.
     */
    @Override
    public void setConnHolder(@Nullable cn.melbevel.netdebugger.entity.UdpClientHolder ConnHolder) {
        // Stored before the lock is taken. The inverse listeners and click cases read this field
        // directly, so they act on the new holder at once, even before the rebind runs.
        this.connHolder = ConnHolder;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        // Notifies observers of this binding under property id 5, the same id setVariable accepts.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Called when the LiveData observed in a slot reports a change; the slot picks the handler and
     * with it the dirty bit. Returning true asks for a rebind, and a slot outside 0 to 15 falls
     * through to false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot numbers are the ones passed to updateLiveDataRegistration in executeBindings;
            // for example hexContent is registered as slot 0 and so arrives in case 0.
            case 0 :
                return onChangeConnHolderHexContent((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeConnHolderWriteSuccessBytes((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeConnHolderShowWriteSetting((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeConnHolderShowEncoding((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeConnHolderLoopWrite((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeConnHolderShowLogSelectionTip((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeConnHolderReceivedBytes((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeConnHolderShowWrite((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeConnHolderWriteFailBytes((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeConnHolderAsciiContent((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeConnHolderAutoScroll((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeConnHolderCanWrite((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onChangeConnHolderFilterKeyword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeConnHolderWriteEncoding((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 14 :
                return onChangeConnHolderWriteDelay((androidx.lifecycle.MutableLiveData<java.lang.Long>) object, fieldId);
            case 15 :
                return onChangeConnHolderShowReceiveSetting((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0 (0x1) for hexContent only when the change carries the _all id; any other id
     * returns false and leaves the flags untouched. The fifteen handlers below repeat this with
     * bit n for slot n.
     */
    private boolean onChangeConnHolderHexContent(androidx.lifecycle.MutableLiveData<java.lang.String> ConnHolderHexContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 1 (0x2): the success count, which executeBindings formats again with
     * success_count_pattern.
     */
    private boolean onChangeConnHolderWriteSuccessBytes(androidx.lifecycle.MutableLiveData<java.lang.Integer> ConnHolderWriteSuccessBytes, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 2 (0x4): recomputes the rotation of ivWriteIndicator.
     */
    private boolean onChangeConnHolderShowWriteSetting(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ConnHolderShowWriteSetting, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 3 (0x8): refreshes the text of tvShowEncoding.
     */
    private boolean onChangeConnHolderShowEncoding(androidx.lifecycle.MutableLiveData<java.lang.String> ConnHolderShowEncoding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 4 (0x10): sets the checked state of chkLoop again.
     */
    private boolean onChangeConnHolderLoopWrite(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ConnHolderLoopWrite, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 5 (0x20): switches layoutToEnterLogSelectTip between VISIBLE and GONE.
     */
    private boolean onChangeConnHolderShowLogSelectionTip(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ConnHolderShowLogSelectionTip, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 6 (0x40): rewrites the received count in tvReceiveData.
     */
    private boolean onChangeConnHolderReceivedBytes(androidx.lifecycle.MutableLiveData<java.lang.Integer> ConnHolderReceivedBytes, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 7 (0x80): sets the checked state of showWriteCheckBox again.
     */
    private boolean onChangeConnHolderShowWrite(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ConnHolderShowWrite, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 8 (0x100): formats tvFailCount again.
     */
    private boolean onChangeConnHolderWriteFailBytes(androidx.lifecycle.MutableLiveData<java.lang.Integer> ConnHolderWriteFailBytes, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 9 (0x200): refreshes the text of etAsciiValue.
     */
    private boolean onChangeConnHolderAsciiContent(androidx.lifecycle.MutableLiveData<java.lang.String> ConnHolderAsciiContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 10 (0x400): sets the checked state of chkAutoScroll again.
     */
    private boolean onChangeConnHolderAutoScroll(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ConnHolderAutoScroll, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 11 (0x800): enables or disables btnWrite.
     */
    private boolean onChangeConnHolderCanWrite(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ConnHolderCanWrite, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 12 (0x1000): refreshes the text of etFilter.
     */
    private boolean onChangeConnHolderFilterKeyword(androidx.lifecycle.MutableLiveData<java.lang.String> ConnHolderFilterKeyword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 13 (0x2000): one value drives three views, the visibility of both input fields and the
     * text of tvWriteEncoding.
     */
    private boolean onChangeConnHolderWriteEncoding(androidx.lifecycle.MutableLiveData<java.lang.String> ConnHolderWriteEncoding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 14 (0x4000): rewrites etDelay from the stored long.
     */
    private boolean onChangeConnHolderWriteDelay(androidx.lifecycle.MutableLiveData<java.lang.Long> ConnHolderWriteDelay, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 15 (0x8000): recomputes the rotation of tvReceiveArrow. It is the highest slot bit, just
     * below the holder bit 16.
     */
    private boolean onChangeConnHolderShowReceiveSetting(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ConnHolderShowReceiveSetting, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases. First, for each slot whose own bit, bit 16 or bit 17 is set, it reads
     * the LiveData again and computes the view value into a local. Then it applies those locals to
     * the views under the same masks. A local for a slot that was not selected keeps its default
     * and is never written to a view, because both phases test the same mask.
     */
    @Override
    protected void executeBindings() {
        // The snapshot and clear happen under one lock. A LiveData change that lands while this
        // method runs sets a fresh bit in mDirtyFlags instead of being lost, and onFieldChange
        // asks for another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean connHolderWriteEncodingGetHex = false;
        boolean connHolderWriteEncodingGetNotHex = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> connHolderWriteEncoding = null;
        java.lang.String connHolderWriteEncodingGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> connHolderAsciiContent = null;
        java.lang.String connHolderAsciiContentGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> connHolderFilterKeyword = null;
        int ivWriteIndicatorAndroidRotationConnHolderShowWriteSettingGetBooleanTrue180Float0f = 0;
        java.lang.Integer connHolderWriteSuccessBytesGet = null;
        java.lang.String connHolderFilterKeywordGet = null;
        boolean connHolderShowReceiveSettingGet = false;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> connHolderWriteFailBytes = null;
        androidx.lifecycle.MutableLiveData<java.lang.Long> connHolderWriteDelay = null;
        int tvReceiveArrowAndroidRotationConnHolderShowReceiveSettingGetBooleanTrue180Float0f = 0;
        boolean connHolderShowWriteSettingGet = false;
        boolean connHolderShowWriteGet = false;
        int layoutToEnterLogSelectTipAndroidVisibilityConnHolderShowLogSelectionTipGetBooleanTrue0 = 0;
        int etAsciiValueAndroidVisibilityConnHolderWriteEncodingGetStringAscii0 = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> connHolderShowEncoding = null;
        boolean connHolderCanWriteGet = false;
        java.lang.String connHolderWriteSuccessBytesGetTvSuccessCountAndroidStringSuccessCountPattern = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> connHolderShowReceiveSetting = null;
        java.lang.String connHolderWriteDelayGetTvDelayAndroidTextJavaLangObjectToString = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> connHolderShowWriteSetting = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> connHolderShowLogSelectionTip = null;
        boolean connHolderShowLogSelectionTipGetBooleanTrue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> connHolderAutoScroll = null;
        java.lang.String connHolderWriteFailBytesGetTvFailCountAndroidStringFailedCountPattern = null;
        boolean connHolderLoopWriteGet = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> connHolderLoopWrite = null;
        java.lang.Integer connHolderWriteFailBytesGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> connHolderWriteSuccessBytes = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> connHolderReceivedBytes = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> connHolderCanWrite = null;
        boolean connHolderAutoScrollGet = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> connHolderShowWrite = null;
        java.lang.Integer connHolderReceivedBytesGet = null;
        java.lang.String javaLangStringConnHolderReceivedBytesGet = null;
        java.lang.String connHolderHexContentGet = null;
        java.lang.String connHolderShowEncodingGet = null;
        // Read once into a local, so a setConnHolder call during the pass cannot change the holder
        // halfway through; every read below uses this snapshot.
        cn.melbevel.netdebugger.entity.UdpClientHolder connHolder = this.connHolder;
        java.lang.Long connHolderWriteDelayGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> connHolderHexContent = null;
        int etHexValueAndroidVisibilityConnHolderWriteEncodingGetStringHex0 = 0;

        // 0x3ffff covers bits 0 to 17, every slot plus the holder and full-pass bits. With none of
        // them set, no LiveData is read.
        if ((dirtyFlags & 0x3ffffL) != 0) {


            // 0x30001 is slot bit 0 plus 0x10000 plus 0x20000. Example: after setConnHolder only
            // 0x10000 is set, which still matches here, so hexContent of the new holder is read.
            if ((dirtyFlags & 0x30001L) != 0) {
                    if (connHolder != null) {
                        // read connHolder.hexContent
                        connHolderHexContent = connHolder.getHexContent();
                    }
                    // Runs even when the holder or its LiveData is null. Registering null drops
                    // the slot's observer from the previous LiveData, so a replaced holder can no
                    // longer mark bit 0.
                    updateLiveDataRegistration(0, connHolderHexContent);


                    // With no holder or no LiveData, connHolderHexContentGet stays null, and that
                    // null is what etHexValue receives further down.
                    if (connHolderHexContent != null) {
                        // read connHolder.hexContent.get()
                        connHolderHexContentGet = connHolderHexContent.getValue();
                    }
                }
            // The count is passed to getString as a boxed Integer, and it is null when the
            // LiveData is missing or has no value yet. The pattern is looked up through the
            // resources of tvSuccessCount.
            if ((dirtyFlags & 0x30002L) != 0) {
                    if (connHolder != null) {
                        // read connHolder.writeSuccessBytes
                        connHolderWriteSuccessBytes = connHolder.getWriteSuccessBytes();
                    }
                    updateLiveDataRegistration(1, connHolderWriteSuccessBytes);


                    if (connHolderWriteSuccessBytes != null) {
                        // read connHolder.writeSuccessBytes.get()
                        connHolderWriteSuccessBytesGet = connHolderWriteSuccessBytes.getValue();
                    }


                        // read @string/success_count_pattern with connHolder.writeSuccessBytes.get()
                        connHolderWriteSuccessBytesGetTvSuccessCountAndroidStringSuccessCountPattern = tvSuccessCount.getResources().getString(R.string.success_count_pattern, connHolderWriteSuccessBytesGet);
                }
            // safeUnbox turns a null Boolean into false, so an unset showWriteSetting leaves
            // ivWriteIndicator at 180 and true brings it to 0.
            if ((dirtyFlags & 0x30004L) != 0) {
                    if (connHolder != null) {
                        // read connHolder.showWriteSetting
                        connHolderShowWriteSetting = connHolder.getShowWriteSetting();
                    }
                    updateLiveDataRegistration(2, connHolderShowWriteSetting);


                    if (connHolderShowWriteSetting != null) {
                        // read connHolder.showWriteSetting.get()
                        connHolderShowWriteSettingGet = safeUnbox(connHolderShowWriteSetting.getValue());
                    }

                    if((dirtyFlags & 0x30004L) != 0) {
                        if(connHolderShowWriteSettingGet) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }


                        // read connHolder.showWriteSetting.get() ? 0 : 180
                        ivWriteIndicatorAndroidRotationConnHolderShowWriteSettingGetBooleanTrue180Float0f = ((connHolderShowWriteSettingGet) ? (0) : (180));
                }
            // Copied without formatting, so tvShowEncoding shows exactly the string the holder
            // stores.
            if ((dirtyFlags & 0x30008L) != 0) {
                    if (connHolder != null) {
                        // read connHolder.showEncoding
                        connHolderShowEncoding = connHolder.getShowEncoding();
                    }
                    updateLiveDataRegistration(3, connHolderShowEncoding);


                    if (connHolderShowEncoding != null) {
                        // read connHolder.showEncoding.get()
                        connHolderShowEncodingGet = connHolderShowEncoding.getValue();
                    }
                }
            // safeUnbox turns a null Boolean into false, so an unset loopWrite leaves chkLoop
            // unchecked.
            if ((dirtyFlags & 0x30010L) != 0) {
                    if (connHolder != null) {
                        // read connHolder.loopWrite
                        connHolderLoopWrite = connHolder.getLoopWrite();
                    }
                    updateLiveDataRegistration(4, connHolderLoopWrite);


                    if (connHolderLoopWrite != null) {
                        // read connHolder.loopWrite.get()
                        connHolderLoopWriteGet = safeUnbox(connHolderLoopWrite.getValue());
                    }
                }
            // Example: true gives View.VISIBLE (0) and false or null gives View.GONE (8) for
            // layoutToEnterLogSelectTip.
            if ((dirtyFlags & 0x30020L) != 0) {
                    if (connHolder != null) {
                        // read connHolder.showLogSelectionTip
                        connHolderShowLogSelectionTip = connHolder.getShowLogSelectionTip();
                    }
                    updateLiveDataRegistration(5, connHolderShowLogSelectionTip);


                    if (connHolderShowLogSelectionTip != null) {
                        // read connHolder.showLogSelectionTip.get()
                        connHolderShowLogSelectionTipGetBooleanTrue = safeUnbox(connHolderShowLogSelectionTip.getValue());
                    }

                    if((dirtyFlags & 0x30020L) != 0) {
                        if(connHolderShowLogSelectionTipGetBooleanTrue) {
                                dirtyFlags |= 0x2000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000L;
                        }
                    }


                        // read connHolder.showLogSelectionTip.get() ? View.VISIBLE : View.GONE
                        layoutToEnterLogSelectTipAndroidVisibilityConnHolderShowLogSelectionTipGetBooleanTrue0 = ((connHolderShowLogSelectionTipGetBooleanTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            // Shown without a pattern, as a plain decimal string: 1024 shows as 1024, and a
            // missing value shows as the text null, from String.valueOf.
            if ((dirtyFlags & 0x30040L) != 0) {
                    if (connHolder != null) {
                        // read connHolder.receivedBytes
                        connHolderReceivedBytes = connHolder.getReceivedBytes();
                    }
                    updateLiveDataRegistration(6, connHolderReceivedBytes);


                    if (connHolderReceivedBytes != null) {
                        // read connHolder.receivedBytes.get()
                        connHolderReceivedBytesGet = connHolderReceivedBytes.getValue();
                    }


                        // read "" + String.valueOf(connHolder.receivedBytes.get())
                        javaLangStringConnHolderReceivedBytesGet = "" + java.lang.String.valueOf(connHolderReceivedBytesGet);
                }
            // A null showWrite unboxes to false, which unchecks showWriteCheckBox.
            if ((dirtyFlags & 0x30080L) != 0) {
                    if (connHolder != null) {
                        // read connHolder.showWrite
                        connHolderShowWrite = connHolder.getShowWrite();
                    }
                    updateLiveDataRegistration(7, connHolderShowWrite);


                    if (connHolderShowWrite != null) {
                        // read connHolder.showWrite.get()
                        connHolderShowWriteGet = safeUnbox(connHolderShowWrite.getValue());
                    }
                }
            // Works like the success count, but uses failed_count_pattern and the resources of
            // tvFailCount.
            if ((dirtyFlags & 0x30100L) != 0) {
                    if (connHolder != null) {
                        // read connHolder.writeFailBytes
                        connHolderWriteFailBytes = connHolder.getWriteFailBytes();
                    }
                    updateLiveDataRegistration(8, connHolderWriteFailBytes);


                    if (connHolderWriteFailBytes != null) {
                        // read connHolder.writeFailBytes.get()
                        connHolderWriteFailBytesGet = connHolderWriteFailBytes.getValue();
                    }


                        // read @string/failed_count_pattern with connHolder.writeFailBytes.get()
                        connHolderWriteFailBytesGetTvFailCountAndroidStringFailedCountPattern = tvFailCount.getResources().getString(R.string.failed_count_pattern, connHolderWriteFailBytesGet);
                }
            // The raw String goes to etAsciiValue, null included.
            if ((dirtyFlags & 0x30200L) != 0) {
                    if (connHolder != null) {
                        // read connHolder.asciiContent
                        connHolderAsciiContent = connHolder.getAsciiContent();
                    }
                    updateLiveDataRegistration(9, connHolderAsciiContent);


                    if (connHolderAsciiContent != null) {
                        // read connHolder.asciiContent.get()
                        connHolderAsciiContentGet = connHolderAsciiContent.getValue();
                    }
                }
            // A null autoScroll unboxes to false, which unchecks chkAutoScroll.
            if ((dirtyFlags & 0x30400L) != 0) {
                    if (connHolder != null) {
                        // read connHolder.autoScroll
                        connHolderAutoScroll = connHolder.getAutoScroll();
                    }
                    updateLiveDataRegistration(10, connHolderAutoScroll);


                    if (connHolderAutoScroll != null) {
                        // read connHolder.autoScroll.get()
                        connHolderAutoScrollGet = safeUnbox(connHolderAutoScroll.getValue());
                    }
                }
            // A null or missing canWrite reads as false, so btnWrite stays disabled until the
            // holder sets it to true.
            if ((dirtyFlags & 0x30800L) != 0) {
                    if (connHolder != null) {
                        // read connHolder.canWrite
                        connHolderCanWrite = connHolder.getCanWrite();
                    }
                    updateLiveDataRegistration(11, connHolderCanWrite);


                    if (connHolderCanWrite != null) {
                        // read connHolder.canWrite.get()
                        connHolderCanWriteGet = safeUnbox(connHolderCanWrite.getValue());
                    }
                }
            // The keyword goes to etFilter unchanged.
            if ((dirtyFlags & 0x31000L) != 0) {
                    if (connHolder != null) {
                        // read connHolder.filterKeyword
                        connHolderFilterKeyword = connHolder.getFilterKeyword();
                    }
                    updateLiveDataRegistration(12, connHolderFilterKeyword);


                    if (connHolderFilterKeyword != null) {
                        // read connHolder.filterKeyword.get()
                        connHolderFilterKeywordGet = connHolderFilterKeyword.getValue();
                    }
                }
            // The comparison is exact and case-sensitive. The value hex shows etHexValue and hides
            // etAsciiValue, and any other value, including HEX or null, does the opposite, so
            // exactly one of the two fields is visible after a pass that covers bit 13.
            if ((dirtyFlags & 0x32000L) != 0) {
                    if (connHolder != null) {
                        // read connHolder.writeEncoding
                        connHolderWriteEncoding = connHolder.getWriteEncoding();
                    }
                    updateLiveDataRegistration(13, connHolderWriteEncoding);


                    if (connHolderWriteEncoding != null) {
                        // read connHolder.writeEncoding.get()
                        connHolderWriteEncodingGet = connHolderWriteEncoding.getValue();
                    }


                        // read "hex".equals(connHolder.writeEncoding.get())
                        connHolderWriteEncodingGetHex = ("hex").equals(connHolderWriteEncodingGet);
                if((dirtyFlags & 0x32000L) != 0) {
                    if(connHolderWriteEncodingGetHex) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }


                        // read "hex".equals(connHolder.writeEncoding.get()) ? View.VISIBLE : View.GONE
                        etHexValueAndroidVisibilityConnHolderWriteEncodingGetStringHex0 = ((connHolderWriteEncodingGetHex) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                        // read !"hex".equals(connHolder.writeEncoding.get())
                        connHolderWriteEncodingGetNotHex = !connHolderWriteEncodingGetHex;
                if((dirtyFlags & 0x32000L) != 0) {
                    if(connHolderWriteEncodingGetNotHex) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }


                        // read !"hex".equals(connHolder.writeEncoding.get()) ? View.VISIBLE : View.GONE
                        etAsciiValueAndroidVisibilityConnHolderWriteEncodingGetStringAscii0 = ((connHolderWriteEncodingGetNotHex) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            // Example: a stored 500L becomes the text 500 in etDelay.
            if ((dirtyFlags & 0x34000L) != 0) {
                    if (connHolder != null) {
                        // read connHolder.writeDelay
                        connHolderWriteDelay = connHolder.getWriteDelay();
                    }
                    updateLiveDataRegistration(14, connHolderWriteDelay);


                    if (connHolderWriteDelay != null) {
                        // read connHolder.writeDelay.get()
                        connHolderWriteDelayGet = connHolderWriteDelay.getValue();
                    }


                        // read "" + String.valueOf(connHolder.writeDelay.get())
                        connHolderWriteDelayGetTvDelayAndroidTextJavaLangObjectToString = "" + java.lang.String.valueOf(connHolderWriteDelayGet);
                }
            // This arrow turns the other way from the write indicator: true rotates tvReceiveArrow
            // to 180, and false or null leaves it at 0.
            if ((dirtyFlags & 0x38000L) != 0) {
                    if (connHolder != null) {
                        // read connHolder.showReceiveSetting
                        connHolderShowReceiveSetting = connHolder.getShowReceiveSetting();
                    }
                    updateLiveDataRegistration(15, connHolderShowReceiveSetting);


                    if (connHolderShowReceiveSetting != null) {
                        // read connHolder.showReceiveSetting.get()
                        connHolderShowReceiveSettingGet = safeUnbox(connHolderShowReceiveSetting.getValue());
                    }

                    if((dirtyFlags & 0x38000L) != 0) {
                        if(connHolderShowReceiveSettingGet) {
                                dirtyFlags |= 0x800000L;
                        }
                        else {
                                dirtyFlags |= 0x400000L;
                        }
                    }


                        // read connHolder.showReceiveSetting.get() ? 180 : 0
                        tvReceiveArrowAndroidRotationConnHolderShowReceiveSettingGetBooleanTrue180Float0f = ((connHolderShowReceiveSettingGet) ? (180) : (0));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x30800L) != 0) {

            // Runs only when slot 11, the holder bit or the full-pass bit is dirty, so other
            // changes never re-enable the button.
            this.btnWrite.setEnabled(connHolderCanWriteGet);
        }
        // Listeners and click callbacks are installed only on a full invalidation. They read
        // connHolder when an event fires, so swapping the holder does not need them installed
        // again.
        if ((dirtyFlags & 0x20000L) != 0) {

            // btnWrite gets mCallback2, whose source id 3 calls write() on the holder.
            this.btnWrite.setOnClickListener(mCallback2);
            // setListeners installs a checked-change listener that calls the inverse listener; the
            // null argument means no further listener is chained on.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.chkAutoScroll, null, autoScrollandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.chkLoop, null, loopWriteandroidCheckedAttrChanged);
            // With the before, on and after callbacks null, the watcher only passes each text
            // change to the inverse listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAsciiValue, null, null, null, asciiContentandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etDelay, null, null, null, writeDelayandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etFilter, null, null, null, filterKeywordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etHexValue, null, null, null, hexContentandroidTextAttrChanged);
            // mCallback1 (id 2) on ivWriteIndicator toggles the write settings, and mCallback3 (id
            // 1) on layoutCount toggles the receive settings.
            this.ivWriteIndicator.setOnClickListener(mCallback1);
            this.layoutCount.setOnClickListener(mCallback3);
            // mCallback4 (id 4) dismisses the log-selection tip.
            this.tvCloseLogToEnterLogSelectTip.setOnClickListener(mCallback4);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.showWriteCheckBox, null, showWriteandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x30400L) != 0) {

            // Bit 10, the holder bit or the full-pass bit brings the value computed for slot 10
            // onto the box.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.chkAutoScroll, connHolderAutoScrollGet);
        }
        if ((dirtyFlags & 0x30010L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.chkLoop, connHolderLoopWriteGet);
        }
        if ((dirtyFlags & 0x30200L) != 0) {

            // Bit 9 or a holder or full pass refreshes the ASCII field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAsciiValue, connHolderAsciiContentGet);
        }
        if ((dirtyFlags & 0x32000L) != 0) {

            // Both visibilities and the encoding label change together under one mask, so the two
            // input fields never end up in the same state; tvWriteEncoding shows the raw encoding
            // string.
            this.etAsciiValue.setVisibility(etAsciiValueAndroidVisibilityConnHolderWriteEncodingGetStringAscii0);
            this.etHexValue.setVisibility(etHexValueAndroidVisibilityConnHolderWriteEncodingGetStringHex0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWriteEncoding, connHolderWriteEncodingGet);
        }
        if ((dirtyFlags & 0x34000L) != 0) {

            // If the text changes here, the watcher on etDelay fires
            // writeDelayandroidTextAttrChanged, which parses the same text back into writeDelay.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etDelay, connHolderWriteDelayGetTvDelayAndroidTextJavaLangObjectToString);
        }
        if ((dirtyFlags & 0x31000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etFilter, connHolderFilterKeywordGet);
        }
        if ((dirtyFlags & 0x30001L) != 0) {

            // The hex field is updated even while it is GONE, so its text is ready when
            // writeEncoding switches to hex.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etHexValue, connHolderHexContentGet);
        }
        if ((dirtyFlags & 0x30004L) != 0) {

            // The rotation is applied only when getBuildSdkInt() reports 11 or more; the int 0 or
            // 180 widens to the float that setRotation takes.
            if(getBuildSdkInt() >= 11) {
                        this.ivWriteIndicator.setRotation(ivWriteIndicatorAndroidRotationConnHolderShowWriteSettingGetBooleanTrue180Float0f);
            }
        }
        if ((dirtyFlags & 0x30020L) != 0) {

            // Visibility of the tip follows slot 5, so the tip shows again whenever the holder
            // sets showLogSelectionTip to true.
            this.layoutToEnterLogSelectTip.setVisibility(layoutToEnterLogSelectTipAndroidVisibilityConnHolderShowLogSelectionTipGetBooleanTrue0);
        }
        if ((0x30080L & dirtyFlags) != 0) {

            // The value comes from slot 7, read above under the same mask.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.showWriteCheckBox, connHolderShowWriteGet);
        }
        if ((0x38000L & dirtyFlags) != 0) {

            if(getBuildSdkInt() >= 11) {
                        // Same version check as ivWriteIndicator, with the value from slot 15.
                        this.tvReceiveArrow.setRotation(tvReceiveArrowAndroidRotationConnHolderShowReceiveSettingGetBooleanTrue180Float0f);
            }
        }
        if ((0x30100L & dirtyFlags) != 0) {

            // The failure text, already formatted above, goes to tvFailCount.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFailCount, connHolderWriteFailBytesGetTvFailCountAndroidStringFailedCountPattern);
        }
        if ((0x30040L & dirtyFlags) != 0) {

            // The plain count string built from slot 6 goes to tvReceiveData.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvReceiveData, javaLangStringConnHolderReceivedBytesGet);
        }
        if ((dirtyFlags & 0x30008L) != 0) {

            // The encoding text from slot 3 goes to tvShowEncoding.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvShowEncoding, connHolderShowEncodingGet);
        }
        if ((dirtyFlags & 0x30002L) != 0) {

            // The success text formatted from slot 1 goes to tvSuccessCount.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSuccessCount, connHolderWriteSuccessBytesGetTvSuccessCountAndroidStringSuccessCountPattern);
        }
    }

    /**
     * One entry point for all four click listeners. sourceId is the id each listener was built
     * with, and the view argument is not used. Every case reads connHolder once and does nothing
     * while it is null.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Id 1 comes from mCallback3 on layoutCount.
            case 1: {
                // localize variables for thread safety
                // connHolder
                ConnectionHolder connHolder = this.connHolder;
                // connHolder != null
                boolean connHolderJavaLangObjectNull = false;



                connHolderJavaLangObjectNull = (connHolder) != (null);
                if (connHolderJavaLangObjectNull) {


                    // If the holder changes showReceiveSetting, the change comes back through slot
                    // 15 and rotates tvReceiveArrow.
                    connHolder.toggleReceiveSettingView();
                }
                break;
            }
            // Id 2 comes from mCallback1 on ivWriteIndicator.
            case 2: {
                // localize variables for thread safety
                // connHolder
                ConnectionHolder connHolder = this.connHolder;
                // connHolder != null
                boolean connHolderJavaLangObjectNull = false;



                connHolderJavaLangObjectNull = (connHolder) != (null);
                if (connHolderJavaLangObjectNull) {


                    // Any change the holder makes to showWriteSetting comes back through slot 2
                    // and rotates ivWriteIndicator.
                    connHolder.toggleWriteSettingView();
                }
                break;
            }
            // Id 3 comes from mCallback2 on btnWrite. Here the local keeps the type
            // UdpClientHolder, while the other cases use ConnectionHolder.
            case 3: {
                // localize variables for thread safety
                // connHolder
                UdpClientHolder connHolder = this.connHolder;
                // connHolder != null
                boolean connHolderJavaLangObjectNull = false;



                connHolderJavaLangObjectNull = (connHolder) != (null);
                if (connHolderJavaLangObjectNull) {


                    // btnWrite is disabled while canWrite is false, so a tap reaches this call
                    // only after the holder has allowed writing.
                    connHolder.write();
                }
                break;
            }
            // Id 4 comes from mCallback4 on tvCloseLogToEnterLogSelectTip.
            case 4: {
                // localize variables for thread safety
                // connHolder
                ConnectionHolder connHolder = this.connHolder;
                // connHolder != null
                boolean connHolderJavaLangObjectNull = false;



                connHolderJavaLangObjectNull = (connHolder) != (null);
                if (connHolderJavaLangObjectNull) {


                    // If the holder sets showLogSelectionTip to false, slot 5 hides
                    // layoutToEnterLogSelectTip on the next pass.
                    connHolder.dismissLogSelectionTip();
                }
                break;
            }
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): connHolder.hexContent
        flag 1 (0x2L): connHolder.writeSuccessBytes
        flag 2 (0x4L): connHolder.showWriteSetting
        flag 3 (0x8L): connHolder.showEncoding
        flag 4 (0x10L): connHolder.loopWrite
        flag 5 (0x20L): connHolder.showLogSelectionTip
        flag 6 (0x40L): connHolder.receivedBytes
        flag 7 (0x80L): connHolder.showWrite
        flag 8 (0x100L): connHolder.writeFailBytes
        flag 9 (0x200L): connHolder.asciiContent
        flag 10 (0x400L): connHolder.autoScroll
        flag 11 (0x800L): connHolder.canWrite
        flag 12 (0x1000L): connHolder.filterKeyword
        flag 13 (0x2000L): connHolder.writeEncoding
        flag 14 (0x4000L): connHolder.writeDelay
        flag 15 (0x8000L): connHolder.showReceiveSetting
        flag 16 (0x10000L): connHolder
        flag 17 (0x20000L): null
        flag 18 (0x40000L): connHolder.showWriteSetting is false
        flag 19 (0x80000L): connHolder.showWriteSetting is true
        flag 20 (0x100000L): "hex".equals(connHolder.writeEncoding.get()) is false
        flag 21 (0x200000L): "hex".equals(connHolder.writeEncoding.get()) is true
        flag 22 (0x400000L): connHolder.showReceiveSetting is false
        flag 23 (0x800000L): connHolder.showReceiveSetting is true
        flag 24 (0x1000000L): connHolder.showLogSelectionTip is false
        flag 25 (0x2000000L): connHolder.showLogSelectionTip is true
        flag 26 (0x4000000L): !"hex".equals(connHolder.writeEncoding.get()) is false
        flag 27 (0x8000000L): !"hex".equals(connHolder.writeEncoding.get()) is true
    flag mapping end*/
}
