/*
 * Binds a bet-builder screen's views to a BetBuilderViewModel and copies user toggles of two
 * switches back into it. Each of fourteen observed MutableLiveData fields, the view-model variable
 * and a full-invalidate request owns one bit in mDirtyFlags. onFieldChange, setViewModel and
 * invalidateAll set those bits and ask for a rebind. executeBindings later takes a snapshot of the
 * bits, re-reads only the values whose bits are set, and pushes them into the views. The two
 * InverseBindingListener fields run the other way: when priceSwitch or winEachWaySwitch is toggled
 * they write the checked state into the matching LiveData, whose observer then marks that bit
 * dirty again.
 */
package watch.horseraces.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import watch.horseraces.R;
import watch.horseraces.ui_models.BetBuilderViewModel;

/**
 * The mDirtyFlags bit layout is: bits 0x1 to 0x2000 are local fields 0 to 13 in onFieldChange
 * order, 0x4000 is a new view model, and 0x8000 is invalidateAll. Each executeBindings block tests
 * a mask such as 0xc100 (0x8000 | 0x4000 | 0x100), so it reruns on a full invalidate, on a new
 * view model, or when its own LiveData changed.
 */
public class FragmentBuilderBetBindingV26Impl extends FragmentBuilderBetBinding  {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Lists the views that have ids but no binding expressions and puts them in array slots 14
        // to 24. These slots come after the expression-bound views in slots 0 to 13, so the
        // superclass constructor can pick each view out by index.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.balanceTitleTextView, 14);
        sViewsWithIds.put(R.id.dotsTextView, 15);
        sViewsWithIds.put(R.id.horseDetailsConstraintLayout, 16);
        sViewsWithIds.put(R.id.multiBetInfo, 17);
        sViewsWithIds.put(R.id.totalStakeTitleTextView, 18);
        sViewsWithIds.put(R.id.selections, 19);
        sViewsWithIds.put(R.id.enterStake, 20);
        sViewsWithIds.put(R.id.eighteenPlusImageView, 21);
        sViewsWithIds.put(R.id.fiveComma, 22);
        sViewsWithIds.put(R.id.oneComma, 23);
        sViewsWithIds.put(R.id.zeroComma, 24);
    }
    // views
    private final android.widget.ScrollView mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener priceSwitchandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the library reports that priceSwitch's checked attribute changed. It reads
        // mViewModel at that moment, not at bind time, so a view model set later is still the one
        // that receives the value.
        @Override
        public void onChange() {
            // Inverse of viewModel.getPriceSwitchState()
            //         is viewModel.getPriceSwitchState().setValue((boolean) callbackArg_0)
            boolean callbackArg_0 = priceSwitch.isChecked();
            // localize variables for thread safety
            // viewModel
            BetBuilderViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getPriceSwitchState()
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelPriceSwitchState = null;
            // viewModel.getPriceSwitchState() != null
            boolean viewModelPriceSwitchStateJavaLangObjectNull = false;



            // If there is no view model yet, or it returns a null LiveData, the toggle is dropped.
            // The switch then shows a state the model does not hold until the next rebind.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPriceSwitchState = viewModel.getPriceSwitchState();

                viewModelPriceSwitchStateJavaLangObjectNull = (viewModelPriceSwitchState) != (null);
                if (viewModelPriceSwitchStateJavaLangObjectNull) {




                    // setValue notifies this binding's observer, which calls onFieldChange case 6
                    // and sets bit 0x40. The rebind that follows calls setChecked with the same
                    // value, and the library adapter skips that write because the state already
                    // matches, so the loop stops there.
                    viewModelPriceSwitchState.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Mirror of the price listener for winEachWaySwitch. Its write-back lands in local field 13,
     * bit 0x2000, which executeBindings rebinds under mask 0xe000.
     */
    private androidx.databinding.InverseBindingListener winEachWaySwitchandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getWinEachWaySwitchState()
            //         is viewModel.getWinEachWaySwitchState().setValue((boolean) callbackArg_0)
            boolean callbackArg_0 = winEachWaySwitch.isChecked();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getWinEachWaySwitchState()
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelWinEachWaySwitchState = null;
            // viewModel
            watch.horseraces.ui_models.BetBuilderViewModel viewModel = mViewModel;
            // viewModel.getWinEachWaySwitchState() != null
            boolean viewModelWinEachWaySwitchStateJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelWinEachWaySwitchState = viewModel.getWinEachWaySwitchState();

                viewModelWinEachWaySwitchStateJavaLangObjectNull = (viewModelWinEachWaySwitchState) != (null);
                if (viewModelWinEachWaySwitchStateJavaLangObjectNull) {




                    // As with the price switch, this setValue triggers onFieldChange case 13. The
                    // following rebind finds the switch already in the written state.
                    viewModelWinEachWaySwitchState.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Starts as -1 (every bit set), but the constructor's invalidateAll replaces it with 0x8000
     * before any binding pass reads it. Every access is guarded by synchronized(this), because
     * change notifications and requestRebind can arrive between binding passes.
     */
    private long mDirtyFlags = -1;

    /**
     * mapBindings walks the inflated tree under root and fills a 25-slot array: slots 0 to 13 for
     * views carrying binding tags, and 14 to 24 for the ids listed in sViewsWithIds.
     */
    public FragmentBuilderBetBindingV26Impl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentBuilderBetBindingV26Impl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 14 is the number of observable local fields, matching cases 0 to 13 in
        // onFieldChange. The casts that follow must stay in the superclass constructor's parameter
        // order, because a wrong slot index gives the wrong view or a ClassCastException.
        super(bindingComponent, root, 14
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.Button) bindings[20]
            , (android.webkit.WebView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Spinner) bindings[7]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Switch) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.EditText) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.Switch) bindings[9]
            );
        // Clears the tags that the binding layout placed on the bound views once mapBindings has
        // located them. This leaves each view's tag null after construction.
        this.balanceTextView.setTag(null);
        this.betWebView.setTag(null);
        this.currencyTextView.setTag(null);
        this.estimatedReturnsTextView.setTag(null);
        this.estimatedReturnsTitleTextView.setTag(null);
        this.ewPlacesTextView.setTag(null);
        this.freeBetSpinner.setTag(null);
        this.horseNameTextView.setTag(null);
        this.logoImageView.setTag(null);
        // The root ScrollView is in slot 0 and is kept here, not in the superclass.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.priceSwitch.setTag(null);
        this.raceDetailsTextView.setTag(null);
        this.silkImageView.setTag(null);
        this.winEachWaySwitch.setTag(null);
        // Attaches this binding to the root view so the library can find it again from the view.
        setRootTag(root);
        // Makes the first binding pass update every view and install both switch listeners, since
        // those are attached only when bit 0x8000 is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Every executeBindings mask includes 0x8000, so this
                // single bit already forces every block to run, and any other pending bits add
                // nothing more.
                mDirtyFlags = 0x8000L;
        }
        // Only schedules the pass; the views change when executeBindings runs later, not inside
        // this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the 0x8000 left by the constructor before the first
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 is the view-model variable. A value that is not a BetBuilderViewModel makes the
        // cast throw. Any other id is refused with false and nothing changes.
        if (1 == variableId) {
            setViewModel((watch.horseraces.ui_models.BetBuilderViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(watch.horseraces.ui_models.BetBuilderViewModel viewModel) {
        // The field is written before the dirty bit is set. A pass already running keeps the view
        // model it copied, and bit 0x4000 guarantees another pass with the new one.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        // Property id 1 is the same id handled in setVariable, so listeners on this binding see
        // the view model replaced.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateLiveDataRegistration in executeBindings, from
        // 0 for horseSilk through 13 for winEachWaySwitchState. Those indexes and these cases must
        // change together. An unknown index returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHorseSilk((androidx.lifecycle.MutableLiveData<android.graphics.Bitmap>) object, fieldId);
            case 1 :
                return onChangeViewModelBalanceVisible((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelEwPlacesVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelOddsPriceDisplay((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelFreeBetsSpinnerVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelIsSPRace((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelPriceSwitchState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelRaceDetails((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelHorseName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelBalanceText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelEstimatedReturnsVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeViewModelEstimatedReturnsText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelLogoRes((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 13 :
                return onChangeViewModelWinEachWaySwitchState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHorseSilk(androidx.lifecycle.MutableLiveData<android.graphics.Bitmap> ViewModelHorseSilk, int fieldId) {
        // Only fieldId 0 counts as a change. Any other id returns false, leaves mDirtyFlags alone
        // and schedules no rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // Returning true after setting the bit tells the base class to request a rebind.
            // Example: a new silk bitmap sets 0x1, and the next pass runs only the 0xc001 blocks.
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeViewModelBalanceVisible(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelBalanceVisible, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onChangeViewModelEwPlacesVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelEwPlacesVisible, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    private boolean onChangeViewModelOddsPriceDisplay(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelOddsPriceDisplay, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }
    private boolean onChangeViewModelFreeBetsSpinnerVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFreeBetsSpinnerVisible, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }
    private boolean onChangeViewModelIsSPRace(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsSPRace, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
    }
    /**
     * Bit 0x40 is the bit that the priceSwitch inverse listener indirectly triggers when it writes
     * back.
     */
    private boolean onChangeViewModelPriceSwitchState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPriceSwitchState, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        return true;
    }
    private boolean onChangeViewModelRaceDetails(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelRaceDetails, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        return true;
    }
    private boolean onChangeViewModelHorseName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelHorseName, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        return true;
    }
    private boolean onChangeViewModelBalanceText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelBalanceText, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        return true;
    }
    private boolean onChangeViewModelEstimatedReturnsVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelEstimatedReturnsVisible, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        return true;
    }
    private boolean onChangeViewModelEstimatedReturnsText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEstimatedReturnsText, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        return true;
    }
    /**
     * The logo bit 0x1000 combines with 0xc000 into the 0xd000 mask used for both its read and its
     * setImageResource.
     */
    private boolean onChangeViewModelLogoRes(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLogoRes, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        return true;
    }
    private boolean onChangeViewModelWinEachWaySwitchState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelWinEachWaySwitchState, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under one lock means a change arriving mid-pass sets a fresh bit in
        // mDirtyFlags, and that bit is handled by the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        watch.horseraces.ui_models.BetBuilderViewModel viewModel = mViewModel;
        java.lang.String viewModelCurrency = null;
        java.lang.String viewModelEachWayPlaces = null;
        java.lang.String viewModelTermsUrl = null;
        androidx.lifecycle.MutableLiveData<android.graphics.Bitmap> viewModelHorseSilk = null;
        android.graphics.Bitmap viewModelHorseSilkGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelBalanceVisible = null;
        java.lang.Integer viewModelBalanceVisibleGetValue = null;
        int viewModelBalanceVisibleGetValueInt = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelEwPlacesVisible = null;
        java.lang.Boolean viewModelEwPlacesVisibleGetValue = null;
        boolean viewModelEwPlacesVisibleGetValueJavaLangBoolean = false;
        int viewModelEwPlacesVisibleGetValueViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelOddsPriceDisplay = null;
        java.lang.String viewModelOddsPriceDisplayGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelFreeBetsSpinnerVisible = null;
        java.lang.Boolean viewModelFreeBetsSpinnerVisibleGetValue = null;
        boolean viewModelFreeBetsSpinnerVisibleGetValueJavaLangBooleanViewModelFreeBetsSpinnerVisibleGetValueBoolean = false;
        int viewModelFreeBetsSpinnerVisibleFreeBetSpinnerVISIBLEFreeBetSpinnerGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsSPRace = null;
        java.lang.Boolean viewModelIsSPRaceGetValue = null;
        boolean viewModelIsSPRaceGetValueBoolean = false;
        boolean viewModelIsSPRaceGetValueJavaLangBoolean = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelPriceSwitchState = null;
        java.lang.Boolean viewModelPriceSwitchStateGetValue = null;
        boolean viewModelPriceSwitchStateGetValueJavaLangBoolean = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelRaceDetails = null;
        java.lang.String viewModelRaceDetailsGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelHorseName = null;
        java.lang.String viewModelHorseNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelBalanceText = null;
        java.lang.String viewModelBalanceTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelEstimatedReturnsVisible = null;
        java.lang.Boolean viewModelEstimatedReturnsVisibleGetValue = null;
        boolean viewModelEstimatedReturnsVisibleGetValueJavaLangBoolean = false;
        int viewModelEstimatedReturnsVisibleViewEstimatedReturnsTextViewVISIBLEViewINVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEstimatedReturnsText = null;
        java.lang.String viewModelEstimatedReturnsTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelLogoRes = null;
        java.lang.Integer viewModelLogoResGetValue = null;
        int viewModelLogoResGetValueInt = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelWinEachWaySwitchState = null;
        java.lang.Boolean viewModelWinEachWaySwitchStateGetValue = null;
        boolean viewModelWinEachWaySwitchStateGetValueJavaLangBoolean = false;

        // 0xffff covers all sixteen request bits (fields 0x1 to 0x2000, plus 0x4000 and 0x8000).
        // With none set, every read is skipped and the view-update checks below all fail as well.
        if ((dirtyFlags & 0xffffL) != 0) {

            // currency, eachWayPlaces and termsUrl are plain getters, not LiveData. They are
            // refreshed only on a new view model or a full invalidate, and a later change to them
            // inside the model does not reach the views.
            if ((dirtyFlags & 0xc000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.currency
                    viewModelCurrency = viewModel.getCurrency();
                    // read viewModel.eachWayPlaces
                    viewModelEachWayPlaces = viewModel.getEachWayPlaces();
                    // read viewModel.termsUrl
                    viewModelTermsUrl = viewModel.getTermsUrl();
                }
            }
            // Example: after setViewModel only 0x4000 is set; 0x4000 & 0xc001 is nonzero, so the
            // silk LiveData is fetched again from the new model.
            if ((dirtyFlags & 0xc001L) != 0) {

                    // read viewModel.horseSilk
                    viewModelHorseSilk = viewModel != null ? viewModel.getHorseSilk() : null;
                    // Moves the observer for local field 0 onto this LiveData. A null view model
                    // passes null here, which leaves field 0 without a source until a view model
                    // is set.
                    updateLiveDataRegistration(0, viewModelHorseSilk);


                if (viewModelHorseSilk != null) {
                    // read viewModel.horseSilk.getValue()
                    viewModelHorseSilkGetValue = viewModelHorseSilk.getValue();
                }
            }
            if ((dirtyFlags & 0xc002L) != 0) {

                    // read viewModel.balanceVisible
                    viewModelBalanceVisible = viewModel != null ? viewModel.getBalanceVisible() : null;
                    updateLiveDataRegistration(1, viewModelBalanceVisible);


                if (viewModelBalanceVisible != null) {
                    // read viewModel.balanceVisible.getValue()
                    viewModelBalanceVisibleGetValue = viewModelBalanceVisible.getValue();
                }


                // read ViewModel.balanceVisible.getValue()
                viewModelBalanceVisibleGetValueInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBalanceVisibleGetValue);
            }
            if ((dirtyFlags & 0xc004L) != 0) {

                    // read viewModel.ewPlacesVisible
                    viewModelEwPlacesVisible = viewModel != null ? viewModel.getEwPlacesVisible() : null;
                    updateLiveDataRegistration(2, viewModelEwPlacesVisible);


                if (viewModelEwPlacesVisible != null) {
                    // read viewModel.ewPlacesVisible.getValue()
                    viewModelEwPlacesVisibleGetValue = viewModelEwPlacesVisible.getValue();
                }


                // read ViewModel.ewPlacesVisible.getValue()
                viewModelEwPlacesVisibleGetValueJavaLangBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEwPlacesVisibleGetValue);
                // These higher bits mark which branch the ternary takes. They change only the
                // local copy, and no check later in this method tests bits 0x40000 or 0x80000.
                if((dirtyFlags & 0xc004L) != 0) {
                    if(viewModelEwPlacesVisibleGetValueJavaLangBoolean) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // read ((ViewModel.ewPlacesVisible.getValue()) ? (View.VISIBLE) : (View.GONE))
                    viewModelEwPlacesVisibleGetValueViewVISIBLEViewGONE = ((viewModelEwPlacesVisibleGetValueJavaLangBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xc008L) != 0) {

                    // read viewModel.oddsPriceDisplay
                    viewModelOddsPriceDisplay = viewModel != null ? viewModel.getOddsPriceDisplay() : null;
                    updateLiveDataRegistration(3, viewModelOddsPriceDisplay);


                if (viewModelOddsPriceDisplay != null) {
                    // read viewModel.oddsPriceDisplay.getValue()
                    viewModelOddsPriceDisplayGetValue = viewModelOddsPriceDisplay.getValue();
                }
            }
            if ((dirtyFlags & 0xc010L) != 0) {

                    // read viewModel.freeBetsSpinnerVisible
                    viewModelFreeBetsSpinnerVisible = viewModel != null ? viewModel.getFreeBetsSpinnerVisible() : null;
                    updateLiveDataRegistration(4, viewModelFreeBetsSpinnerVisible);


                if (viewModelFreeBetsSpinnerVisible != null) {
                    // read viewModel.freeBetsSpinnerVisible.getValue()
                    viewModelFreeBetsSpinnerVisibleGetValue = viewModelFreeBetsSpinnerVisible.getValue();
                }


                // read ViewModel.freeBetsSpinnerVisible.getValue()
                viewModelFreeBetsSpinnerVisibleGetValueJavaLangBooleanViewModelFreeBetsSpinnerVisibleGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFreeBetsSpinnerVisibleGetValue);
                if((dirtyFlags & 0xc010L) != 0) {
                    if(viewModelFreeBetsSpinnerVisibleGetValueJavaLangBooleanViewModelFreeBetsSpinnerVisibleGetValueBoolean) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }


                    // read ((ViewModel.freeBetsSpinnerVisible.getValue()) ? (View.VISIBLE) : (View.GONE))
                    viewModelFreeBetsSpinnerVisibleFreeBetSpinnerVISIBLEFreeBetSpinnerGONE = ((viewModelFreeBetsSpinnerVisibleGetValueJavaLangBooleanViewModelFreeBetsSpinnerVisibleGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xc020L) != 0) {

                    // read viewModel.isSPRace
                    viewModelIsSPRace = viewModel != null ? viewModel.isSPRace() : null;
                    updateLiveDataRegistration(5, viewModelIsSPRace);


                if (viewModelIsSPRace != null) {
                    // read viewModel.isSPRace.getValue()
                    viewModelIsSPRaceGetValue = viewModelIsSPRace.getValue();
                }


                // read ViewModel.isSPRace.getValue()
                viewModelIsSPRaceGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSPRaceGetValue);


                    // read !(ViewModel.isSPRace.getValue())
                    viewModelIsSPRaceGetValueJavaLangBoolean = !viewModelIsSPRaceGetValueBoolean;
            }
            if ((dirtyFlags & 0xc040L) != 0) {

                    // read viewModel.priceSwitchState
                    viewModelPriceSwitchState = viewModel != null ? viewModel.getPriceSwitchState() : null;
                    updateLiveDataRegistration(6, viewModelPriceSwitchState);


                if (viewModelPriceSwitchState != null) {
                    // read viewModel.priceSwitchState.getValue()
                    viewModelPriceSwitchStateGetValue = viewModelPriceSwitchState.getValue();
                }


                // read ViewModel.priceSwitchState.getValue()
                viewModelPriceSwitchStateGetValueJavaLangBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPriceSwitchStateGetValue);
            }
            if ((dirtyFlags & 0xc080L) != 0) {

                    // read viewModel.raceDetails
                    viewModelRaceDetails = viewModel != null ? viewModel.getRaceDetails() : null;
                    updateLiveDataRegistration(7, viewModelRaceDetails);


                if (viewModelRaceDetails != null) {
                    // read viewModel.raceDetails.getValue()
                    viewModelRaceDetailsGetValue = viewModelRaceDetails.getValue();
                }
            }
            if ((dirtyFlags & 0xc100L) != 0) {

                    // read viewModel.horseName
                    viewModelHorseName = viewModel != null ? viewModel.getHorseName() : null;
                    updateLiveDataRegistration(8, viewModelHorseName);


                if (viewModelHorseName != null) {
                    // read viewModel.horseName.getValue()
                    viewModelHorseNameGetValue = viewModelHorseName.getValue();
                }
            }
            if ((dirtyFlags & 0xc200L) != 0) {

                    // read viewModel.balanceText
                    viewModelBalanceText = viewModel != null ? viewModel.getBalanceText() : null;
                    updateLiveDataRegistration(9, viewModelBalanceText);


                if (viewModelBalanceText != null) {
                    // read viewModel.balanceText.getValue()
                    viewModelBalanceTextGetValue = viewModelBalanceText.getValue();
                }
            }
            if ((dirtyFlags & 0xc400L) != 0) {

                    // read viewModel.estimatedReturnsVisible
                    viewModelEstimatedReturnsVisible = viewModel != null ? viewModel.getEstimatedReturnsVisible() : null;
                    updateLiveDataRegistration(10, viewModelEstimatedReturnsVisible);


                if (viewModelEstimatedReturnsVisible != null) {
                    // read viewModel.estimatedReturnsVisible.getValue()
                    viewModelEstimatedReturnsVisibleGetValue = viewModelEstimatedReturnsVisible.getValue();
                }


                // read ViewModel.estimatedReturnsVisible.getValue()
                viewModelEstimatedReturnsVisibleGetValueJavaLangBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEstimatedReturnsVisibleGetValue);
                if((dirtyFlags & 0xc400L) != 0) {
                    if(viewModelEstimatedReturnsVisibleGetValueJavaLangBoolean) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read ((ViewModel.estimatedReturnsVisible.getValue()) ? (View.VISIBLE) : (View.INVISIBLE))
                    viewModelEstimatedReturnsVisibleViewEstimatedReturnsTextViewVISIBLEViewINVISIBLE = ((viewModelEstimatedReturnsVisibleGetValueJavaLangBoolean) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0xc800L) != 0) {

                    // read viewModel.estimatedReturnsText
                    viewModelEstimatedReturnsText = viewModel != null ? viewModel.getEstimatedReturnsText() : null;
                    updateLiveDataRegistration(11, viewModelEstimatedReturnsText);


                if (viewModelEstimatedReturnsText != null) {
                    // read viewModel.estimatedReturnsText.getValue()
                    viewModelEstimatedReturnsTextGetValue = viewModelEstimatedReturnsText.getValue();
                }
            }
            // Mask 0xd000 is 0xc000 plus the logo bit 0x1000.
            if ((dirtyFlags & 0xd000L) != 0) {

                    // read viewModel.logoRes
                    viewModelLogoRes = viewModel != null ? viewModel.getLogoRes() : null;
                    updateLiveDataRegistration(12, viewModelLogoRes);


                if (viewModelLogoRes != null) {
                    // read viewModel.logoRes.getValue()
                    viewModelLogoResGetValue = viewModelLogoRes.getValue();
                }


                // read ViewModel.logoRes.getValue()
                viewModelLogoResGetValueInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLogoResGetValue);
            }
            // Mask 0xe000 is 0xc000 plus the winEachWay bit 0x2000.
            if ((dirtyFlags & 0xe000L) != 0) {

                    // read viewModel.winEachWaySwitchState
                    viewModelWinEachWaySwitchState = viewModel != null ? viewModel.getWinEachWaySwitchState() : null;
                    updateLiveDataRegistration(13, viewModelWinEachWaySwitchState);


                if (viewModelWinEachWaySwitchState != null) {
                    // read viewModel.winEachWaySwitchState.getValue()
                    viewModelWinEachWaySwitchStateGetValue = viewModelWinEachWaySwitchState.getValue();
                }


                // read ViewModel.winEachWaySwitchState.getValue()
                viewModelWinEachWaySwitchStateGetValueJavaLangBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelWinEachWaySwitchStateGetValue);
            }
        }
        // From here on views are written, using the values read above. Each write repeats its read
        // block's mask, so it runs exactly when that value was re-read and never with a stale
        // default.
        if ((dirtyFlags & 0xc200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.balanceTextView, viewModelBalanceTextGetValue);
        }
        if ((dirtyFlags & 0xc002L) != 0) {

            // The Integer is passed straight to setVisibility, so the model must post
            // View.VISIBLE, INVISIBLE or GONE values, not a Boolean-style flag.
            this.balanceTextView.setVisibility(viewModelBalanceVisibleGetValueInt);
        }
        if ((dirtyFlags & 0xc000L) != 0) {

                // All three values come from the 0xc000 block, so the web view's URL and the two
                // texts are refreshed together.
                watch.horseraces.ui_models.DataBindingAdaptersKt.loadUrl(this.betWebView, viewModelTermsUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currencyTextView, viewModelCurrency);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ewPlacesTextView, viewModelEachWayPlaces);
        }
        if ((dirtyFlags & 0xc400L) != 0) {

            // One computed value drives both the estimated-returns text and its title, so they
            // always appear or hide together.
            this.estimatedReturnsTextView.setVisibility(viewModelEstimatedReturnsVisibleViewEstimatedReturnsTextViewVISIBLEViewINVISIBLE);
            this.estimatedReturnsTitleTextView.setVisibility(viewModelEstimatedReturnsVisibleViewEstimatedReturnsTextViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0xc800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.estimatedReturnsTextView, viewModelEstimatedReturnsTextGetValue);
        }
        if ((dirtyFlags & 0xc004L) != 0) {

            // ewPlacesTextView receives both its text from the 0xc000 block and this visibility,
            // which follows the ewPlacesVisible LiveData alone.
            this.ewPlacesTextView.setVisibility(viewModelEwPlacesVisibleGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc010L) != 0) {

            this.freeBetSpinner.setVisibility(viewModelFreeBetsSpinnerVisibleFreeBetSpinnerVISIBLEFreeBetSpinnerGONE);
        }
        if ((dirtyFlags & 0xc100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.horseNameTextView, viewModelHorseNameGetValue);
        }
        if ((dirtyFlags & 0xd000L) != 0) {

            this.logoImageView.setImageResource(viewModelLogoResGetValueInt);
        }
        if ((dirtyFlags & 0xc040L) != 0) {

            // The library adapter writes only when the state differs from the switch's current
            // one. The write-back from the inverse listener therefore ends without another change
            // event.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.priceSwitch, viewModelPriceSwitchStateGetValueJavaLangBoolean);
        }
        if ((dirtyFlags & 0xc020L) != 0) {

            this.priceSwitch.setEnabled(viewModelIsSPRaceGetValueJavaLangBoolean);
        }
        if ((dirtyFlags & 0xc008L) != 0) {
            // Guards setTextOff by the build SDK level reported by the binding. Below 14 the
            // off-label is not updated from oddsPriceDisplay.
            if (getBuildSdkInt() >= 14) {

                    this.priceSwitch.setTextOff(viewModelOddsPriceDisplayGetValue);
            }
        }
        // Only a full invalidate sets 0x8000, so the listeners are installed on the first pass and
        // on any later invalidateAll, but not when only the view model changes. They do not need
        // reinstalling then, because they read mViewModel on each toggle.
        if ((dirtyFlags & 0x8000L) != 0) {

            // A null OnCheckedChangeListener leaves only the inverse-binding listener, so toggling
            // the switch just writes priceSwitchState and runs no other callback.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.priceSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, priceSwitchandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.winEachWaySwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, winEachWaySwitchandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0xc080L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.raceDetailsTextView, viewModelRaceDetailsGetValue);
        }
        if ((dirtyFlags & 0xc001L) != 0) {

                // The bitmap may be null when the LiveData or view model is missing, and it is
                // passed to the helper as is.
                watch.horseraces.ui_models.DataBindingAdaptersKt.setImageBitmap(this.silkImageView, viewModelHorseSilkGetValue);
        }
        if ((dirtyFlags & 0xe000L) != 0) {

            // Same no-op-when-equal adapter as the price switch, closing the write-back loop from
            // winEachWaySwitchandroidCheckedAttrChanged.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.winEachWaySwitch, viewModelWinEachWaySwitchStateGetValueJavaLangBoolean);
        }
    }
}
