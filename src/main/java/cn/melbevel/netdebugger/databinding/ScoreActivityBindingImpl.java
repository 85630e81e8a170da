/*
 * Connects a ScoreViewModel to the score screen. The reward text, the comment editor, and whether
 * the form or a review notice shows all follow three LiveData values on the model, and edits to
 * the comment are written back to the model. Changes arrive either through setViewModel or through
 * LiveData callbacks that onFieldChange routes; each one only ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings reads those bits, re-registers each LiveData it reads in its
 * slot, and updates only the views whose inputs changed.
 */
package cn.melbevel.netdebugger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import cn.wandersnail.widget.textview.RoundButton;
import cn.wandersnail.widget.textview.RoundTextView;
import cn.melbevel.netdebugger.R;
import cn.melbevel.netdebugger.ui.score.ScoreViewModel;

public class ScoreActivityBindingImpl extends ScoreActivityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
      // Views that have ids but no bound expression take slots 8 to 12. These come after the root
      // at 0 and the bound views at 1 to 7, within the 13 slots mapBindings fills.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.topView, 8);
      sViewsWithIds.put(R.id.ivBack, 9);
      sViewsWithIds.put(R.id.tvTitle, 10);
      sViewsWithIds.put(R.id.labelReward, 11);
      sViewsWithIds.put(R.id.content, 12);
    }

    /**
     * Bits: 0x1 is the reward value, 0x2 the comment value, 0x4 the inReview value, 0x8 a replaced
     * view model and 0x10 a full invalidate. It starts with all bits set, so a pass is pending
     * from construction.
     */
    public long mDirtyFlags = -1L;

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatTextView rewardText;
    @NonNull
    public final RoundTextView reviewText;

    public ScoreActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds
            ));
    }

    public ScoreActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // A count of 3 reserves LiveData registration slots 0, 1 and 2, used by onFieldChange and
      // updateLiveDataRegistration below.
      super(bindingComponent, root, 3
          , (RoundButton) bindings[6]
          , (RoundButton) bindings[7]
          , (ConstraintLayout) bindings[12]
          , (AppCompatEditText) bindings[3]
          , (AppCompatImageView) bindings[9]
          , (AppCompatTextView) bindings[4]
          , (AppCompatTextView) bindings[11]
          , (Spinner) bindings[5]
          , (View) bindings[8]
          , (AppCompatTextView) bindings[10]
          );
      this.contentEdit.setTag(null);
      this.goMarketButton.setTag(null);
      this.marketLabel.setTag(null);
      this.marketSpinner.setTag(null);
      // rootLayout, rewardText and reviewText have no field in the base class, so this class keeps
      // them.
      this.rootLayout = (ConstraintLayout) bindings[0];
      this.rootLayout.setTag(null);
      this.rewardText = (AppCompatTextView) bindings[1];
      this.rewardText.setTag(null);
      this.reviewText = (RoundTextView) bindings[2];
      this.reviewText.setTag(null);
      this.submitButton.setTag(null);
      setRootTag(root);
      invalidateAll();
    }

    @Override
    public void invalidateAll() {
      synchronized(this) {
          // Only the full-invalidate bit is set. Because the text watcher is attached only under
          // this bit, the listener is installed on the pass the constructor triggers.
          mDirtyFlags = 16L;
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
          // Only variable id 20 is accepted; any other id returns false.
          if (20 == variableId) {
            setViewModel((ScoreViewModel) variable);
        }
        else {
          variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ScoreViewModel ViewModel) {
      this.mViewModel = ViewModel;
      synchronized(this) {
        // 0x8 appears in every value mask below, so all three LiveData values are read again and
        // registered against the new model.
        mDirtyFlags |= 0x8L;
      }
      notifyPropertyChanged(20);
      super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // localFieldId is the slot given to updateLiveDataRegistration, and fieldId 0 means the
      // LiveData value as a whole changed. Returning true tells the framework a rebind is needed;
      // unknown slots return false and leave the flags alone.
      switch (localFieldId) {
        case 0 :
            return onRewardFieldChanged((MutableLiveData<String>) object, fieldId);
        case 1 :
            return onCommentChangeViewModelCommentContent((MutableLiveData<String>) object, fieldId);
        case 2 :
            return onViewModelInReviewChanged((MutableLiveData<Boolean>) object, fieldId);
      }
      return false;
    }
    public final boolean onRewardFieldChanged(MutableLiveData<String> ViewModelReward, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onCommentChangeViewModelCommentContent(MutableLiveData<String> ViewModelCommentContent, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onViewModelInReviewChanged(MutableLiveData<Boolean> ViewModelInReview, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing under the lock means a LiveData change that arrives mid-pass
            // sets fresh bits and schedules another pass.
            mDirtyFlags = 0;
        }
        MutableLiveData<String> viewModelReward = null;
        MutableLiveData<String> viewModelCommentContent = null;
        MutableLiveData<Boolean> viewModelInReview = null;
        ScoreViewModel viewModel = mViewModel;
        Boolean viewModelInReviewValue = null;
        boolean inReview = false;
        String viewModelRewardValue = null;
        int formVisibility = 0;
        int submitVisibility = 0;
        int reviewTextVisibility = 0;
        String viewModelCommentContentValue = null;

        if ((dirtyFlags & 0x1fL) != 0) {

            // Each mask pairs one value bit with 0x8 and 0x10: 0x19 for reward, 0x1a for comment
            // and 0x1c for inReview. For example, a comment change alone (0x2) skips the reward
            // and inReview reads and their view updates.
            if ((dirtyFlags & 0x19L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.reward
                            viewModelReward = viewModel.getReward();
                        }
                        // Registering even when the value is null releases any observer still
                        // attached in slot 0 to a previous model's LiveData.
                        updateLiveDataRegistration(0, viewModelReward);

                if (viewModelReward != null) {
                    // read viewModel.reward.getValue()
                    viewModelRewardValue = viewModelReward.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.commentContent
                            viewModelCommentContent = viewModel.getCommentContent();
                        }
                        updateLiveDataRegistration(1, viewModelCommentContent);

                if (viewModelCommentContent != null) {
                    // read viewModel.commentContent.getValue()
                    viewModelCommentContentValue = viewModelCommentContent.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.inReview
                            viewModelInReview = viewModel.getInReview();
                        }
                        updateLiveDataRegistration(2, viewModelInReview);

                if (viewModelInReview != null) {
                    // read viewModel.inReview.getValue()
                    viewModelInReviewValue = viewModelInReview.getValue();
                }

                // read ViewDataBinding.safeUnbox(viewModel.inReview.getValue())
                inReview = ViewDataBinding.safeUnbox(viewModelInReviewValue);
                if((dirtyFlags & 0x1cL) != 0) {
                    if(inReview) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }

                // while in review only the review text is shown
                formVisibility = ((inReview) ? (View.GONE) : (View.VISIBLE));
                submitVisibility = ((inReview) ? (View.GONE) : (View.VISIBLE));
                reviewTextVisibility = ((inReview) ? (View.VISIBLE) : (View.GONE));
            }
        }

        // With inReview true, the editor, market button, label, spinner and submit button become
        // GONE and the review text becomes VISIBLE. With false, which includes a null model or
        // null value that safeUnbox turns into false, each is the reverse.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.contentEdit.setVisibility(formVisibility);
            this.goMarketButton.setVisibility(formVisibility);
            this.marketLabel.setVisibility(formVisibility);
            this.marketSpinner.setVisibility(formVisibility);
            this.reviewText.setVisibility(reviewTextVisibility);
            this.submitButton.setVisibility(submitVisibility);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // TextViewBindingAdapter.setText skips unchanged text. The string that
            // contentChangeListener writes back therefore comes round to this line without
            // touching the editor again.
            TextViewBindingAdapter.setText(this.contentEdit, viewModelCommentContentValue);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The watcher calls contentChangeListener after each text change. Attaching it only
            // under 0x10 means it is set once per full invalidate, not on every value change.
            TextViewBindingAdapter.setTextWatcher(this.contentEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, contentChangeListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.rewardText, viewModelRewardValue);
        }
    }
    // writes the edited comment back to viewModel.commentContent
    public InverseBindingListener contentChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies the editor's current text into commentContent, and drops the edit when there
            // is no model or no LiveData. The observer then sets bit 0x2, and the next pass hands
            // the same string to setText, which ignores it.
            String textString = TextViewBindingAdapter.getTextString(contentEdit);
            ScoreViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelCommentContent = viewModel.getCommentContent();
                if (viewModelCommentContent != null) {
                    viewModelCommentContent.setValue(textString);
                }
            }
        }
    };
}
