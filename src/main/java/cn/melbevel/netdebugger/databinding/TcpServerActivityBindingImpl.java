/*
 * Binds a TcpServerHolder's LiveData values to the TCP server screen's views in both directions.
 * Setting the holder, or any of its 17 observed LiveData values changing, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits, re-reads
 * only the affected values, re-registers their observers and pushes the results into the views. In
 * the other direction, the inverse listeners copy checkbox states and edit-text contents back into
 * the holder's MutableLiveData, and four click callbacks forward clicks to holder methods through
 * _internalCallbackOnClick. Every path reads the holder from mConnHolder when it runs, so with a
 * null holder the views get empty or false values and writes and clicks do nothing.
 */
package cn.melbevel.netdebugger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.wandersnail.widget.textview.ClearEditText;
import cn.wandersnail.widget.textview.RoundButton;
import cn.wandersnail.widget.textview.RoundTextView;
import cn.melbevel.netdebugger.R;
import cn.melbevel.netdebugger.entity.TcpServerHolder;
import cn.melbevel.netdebugger.generated.callback.ClickCallbacks;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Implements the click callback interface so the ClickCallbacks objects built in the constructor
 * can route each click back to _internalCallbackOnClick with their source id.
 */
public class TcpServerActivityBindingImpl extends TcpServerActivityBinding implements ClickCallbacks.ClickCallback {

    /**
     * Null because this layout has no included layouts that carry their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that have an id but no bound value or
     * listener; these take slots 20 to 40, after the bound views in slots 0 to 19.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Filled once in the static block and only read afterwards, by mapBindings in the public
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutTitleBar, 20);
        sViewsWithIds.put(R.id.toolbar, 21);
        sViewsWithIds.put(R.id.layoutReceiveSetting, 22);
        sViewsWithIds.put(R.id.ivFullScreen, 23);
        sViewsWithIds.put(R.id.ivMenu, 24);
        sViewsWithIds.put(R.id.countDivider, 25);
        sViewsWithIds.put(R.id.countGuideline, 26);
        sViewsWithIds.put(R.id.recIndicator, 27);
        sViewsWithIds.put(R.id.tvRecColon, 28);
        sViewsWithIds.put(R.id.sendIndicator, 29);
        sViewsWithIds.put(R.id.tvSendColon, 30);
        sViewsWithIds.put(R.id.layoutWrite, 31);
        sViewsWithIds.put(R.id.writeDivider, 32);
        sViewsWithIds.put(R.id.layoutValue, 33);
        sViewsWithIds.put(R.id.layoutWriteSettings, 34);
        sViewsWithIds.put(R.id.layoutClients, 35);
        sViewsWithIds.put(R.id.tvClientsLabel, 36);
        sViewsWithIds.put(R.id.layoutEncoding, 37);
        sViewsWithIds.put(R.id.ivFastSend, 38);
        sViewsWithIds.put(R.id.tvDelay, 39);
        sViewsWithIds.put(R.id.lv, 40);
    }

    /**
     * Root ConstraintLayout taken from slot 0; it has no bound value of its own but has its tag
     * cleared like the other bound views.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Source id 2; attached to ivWriteIndicator and routed to holder.toggleWriteSettingView(). The
     * number in a callback field's name does not match its source id, so check the id, not the
     * field name, when changing dispatch.
     */
    @Nullable
    private final View.OnClickListener mCallback3;
    /**
     * Source id 4; attached to mboundView19 and routed to holder.dismissLogSelectionTip().
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * Source id 3; attached to btnWrite and routed to holder.write().
     */
    @Nullable
    private final View.OnClickListener mCallback4;
    /**
     * Source id 1; attached to layoutCount and routed to holder.toggleReceiveSettingView().
     */
    @Nullable
    private final View.OnClickListener mCallback2;
    /**
     * View in slot 19 whose only binding is the click listener mCallback1.
     */
    @NonNull
    private final RoundTextView mboundView19;
    /**
     * Checkbox in slot 4, bound two ways to holder.showWrite: setChecked pushes the value in, and
     * mboundView4androidCheckedAttrChanged pushes user changes out.
     */
    @NonNull
    private final AppCompatCheckBox mboundView4;
    /**
     * Text view in slot 6 whose only binding is its rotation, taken from
     * holder.showReceiveSetting.
     */
    @NonNull
    private final AppCompatTextView mboundView6;
    /**
     * Runs when chkAutoScroll's checked state changes and copies it into holder.autoScroll. The
     * view state is read first; if the holder or its autoScroll LiveData is null, the change is
     * dropped and nothing is stored.
     */
    private InverseBindingListener chkAutoScrollandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of holder.autoScroll.value
            //         is chkAutoScroll.isChecked()
            boolean holderAutoScrollValueChkAutoScrollIsCheckedJavaLangObjectNull = chkAutoScroll.isChecked();
            // holder
            TcpServerHolder holder = mConnHolder;
            // holder != null
            boolean holderJavaLangObjectNull = (holder != null) ? true : false;
            // holder.autoScroll != null
            boolean holderAutoScrollJavaLangObjectNull1 = false;
            // holder.autoScroll
            MutableLiveData<Boolean> holderAutoScroll = null;

