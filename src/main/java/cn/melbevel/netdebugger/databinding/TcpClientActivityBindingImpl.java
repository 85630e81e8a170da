/*
 * Keeps the views of a TCP client screen in step with the LiveData fields of a connection holder,
 * in both directions. Setting the holder, or a change in any of its sixteen watched LiveData
 * fields, sets a bit in a shared dirty mask under a lock and asks for a rebind. executeBindings
 * later takes and clears that mask, re-reads only the affected fields, re-registers their
 * observers and pushes the values into views. Edits to checkboxes and text fields flow back
 * through inverse listeners that write into the holder's MutableLiveData, and four click callbacks
 * forward taps to holder methods.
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
import cn.melbevel.netdebugger.BR;
import cn.melbevel.netdebugger.R;
import cn.melbevel.netdebugger.entity.ConnectionHolder;
import cn.melbevel.netdebugger.entity.TcpClientHolder;
import cn.melbevel.netdebugger.generated.callback.ClickCallbacks;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Implements ClickCallback so that each ClickCallbacks instance built in the constructor can route
 * its click back into _internalCallbackOnClick, tagged with the integer source id it was created
 * with.
 */
public class TcpClientActivityBindingImpl extends TcpClientActivityBinding implements ClickCallbacks.ClickCallback {

