/*
 * Binds a scrolling bet-slip layout to a BetBuilderViewModel: fourteen LiveData values and three
 * plain getters from the model are pushed into text, visibility, image, web and switch views, and
 * two switches write their checked state back into the model. A single long, mDirtyFlags, holds
 * one bit per LiveData slot (0x1 through 0x2000), 0x4000 for a newly set view model and 0x8000 for
 * a full invalidation. setViewModel, invalidateAll and onFieldChange only set bits and ask for a
 * rebind. executeBindings later takes and clears those bits under the lock, re-reads only the
 * values whose bits are set, re-registers the observers for those LiveData, and then applies each
 * value to its views. The two inverse listeners close the loop, because their writes into LiveData
 * come back as field changes and a later rebind.
 */
package watch.horseraces.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import watch.horseraces.BR;
import watch.horseraces.R;
import watch.horseraces.ui_models.BetBuilderViewModel;
import watch.horseraces.ui_models.DataBindingAdaptersKt;

/**
 * Fills in the view fields declared by FragmentBuilderBetBinding through its constructor and adds
 * the dirty-bit bookkeeping and the binding pass.
 */
public class FragmentBuilderBetBindingV21Impl extends FragmentBuilderBetBinding  {

    /**
     * Null because the layout pulls in no included layouts, so mapBindings has nothing extra to
     * resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 14 to 24 of the bindings array for views that carry an id but no
     * binding expression. Slots 0 to 13 hold the bound views, as the casts in the constructor
     * show.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.balanceTitleTextView, 14);
        sViewsWithIds.put(R.id.dotsTextView, 15);
        sViewsWithIds.put(R.id.horseDetailsConstraintLayout, 16);
        sViewsWithIds.put(R.id.oddsEntryEditText, 17);
        sViewsWithIds.put(R.id.totalStakeTitleTextView, 18);
        sViewsWithIds.put(R.id.totalStakeTextView, 19);
        sViewsWithIds.put(R.id.galacticTextView, 20);
        sViewsWithIds.put(R.id.eighteenPlusImageView, 21);
        sViewsWithIds.put(R.id.begambleawareImageView, 22);
        sViewsWithIds.put(R.id.gamcareImageView, 23);
        sViewsWithIds.put(R.id.gosafeImageView, 24);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener priceSwitchandroidCheckedAttrChanged = new InverseBindingListener() {
        // Fires when priceSwitch changes its checked state. It reads the switch and stores the
        // value in the model's price-switch LiveData. If the view model or that LiveData is null,
        // the new state is dropped and the switch keeps whatever the user set.
        @Override
        public void onChange() {
            // Inverse of viewModel.getPriceSwitchState(): pushes the checked state back into the LiveData
            boolean callbackArg_0 = priceSwitch.isChecked();
            // localize variables for thread safety
            // viewModel
            BetBuilderViewModel viewModel = mViewModel;
            // viewModel.getPriceSwitchState()
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelPriceSwitchState = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getPriceSwitchState() != null
            boolean viewModelPriceSwitchStateJavaLangObjectNull = false;



            // mViewModel is read once into a local so the null check and the later use see the
            // same model even if setViewModel runs meanwhile.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPriceSwitchState = viewModel.getPriceSwitchState();

                viewModelPriceSwitchStateJavaLangObjectNull = (viewModelPriceSwitchState) != (null);
                if (viewModelPriceSwitchStateJavaLangObjectNull) {




                    // setValue notifies the observer registered in slot 6, which sets bit 0x40.
                    // The rebind then calls CompoundButtonBindingAdapter.setChecked with the same
                    // value, and that adapter leaves the view alone when the value matches, so the
                    // round trip does not loop.
                    viewModelPriceSwitchState.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener winEachWaySwitchandroidCheckedAttrChanged = new InverseBindingListener() {
        // Same round trip as the price switch, for winEachWaySwitch: the write lands in the
        // LiveData observed in slot 13, which sets bit 0x2000 and triggers a rebind.
        @Override
        public void onChange() {
            // Inverse of viewModel.getWinEachWaySwitchState(): pushes the checked state back into the LiveData
            boolean callbackArg_0 = winEachWaySwitch.isChecked();
            // localize variables for thread safety
            // viewModel.getWinEachWaySwitchState()
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelWinEachWaySwitchState = null;
            // viewModel.getWinEachWaySwitchState() != null
            boolean viewModelWinEachWaySwitchStateJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            BetBuilderViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // The model is looked up at event time, not at setup, so the listener follows a
                // model swapped in by setViewModel without being reattached.
                viewModelWinEachWaySwitchState = viewModel.getWinEachWaySwitchState();

                viewModelWinEachWaySwitchStateJavaLangObjectNull = (viewModelWinEachWaySwitchState) != (null);
                if (viewModelWinEachWaySwitchStateJavaLangObjectNull) {




                    viewModelWinEachWaySwitchState.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x8000
     * before any pass runs. Every read and write of this field happens inside synchronized(this).
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the view tree under root and returns a 25-entry array, indices 0 to 24,
     * resolving id-only views through sViewsWithIds.
     */
    public FragmentBuilderBetBindingV21Impl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 14 as the number of observable slots, matching local field ids 0 to 13 in
     * onFieldChange. It then passes the views in the order the base constructor declares them,
     * which is not index order. Index 0, the ScrollView root, is kept here as mboundView0.
     */
    private FragmentBuilderBetBindingV21Impl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Resets the tag of each bound view in slots 0 to 13 to null. The id-only views in slots
        // 14 to 24 are not touched.
        this.balanceTextView.setTag(null);
        this.betWebView.setTag(null);
        this.currencyTextView.setTag(null);
        this.estimatedReturnsTextView.setTag(null);
        this.estimatedReturnsTitleTextView.setTag(null);
        this.ewPlacesTextView.setTag(null);
        this.freeBetSpinner.setTag(null);
        this.horseNameTextView.setTag(null);
        this.logoImageView.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.priceSwitch.setTag(null);
        this.raceDetailsTextView.setTag(null);
        this.silkImageView.setTag(null);
        this.winEachWaySwitch.setTag(null);
        // Ties the root view to this binding so the binding can be found again from the view.
        setRootTag(root);
        // Schedules the first full pass. Bit 0x8000 is part of every mask in executeBindings, so
        // every view gets its initial value and both switch listeners get attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs. 0x8000 alone already selects every block in executeBindings, so
        // any other pending bits add nothing.
        synchronized(this) {
                mDirtyFlags = 0x8000L;
        }
        // Schedules executeBindings instead of running it now, so several changes in a row are
        // folded into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including bits set by a LiveData change that no pass has
        // consumed yet.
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
        // Only variable id 1 is accepted. Any other id returns false and changes nothing. A
        // non-null variable of another type makes the cast throw ClassCastException.
        if (1 == variableId) {
            setViewModel((BetBuilderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BetBuilderViewModel ViewModel) {
        // The field is assigned before the bit is set, so the pass that bit schedules reads the
        // new model. Bit 0x4000 appears in all value masks but not in the listener mask, so a new
        // model causes a full re-read and re-registration while the listeners stay as they are.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        // Reports property id 1 to anyone observing this binding, then requests the rebind that
        // consumes bit 0x4000.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index passed to updateLiveDataRegistration in executeBindings.
        // Each handler sets bit 1 << slot; for example, slot 6 (price switch) sets 0x40 and slot
        // 13 (win/each-way switch) sets 0x2000. An id outside 0 to 13 returns false and sets
        // nothing.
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
        // Only a change reported as BR._all marks the slot dirty. Returning true tells the caller
        // a rebind is needed, while false leaves the flags untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 holds an Integer that executeBindings passes straight to setVisibility, so it must
     * carry one of the View visibility constants. Its bit is 0x2.
     */
    private boolean onChangeViewModelBalanceVisible(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelBalanceVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEwPlacesVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelEwPlacesVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 feeds the off-text of priceSwitch. Its bit is 0x8, which selects the block guarded by
     * mask 0xc008.
     */
    private boolean onChangeViewModelOddsPriceDisplay(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelOddsPriceDisplay, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFreeBetsSpinnerVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFreeBetsSpinnerVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 controls whether priceSwitch is enabled. Its bit is 0x20.
     */
    private boolean onChangeViewModelIsSPRace(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsSPRace, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPriceSwitchState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPriceSwitchState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRaceDetails(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelRaceDetails, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHorseName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelHorseName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBalanceText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelBalanceText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEstimatedReturnsVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelEstimatedReturnsVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEstimatedReturnsText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEstimatedReturnsText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12 holds the logo's drawable resource id. Its bit is 0x1000, which combined with 0xc000
     * gives mask 0xd000.
     */
    private boolean onChangeViewModelLogoRes(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLogoRes, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWinEachWaySwitchState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelWinEachWaySwitchState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step. A change that arrives while this pass
        // runs sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts at null, 0 or false, so a block whose bit is set but whose model or
        // LiveData is missing pushes that default to its view rather than leaving a stale value.
        java.lang.String viewModelGetCurrency = null;
        java.lang.String viewModelGetEachWayPlaces = null;
        java.lang.String viewModelGetTermsUrl = null;
        android.graphics.Bitmap viewModelHorseSilkGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelBalanceVisible = 0;
        int viewModelEwPlacesVisibleGetValueViewVISIBLEViewGONE = 0;
        java.lang.String viewModelOddsPriceDisplayGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelFreeBetsSpinnerVisibleGetValueViewVISIBLEViewGONE = 0;
        boolean viewModelIsSPRaceNot = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelPriceSwitchState = false;
        java.lang.String viewModelRaceDetailsGetValue = null;
        java.lang.String viewModelHorseNameGetValue = null;
        java.lang.String viewModelBalanceTextGetValue = null;
        int viewModelEstimatedReturnsVisibleGetValueViewVISIBLEViewINVISIBLE = 0;
        java.lang.String viewModelEstimatedReturnsTextGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelLogoRes = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelWinEachWaySwitchState = false;
        // One read of mViewModel serves the whole pass. A model set during the pass brings its own
        // 0x4000 bit and gets a pass of its own.
        BetBuilderViewModel viewModel = mViewModel;

        // 0xffff covers bits 0 to 15, meaning any of the 14 slots, a new model or a full
        // invalidation. If none of these is set, the reads are skipped.
        if ((dirtyFlags & 0xffffL) != 0) {


            // 0xc000 is 0x8000 | 0x4000. Currency, each-way places and the terms URL come from
            // plain getters with no observer, so they refresh only when the model is replaced or
            // everything is invalidated, not when their values change inside the model.
            if (((dirtyFlags & 0xc000L) != 0) && (viewModel != null)) {
                // read viewModel.getCurrency()
                viewModelGetCurrency = viewModel.getCurrency();
                // read viewModel.getEachWayPlaces()
                viewModelGetEachWayPlaces = viewModel.getEachWayPlaces();
                // read viewModel.getTermsUrl()
                viewModelGetTermsUrl = viewModel.getTermsUrl();
            }
            // Each LiveData block uses 0xc000 | its slot bit; for silk that is 0xc000 | 0x1 =
            // 0xc001. A change to slot 0 alone therefore re-reads only this value.
            if (((dirtyFlags & 0xc001L) != 0)) {
                androidx.lifecycle.MutableLiveData<android.graphics.Bitmap> viewModelHorseSilk = null;

                if (viewModel != null) {
                    // read viewModel.getHorseSilk()
                    viewModelHorseSilk = viewModel.getHorseSilk();
                }
                // Points the observer in slot 0 at the current LiveData, or drops it when that is
                // null. Later value changes then return through onFieldChange with local id 0.
                // Doing this on every model swap stops the old model's LiveData from driving the
                // views.
                updateLiveDataRegistration(0, viewModelHorseSilk);


                if (viewModelHorseSilk != null) {
                    // read viewModel.getHorseSilk().getValue()
                    viewModelHorseSilkGetValue = viewModelHorseSilk.getValue();
                }
            }
            if (((dirtyFlags & 0xc002L) != 0)) {
                androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelBalanceVisible = null;

                if (viewModel != null) {
                    // read viewModel.getBalanceVisible()
                    viewModelBalanceVisible = viewModel.getBalanceVisible();
                }
                // After slot 1 is re-registered, safeUnbox turns a null Integer into 0. That
                // equals View.VISIBLE, so a missing model or value leaves the balance shown.
                updateLiveDataRegistration(1, viewModelBalanceVisible);


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getBalanceVisible().getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelBalanceVisible = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBalanceVisible != null ? viewModelBalanceVisible.getValue() : null);
            }
            if (((dirtyFlags & 0xc004L) != 0)) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelEwPlacesVisible = null;

                if (viewModel != null) {
                    // read viewModel.getEwPlacesVisible()
                    viewModelEwPlacesVisible = viewModel.getEwPlacesVisible();
                }
                // Each-way places follows the usual unbox rule, with null unboxing to false. False
                // or null gives View.GONE, so the row takes no space; true gives View.VISIBLE.
                updateLiveDataRegistration(2, viewModelEwPlacesVisible);


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getEwPlacesVisible().getValue())
                boolean androidxDatabindingViewDataBindingSafeUnboxViewModelEwPlacesVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEwPlacesVisible != null ? viewModelEwPlacesVisible.getValue() : null);
                if ((dirtyFlags & 0xc004L) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelEwPlacesVisibleGetValue) {
                        dirtyFlags |= 0x80000L;
                    }
                    else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getEwPlacesVisible().getValue()) ? View.VISIBLE : View.GONE
                viewModelEwPlacesVisibleGetValueViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelEwPlacesVisibleGetValue) ? (View.VISIBLE) : (View.GONE));
            }
            if (((dirtyFlags & 0xc008L) != 0)) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelOddsPriceDisplay = null;

                if (viewModel != null) {
                    // read viewModel.getOddsPriceDisplay()
                    viewModelOddsPriceDisplay = viewModel.getOddsPriceDisplay();
                }
                // The odds text is left null when the LiveData or its value is missing, and it
                // later becomes the off-text of priceSwitch.
                updateLiveDataRegistration(3, viewModelOddsPriceDisplay);


                if (viewModelOddsPriceDisplay != null) {
                    // read viewModel.getOddsPriceDisplay().getValue()
                    viewModelOddsPriceDisplayGetValue = viewModelOddsPriceDisplay.getValue();
                }
            }
            if (((dirtyFlags & 0xc010L) != 0)) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelFreeBetsSpinnerVisible = null;

                if (viewModel != null) {
                    // read viewModel.getFreeBetsSpinnerVisible()
                    viewModelFreeBetsSpinnerVisible = viewModel.getFreeBetsSpinnerVisible();
                }
                // The free-bet spinner follows the same rule as the places row: only a true value
                // shows it, and false or null collapses it with View.GONE.
                updateLiveDataRegistration(4, viewModelFreeBetsSpinnerVisible);


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getFreeBetsSpinnerVisible().getValue())
                boolean androidxDatabindingViewDataBindingSafeUnboxViewModelFreeBetsSpinnerVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFreeBetsSpinnerVisible != null ? viewModelFreeBetsSpinnerVisible.getValue() : null);
                if ((dirtyFlags & 0xc010L) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelFreeBetsSpinnerVisibleGetValue) {
                        dirtyFlags |= 0x200000L;
                    }
                    else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getFreeBetsSpinnerVisible().getValue()) ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxViewModelFreeBetsSpinnerVisibleGetValueViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelFreeBetsSpinnerVisibleGetValue) ? (View.VISIBLE) : (View.GONE));
            }
            if (((dirtyFlags & 0xc020L) != 0)) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsSPRace = null;

                if (viewModel != null) {
                    // read viewModel.isSPRace()
                    viewModelIsSPRace = viewModel.isSPRace();
                }
                // The value is negated before use, because priceSwitch is enabled when the race is
                // not an SP race. For example, true gives false and disables the switch, while
                // null unboxes to false and leaves the switch enabled.
                updateLiveDataRegistration(5, viewModelIsSPRace);


                // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSPRace().getValue())
                viewModelIsSPRaceNot = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSPRace != null ? viewModelIsSPRace.getValue() : null);
            }
            if (((dirtyFlags & 0xc040L) != 0)) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelPriceSwitchState = null;

                if (viewModel != null) {
                    // read viewModel.getPriceSwitchState()
                    viewModelPriceSwitchState = viewModel.getPriceSwitchState();
                }
                // A null LiveData or value unboxes to false, so priceSwitch shows unchecked.
                updateLiveDataRegistration(6, viewModelPriceSwitchState);


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getPriceSwitchState().getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelPriceSwitchState = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPriceSwitchState != null ? viewModelPriceSwitchState.getValue() : null);
            }
            if (((dirtyFlags & 0xc080L) != 0)) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelRaceDetails = null;

                if (viewModel != null) {
                    // read viewModel.getRaceDetails()
                    viewModelRaceDetails = viewModel.getRaceDetails();
                }
                // Race details, horse name, balance text and estimated-returns text all follow the
                // same pattern: the string is read from the LiveData, stays null if the LiveData
                // is missing, and is applied with setText.
                updateLiveDataRegistration(7, viewModelRaceDetails);


                if (viewModelRaceDetails != null) {
                    // read viewModel.getRaceDetails().getValue()
                    viewModelRaceDetailsGetValue = viewModelRaceDetails.getValue();
                }
            }
            if (((dirtyFlags & 0xc100L) != 0)) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelHorseName = null;

                if (viewModel != null) {
                    // read viewModel.getHorseName()
                    viewModelHorseName = viewModel.getHorseName();
                }
                updateLiveDataRegistration(8, viewModelHorseName);


                if (viewModelHorseName != null) {
                    // read viewModel.getHorseName().getValue()
                    viewModelHorseNameGetValue = viewModelHorseName.getValue();
                }
            }
            if (((dirtyFlags & 0xc200L) != 0)) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelBalanceText = null;

                if (viewModel != null) {
                    // read viewModel.getBalanceText()
                    viewModelBalanceText = viewModel.getBalanceText();
                }
                updateLiveDataRegistration(9, viewModelBalanceText);


                if (viewModelBalanceText != null) {
                    // read viewModel.getBalanceText().getValue()
                    viewModelBalanceTextGetValue = viewModelBalanceText.getValue();
                }
            }
            if (((dirtyFlags & 0xc400L) != 0)) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelEstimatedReturnsVisible = null;

                if (viewModel != null) {
                    // read viewModel.getEstimatedReturnsVisible()
                    viewModelEstimatedReturnsVisible = viewModel.getEstimatedReturnsVisible();
                }
                // This block uses View.INVISIBLE instead of GONE, so the hidden estimated-returns
                // views keep their space and the layout does not shift when returns appear. For
                // example, false gives INVISIBLE and true gives VISIBLE.
                updateLiveDataRegistration(10, viewModelEstimatedReturnsVisible);


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getEstimatedReturnsVisible().getValue())
                boolean androidxDatabindingViewDataBindingSafeUnboxViewModelEstimatedReturnsVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEstimatedReturnsVisible != null ? viewModelEstimatedReturnsVisible.getValue() : null);
                if ((dirtyFlags & 0xc400L) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelEstimatedReturnsVisibleGetValue) {
                        dirtyFlags |= 0x20000L;
                    }
                    else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getEstimatedReturnsVisible().getValue()) ? View.VISIBLE : View.INVISIBLE
                viewModelEstimatedReturnsVisibleGetValueViewVISIBLEViewINVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelEstimatedReturnsVisibleGetValue) ? (View.VISIBLE) : (View.INVISIBLE));
            }
            if (((dirtyFlags & 0xc800L) != 0)) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEstimatedReturnsText = null;

                if (viewModel != null) {
                    // read viewModel.getEstimatedReturnsText()
                    viewModelEstimatedReturnsText = viewModel.getEstimatedReturnsText();
                }
                updateLiveDataRegistration(11, viewModelEstimatedReturnsText);


                if (viewModelEstimatedReturnsText != null) {
                    // read viewModel.getEstimatedReturnsText().getValue()
                    viewModelEstimatedReturnsTextGetValue = viewModelEstimatedReturnsText.getValue();
                }
            }
            // 0xd000 is 0xc000 | 0x1000 for the logo slot. A missing value unboxes to resource id
            // 0.
            if (((dirtyFlags & 0xd000L) != 0)) {
                androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelLogoRes = null;

                if (viewModel != null) {
                    // read viewModel.getLogoRes()
                    viewModelLogoRes = viewModel.getLogoRes();
                }
                updateLiveDataRegistration(12, viewModelLogoRes);


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getLogoRes().getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelLogoRes = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLogoRes != null ? viewModelLogoRes.getValue() : null);
            }
            // 0xe000 is 0xc000 | 0x2000 for the win/each-way switch. Null unboxes to false, giving
            // an unchecked switch.
            if (((dirtyFlags & 0xe000L) != 0)) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelWinEachWaySwitchState = null;

                if (viewModel != null) {
                    // read viewModel.getWinEachWaySwitchState()
                    viewModelWinEachWaySwitchState = viewModel.getWinEachWaySwitchState();
                }
                updateLiveDataRegistration(13, viewModelWinEachWaySwitchState);


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getWinEachWaySwitchState().getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelWinEachWaySwitchState = androidx.databinding.ViewDataBinding.safeUnbox(viewModelWinEachWaySwitchState != null ? viewModelWinEachWaySwitchState.getValue() : null);
            }
        }

        // The apply phase starts here. It tests the same masks as the read phase, so each view is
        // written only with a value read in this pass. TextViewBindingAdapter.setText skips the
        // write when the text is unchanged.
        if ((dirtyFlags & 0xc200L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.balanceTextView, viewModelBalanceTextGetValue);
        }
        if ((dirtyFlags & 0xc002L) != 0) {
            // The model's Integer goes straight to setVisibility with no mapping.
            this.balanceTextView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelBalanceVisible);
        }
        if ((dirtyFlags & 0xc000L) != 0) {
            // All three plain-getter values share mask 0xc000, so they are applied together
            // whenever the model is set or everything is invalidated.
            DataBindingAdaptersKt.loadUrl(this.betWebView, viewModelGetTermsUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currencyTextView, viewModelGetCurrency);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ewPlacesTextView, viewModelGetEachWayPlaces);
        }
        if ((dirtyFlags & 0xc400L) != 0) {
            // One visibility value drives both the returns text and its title, so the two always
            // appear and disappear together.
            this.estimatedReturnsTextView.setVisibility(viewModelEstimatedReturnsVisibleGetValueViewVISIBLEViewINVISIBLE);
            this.estimatedReturnsTitleTextView.setVisibility(viewModelEstimatedReturnsVisibleGetValueViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0xc800L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.estimatedReturnsTextView, viewModelEstimatedReturnsTextGetValue);
        }
        if ((dirtyFlags & 0xc004L) != 0) {
            this.ewPlacesTextView.setVisibility(viewModelEwPlacesVisibleGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc010L) != 0) {
            this.freeBetSpinner.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelFreeBetsSpinnerVisibleGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc100L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.horseNameTextView, viewModelHorseNameGetValue);
        }
        if ((dirtyFlags & 0xd000L) != 0) {
            // The logo is updated only for slot 12 changes, a new model or a full invalidation.
            this.logoImageView.setImageResource(androidxDatabindingViewDataBindingSafeUnboxViewModelLogoRes);
        }
        if ((dirtyFlags & 0xc040L) != 0) {
            // priceSwitch is driven by three separate slots: checked state from 0x40, enabled
            // state from 0x20 and off-text from 0x8. Each one updates only its own property.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.priceSwitch, androidxDatabindingViewDataBindingSafeUnboxViewModelPriceSwitchState);
        }
        if ((dirtyFlags & 0xc020L) != 0) {
            this.priceSwitch.setEnabled(viewModelIsSPRaceNot);
        }
        if ((dirtyFlags & 0xc008L) != 0) {
            // api target 14

            if (getBuildSdkInt() >= 14) {
                this.priceSwitch.setTextOff(viewModelOddsPriceDisplayGetValue);
            }
        }
        // The inverse listeners are attached only under 0x8000, which in practice means the full
        // pass started by the constructor. setViewModel does not reattach them, and it does not
        // need to, because they read mViewModel each time they fire.
        if ((dirtyFlags & 0x8000L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.priceSwitch, (null), priceSwitchandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.winEachWaySwitch, (null), winEachWaySwitchandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0xc080L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.raceDetailsTextView, viewModelRaceDetailsGetValue);
        }
        if ((dirtyFlags & 0xc001L) != 0) {
            // Bit 0x1 covers the horse silk bitmap, which is passed to the setImageBitmap adapter
            // in DataBindingAdaptersKt and may be null.
            DataBindingAdaptersKt.setImageBitmap(this.silkImageView, viewModelHorseSilkGetValue);
        }
        if ((dirtyFlags & 0xe000L) != 0) {
            // This writes the model's state back onto the switch. When the change began at the
            // switch's own listener, the value already matches and the adapter leaves the view
            // alone.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.winEachWaySwitch, androidxDatabindingViewDataBindingSafeUnboxViewModelWinEachWaySwitchState);
        }

    }
}
