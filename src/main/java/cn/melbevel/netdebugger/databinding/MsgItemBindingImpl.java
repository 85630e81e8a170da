/*
 * Binds one LocalMessage to a message row. The title and content become the text of two text
 * views, and the read state sets the title, content and time colors and whether the unread marker
 * shows. Setting the message or invalidating only marks dirty bits and requests a rebind.
 * executeBindings later takes and clears those bits under the object lock and writes every row
 * view in one pass.
 */
package cn.melbevel.netdebugger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.melbevel.netdebugger.R;
import cn.melbevel.netdebugger.data.local.entity.LocalMessage;

public class MsgItemBindingImpl extends MsgItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
      // Views that have ids but no bound expression get slots after the bound ones: content is
      // slot 5 and bottomSpace is slot 6, within the seven slots that mapBindings fills below.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.content, 5);
      sViewsWithIds.put(R.id.bottomSpace, 6);
    }

    /**
     * Starts with every bit set, so a binding is pending from construction. Bit 0x1 means the
     * message changed and bit 0x2 means everything must be rebound.
     */
    public long mDirtyFlags = -1L;

    @NonNull
    public final ConstraintLayout rootLayout;

    public MsgItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds
            ));
    }

    /**
     * The bindings array comes from mapBindings and is indexed by slot, with the root layout at
     * slot 0. A local field count of 0 means no observable fields are registered, which is why
     * onFieldChange has nothing to handle.
     */
    public MsgItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
          , (Space) bindings[6]
          , (ConstraintLayout) bindings[5]
          , (AppCompatTextView) bindings[2]
          , (AppCompatTextView) bindings[4]
          , (AppCompatTextView) bindings[3]
          , (AppCompatTextView) bindings[1]
          );
      this.rootLayout = (ConstraintLayout) bindings[0];
      // The bound views carried tags only so that mapBindings could find them; the tags are
      // cleared once the views are held in fields.
      this.rootLayout.setTag(null);
      this.tvContent.setTag(null);
      this.tvMarkRead.setTag(null);
      this.tvTime.setTag(null);
      this.tvTitle.setTag(null);
      setRootTag(root);
      // Forces the first pass to write every view, even if setMsg is never called.
      invalidateAll();
    }

    @Override
    public void invalidateAll() {
      synchronized(this) {
          // Assigns rather than ORs, because the full-rebind bit alone already sends
          // executeBindings down its complete path.
          mDirtyFlags = 2L;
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
          // Only variable id 11 is accepted. Any other id leaves the binding unchanged and returns
          // false, so the caller can tell the variable does not belong to this layout.
          if (11 == variableId) {
            setMsg((LocalMessage) variable);
        }
        else {
          variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMsg(@Nullable LocalMessage Msg) {
      this.mMsg = Msg;
      synchronized(this) {
        // The bit is set before notifying and requesting the rebind, so the scheduled pass is
        // guaranteed to see the new message.
        mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(11);
      super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a setMsg that arrives during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int markReadVisibility = 0;
        String msgContent = null;
        String msgTitle = null;
        boolean msgHasRead = false;
        int timeColor = 0;
        Boolean boxedHasRead = null;
        LocalMessage msg = mMsg;
        int contentColor = 0;
        int titleColor = 0;

        // Either bit in 0x3 recomputes everything. With a null message the texts stay null and
        // safeUnbox turns the missing hasRead into false, so the row is drawn as unread with empty
        // text.
        if ((dirtyFlags & 0x3L) != 0) {

                if (msg != null) {
                    // read msg.content
                    msgContent = msg.getContent();
                    // read msg.hasRead
                    boxedHasRead = msg.getHasRead();
                    // read msg.title
                    msgTitle = msg.getTitle();
                }

                // read ViewDataBinding.safeUnbox(msg.hasRead)
                msgHasRead = ViewDataBinding.safeUnbox(boxedHasRead);
            if((dirtyFlags & 0x3L) != 0) {
                if(msgHasRead) {
                        dirtyFlags |= 0x2a8L;
                }
                else {
                        dirtyFlags |= 0x154L;
                }
            }

                // the unread marker is hidden once the message has been read
                markReadVisibility = ((msgHasRead) ? (View.INVISIBLE) : (View.VISIBLE));
                // read messages are grayed out
                timeColor = ViewDataBinding.getColorFromResource(tvTime, msgHasRead ? R.color.gray : R.color.subTextColor);
                contentColor = ViewDataBinding.getColorFromResource(tvContent, msgHasRead ? R.color.gray : R.color.textColor);
                titleColor = ViewDataBinding.getColorFromResource(tvTitle, msgHasRead ? R.color.gray : R.color.black);
        }
        // Views are written only after every value is computed. For example, a read message gets a
        // gray title, content and time and an INVISIBLE marker that still keeps its layout space.
        // An unread message gets black, textColor and subTextColor and a visible marker.
        if ((dirtyFlags & 0x3L) != 0) {

            this.tvContent.setTextColor(contentColor);
            this.tvMarkRead.setVisibility(markReadVisibility);
            this.tvTime.setTextColor(timeColor);
            this.tvTitle.setTextColor(titleColor);
            // TextViewBindingAdapter.setText skips the write when the text has not changed, so
            // rebinding the same message leaves these views untouched.
            TextViewBindingAdapter.setText(this.tvContent, msgContent);
            TextViewBindingAdapter.setText(this.tvTitle, msgTitle);
        }
    }
}