    /**
     * Null because the layout pulls in no included sub-layouts, so mapBindings has nothing to
     * expand.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to fixed slots in the bindings array for views that carry no binding
     * expressions, so mapBindings can still find them by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // Slots 19 to 37 are filled here; slots 0 to 18 belong to the root and to views located by
        // their layout tags.
        sViewsWithIds = new SparseIntArray();
        // For example, the view with id layoutTitleBar is stored at bindings[19], which the
        // constructor then casts to AppBarLayout.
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
        // Slot 37 is the highest index, which is why the public constructor asks mapBindings for
        // an array of 38 entries.
        sViewsWithIds.put(R.id.lv, 37);
    }

    // views
    @NonNull
    private final ConstraintLayout mRootView;
    /**
     * Bound to bindings[18] and clicked to dismiss the log selection tip via callback source 4.
     */
    @NonNull
    private final RoundTextView mRoundTextView;
    /**
     * Bound to bindings[4]; its checked state mirrors connHolder.showWrite in both directions.
     */
    @NonNull
    private final AppCompatCheckBox mShowWriteCheckBox;
    /**
     * Bound to bindings[6]; only its rotation is driven, from connHolder.showReceiveSetting.
     */
    @NonNull
    private final AppCompatTextView mReceiveSettingToggle;
    // variables
    @Nullable
    private final View.OnClickListener mWriteSettingClickListener;
    /**
     * Each of these four listeners is a ClickCallbacks with a distinct source id (1 to 4), and the
     * switch in _internalCallbackOnClick decides which holder method a click reaches.
     */
    @Nullable
    private final View.OnClickListener mReceiveSettingClickListener;
    @Nullable
    private final View.OnClickListener mDismissTipClickListener;
    @Nullable
    private final View.OnClickListener mWriteClickListener;
    // listeners
    private InverseBindingListener mAutoScrollListener = new InverseBindingListener() {
        // Runs when chkAutoScroll changes state and copies the checked flag into
        // connHolder.autoScroll; if the holder or its LiveData is null, the change is dropped.
        @Override
        public void onChange() {
            // Inverse of connHolder.autoScroll.value
            boolean checked = chkAutoScroll.isChecked();
            // Reads mConnHolder once into a local, so a holder swapped in by setConnHolder
            // mid-call can't split the null check from the use.
            ConnectionHolder holder = mConnHolder;
            if (holder != null) {
                MutableLiveData<Boolean> autoScroll = holder.getAutoScroll();
                if (autoScroll != null) {
                    autoScroll.setValue(checked);
                }
            }
        }
    };
    /**
     * Mirrors chkLoop's checked state into connHolder.loopWrite, which in turn raises dirty bit
     * 0x10 and re-checks the box on the next rebind.
     */
    private InverseBindingListener mLoopWriteListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of connHolder.loopWrite.value
            boolean checked = chkLoop.isChecked();
            ConnectionHolder holder = mConnHolder;
            if (holder != null) {
                MutableLiveData<Boolean> loopWrite = holder.getLoopWrite();
                if (loopWrite != null) {
                    loopWrite.setValue(checked);
                }
            }
        }
    };
    /**
     * Copies the text of etAsciiValue into connHolder.asciiContent on every edit, through the text
     * watcher installed during the initial binding.
     */
    private InverseBindingListener mAsciiContentListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of connHolder.asciiContent.value
            String text = TextViewBindingAdapter.getTextString(etAsciiValue);
            ConnectionHolder holder = mConnHolder;
            if (holder != null) {
                MutableLiveData<String> asciiContent = holder.getAsciiContent();
                if (asciiContent != null) {
                    asciiContent.setValue(text);
                }
            }
        }
    };
    /**
     * Copies etDelay's text into connHolder.writeDelay as a long.
     */
    private InverseBindingListener mWriteDelayListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of connHolder.writeDelay.value, falling back to the current value when the text is not a number
            String text = TextViewBindingAdapter.getTextString(etDelay);
            ConnectionHolder holder = mConnHolder;
            if (holder != null) {
                MutableLiveData<Long> writeDelay = holder.getWriteDelay();
                if (writeDelay != null) {
                    // ViewDataBinding.parse returns its second argument when the text does not
                    // parse as a long, so an empty or non-numeric field leaves the stored delay
                    // unchanged; typing "250" stores 250.
                    writeDelay.setValue(ViewDataBinding.parse(text, writeDelay.getValue().longValue()));
                }
            }
        }
    };
    /**
     * Copies etFilter's text into connHolder.filterKeyword on each edit.
     */
    private InverseBindingListener mFilterKeywordListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of connHolder.filterKeyword.value
            String text = TextViewBindingAdapter.getTextString(etFilter);
            ConnectionHolder holder = mConnHolder;
            if (holder != null) {
                MutableLiveData<String> filterKeyword = holder.getFilterKeyword();
                if (filterKeyword != null) {
                    filterKeyword.setValue(text);
                }
            }
        }
    };
    /**
     * Copies etHexValue's text into connHolder.hexContent on each edit.
     */
    private InverseBindingListener mHexContentListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of connHolder.hexContent.value
            String text = TextViewBindingAdapter.getTextString(etHexValue);
            ConnectionHolder holder = mConnHolder;
            if (holder != null) {
                MutableLiveData<String> hexContent = holder.getHexContent();
                if (hexContent != null) {
                    hexContent.setValue(text);
                }
            }
        }
    };
    /**
     * Writes mShowWriteCheckBox's checked state into connHolder.showWrite.
     */
    private InverseBindingListener mShowWriteListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of connHolder.showWrite.value
            boolean checked = mShowWriteCheckBox.isChecked();
            ConnectionHolder holder = mConnHolder;
            if (holder != null) {
                MutableLiveData<Boolean> showWrite = holder.getShowWrite();
                if (showWrite != null) {
                    showWrite.setValue(checked);
                }
            }
        }
    };

    /**
     * Bit set of pending work, read and written only under synchronized(this); bits 0x1 to 0x8000
     * are the sixteen LiveData fields, 0x10000 is the holder itself, and 0x20000 is the full
     * initial binding.
     */
    private long mDirtyFlags = -1L;

    /**
     * Lets mapBindings walk the inflated tree and return a 38-slot array holding every tagged view
     * and every view listed in sViewsWithIds.
     */
    public TcpClientActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }

    private TcpClientActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 16 passed up is the number of observable local fields, matching the ids 0 to 15
        // handled in onFieldChange and passed to updateLiveDataRegistration.
        super(bindingComponent, root, 16
                , (RoundButton) bindings[11]
                , (AppCompatCheckBox) bindings[3]
                , (AppCompatCheckBox) bindings[15]
                , (View) bindings[24]
                , (Guideline) bindings[25]
                , (ClearEditText) bindings[13]
                , (AppCompatEditText) bindings[16]
                , (ClearEditText) bindings[1]
                , (ClearEditText) bindings[12]
                , (AppCompatImageView) bindings[35]
                , (AppCompatImageView) bindings[22]
                , (AppCompatImageView) bindings[23]
                , (AppCompatImageView) bindings[10]
                , (ConstraintLayout) bindings[5]
                , (FrameLayout) bindings[34]
                , (ConstraintLayout) bindings[21]
                , (AppBarLayout) bindings[19]
                , (LinearLayout) bindings[17]
                , (FrameLayout) bindings[32]
                , (RelativeLayout) bindings[30]
                , (ConstraintLayout) bindings[33]
                , (ListView) bindings[37]
                , (View) bindings[26]
                , (View) bindings[28]
                , (Toolbar) bindings[20]
                , (AppCompatTextView) bindings[36]
                , (AppCompatTextView) bindings[9]
                , (AppCompatTextView) bindings[27]
                , (AppCompatTextView) bindings[7]
                , (AppCompatTextView) bindings[29]
                , (RoundTextView) bindings[2]
                , (AppCompatTextView) bindings[8]
                , (RoundTextView) bindings[14]
                , (AppCompatTextView) bindings[31]
                );
        // Clearing each mapped view's tag removes the layout tag mapBindings used to locate it, so
        // the view's tag slot is free for other use.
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
        // bindings[0] is always the root view of the mapped tree.
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        this.mRoundTextView = (RoundTextView) bindings[18];
        this.mRoundTextView.setTag(null);
        this.mShowWriteCheckBox = (AppCompatCheckBox) bindings[4];
        this.mShowWriteCheckBox.setTag(null);
        this.mReceiveSettingToggle = (AppCompatTextView) bindings[6];
        this.mReceiveSettingToggle.setTag(null);
        this.tvFailCount.setTag(null);
        this.tvReceiveData.setTag(null);
        this.tvShowEncoding.setTag(null);
        this.tvSuccessCount.setTag(null);
        this.tvWriteEncoding.setTag(null);
        // Tags the root with this binding, which lets the binding be looked up again from its root
        // view.
        setRootTag(root);
        // listeners
        mWriteSettingClickListener = new ClickCallbacks(this, 2);
        mReceiveSettingClickListener = new ClickCallbacks(this, 1);
        mDismissTipClickListener = new ClickCallbacks(this, 4);
        mWriteClickListener = new ClickCallbacks(this, 3);
        // Schedules the first full binding; until it runs, no view shows holder data and no
        // listener is attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, replacing any pending bits with just the initial-binding
            // bit, whose masks in executeBindings cover every field.
            mDirtyFlags = 0x20000L;
        }
        // Defers the work; executeBindings runs later and consumes the mask.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit, including the initial-binding bit, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 5 is known here; for any other id the method returns false and changes
     * nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            // The cast means a value of any other type for id 5 throws ClassCastException.
            setConnHolder((TcpClientHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setConnHolder(@Nullable TcpClientHolder ConnHolder) {
        // The new holder is stored before the dirty bit is set, so the next executeBindings reads
        // the new one.
        this.mConnHolder = ConnHolder;
        synchronized (this) {
            // Bit 0x10000 is part of every field mask (0x30000 | field bit), so a new holder
            // forces all sixteen fields to be re-read and re-registered.
            mDirtyFlags |= 0x10000L;
        }
        // Notifies observers of this binding that property 5 changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings; each
        // case casts the observed object back to the LiveData type registered in that slot.
        switch (localFieldId) {
            case 0:
                return onChangeHexContent((MutableLiveData<java.lang.String>) object, fieldId);
            case 1:
                return onChangeWriteSuccessBytes((MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2:
                return onChangeShowWriteSetting((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3:
                return onChangeShowEncoding((MutableLiveData<java.lang.String>) object, fieldId);
            case 4:
                return onChangeLoopWrite((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5:
                return onChangeShowLogSelectionTip((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6:
                return onChangeReceivedBytes((MutableLiveData<java.lang.Integer>) object, fieldId);
            case 7:
                return onChangeShowWrite((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8:
                return onChangeWriteFailBytes((MutableLiveData<java.lang.Integer>) object, fieldId);
            case 9:
                return onChangeAsciiContent((MutableLiveData<java.lang.String>) object, fieldId);
            case 10:
                return onChangeAutoScroll((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 11:
                return onChangeCanWrite((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 12:
                return onChangeFilterKeyword((MutableLiveData<java.lang.String>) object, fieldId);
            case 13:
                return onChangeWriteEncoding((MutableLiveData<java.lang.String>) object, fieldId);
            case 14:
                return onChangeWriteDelay((MutableLiveData<java.lang.Long>) object, fieldId);
            case 15:
                return onChangeShowReceiveSetting((MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        // Ids outside 0 to 15 are never registered, so they report no change.
        return false;
    }

    /**
     * Each onChange handler below follows one pattern: only a BR._all notification, as sent for a
     * LiveData change, marks the field dirty and returns true to request a rebind.
     */
    private boolean onChangeHexContent(MutableLiveData<java.lang.String> HexContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x1 matches slot 0; executeBindings tests it with mask 0x30001 before
                // touching etHexValue.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeWriteSuccessBytes(MutableLiveData<java.lang.Integer> WriteSuccessBytes, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x2 for slot 1, later formatted into tvSuccessCount.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeShowWriteSetting(MutableLiveData<java.lang.Boolean> ShowWriteSetting, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x4 for slot 2, which drives the rotation of ivWriteIndicator.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeShowEncoding(MutableLiveData<java.lang.String> ShowEncoding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoopWrite(MutableLiveData<java.lang.Boolean> LoopWrite, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x10 for slot 4, which drives chkLoop's checked state.
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeShowLogSelectionTip(MutableLiveData<java.lang.Boolean> ShowLogSelectionTip, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeReceivedBytes(MutableLiveData<java.lang.Integer> ReceivedBytes, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x40 for slot 6, shown as plain text in tvReceiveData.
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeShowWrite(MutableLiveData<java.lang.Boolean> ShowWrite, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeWriteFailBytes(MutableLiveData<java.lang.Integer> WriteFailBytes, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x100 for slot 8, formatted into tvFailCount.
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAsciiContent(MutableLiveData<java.lang.String> AsciiContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAutoScroll(MutableLiveData<java.lang.Boolean> AutoScroll, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x400 for slot 10, which drives chkAutoScroll.
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCanWrite(MutableLiveData<java.lang.Boolean> CanWrite, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x800 for slot 11, which enables or disables btnWrite.
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFilterKeyword(MutableLiveData<java.lang.String> FilterKeyword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeWriteEncoding(MutableLiveData<java.lang.String> WriteEncoding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x2000 for slot 13, which both sets tvWriteEncoding and picks which value
                // input is visible.
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeWriteDelay(MutableLiveData<java.lang.Long> WriteDelay, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x4000 for slot 14, shown in etDelay.
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeShowReceiveSetting(MutableLiveData<java.lang.Boolean> ShowReceiveSetting, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x8000 for slot 15, which drives the rotation of the receive-setting toggle.
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the mask in one locked step, so a change arriving during the binding
        // sets a fresh bit and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the holder once; every field below comes from this snapshot even if setConnHolder
        // runs concurrently.
        ConnectionHolder connHolder = mConnHolder;
        boolean autoScrollValue;
        int hexVisibility;
        String writeDelayText;
        String successCountText;
        String receivedBytesText;
        int receiveSettingRotation;
        String writeEncodingValue;
        int asciiVisibility;
        String failCountText;
        String filterKeywordValue;
        String asciiContentValue;
        boolean loopWriteValue;
        String showEncodingValue;
        boolean canWriteValue;
        int writeSettingRotation;
        String hexContentValue;
        boolean showWriteValue;
        int logSelectionTipVisibility;

        // Mask 0x3ffff covers the sixteen field bits, the holder bit and the initial bit; when
        // none is set, the else branch fills defaults and no view is touched.
        if ((dirtyFlags & 0x3ffffL) != 0) {
            // Each block tests its own bit plus 0x30000, so it runs when its LiveData changed,
            // when the holder changed, or on the initial binding.
            if ((dirtyFlags & 0x30001L) != 0) {
                LiveData<String> hexContent = null;
                if (connHolder != null) {
                    // read connHolder.hexContent
                    hexContent = connHolder.getHexContent();
                }
                // Re-registering slot 0 moves the observer to the current holder's LiveData, or
                // removes it when the holder is null, so changes on a replaced holder stop
                // reaching this binding.
                updateLiveDataRegistration(0, hexContent);
                // A null holder or an unset LiveData both end up as null text.
                hexContentValue = hexContent != null ? hexContent.getValue() : null;
            } else {
                hexContentValue = null;
            }
            if ((dirtyFlags & 0x30002L) != 0) {
                LiveData<Integer> writeSuccessBytes = null;
                if (connHolder != null) {
                    // read connHolder.writeSuccessBytes
                    writeSuccessBytes = connHolder.getWriteSuccessBytes();
                }
                updateLiveDataRegistration(1, writeSuccessBytes);
                Integer successCount = writeSuccessBytes != null ? writeSuccessBytes.getValue() : null;
                // Formats the count through the success_count_pattern string resource, passing the
                // Integer, which may be null when no holder is set.
                successCountText = tvSuccessCount.getResources().getString(R.string.success_count_pattern, successCount);
            } else {
                successCountText = null;
            }
            long writeSettingFlags = dirtyFlags & 0x30004L;
            if (writeSettingFlags != 0) {
                LiveData<Boolean> showWriteSetting = null;
                if (connHolder != null) {
                    // read connHolder.showWriteSetting
                    showWriteSetting = connHolder.getShowWriteSetting();
                }
                updateLiveDataRegistration(2, showWriteSetting);
                // safeUnbox turns a null Boolean into false, so a missing holder behaves like
                // showWriteSetting being false.
                boolean showWriteSettingValue = ViewDataBinding.safeUnbox(showWriteSetting != null
                        ? showWriteSetting.getValue() : null);
                if (writeSettingFlags != 0) {
                    dirtyFlags |= showWriteSettingValue ? 0x80000L : 0x40000L;
                }
                // true gives rotation 0 and false gives 180; with no holder the indicator is drawn
                // at 180 degrees.
                writeSettingRotation = showWriteSettingValue ? 0 : 180;
            } else {
                writeSettingRotation = 0;
            }
            if ((dirtyFlags & 0x30008L) != 0) {
                LiveData<String> showEncoding = null;
                if (connHolder != null) {
                    // read connHolder.showEncoding
                    showEncoding = connHolder.getShowEncoding();
                }
                updateLiveDataRegistration(3, showEncoding);
                showEncodingValue = showEncoding != null ? showEncoding.getValue() : null;
            } else {
                showEncodingValue = null;
            }
            if ((dirtyFlags & 0x30010L) != 0) {
                LiveData<Boolean> loopWrite = null;
                if (connHolder != null) {
                    // read connHolder.loopWrite
                    loopWrite = connHolder.getLoopWrite();
                }
                updateLiveDataRegistration(4, loopWrite);
                loopWriteValue = ViewDataBinding.safeUnbox(loopWrite != null ? loopWrite.getValue() : null);
            } else {
                loopWriteValue = false;
            }
            long logSelectionTipFlags = dirtyFlags & 0x30020L;
            if (logSelectionTipFlags != 0) {
                LiveData<Boolean> showLogSelectionTip = null;
                if (connHolder != null) {
                    // read connHolder.showLogSelectionTip
                    showLogSelectionTip = connHolder.getShowLogSelectionTip();
                }
                updateLiveDataRegistration(5, showLogSelectionTip);
                boolean showLogSelectionTipValue = ViewDataBinding.safeUnbox(showLogSelectionTip != null
                        ? showLogSelectionTip.getValue() : null);
                if (logSelectionTipFlags != 0) {
                    dirtyFlags |= showLogSelectionTipValue ? 0x2000000L : 0x1000000L;
                }
                // The tip layout is VISIBLE only when the flag is true; false or null hides it
                // with GONE.
                logSelectionTipVisibility = showLogSelectionTipValue ? View.VISIBLE : View.GONE;
            } else {
                logSelectionTipVisibility = 0;
            }
            if ((dirtyFlags & 0x30040L) != 0) {
                LiveData<Integer> receivedBytes = null;
                if (connHolder != null) {
                    // read connHolder.receivedBytes
                    receivedBytes = connHolder.getReceivedBytes();
                }
                updateLiveDataRegistration(6, receivedBytes);
                // The Integer is turned into text with String.valueOf, so a value of 42 is shown
                // as "42".
                receivedBytesText = "" + String.valueOf(receivedBytes != null ? receivedBytes.getValue() : null);
            } else {
                receivedBytesText = null;
            }
            if ((dirtyFlags & 0x30080L) != 0) {
                LiveData<Boolean> showWrite = null;
                if (connHolder != null) {
                    // read connHolder.showWrite
                    showWrite = connHolder.getShowWrite();
                }
                updateLiveDataRegistration(7, showWrite);
                showWriteValue = ViewDataBinding.safeUnbox(showWrite != null ? showWrite.getValue() : null);
            } else {
                showWriteValue = false;
            }
            if ((dirtyFlags & 0x30100L) != 0) {
                LiveData<Integer> writeFailBytes = null;
                if (connHolder != null) {
                    // read connHolder.writeFailBytes
                    writeFailBytes = connHolder.getWriteFailBytes();
                }
                updateLiveDataRegistration(8, writeFailBytes);
                Integer failCount = writeFailBytes != null ? writeFailBytes.getValue() : null;
                // Same pattern as the success count, using failed_count_pattern and tvFailCount's
                // resources.
                failCountText = tvFailCount.getResources().getString(R.string.failed_count_pattern, failCount);
            } else {
                failCountText = null;
            }
            if ((dirtyFlags & 0x30200L) != 0) {
                LiveData<String> asciiContent = null;
                if (connHolder != null) {
                    // read connHolder.asciiContent
                    asciiContent = connHolder.getAsciiContent();
                }
                updateLiveDataRegistration(9, asciiContent);
                // Null here is passed to setText for etAsciiValue just like any other text.
                asciiContentValue = asciiContent != null ? asciiContent.getValue() : null;
            } else {
                asciiContentValue = null;
            }
            if ((dirtyFlags & 0x30400L) != 0) {
                LiveData<Boolean> autoScroll = null;
                if (connHolder != null) {
                    // read connHolder.autoScroll
                    autoScroll = connHolder.getAutoScroll();
                }
                updateLiveDataRegistration(10, autoScroll);
                autoScrollValue = ViewDataBinding.safeUnbox(autoScroll != null ? autoScroll.getValue() : null);
            } else {
                autoScrollValue = false;
            }
            if ((dirtyFlags & 0x30800L) != 0) {
                LiveData<Boolean> canWrite = null;
                if (connHolder != null) {
                    // read connHolder.canWrite
                    canWrite = connHolder.getCanWrite();
                }
                updateLiveDataRegistration(11, canWrite);
                // A null holder or value unboxes to false, which disables btnWrite below.
                canWriteValue = ViewDataBinding.safeUnbox(canWrite != null ? canWrite.getValue() : null);
            } else {
                canWriteValue = false;
            }
            if ((dirtyFlags & 0x31000L) != 0) {
                LiveData<String> filterKeyword = null;
                if (connHolder != null) {
                    // read connHolder.filterKeyword
                    filterKeyword = connHolder.getFilterKeyword();
                }
                updateLiveDataRegistration(12, filterKeyword);
                filterKeywordValue = filterKeyword != null ? filterKeyword.getValue() : null;
            } else {
                filterKeywordValue = null;
            }
            long writeEncodingFlags = dirtyFlags & 0x32000L;
            if (writeEncodingFlags != 0) {
                LiveData<String> writeEncoding = null;
                if (connHolder != null) {
                    // read connHolder.writeEncoding
                    writeEncoding = connHolder.getWriteEncoding();
                }
                updateLiveDataRegistration(13, writeEncoding);
                writeEncodingValue = writeEncoding != null ? writeEncoding.getValue() : null;
                // the hex input is shown for "hex" encoding, the ascii input otherwise
                boolean isHex = "hex".equals(writeEncodingValue);
                if (writeEncodingFlags != 0) {
                    dirtyFlags |= isHex ? 0x200000L : 0x100000L;
                }
                // The comparison is "hex".equals(value), so a null encoding counts as not hex:
                // etHexValue is GONE and etAsciiValue is VISIBLE.
                hexVisibility = isHex ? View.VISIBLE : View.GONE;
                boolean notHex = !isHex;
                if ((dirtyFlags & 0x32000L) != 0) {
                    dirtyFlags |= notHex ? 0x8000000L : 0x4000000L;
                }
                // The two visibilities are always opposite, so exactly one of the two value inputs
                // is shown.
                asciiVisibility = notHex ? View.VISIBLE : View.GONE;
            } else {
                writeEncodingValue = null;
                hexVisibility = 0;
                asciiVisibility = 0;
            }
            if ((dirtyFlags & 0x34000L) != 0) {
                LiveData<Long> writeDelay = null;
                if (connHolder != null) {
                    // read connHolder.writeDelay
                    writeDelay = connHolder.getWriteDelay();
                }
                updateLiveDataRegistration(14, writeDelay);
                // The delay is shown as text in etDelay; if the user then types something
                // unparseable, mWriteDelayListener keeps the stored value.
                writeDelayText = "" + String.valueOf(writeDelay != null ? writeDelay.getValue() : null);
            } else {
                writeDelayText = null;
            }
            long receiveSettingFlags = dirtyFlags & 0x38000L;
            if (receiveSettingFlags != 0) {
                LiveData<Boolean> showReceiveSetting = null;
                if (connHolder != null) {
                    // read connHolder.showReceiveSetting
                    showReceiveSetting = connHolder.getShowReceiveSetting();
                }
                updateLiveDataRegistration(15, showReceiveSetting);
                boolean showReceiveSettingValue = ViewDataBinding.safeUnbox(showReceiveSetting != null
                        ? showReceiveSetting.getValue() : null);
                if (receiveSettingFlags != 0) {
                    dirtyFlags |= showReceiveSettingValue ? 0x800000L : 0x400000L;
                }
                // Rotation here is the reverse of the write indicator's: true gives 180 and false
                // gives 0.
                receiveSettingRotation = showReceiveSettingValue ? 180 : 0;
            } else {
                receiveSettingRotation = 0;
            }
        } else {
            // These defaults are never applied to views, because every setter below needs a bit
            // inside 0x3ffff and none is set on this path.
            writeDelayText = null;
            writeEncodingValue = null;
            filterKeywordValue = null;
            showWriteValue = false;
            asciiContentValue = null;
            hexContentValue = null;
            writeSettingRotation = 0;
            logSelectionTipVisibility = 0;
            canWriteValue = false;
            loopWriteValue = false;
            asciiVisibility = 0;
            autoScrollValue = false;
            hexVisibility = 0;
            successCountText = null;
            showEncodingValue = null;
            failCountText = null;
            receiveSettingRotation = 0;
            receivedBytesText = null;
        }
        // Each setter below uses the same mask as the block that computed its value, so a view is
        // only written when that value was freshly computed.
        if ((dirtyFlags & 0x30800L) != 0) {
            this.btnWrite.setEnabled(canWriteValue);
        }
        // Runs only on the initial binding (bit 0x20000), since listeners need attaching once per
        // invalidateAll rather than on every data change.
        if ((dirtyFlags & 0x20000L) != 0) {
            this.btnWrite.setOnClickListener(mWriteClickListener);
            // Passing null as the plain OnCheckedChangeListener leaves only the inverse listener,
            // which fires whenever the box's checked state changes.
            CompoundButtonBindingAdapter.setListeners(this.chkAutoScroll, null, mAutoScrollListener);
            CompoundButtonBindingAdapter.setListeners(this.chkLoop, null, mLoopWriteListener);
            // Only the after-change hook is fed here: the null before and on-change watchers are
            // skipped and each edit calls the inverse listener.
            TextViewBindingAdapter.setTextWatcher(this.etAsciiValue, null, null, null, mAsciiContentListener);
            TextViewBindingAdapter.setTextWatcher(this.etDelay, null, null, null, mWriteDelayListener);
            TextViewBindingAdapter.setTextWatcher(this.etFilter, null, null, null, mFilterKeywordListener);
            TextViewBindingAdapter.setTextWatcher(this.etHexValue, null, null, null, mHexContentListener);
            // Clicks on ivWriteIndicator, layoutCount and mRoundTextView go through ClickCallbacks
            // with source ids 2, 1 and 4.
            this.ivWriteIndicator.setOnClickListener(mWriteSettingClickListener);
            this.layoutCount.setOnClickListener(mReceiveSettingClickListener);
            this.mRoundTextView.setOnClickListener(mDismissTipClickListener);
            CompoundButtonBindingAdapter.setListeners(this.mShowWriteCheckBox, null, mShowWriteListener);
        }
        if ((dirtyFlags & 0x30400L) != 0) {
            // The adapter sets the box only when its state differs, which stops an echo loop with
            // mAutoScrollListener writing the same value back.
            CompoundButtonBindingAdapter.setChecked(this.chkAutoScroll, autoScrollValue);
        }
        if ((dirtyFlags & 0x30010L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.chkLoop, loopWriteValue);
        }
        if ((dirtyFlags & 0x30200L) != 0) {
            // The adapter skips the update when the text is unchanged, so a value that came from
            // the user's own typing does not reset the cursor or re-fire the watcher.
            TextViewBindingAdapter.setText(this.etAsciiValue, asciiContentValue);
        }
        // The writeEncoding bit updates three views together: both input visibilities and the
        // encoding label.
        if ((dirtyFlags & 0x32000L) != 0) {
            this.etAsciiValue.setVisibility(asciiVisibility);
            this.etHexValue.setVisibility(hexVisibility);
            TextViewBindingAdapter.setText(this.tvWriteEncoding, writeEncodingValue);
        }
        if ((dirtyFlags & 0x34000L) != 0) {
            TextViewBindingAdapter.setText(this.etDelay, writeDelayText);
        }
        if ((dirtyFlags & 0x31000L) != 0) {
            TextViewBindingAdapter.setText(this.etFilter, filterKeywordValue);
        }
        if ((dirtyFlags & 0x30001L) != 0) {
            TextViewBindingAdapter.setText(this.etHexValue, hexContentValue);
        }
        // setRotation is only available from API 11, so the rotation is skipped on older builds.
        if ((dirtyFlags & 0x30004L) != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.ivWriteIndicator.setRotation(writeSettingRotation);
        }
        if ((dirtyFlags & 0x30020L) != 0) {
            this.layoutToEnterLogSelectTip.setVisibility(logSelectionTipVisibility);
        }
        if ((dirtyFlags & 0x30080L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mShowWriteCheckBox, showWriteValue);
        }
        // Same API 11 guard for the receive-setting toggle's rotation.
        if ((dirtyFlags & 0x38000L) != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.mReceiveSettingToggle.setRotation(receiveSettingRotation);
        }
        // The remaining setters push the formatted counts and the display encoding into their text
        // views.
        if ((dirtyFlags & 0x30100L) != 0) {
            TextViewBindingAdapter.setText(this.tvFailCount, failCountText);
        }
        if ((dirtyFlags & 0x30040L) != 0) {
            TextViewBindingAdapter.setText(this.tvReceiveData, receivedBytesText);
        }
        if ((dirtyFlags & 0x30008L) != 0) {
            TextViewBindingAdapter.setText(this.tvShowEncoding, showEncodingValue);
        }
        if ((dirtyFlags & 0x30002L) != 0) {
            TextViewBindingAdapter.setText(this.tvSuccessCount, successCountText);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        TcpClientHolder connHolder = mConnHolder;

        // sourceId is the number each ClickCallbacks was created with in the constructor; a click
        // that arrives while no holder is set does nothing.
        switch (sourceId) {
            // Source 1 comes from layoutCount and toggles the receive settings panel.
            case 1: {
                if (connHolder != null) {
                    connHolder.toggleReceiveSettingView();
                }
                break;
            }
            // Source 2 comes from ivWriteIndicator and toggles the write settings panel.
            case 2: {
                if (connHolder != null) {
                    connHolder.toggleWriteSettingView();
                }
                break;
            }
            // Source 3 comes from btnWrite, which is only enabled while connHolder.canWrite is
            // true.
            case 3: {
                if (connHolder != null) {
                    connHolder.write();
                }
                break;
            }
            // Source 4 comes from mRoundTextView and dismisses the log selection tip.
            case 4: {
                if (connHolder != null) {
                    connHolder.dismissLogSelectionTip();
                }
                break;
            }
        }
    }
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
        flag 17 (0x20000L): initial binding
        flag 18 (0x40000L): showWriteSetting is false
        flag 19 (0x80000L): showWriteSetting is true
        flag 20 (0x100000L): writeEncoding is not "hex"
        flag 21 (0x200000L): writeEncoding is "hex"
        flag 22 (0x400000L): showReceiveSetting is false
        flag 23 (0x800000L): showReceiveSetting is true
        flag 24 (0x1000000L): showLogSelectionTip is false
        flag 25 (0x2000000L): showLogSelectionTip is true
        flag 26 (0x4000000L): writeEncoding is "hex"
        flag 27 (0x8000000L): writeEncoding is not "hex"
    flag mapping end*/
}
