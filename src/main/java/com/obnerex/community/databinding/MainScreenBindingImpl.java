/*
 * Binds the main screen's views to a MainViewModel and a CommunitiesWebviewActivity. Setting
 * either variable, or a change in one of the five observed LiveData slots, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * lock, re-reads only the view-model values whose bits are set, re-points the LiveData observers
 * and pushes the results to views through the ViewBindingsKt helpers. Bits 0x1 to 0x10 are
 * LiveData slots 0 to 4, 0x20 is the activity, 0x40 the view model and 0x80 a full invalidation.
 * Clicks on the webkit update button and the FAB come back through _internalCallbackOnClick with
 * source ids 1 and 2.
 */
package com.obnerex.community.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.obnerex.community.R;
import com.obnerex.community.activity.CommunitiesWebviewActivity;
import com.obnerex.community.activity.model.MainViewModel;
import com.obnerex.community.activity.ui.DividerRecyclerView;

public class MainScreenBindingImpl extends MainScreenBinding implements com.obnerex.community.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that have no binding expression to slots 7 to 12 of the bindings
        // array. Slots 0 to 6 are not listed here, and the constructor clears their tags once they
        // have been mapped.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.centerGuideline, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.webViewCollection, 9);
        sViewsWithIds.put(R.id.navigationMoreLayout, 10);
        sViewsWithIds.put(R.id.navigationMoreMenu, 11);
        sViewsWithIds.put(R.id.progressBar, 12);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback10;
    /**
     * mCallback9 carries source id 1 (the webkit update button) and mCallback10 carries source id
     * 2 (the FAB). Both forward clicks to _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback9;

    public MainScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 13 covers slots 0 to 12: the seven expression views plus the six views
        // listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private MainScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable local fields, matching LiveData slots 0 to 4 that
        // onFieldChange dispatches on.
        super(bindingComponent, root, 5
            , (BottomNavigationView) bindings[5]
            , (Guideline) bindings[7]
            , (ConstraintLayout) bindings[4]
            , (CoordinatorLayout) bindings[0]
            , (FloatingActionButton) bindings[6]
            , (ConstraintLayout) bindings[1]
            , (MaterialTextView) bindings[2]
            , (MaterialButton) bindings[3]
            , (LinearLayout) bindings[10]
            , (DividerRecyclerView) bindings[11]
            , (ContentLoadingProgressBar) bindings[12]
            , (Toolbar) bindings[8]
            , (FragmentContainerView) bindings[9]
            );
        // Clears the tags mapBindings used to locate these views, so the views carry no leftover
        // tag values.
        this.bottomNavigation.setTag(null);
        this.contentContainer.setTag(null);
        this.coordinator.setTag(null);
        this.fabMenu.setTag(null);
        this.invalidWebkitContainer.setTag(null);
        this.invalidWebkitMessage.setTag(null);
        this.invalidWebkitUpdate.setTag(null);
        // Tags the root view with this binding, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        mCallback10 = new com.obnerex.community.generated.callback.OnClickListener(this, 2);
        mCallback9 = new com.obnerex.community.generated.callback.OnClickListener(this, 1);
        // Schedules a first full pass, so every view is written and both click listeners are
        // attached before the screen is used.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x80 is part of every mask tested in executeBindings,
                // so any other pending bits are covered anyway.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Before the constructor's invalidateAll, the field's all-ones start value also
            // reports as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes id 1 to setActivity and id 8 to setViewModel, the same ids those setters pass to
        // notifyPropertyChanged. Any other id returns false, and a value of the wrong type throws
        // ClassCastException.
        boolean variableSet = true;
        if (1 == variableId) {
            setActivity((CommunitiesWebviewActivity) variable);
        }
        else if (8 == variableId) {
            setViewModel((MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable CommunitiesWebviewActivity Activity) {
        // The activity is read only when the update button is clicked, so its bit 0x20 appears in
        // none of executeBindings' view masks. The rebind requested here writes no view.
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable MainViewModel ViewModel) {
        // 0x40 is part of every view mask, so a new view model re-reads all values and moves every
        // LiveData registration to the new model's LiveData.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration. Slots 0 and 2 both
        // observe isNativeNavExperience: slot 0 drives the FAB margin and slot 2 drives bottom-nav
        // visibility. Returning true asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsNativeNavExperience((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelShouldShowInvalidWebKit((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsNativeNavExperience1((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelShouldShowContent((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelInvalidWebkitVersion((androidx.lifecycle.MutableLiveData<com.obnerex.community.webview.WebkitManager.Version.Invalid>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsNativeNavExperience(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsNativeNavExperience, int fieldId) {
        // Only fieldId 0 marks the slot dirty. Any other id returns false and causes no rebind;
        // the same rule holds in the four handlers below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShouldShowInvalidWebKit(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShouldShowInvalidWebKit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsNativeNavExperience1(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsNativeNavExperience1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShouldShowContent(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShouldShowContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInvalidWebkitVersion(androidx.lifecycle.MutableLiveData<com.obnerex.community.webview.WebkitManager.Version.Invalid> ViewModelInvalidWebkitVersion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears under the lock. A change that arrives while views are being
            // written then sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsNativeNavExperienceLiveData = null;
        boolean viewModelIsNativeNavExperience = false;
        com.obnerex.community.activity.model.MainViewModel viewModel = mViewModel;
        float fabMenuBottomMargin = 0f;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShouldShowInvalidWebKitLiveData = null;
        boolean viewModelShouldShowInvalidWebKit = false;
        androidx.lifecycle.MutableLiveData<com.obnerex.community.webview.WebkitManager.Version.Invalid> viewModelInvalidWebkitVersionLiveData = null;
        com.obnerex.community.webview.WebkitManager.Version.Invalid viewModelInvalidWebkitVersion = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShouldShowContentLiveData = null;
        boolean viewModelShouldShowContent = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsNativeNavExperience1LiveData = null;
        boolean viewModelIsNativeNavExperience1 = false;
        boolean viewModelShouldShowFabButton = false;
        CommunitiesWebviewActivity activity = mActivity;

        // 0xdf is every input bit except 0x20, so a change to the activity alone skips all
        // view-model reads.
        if ((dirtyFlags & 0xdfL) != 0) {


            // Runs on a full pass, a new view model or a slot 0 change. A null view model or null
            // LiveData value unboxes to false. For example, true picks the nativeNav_enabled
            // dimension for the FAB margin, and false or null picks nativeNav_disabled.
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.isNativeNavExperience()
                        viewModelIsNativeNavExperienceLiveData = viewModel.isNativeNavExperience();
                    }
                // Re-points slot 0 at the current LiveData, so a replaced view model's LiveData no
                // longer drives this binding.
                updateLiveDataRegistration(0, viewModelIsNativeNavExperienceLiveData);


                    // read ViewModel.isNativeNavExperience().getValue()
                    viewModelIsNativeNavExperience = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsNativeNavExperienceLiveData != null ? viewModelIsNativeNavExperienceLiveData.getValue() : null);
                if((dirtyFlags & 0xc1L) != 0) {
                    if(viewModelIsNativeNavExperience) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read ViewModel.isNativeNavExperience() ? @dimen/fab_bottom_margin_nativeNav_enabled : @dimen/fab_bottom_margin_nativeNav_disabled
                fabMenuBottomMargin = viewModelIsNativeNavExperience ? fabMenu.getResources().getDimension(R.dimen.fab_bottom_margin_nativeNav_enabled) : fabMenu.getResources().getDimension(R.dimen.fab_bottom_margin_nativeNav_disabled);
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.getShouldShowInvalidWebKit()
                        viewModelShouldShowInvalidWebKitLiveData = viewModel.getShouldShowInvalidWebKit();
                    }
                updateLiveDataRegistration(1, viewModelShouldShowInvalidWebKitLiveData);


                    // read ViewModel.getShouldShowInvalidWebKit().getValue()
                    viewModelShouldShowInvalidWebKit = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShouldShowInvalidWebKitLiveData != null ? viewModelShouldShowInvalidWebKitLiveData.getValue() : null);
            }
            // Reads the same LiveData again under slot 2, so a change there updates only the
            // bottom navigation and not the FAB margin.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.isNativeNavExperience()
                        viewModelIsNativeNavExperience1LiveData = viewModel.isNativeNavExperience();
                    }
                updateLiveDataRegistration(2, viewModelIsNativeNavExperience1LiveData);


                    // read ViewModel.isNativeNavExperience().getValue()
                    viewModelIsNativeNavExperience1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsNativeNavExperience1LiveData != null ? viewModelIsNativeNavExperience1LiveData.getValue() : null);
            }
            // getShouldShowFabButton is a plain boolean with no observer. It is refreshed only on
            // a full pass or when a new view model is set, and it is false when there is no view
            // model.
            if ((dirtyFlags & 0xc0L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.getShouldShowFabButton()
                        viewModelShouldShowFabButton = viewModel.getShouldShowFabButton();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.getShouldShowContent()
                        viewModelShouldShowContentLiveData = viewModel.getShouldShowContent();
                    }
                updateLiveDataRegistration(3, viewModelShouldShowContentLiveData);


                    // read ViewModel.getShouldShowContent().getValue()
                    viewModelShouldShowContent = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShouldShowContentLiveData != null ? viewModelShouldShowContentLiveData.getValue() : null);
            }
            // The Invalid value is not unboxed, so null, whether from the LiveData or from a
            // missing view model, reaches setInvalidWebKitVersion unchanged.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.getInvalidWebkitVersion()
                        viewModelInvalidWebkitVersionLiveData = viewModel.getInvalidWebkitVersion();
                    }
                updateLiveDataRegistration(4, viewModelInvalidWebkitVersionLiveData);


                    // read ViewModel.getInvalidWebkitVersion().getValue()
                    viewModelInvalidWebkitVersion = (viewModelInvalidWebkitVersionLiveData != null) ? viewModelInvalidWebkitVersionLiveData.getValue() : null;
            }
        }
        // Each view is written only when one of its bits is set. For example, a slot 3 change sets
        // 0x8, which passes 0xdf and 0xc8, so only contentContainer is faded.
        if ((dirtyFlags & 0xc4L) != 0) {

            com.obnerex.community.activity.ui.ViewBindingsKt.setVisibility(this.bottomNavigation, viewModelIsNativeNavExperience1);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            com.obnerex.community.activity.ui.ViewBindingsKt.setFadeVisibility(this.contentContainer, viewModelShouldShowContent);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            com.obnerex.community.activity.ui.ViewBindingsKt.setVisibility(this.fabMenu, viewModelShouldShowFabButton);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            com.obnerex.community.activity.ui.ViewBindingsKt.setBottomMarginForFab(this.fabMenu, fabMenuBottomMargin);
        }
        // Listeners are attached only on a full invalidation; they read mActivity and mViewModel
        // at click time, so they need no reattaching when those change.
        if ((dirtyFlags & 0x80L) != 0) {

            this.fabMenu.setOnClickListener(mCallback10);
            this.invalidWebkitUpdate.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            com.obnerex.community.activity.ui.ViewBindingsKt.setVisibility(this.invalidWebkitContainer, viewModelShouldShowInvalidWebKit);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            com.obnerex.community.activity.ui.ViewBindingsKt.setInvalidWebKitVersion(this.invalidWebkitMessage, viewModelInvalidWebkitVersion);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // Passes mActivity as it stands at click time, which may be null if setActivity
                // was never called.
                com.obnerex.community.activity.SplashExtensionsKt.openWebkitOnPlayStore(mActivity);
                break;
            }
            case 2: {
                // viewModel
                com.obnerex.community.activity.model.MainViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // A FAB click with no view model set is dropped.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onFabClicked(true);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