            if (holderJavaLangObjectNull) {
                holderAutoScroll = holder.getAutoScroll();

                holderAutoScrollJavaLangObjectNull1 = (holderAutoScroll) != (null);
                if (holderAutoScrollJavaLangObjectNull1) {
                    // Setting the value notifies the observer registered in slot 11, which sets
                    // bit 0x800 and schedules a rebind. That rebind calls setChecked with the
                    // value the box already shows, and the adapter skips a value the view already
                    // holds, so the round trip ends there instead of looping.
                    holderAutoScroll.setValue(holderAutoScrollValueChkAutoScrollIsCheckedJavaLangObjectNull);
                }
            }
        }
    };
    /**
     * Copies chkLoop's checked state into holder.loopWrite, under the same rule as the auto-scroll
     * listener: no holder or no LiveData means the change is dropped.
     */
    private InverseBindingListener chkLoopandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of holder.loopWrite.value
            //         is chkLoop.isChecked()
            boolean holderLoopWriteValueChkLoopIsCheckedJavaLangObjectNull = chkLoop.isChecked();
            // holder
            TcpServerHolder holder = mConnHolder;
            // holder != null
            boolean holderJavaLangObjectNull = (holder != null) ? true : false;
            // holder.loopWrite != null
            boolean holderLoopWriteJavaLangObjectNull1 = false;
            // holder.loopWrite
            MutableLiveData<Boolean> holderLoopWrite = null;

            if (holderJavaLangObjectNull) {
                holderLoopWrite = holder.getLoopWrite();

                holderLoopWriteJavaLangObjectNull1 = (holderLoopWrite) != (null);
                if (holderLoopWriteJavaLangObjectNull1) {
                    // The resulting notification sets bit 0x20 through onLoopWriteChanged, and the
                    // next executeBindings writes the same value back to chkLoop.
                    holderLoopWrite.setValue(holderLoopWriteValueChkLoopIsCheckedJavaLangObjectNull);
                }
            }
        }
    };
    /**
     * Copies etAsciiValue's current text into holder.asciiContent as a String each time the text
     * changes, so every keystroke produces one setValue.
     */
    private InverseBindingListener etAsciiValueandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of holder.asciiContent.value
            //         is etAsciiValue.getText()
            String holderAsciiContentValueEtAsciiValueGetTextJavaLangObjectNull = TextViewBindingAdapter.getTextString(etAsciiValue);
            // holder
            TcpServerHolder holder = mConnHolder;
            // holder != null
            boolean holderJavaLangObjectNull = (holder != null) ? true : false;
            // holder.asciiContent != null
            boolean holderAsciiContentJavaLangObjectNull1 = false;
            // holder.asciiContent
            MutableLiveData<String> holderAsciiContent = null;

            if (holderJavaLangObjectNull) {
                holderAsciiContent = holder.getAsciiContent();

                holderAsciiContentJavaLangObjectNull1 = (holderAsciiContent) != (null);
                if (holderAsciiContentJavaLangObjectNull1) {
                    // This triggers bit 0x400, and the following rebind passes the same text back
                    // through TextViewBindingAdapter.setText on etAsciiValue.
                    holderAsciiContent.setValue(holderAsciiContentValueEtAsciiValueGetTextJavaLangObjectNull);
                }
            }
        }
    };
    /**
     * Copies etDelay's text into holder.writeDelay as a Long. Unlike the string listeners, the
     * text must be parsed, and the current LiveData value serves as the fallback.
     */
    private InverseBindingListener etDelayandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of holder.writeDelay.value
            //         is etDelay.getText()
            String holderWriteDelayValueEtDelayGetTextJavaLangObjectNull = TextViewBindingAdapter.getTextString(etDelay);
            // holder
            TcpServerHolder holder = mConnHolder;
            // holder.writeDelay.value
            Long holderWriteDelayValue = null;
            // holder != null
            boolean holderJavaLangObjectNull = (holder != null) ? true : false;
            // holder.writeDelay != null
            boolean holderWriteDelayJavaLangObjectNull = false;
            // holder.writeDelay
            MutableLiveData<Long> holderWriteDelay = null;

            if (holderJavaLangObjectNull) {
                holderWriteDelay = holder.getWriteDelay();

                holderWriteDelayJavaLangObjectNull = (holderWriteDelay) != (null);
                if (holderWriteDelayJavaLangObjectNull) {
                    // The value held before this edit is read so it can be passed to parse as the
                    // fallback.
                    holderWriteDelayValue = holderWriteDelay.getValue();

                    // ViewDataBinding.parse returns the parsed long, or the fallback when the text
                    // is not a valid long. For example, "250" stores 250, while "" or "25a" with a
                    // current value of 100 stores 100 again.
                    holderWriteDelay.setValue(((Long) (ViewDataBinding.parse(holderWriteDelayValueEtDelayGetTextJavaLangObjectNull, holderWriteDelayValue.longValue()))));
                }
            }
        }
    };
    /**
     * Copies etFilter's text into holder.filterKeyword on every change. The rebind it causes goes
     * through bit 0x2000.
     */
    private InverseBindingListener etFilterandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of holder.filterKeyword.value
            //         is etFilter.getText()
            String holderFilterKeywordValueEtFilterGetTextJavaLangObjectNull = TextViewBindingAdapter.getTextString(etFilter);
            // holder
            TcpServerHolder holder = mConnHolder;
            // holder != null
            boolean holderJavaLangObjectNull = (holder != null) ? true : false;
            // holder.filterKeyword != null
            boolean holderFilterKeywordJavaLangObjectNull1 = false;
            // holder.filterKeyword
            MutableLiveData<String> holderFilterKeyword = null;

            if (holderJavaLangObjectNull) {
                holderFilterKeyword = holder.getFilterKeyword();

                holderFilterKeywordJavaLangObjectNull1 = (holderFilterKeyword) != (null);
                if (holderFilterKeywordJavaLangObjectNull1) {
                    holderFilterKeyword.setValue(holderFilterKeywordValueEtFilterGetTextJavaLangObjectNull);
                }
            }
        }
    };
    /**
     * Copies etHexValue's text into holder.hexContent exactly as typed; no hex checking happens in
     * this listener. The rebind it causes goes through bit 0x2.
     */
    private InverseBindingListener etHexValueandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of holder.hexContent.value
            //         is etHexValue.getText()
            String holderHexContentValueEtHexValueGetTextJavaLangObjectNull = TextViewBindingAdapter.getTextString(etHexValue);
            // holder
            TcpServerHolder holder = mConnHolder;
            // holder != null
            boolean holderJavaLangObjectNull = (holder != null) ? true : false;
            // holder.hexContent != null
            boolean holderHexContentJavaLangObjectNull1 = false;
            // holder.hexContent
            MutableLiveData<String> holderHexContent = null;

            if (holderJavaLangObjectNull) {
                holderHexContent = holder.getHexContent();

                holderHexContentJavaLangObjectNull1 = (holderHexContent) != (null);
                if (holderHexContentJavaLangObjectNull1) {
                    holderHexContent.setValue(holderHexContentValueEtHexValueGetTextJavaLangObjectNull);
                }
            }
        }
    };
    /**
     * Copies mboundView4's checked state into holder.showWrite. The rebind it causes goes through
     * bit 0x100.
     */
    private InverseBindingListener mboundView4androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of holder.showWrite.value
            //         is mboundView4.isChecked()
            boolean holderShowWriteValueMboundView4IsChecked = mboundView4.isChecked();
            // holder
            TcpServerHolder holder = mConnHolder;
            // holder != null
            boolean holderJavaLangObjectNull = (holder != null) ? true : false;
            // holder.showWrite != null
            boolean holderShowWriteJavaLangObjectNull1 = false;
            // holder.showWrite
            MutableLiveData<Boolean> holderShowWrite = null;

            if (holderJavaLangObjectNull) {
                holderShowWrite = holder.getShowWrite();

                holderShowWriteJavaLangObjectNull1 = (holderShowWrite) != (null);
                if (holderShowWriteJavaLangObjectNull1) {
                    holderShowWrite.setValue(holderShowWriteValueMboundView4IsChecked);
                }
            }
        }
    };
    /**
     * Bit layout: 0x1 through 0x10000 stand one each for the LiveData slots 0 to 16 used in
     * onFieldChange, 0x20000 means the holder was replaced, and 0x40000 means full invalidation.
     * The field starts at -1 (all bits), but the constructor's invalidateAll replaces that with
     * 0x40000. Every access is guarded by synchronized (this).
     */
    private long mDirtyFlags = -1L;

    public TcpServerActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull
    View root) {
        // mapBindings fills a 41-slot array (0 to 40) from the root: bound views by their layout
        // tags in slots 0 to 19, and id-only views through sViewsWithIds in slots 20 to 40.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }

    private TcpServerActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 17 is the count of locally observed fields, matching localFieldId 0 to 16 in
        // onFieldChange and updateLiveDataRegistration. The remaining arguments are the base
        // class's view fields in its parameter order, each cast from its slot.
        super(bindingComponent, root, 17
                , (RoundButton) bindings[11]
                , (AppCompatCheckBox) bindings[3]
                , (AppCompatCheckBox) bindings[16]
                , (View) bindings[25]
                , (Guideline) bindings[26]
                , (ClearEditText) bindings[13]
                , (AppCompatEditText) bindings[17]
                , (ClearEditText) bindings[1]
                , (ClearEditText) bindings[12]
                , (AppCompatImageView) bindings[38]
                , (AppCompatImageView) bindings[23]
                , (AppCompatImageView) bindings[24]
                , (AppCompatImageView) bindings[10]
                , (RelativeLayout) bindings[35]
                , (ConstraintLayout) bindings[5]
                , (FrameLayout) bindings[37]
                , (ConstraintLayout) bindings[22]
                , (AppBarLayout) bindings[20]
                , (LinearLayout) bindings[18]
                , (FrameLayout) bindings[33]
                , (RelativeLayout) bindings[31]
                , (ConstraintLayout) bindings[34]
                , (ListView) bindings[40]
                , (View) bindings[27]
                , (View) bindings[29]
                , (Toolbar) bindings[21]
                , (RoundTextView) bindings[14]
                , (AppCompatTextView) bindings[36]
                , (AppCompatTextView) bindings[39]
                , (AppCompatTextView) bindings[9]
                , (AppCompatTextView) bindings[28]
                , (AppCompatTextView) bindings[7]
                , (AppCompatTextView) bindings[30]
                , (RoundTextView) bindings[2]
                , (AppCompatTextView) bindings[8]
                , (RoundTextView) bindings[15]
                , (AppCompatTextView) bindings[32]
        );
        // The tags cleared here mark only the views taken from slots 0 to 19. Clearing them leaves
        // each bound view with a null tag once it has been located.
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
        // The three mboundView fields and the root are not base-class fields, so they are assigned
        // here from their slots before their tags are cleared.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView19 = (RoundTextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView4 = (AppCompatCheckBox) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (AppCompatTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.tvClients.setTag(null);
        this.tvFailCount.setTag(null);
        this.tvReceiveData.setTag(null);
        this.tvShowEncoding.setTag(null);
        this.tvSuccessCount.setTag(null);
        this.tvWriteEncoding.setTag(null);
        // Tags the root view with this binding object so the binding can later be looked up from
        // the root.
        setRootTag(root);
        // listeners
        mCallback3 = new ClickCallbacks(this, 2);
        mCallback1 = new ClickCallbacks(this, 4);
        mCallback4 = new ClickCallbacks(this, 3);
        mCallback2 = new ClickCallbacks(this, 1);
        // Sets bit 0x40000 and requests the first executeBindings. That first pass is where the
        // click and inverse listeners get attached, because that block runs only on this bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR: it replaces any pending bits with 0x40000 alone.
            // That is enough because every update section in executeBindings also runs when this
            // bit is set.
            mDirtyFlags = 0x40000L;
        }
        // Schedules executeBindings instead of running it now, so several invalidations in a row
        // collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, whether from a LiveData change, a holder change or full invalidation,
            // counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 5 is the holder, the same id setConnHolder passes to notifyPropertyChanged.
        // The cast throws ClassCastException if a different type is passed under that id.
        if (5 == variableId) {
            setConnHolder((TcpServerHolder) variable);
        } else {
            // Any other id returns false to report that this layout has no such variable.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setConnHolder(@Nullable TcpServerHolder ConnHolder) {
        // Only the field is replaced here; observers on the old holder's LiveData stay registered
        // until the next executeBindings re-registers each slot.
        this.mConnHolder = ConnHolder;
        synchronized (this) {
            // Bit 0x20000 is part of every section mask (0x60000 | own bit), so the next pass
            // re-reads all 17 LiveData values from the new holder and moves each observer slot to
            // them.
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(5);
        // Requests a rebind so the new holder's values reach the views without waiting for another
        // change.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration in executeBindings.
        // For example, a change in holder.writeEncoding arrives as slot 14 and is handed to
        // onWriteEncodingChanged. The unchecked casts depend on each slot always being registered
        // with the LiveData type named here.
        switch (localFieldId) {
            case 0:
                return onSelectedClientNameChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1:
                return onHexContentChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2:
                return onWriteSuccessBytesChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3:
                return onShowWriteSettingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4:
                return onShowEncodingChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5:
                return onLoopWriteChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6:
                return onShowLogSelectionTipChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7:
                return onReceivedBytesChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 8:
                return onShowWriteChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 9:
                return onWriteFailBytesChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 10:
                return onAsciiContentChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 11:
                return onAutoScrollChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 12:
                return onCanWriteChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 13:
                return onFilterKeywordChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 14:
                return onWriteEncodingChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 15:
                return onWriteDelayChanged((androidx.lifecycle.MutableLiveData<java.lang.Long>) object, fieldId);
            case 16:
                return onShowReceiveSettingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        // An unknown slot sets no bit and returns false, so no rebind follows.
        return false;
    }

    /**
     * Each of these handlers sets its own dirty bit under the lock, and only when fieldId is 0;
     * returning true lets the caller schedule a rebind. For example, a new selectedClientName
     * value sets 0x1, and the next pass updates tvClients.
     */
    private boolean onSelectedClientNameChanged(MutableLiveData<String> holderSelectedClientName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x2, which re-reads hexContent and rewrites etHexValue's text.
     */
    private boolean onHexContentChanged(MutableLiveData<String> holderHexContent, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x4, which reformats the success count into tvSuccessCount.
     */
    private boolean onWriteSuccessBytesChanged(MutableLiveData<Integer> holderWriteSuccessBytes, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x8, which recomputes ivWriteIndicator's rotation.
     */
    private boolean onShowWriteSettingChanged(MutableLiveData<Boolean> holderShowWriteSetting, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x10, which rewrites tvShowEncoding.
     */
    private boolean onShowEncodingChanged(MutableLiveData<String> holderShowEncoding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x20, which re-checks chkLoop.
     */
    private boolean onLoopWriteChanged(MutableLiveData<Boolean> holderLoopWrite, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x40, which recomputes layoutToEnterLogSelectTip's visibility.
     */
    private boolean onShowLogSelectionTipChanged(MutableLiveData<Boolean> holderShowLogSelectionTip, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x80, which rewrites tvReceiveData.
     */
    private boolean onReceivedBytesChanged(MutableLiveData<Integer> holderReceivedBytes, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x100, which re-checks mboundView4.
     */
    private boolean onShowWriteChanged(MutableLiveData<Boolean> holderShowWrite, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x200, which reformats the fail count into tvFailCount.
     */
    private boolean onWriteFailBytesChanged(MutableLiveData<Integer> holderWriteFailBytes, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x400, which rewrites etAsciiValue's text.
     */
    private boolean onAsciiContentChanged(MutableLiveData<String> holderAsciiContent, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x800, which re-checks chkAutoScroll.
     */
    private boolean onAutoScrollChanged(MutableLiveData<Boolean> holderAutoScroll, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x1000, which updates btnWrite's enabled state.
     */
    private boolean onCanWriteChanged(MutableLiveData<Boolean> holderCanWrite, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x2000, which rewrites etFilter's text.
     */
    private boolean onFilterKeywordChanged(MutableLiveData<String> holderFilterKeyword, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x4000, which recomputes both input visibilities and tvWriteEncoding's text.
     */
    private boolean onWriteEncodingChanged(MutableLiveData<String> holderWriteEncoding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x8000, which rewrites etDelay's text.
     */
    private boolean onWriteDelayChanged(MutableLiveData<Long> holderWriteDelay, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x10000, which recomputes mboundView6's rotation.
     */
    private boolean onShowReceiveSettingChanged(MutableLiveData<Boolean> holderShowReceiveSetting, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Works on a local copy of the flags. Bits set by other threads while this pass runs land
        // in mDirtyFlags and trigger a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the same lock that copies ensures each change is seen by exactly one
            // pass.
            mDirtyFlags = 0;
        }
        // holder
        TcpServerHolder holder = mConnHolder;
        LiveData<String> holderSelectedClientName = null;
        String holderSelectedClientNameValue = null;
        LiveData<String> holderHexContent = null;
        String holderHexContentValue = null;
        LiveData<Integer> holderWriteSuccessBytes = null;
        Integer holderWriteSuccessBytesValue = null;
        String holderWriteSuccessBytesText = null;
        LiveData<Boolean> holderShowWriteSetting = null;
        boolean holderShowWriteSettingValue = false;
        int holderShowWriteSettingIvWriteIndicatorAndroidViewViewROTATION = 0;
        LiveData<String> holderShowEncoding = null;
        String holderShowEncodingValue = null;
        LiveData<Boolean> holderLoopWrite = null;
        boolean holderLoopWriteValue = false;
        LiveData<Boolean> holderShowLogSelectionTip = null;
        boolean holderShowLogSelectionTipValue = false;
        int holderShowLogSelectionTipLayoutToEnterLogSelectTipAndroidViewViewGONEViewVISIBLE = 0;
        LiveData<Integer> holderReceivedBytes = null;
        Integer holderReceivedBytesValue = null;
        String holderReceivedBytesValueJavaLangStringValueOf = null;
        LiveData<Boolean> holderShowWrite = null;
        boolean holderShowWriteValue = false;
        LiveData<Integer> holderWriteFailBytes = null;
        Integer holderWriteFailBytesValue = null;
        String holderWriteFailBytesText = null;
        LiveData<String> holderAsciiContent = null;
        String holderAsciiContentValue = null;
        LiveData<Boolean> holderAutoScroll = null;
        boolean holderAutoScrollValue = false;
        LiveData<Boolean> holderCanWrite = null;
        boolean holderCanWriteValue = false;
        LiveData<String> holderFilterKeyword = null;
        String holderFilterKeywordValue = null;
        LiveData<String> holderWriteEncoding = null;
        String holderWriteEncodingValue = null;
        // holder.writeEncoding.value == "hex"
        boolean holderWriteEncodingValueHex = false;
        // holder.writeEncoding.value != "hex"
        boolean holderWriteEncodingValueNotHex = false;
        int holderWriteEncodingEtHexValueAndroidViewViewGONEViewVISIBLE = 0;
        int holderWriteEncodingEtAsciiValueAndroidViewViewGONEViewVISIBLE = 0;
        LiveData<Long> holderWriteDelay = null;
        Long holderWriteDelayValue = null;
        String holderWriteDelayValueJavaLangStringValueOf = null;
        LiveData<Boolean> holderShowReceiveSetting = null;
        boolean holderShowReceiveSettingValue = false;
        int holderShowReceiveSettingMboundView6AndroidViewViewROTATION = 0;

        // 0x7ffff covers bits 0 to 18, all of the bits that any code path sets in mDirtyFlags.
        if ((dirtyFlags & 0x7ffffL) != 0) {
            // Each section's mask is 0x40000 | 0x20000 | its own bit; here 0x60001 covers full
            // invalidation, holder replacement and selectedClientName changes.
            if ((dirtyFlags & 0x60001L) != 0) {
                if (holder != null) {
                    // read holder.selectedClientName
                    holderSelectedClientName = holder.getSelectedClientName();
                }
                // This runs even when the holder is null. In that case it registers null for slot
                // 0, which stops slot 0 from following the LiveData it watched before.
                updateLiveDataRegistration(0, holderSelectedClientName);

                if (holderSelectedClientName != null) {
                    // read holder.selectedClientName.value
                    holderSelectedClientNameValue = holderSelectedClientName.getValue();
                }
            }
            if ((dirtyFlags & 0x60002L) != 0) {
                if (holder != null) {
                    // read holder.hexContent
                    holderHexContent = holder.getHexContent();
                }
                updateLiveDataRegistration(1, holderHexContent);

                if (holderHexContent != null) {
                    // read holder.hexContent.value
                    holderHexContentValue = holderHexContent.getValue();
                }
            }
            if ((dirtyFlags & 0x60004L) != 0) {
                if (holder != null) {
                    // read holder.writeSuccessBytes
                    holderWriteSuccessBytes = holder.getWriteSuccessBytes();
                }
                updateLiveDataRegistration(2, holderWriteSuccessBytes);

                if (holderWriteSuccessBytes != null) {
                    // read holder.writeSuccessBytes.value
                    holderWriteSuccessBytesValue = holderWriteSuccessBytes.getValue();
                }
                // The Integer is passed to the format pattern as it is, whether or not it is null.
                holderWriteSuccessBytesText = tvSuccessCount.getResources().getString(R.string.success_count_pattern, holderWriteSuccessBytesValue);
            }
            if ((dirtyFlags & 0x60008L) != 0) {
                if (holder != null) {
                    // read holder.showWriteSetting
                    holderShowWriteSetting = holder.getShowWriteSetting();
                }
                updateLiveDataRegistration(3, holderShowWriteSetting);

                // read holder.showWriteSetting.value
                holderShowWriteSettingValue = ViewDataBinding.safeUnbox(holderShowWriteSetting != null ? holderShowWriteSetting.getValue() : null);
                if ((dirtyFlags & 0x60008L) != 0) {
                    if (holderShowWriteSettingValue) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                // the indicator is turned while the write settings are hidden
                holderShowWriteSettingIvWriteIndicatorAndroidViewViewROTATION = (holderShowWriteSettingValue) ? (0) : (180);
            }
            if ((dirtyFlags & 0x60010L) != 0) {
                if (holder != null) {
                    // read holder.showEncoding
                    holderShowEncoding = holder.getShowEncoding();
                }
                updateLiveDataRegistration(4, holderShowEncoding);

                if (holderShowEncoding != null) {
                    // read holder.showEncoding.value
                    holderShowEncodingValue = holderShowEncoding.getValue();
                }
            }
            if ((dirtyFlags & 0x60020L) != 0) {
                if (holder != null) {
                    // read holder.loopWrite
                    holderLoopWrite = holder.getLoopWrite();
                }
                updateLiveDataRegistration(5, holderLoopWrite);

                // read holder.loopWrite.value
                holderLoopWriteValue = ViewDataBinding.safeUnbox(holderLoopWrite != null ? holderLoopWrite.getValue() : null);
            }
            if ((dirtyFlags & 0x60040L) != 0) {
                if (holder != null) {
                    // read holder.showLogSelectionTip
                    holderShowLogSelectionTip = holder.getShowLogSelectionTip();
                }
                updateLiveDataRegistration(6, holderShowLogSelectionTip);

                // read holder.showLogSelectionTip.value
                holderShowLogSelectionTipValue = ViewDataBinding.safeUnbox(holderShowLogSelectionTip != null ? holderShowLogSelectionTip.getValue() : null);
                if ((dirtyFlags & 0x60040L) != 0) {
                    if (holderShowLogSelectionTipValue) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                // read holder.showLogSelectionTip.value ? android.view.View.VISIBLE : android.view.View.GONE
                holderShowLogSelectionTipLayoutToEnterLogSelectTipAndroidViewViewGONEViewVISIBLE = ((holderShowLogSelectionTipValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x60080L) != 0) {
                if (holder != null) {
                    // read holder.receivedBytes
                    holderReceivedBytes = holder.getReceivedBytes();
                }
                updateLiveDataRegistration(7, holderReceivedBytes);

                if (holderReceivedBytes != null) {
                    // read holder.receivedBytes.value
                    holderReceivedBytesValue = holderReceivedBytes.getValue();
                }
                // read "" + holder.receivedBytes.value
                holderReceivedBytesValueJavaLangStringValueOf = "" + holderReceivedBytesValue;
            }
            if ((dirtyFlags & 0x60100L) != 0) {
                if (holder != null) {
                    // read holder.showWrite
                    holderShowWrite = holder.getShowWrite();
                }
                updateLiveDataRegistration(8, holderShowWrite);

                // read holder.showWrite.value
                holderShowWriteValue = ViewDataBinding.safeUnbox(holderShowWrite != null ? holderShowWrite.getValue() : null);
            }
            if ((dirtyFlags & 0x60200L) != 0) {
                if (holder != null) {
                    // read holder.writeFailBytes
                    holderWriteFailBytes = holder.getWriteFailBytes();
                }
                updateLiveDataRegistration(9, holderWriteFailBytes);

                if (holderWriteFailBytes != null) {
                    // read holder.writeFailBytes.value
                    holderWriteFailBytesValue = holderWriteFailBytes.getValue();
                }
                holderWriteFailBytesText = tvFailCount.getResources().getString(R.string.failed_count_pattern, holderWriteFailBytesValue);
            }
            if ((dirtyFlags & 0x60400L) != 0) {
                if (holder != null) {
                    // read holder.asciiContent
                    holderAsciiContent = holder.getAsciiContent();
                }
                updateLiveDataRegistration(10, holderAsciiContent);

                if (holderAsciiContent != null) {
                    // read holder.asciiContent.value
                    holderAsciiContentValue = holderAsciiContent.getValue();
                }
            }
            if ((dirtyFlags & 0x60800L) != 0) {
                if (holder != null) {
                    // read holder.autoScroll
                    holderAutoScroll = holder.getAutoScroll();
                }
                updateLiveDataRegistration(11, holderAutoScroll);

                // read holder.autoScroll.value
                holderAutoScrollValue = ViewDataBinding.safeUnbox(holderAutoScroll != null ? holderAutoScroll.getValue() : null);
            }
            if ((dirtyFlags & 0x61000L) != 0) {
                if (holder != null) {
                    // read holder.canWrite
                    holderCanWrite = holder.getCanWrite();
                }
                updateLiveDataRegistration(12, holderCanWrite);

                // read holder.canWrite.value
                holderCanWriteValue = ViewDataBinding.safeUnbox(holderCanWrite != null ? holderCanWrite.getValue() : null);
            }
            if ((dirtyFlags & 0x62000L) != 0) {
                if (holder != null) {
                    // read holder.filterKeyword
                    holderFilterKeyword = holder.getFilterKeyword();
                }
                updateLiveDataRegistration(13, holderFilterKeyword);

                if (holderFilterKeyword != null) {
                    // read holder.filterKeyword.value
                    holderFilterKeywordValue = holderFilterKeyword.getValue();
                }
            }
            if ((dirtyFlags & 0x64000L) != 0) {
                if (holder != null) {
                    // read holder.writeEncoding
                    holderWriteEncoding = holder.getWriteEncoding();
                }
                updateLiveDataRegistration(14, holderWriteEncoding);

                if (holderWriteEncoding != null) {
                    // read holder.writeEncoding.value
                    holderWriteEncodingValue = holderWriteEncoding.getValue();
                }

                // The literal is the receiver, so a null encoding gives false instead of throwing;
                // the match is case-sensitive.
                holderWriteEncodingValueHex = "hex".equals(holderWriteEncodingValue);
                if ((dirtyFlags & 0x64000L) != 0) {
                    if (holderWriteEncodingValueHex) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                // the hex input is shown only for the hex encoding
                holderWriteEncodingEtHexValueAndroidViewViewGONEViewVISIBLE = (holderWriteEncodingValueHex) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                holderWriteEncodingValueNotHex = !holderWriteEncodingValueHex;
                if ((dirtyFlags & 0x64000L) != 0) {
                    if (holderWriteEncodingValueNotHex) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
                // Being the negation of the hex test, this makes exactly one of the two inputs
                // visible: any value other than "hex", null included, shows etAsciiValue.
                holderWriteEncodingEtAsciiValueAndroidViewViewGONEViewVISIBLE = (holderWriteEncodingValueNotHex) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            if ((dirtyFlags & 0x68000L) != 0) {
                if (holder != null) {
                    // read holder.writeDelay
                    holderWriteDelay = holder.getWriteDelay();
                }
                updateLiveDataRegistration(15, holderWriteDelay);

                if (holderWriteDelay != null) {
                    // read holder.writeDelay.value
                    holderWriteDelayValue = holderWriteDelay.getValue();
                }
                // read "" + holder.writeDelay.value
                holderWriteDelayValueJavaLangStringValueOf = "" + holderWriteDelayValue;
            }
            if ((dirtyFlags & 0x70000L) != 0) {
                if (holder != null) {
                    // read holder.showReceiveSetting
                    holderShowReceiveSetting = holder.getShowReceiveSetting();
                }
                updateLiveDataRegistration(16, holderShowReceiveSetting);

                // read holder.showReceiveSetting.value
                holderShowReceiveSettingValue = ViewDataBinding.safeUnbox(holderShowReceiveSetting != null ? holderShowReceiveSetting.getValue() : null);
                if ((dirtyFlags & 0x70000L) != 0) {
                    if (holderShowReceiveSettingValue) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                // The opposite sense from the write indicator: receive settings shown gives 180,
                // hidden gives 0.
                holderShowReceiveSettingMboundView6AndroidViewViewROTATION = (holderShowReceiveSettingValue) ? (180) : (0);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x61000L) != 0) {
            // btnWrite is clickable only while canWrite is true; while it is disabled, mCallback4
            // and therefore holder.write() cannot fire from it.
            this.btnWrite.setEnabled(holderCanWriteValue);
        }
        // Listeners are attached only on full invalidation, in practice the first pass after the
        // constructor. A holder change does not re-attach them, because they read mConnHolder when
        // they fire.
        if ((dirtyFlags & 0x40000L) != 0) {
            this.btnWrite.setOnClickListener(mCallback4);
            // The null argument means no plain change listener; only the inverse listener reacts
            // to check changes.
            CompoundButtonBindingAdapter.setListeners(this.chkAutoScroll, null, chkAutoScrollandroidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.chkLoop, null, chkLoopandroidCheckedAttrChanged);
            // The three nulls are the before-change, on-change and after-change callbacks; only
            // the inverse listener is installed.
            TextViewBindingAdapter.setTextWatcher(this.etAsciiValue, null, null, null, etAsciiValueandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etDelay, null, null, null, etDelayandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etFilter, null, null, null, etFilterandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etHexValue, null, null, null, etHexValueandroidTextAttrChanged);
            this.ivWriteIndicator.setOnClickListener(mCallback3);
            this.layoutCount.setOnClickListener(mCallback2);
            this.mboundView19.setOnClickListener(mCallback1);
            CompoundButtonBindingAdapter.setListeners(this.mboundView4, null, mboundView4androidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x60800L) != 0) {
            // The adapter's setChecked skips a value the box already shows, which ends the round
            // trip started by the inverse listener.
            CompoundButtonBindingAdapter.setChecked(this.chkAutoScroll, holderAutoScrollValue);
        }
        if ((dirtyFlags & 0x60020L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.chkLoop, holderLoopWriteValue);
        }
        if ((dirtyFlags & 0x60400L) != 0) {
            // TextViewBindingAdapter.setText skips text equal to what the view shows, so echoing
            // the user's own typing back does not reset the field.
            TextViewBindingAdapter.setText(this.etAsciiValue, holderAsciiContentValue);
        }
        if ((dirtyFlags & 0x64000L) != 0) {
            // Both visibilities and the encoding label change together under bit 0x4000, so the
            // two inputs never disagree with the label.
            this.etAsciiValue.setVisibility(holderWriteEncodingEtAsciiValueAndroidViewViewGONEViewVISIBLE);
            this.etHexValue.setVisibility(holderWriteEncodingEtHexValueAndroidViewViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.tvWriteEncoding, holderWriteEncodingValue);
        }
        if ((dirtyFlags & 0x68000L) != 0) {
            // The delay shown is always the stored Long rendered as text, not the raw input,
            // whenever bit 0x8000 or a full rebind fires.
            TextViewBindingAdapter.setText(this.etDelay, holderWriteDelayValueJavaLangStringValueOf);
        }
        if ((dirtyFlags & 0x62000L) != 0) {
            TextViewBindingAdapter.setText(this.etFilter, holderFilterKeywordValue);
        }
        if ((dirtyFlags & 0x60002L) != 0) {
            TextViewBindingAdapter.setText(this.etHexValue, holderHexContentValue);
        }
        // setRotation needs API level 11, so the rotation is skipped on older builds while the
        // other bindings still apply.
        if ((dirtyFlags & 0x60008L) != 0 && getBuildSdkInt() >= 11) {
            this.ivWriteIndicator.setRotation(holderShowWriteSettingIvWriteIndicatorAndroidViewViewROTATION);
        }
        if ((dirtyFlags & 0x60040L) != 0) {
            // Uses the VISIBLE or GONE value worked out in the showLogSelectionTip section.
            this.layoutToEnterLogSelectTip.setVisibility(holderShowLogSelectionTipLayoutToEnterLogSelectTipAndroidViewViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x60100L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mboundView4, holderShowWriteValue);
        }
        // Same API level 11 guard as the write indicator's rotation.
        if ((dirtyFlags & 0x70000L) != 0 && getBuildSdkInt() >= 11) {
            this.mboundView6.setRotation(holderShowReceiveSettingMboundView6AndroidViewViewROTATION);
        }
        if ((dirtyFlags & 0x60001L) != 0) {
            // A null client name passes null to setText, leaving tvClients empty.
            TextViewBindingAdapter.setText(this.tvClients, holderSelectedClientNameValue);
        }
        if ((dirtyFlags & 0x60200L) != 0) {
            TextViewBindingAdapter.setText(this.tvFailCount, holderWriteFailBytesText);
        }
        if ((dirtyFlags & 0x60080L) != 0) {
            // tvReceiveData shows the bare count string built earlier, with no format pattern,
            // unlike the success and fail counts.
            TextViewBindingAdapter.setText(this.tvReceiveData, holderReceivedBytesValueJavaLangStringValueOf);
        }
        if ((dirtyFlags & 0x60010L) != 0) {
            TextViewBindingAdapter.setText(this.tvShowEncoding, holderShowEncodingValue);
        }
        if ((dirtyFlags & 0x60004L) != 0) {
            // tvSuccessCount is the last view updated; a pass that touches none of these masks
            // changes no view.
            TextViewBindingAdapter.setText(this.tvSuccessCount, holderWriteSuccessBytesText);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids come from the constructor: 1 from layoutCount, 2 from ivWriteIndicator, 3
        // from btnWrite and 4 from mboundView19. In each branch, a null holder at click time makes
        // the click do nothing.
        if(sourceId == 1) {
            // holder
            TcpServerHolder holder = mConnHolder;
            if (holder != null) {
                holder.toggleReceiveSettingView();
            }
        }
        else if(sourceId == 2) {
            // holder
            TcpServerHolder holder = mConnHolder;
            if (holder != null) {
                holder.toggleWriteSettingView();
            }
        }
        else if(sourceId == 3) {
            // holder
            TcpServerHolder holder = mConnHolder;
            if (holder != null) {
                // Reached only through btnWrite, which executeBindings enables only while canWrite
                // is true.
                holder.write();
            }
        }
        else if(sourceId == 4) {
            // holder
            TcpServerHolder holder = mConnHolder;
            if (holder != null) {
                holder.dismissLogSelectionTip();
            }
        }
    }
}
