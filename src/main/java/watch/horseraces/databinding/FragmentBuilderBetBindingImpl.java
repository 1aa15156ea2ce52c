/*
 * Connects a scrollable bet-builder layout to a BetBuilderViewModel. It locates the layout's
 * views, observes fourteen MutableLiveData properties of the view model, and copies their values
 * into the text, visibility, image, enabled and checked state of those views. A LiveData change, a
 * new view model or a full invalidation sets bits in a shared dirty-flag mask under a lock and
 * asks for a rebind. executeBindings later takes and clears that mask and refreshes only the views
 * whose bits are set. The two switches also write back: their listeners push the user's toggle
 * into the matching LiveData, which marks the switch dirty again.
 */
package watch.horseraces.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import watch.horseraces.BR;
import watch.horseraces.R;

/**
 * Binds one variable, the view model. The local field ids 0-13 used for LiveData registration, the
 * cases of onFieldChange and the low fourteen dirty bits all refer to the same properties in the
 * same order, so adding a property means extending all three together.
 */
public class FragmentBuilderBetBindingImpl extends FragmentBuilderBetBinding  {

    /**
     * Null because the layout includes no other binding layouts, so mapBindings has no nested
     * bindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression, mapped to slots 14 to 24 of the bindings
     * array; slots 0 to 13 hold the views that carry expressions and are found by their tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each index must be unique and lie below the 25 slots that the constructor asks
        // mapBindings to allocate; a reused index would put two views in one slot and break the
        // casts in the private constructor.
        sViewsWithIds.put(R.id.balanceTitleTextView, 14);
        sViewsWithIds.put(R.id.dotsTextView, 15);
        sViewsWithIds.put(R.id.horseDetailsConstraintLayout, 16);
        sViewsWithIds.put(R.id.stakeEditText, 17);
        sViewsWithIds.put(R.id.totalStakeTitleTextView, 18);
        sViewsWithIds.put(R.id.totalStakeTextView, 19);
        sViewsWithIds.put(R.id.betButton, 20);
        sViewsWithIds.put(R.id.eighteenPlusImageView, 21);
        sViewsWithIds.put(R.id.gaLogoImageView, 22);
        sViewsWithIds.put(R.id.gameCareLogoImageView, 23);
        sViewsWithIds.put(R.id.gamblingTherapyLogoImageView, 24);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener priceSwitchandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs whenever priceSwitch's checked state changes, including a user toggle, and copies
        // the new state into viewModel.priceSwitchState so the view model sees it without a
        // separate click handler.
        @Override
        public void onChange() {
            // Inverse of viewModel.priceSwitchState.get()
            //         is viewModel.priceSwitchState.set((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = priceSwitch.isChecked();
            // localize variables for thread safety
            // viewModel
            watch.horseraces.ui_models.BetBuilderViewModel viewModel = mViewModel;
            // viewModel.priceSwitchState.set((java.lang.Boolean) callbackArg_0)
            boolean viewModelPriceSwitchStateJavaLangObjectNull1 = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.priceSwitchState
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelPriceSwitchState = null;



            // With no view model set, or a null priceSwitchState, the toggle is not stored
            // anywhere and only the switch itself keeps the new state.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelPriceSwitchState = viewModel.getPriceSwitchState();

                viewModelPriceSwitchStateJavaLangObjectNull1 = (viewModelPriceSwitchState) != (null);
                if (viewModelPriceSwitchStateJavaLangObjectNull1) {





                    // setValue notifies the observer registered under local field 6, which sets
                    // dirty bit 0x40 and schedules a rebind of priceSwitch. LiveData requires
                    // setValue on the main thread, which holds when the change comes from the
                    // switch's own UI events.
                    viewModelPriceSwitchState.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back as for the price switch, here from winEachWaySwitch into
     * viewModel.winEachWaySwitchState, observed under local field 13 with dirty bit 0x2000.
     */
    private androidx.databinding.InverseBindingListener winEachWaySwitchandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.winEachWaySwitchState.get()
            //         is viewModel.winEachWaySwitchState.set((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = winEachWaySwitch.isChecked();
            // localize variables for thread safety
            // viewModel.winEachWaySwitchState.set((java.lang.Boolean) callbackArg_0)
            boolean viewModelWinEachWaySwitchStateJavaLangObjectNull1 = false;
            // viewModel.winEachWaySwitchState
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelWinEachWaySwitchState = null;
            // viewModel
            watch.horseraces.ui_models.BetBuilderViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            // A missing view model or a null LiveData drops the toggle without error.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelWinEachWaySwitchState = viewModel.getWinEachWaySwitchState();

                viewModelWinEachWaySwitchStateJavaLangObjectNull1 = (viewModelWinEachWaySwitchState) != (null);
                if (viewModelWinEachWaySwitchStateJavaLangObjectNull1) {





                    // Leads to a rebind through mask 0xe000; because the stored value now matches
                    // the switch, the checked-state adapter leaves the switch as it is.
                    viewModelWinEachWaySwitchState.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks the inflated root once and fills a 25-slot array: tagged views go to their
     * tag's slot and the ids in sViewsWithIds to theirs, so each view is looked up only once.
     */
    public FragmentBuilderBetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentBuilderBetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 14 is the number of observable local fields, matching the registrations 0-13 in
        // executeBindings. Each cast must match the type and position the superclass constructor
        // expects: a wrong type throws ClassCastException here, while a wrong slot of the same
        // type silently binds the wrong view.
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
        // The tags used to find the expression views are cleared once mapping is done, so the
        // views' tags are free again.
        this.balanceTextView.setTag(null);
        this.betWebView.setTag(null);
        this.currencyTextView.setTag(null);
        this.estimatedReturnsTextView.setTag(null);
        this.estimatedReturnsTitleTextView.setTag(null);
        this.ewPlacesTextView.setTag(null);
        this.freeBetSpinner.setTag(null);
        this.horseNameTextView.setTag(null);
        this.logoImageView.setTag(null);
        // The root ScrollView in slot 0 has no field in the superclass, so it is kept here.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.priceSwitch.setTag(null);
        this.raceDetailsTextView.setTag(null);
        this.silkImageView.setTag(null);
        this.winEachWaySwitch.setTag(null);
        // Attaches this binding to the root view so the binding can later be retrieved from that
        // view.
        setRootTag(root);
        // Must come last: it sets the initial-bind bit and schedules the first executeBindings,
        // which reads every property and installs the two switch listeners.
        invalidateAll();
    }

    /**
     * Replaces the mask with 0x8000 instead of OR-ing it. That bit is part of every update mask in
     * executeBindings, so the next pass refreshes every view and installs the switch listeners;
     * any bits 0-14 set before would be covered anyway.
     */
    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which the LiveData callbacks and setViewModel also change,
        // possibly from other threads.
        synchronized(this) {
                mDirtyFlags = 0x8000L;
        }
        // Called outside the lock. It only schedules executeBindings and does not run it here.
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is set, including the initial-bind bit before
     * the first pass has run.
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
     * Lets callers set the variable by its numeric id. Any id other than 1 is ignored and reported
     * with false; a value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((watch.horseraces.ui_models.BetBuilderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Storing a new view model sets bit 0x4000, which every per-property mask contains. The next
     * pass therefore re-reads all properties, moves each LiveData registration to the new object
     * and drops those of the old one. Bit 0x8000 stays clear, so the switch listeners are not
     * installed again.
     */
    @Override
    public void setViewModel(@Nullable watch.horseraces.ui_models.BetBuilderViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        // Tells callbacks registered on this binding that variable 1 changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Called when an observed LiveData changes. localFieldId is the slot that was passed to
     * updateLiveDataRegistration, so case N must handle the property registered under N. Returning
     * true makes the caller request a rebind; an id outside 0-13 returns false and nothing is
     * scheduled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
    /**
     * LiveData observers report each change as BR._all, so every such change counts. Bit 0x1
     * selects the silk image block, mask 0xc001, in executeBindings.
     */
    private boolean onChangeViewModelHorseSilk(androidx.lifecycle.MutableLiveData<android.graphics.Bitmap> ViewModelHorseSilk, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 drives only the visibility of balanceTextView, not its text.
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
    /**
     * Bit 0x4 drives the visibility of ewPlacesTextView; its text comes from a plain getter.
     */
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
     * Bit 0x8 refreshes the off label of priceSwitch.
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
    /**
     * Bit 0x10 refreshes the free-bet spinner's visibility.
     */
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
     * Bit 0x20 refreshes whether priceSwitch is enabled.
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
    /**
     * Bit 0x40 refreshes priceSwitch's checked state; the write-back listener also ends up here
     * after a user toggle.
     */
    private boolean onChangeViewModelPriceSwitchState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPriceSwitchState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 refreshes the race details text.
     */
    private boolean onChangeViewModelRaceDetails(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelRaceDetails, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 refreshes the horse name text.
     */
    private boolean onChangeViewModelHorseName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelHorseName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 refreshes the balance text, which is separate from its visibility bit 0x2.
     */
    private boolean onChangeViewModelBalanceText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelBalanceText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 refreshes the visibility of both estimated-returns text views at once.
     */
    private boolean onChangeViewModelEstimatedReturnsVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelEstimatedReturnsVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 refreshes the estimated-returns value text only.
     */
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
     * Bit 0x1000 refreshes the logo image resource.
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
    /**
     * Bit 0x2000 refreshes winEachWaySwitch's checked state.
     */
    private boolean onChangeViewModelWinEachWaySwitchState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelWinEachWaySwitchState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each property block runs only if its own bit or one of the two shared bits is set: 0x4000
     * for a new view model, 0x8000 for a full invalidation. For example, a horseName change sets
     * 0x100. Since 0x100 & 0xc100 is nonzero the name is read and set, while 0x100 & 0xc200 is
     * zero, so the balance text is left alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the mask under the lock means a change that arrives during this pass
        // sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every block uses the same view model even if setViewModel runs meanwhile.
        watch.horseraces.ui_models.BetBuilderViewModel viewModel = mViewModel;
        // Locals start at null, 0 or false, so a null view model or null LiveData yields empty
        // text, unchecked switches or the zero default in the views.
        java.lang.String viewModelCurrency = null;
        java.lang.String viewModelEwPlaces = null;
        java.lang.String viewModelTermsUrl = null;
        androidx.lifecycle.MutableLiveData<android.graphics.Bitmap> viewModelHorseSilk = null;
        android.graphics.Bitmap viewModelHorseSilkGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelBalanceVisible = null;
        int viewModelBalanceVisibleGet = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelEwPlacesVisible = null;
        int viewModelEwPlacesVisibleViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelOddsPriceDisplay = null;
        java.lang.String viewModelOddsPriceDisplayGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelFreeBetsSpinnerVisible = null;
        int viewModelFreeBetsSpinnerVisibleViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsSPRace = null;
        boolean viewModelIsSPRaceGetNot = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelPriceSwitchState = null;
        boolean viewModelPriceSwitchStateGet = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelRaceDetails = null;
        java.lang.String viewModelRaceDetailsGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelHorseName = null;
        java.lang.String viewModelHorseNameGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelBalanceText = null;
        java.lang.String viewModelBalanceTextGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelEstimatedReturnsVisible = null;
        int viewModelEstimatedReturnsVisibleViewVISIBLEViewINVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEstimatedReturnsText = null;
        java.lang.String viewModelEstimatedReturnsTextGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelLogoRes = null;
        int viewModelLogoResGet = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelWinEachWaySwitchState = null;
        boolean viewModelWinEachWaySwitchStateGet = false;

        // Skips all reads when none of bits 0-15 is set.
        if ((dirtyFlags & 0xffffL) != 0) {


            // Currency, each-way places and the terms URL come from plain getters, not LiveData.
            // They are read only on a new view model or a full invalidation and do not refresh on
            // their own afterwards.
            if ((dirtyFlags & 0xc000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currency
                        viewModelCurrency = viewModel.getCurrency();
                        // read viewModel.eachWayPlaces
                        viewModelEwPlaces = viewModel.getEachWayPlaces();
                        // read viewModel.termsUrl
                        viewModelTermsUrl = viewModel.getTermsUrl();
                    }
            }
            if ((dirtyFlags & 0xc001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.horseSilk
                        viewModelHorseSilk = viewModel.getHorseSilk();
                    }
                    // Subscribes slot 0 to this LiveData and replaces any earlier subscription in
                    // that slot; with no view model it passes null, which removes the old one.
                    updateLiveDataRegistration(0, viewModelHorseSilk);


                    // A null LiveData or a null value leaves the bitmap null, and that null is
                    // passed on to the silk adapter.
                    if (viewModelHorseSilk != null) {
                        // read viewModel.horseSilk.getValue()
                        viewModelHorseSilkGet = viewModelHorseSilk.getValue();
                    }
            }
            if ((dirtyFlags & 0xc002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.balanceVisible
                        viewModelBalanceVisible = viewModel.getBalanceVisible();
                    }
                    // safeUnbox turns a null Integer into 0, which equals View.VISIBLE, so an
                    // unset balanceVisible shows the balance. The value is used directly as a
                    // visibility, so the view model must supply VISIBLE, INVISIBLE or GONE.
                    updateLiveDataRegistration(1, viewModelBalanceVisible);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.balanceVisible.getValue())
                    viewModelBalanceVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBalanceVisible != null ? viewModelBalanceVisible.getValue() : null);
            }
            if ((dirtyFlags & 0xc004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ewPlacesVisible
                        viewModelEwPlacesVisible = viewModel.getEwPlacesVisible();
                    }
                    // A null or false ewPlacesVisible unboxes to false and hides the places text
                    // with GONE, which also removes its layout space.
                    updateLiveDataRegistration(2, viewModelEwPlacesVisible);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.ewPlacesVisible.getValue())
                    boolean viewModelEwPlacesVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEwPlacesVisible != null ? viewModelEwPlacesVisible.getValue() : null);
                if ((dirtyFlags & 0xc004L) != 0) {
                    if (viewModelEwPlacesVisibleGet) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // read viewModel.ewPlacesVisible.getValue() ? View.VISIBLE : View.GONE
                    viewModelEwPlacesVisibleViewVISIBLEViewGONE = ((viewModelEwPlacesVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xc008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.oddsPriceDisplay
                        viewModelOddsPriceDisplay = viewModel.getOddsPriceDisplay();
                    }
                    updateLiveDataRegistration(3, viewModelOddsPriceDisplay);


                    if (viewModelOddsPriceDisplay != null) {
                        // read viewModel.oddsPriceDisplay.getValue()
                        viewModelOddsPriceDisplayGet = viewModelOddsPriceDisplay.getValue();
                    }
            }
            if ((dirtyFlags & 0xc010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.freeBetsSpinnerVisible
                        viewModelFreeBetsSpinnerVisible = viewModel.getFreeBetsSpinnerVisible();
                    }
                    // As with the places text, a null or false value removes the free-bet spinner
                    // from the layout with GONE.
                    updateLiveDataRegistration(4, viewModelFreeBetsSpinnerVisible);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.freeBetsSpinnerVisible.getValue())
                    boolean viewModelFreeBetsSpinnerVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFreeBetsSpinnerVisible != null ? viewModelFreeBetsSpinnerVisible.getValue() : null);
                if ((dirtyFlags & 0xc010L) != 0) {
                    if (viewModelFreeBetsSpinnerVisibleGet) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }


                    // read viewModel.freeBetsSpinnerVisible.getValue() ? View.VISIBLE : View.GONE
                    viewModelFreeBetsSpinnerVisibleViewVISIBLEViewGONE = ((viewModelFreeBetsSpinnerVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xc020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isSPRace
                        viewModelIsSPRace = viewModel.isSPRace();
                    }
                    // isSPRace is inverted to become priceSwitch's enabled state: true disables
                    // the switch, while false or null unboxes to false and leaves it enabled.
                    updateLiveDataRegistration(5, viewModelIsSPRace);


                    // read !viewModel.isSPRace.getValue()
                    viewModelIsSPRaceGetNot = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSPRace != null ? viewModelIsSPRace.getValue() : null);
            }
            if ((dirtyFlags & 0xc040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.priceSwitchState
                        viewModelPriceSwitchState = viewModel.getPriceSwitchState();
                    }
                    // A null priceSwitchState reads as false, so the switch shows unchecked.
                    updateLiveDataRegistration(6, viewModelPriceSwitchState);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.priceSwitchState.getValue())
                    viewModelPriceSwitchStateGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPriceSwitchState != null ? viewModelPriceSwitchState.getValue() : null);
            }
            if ((dirtyFlags & 0xc080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.raceDetails
                        viewModelRaceDetails = viewModel.getRaceDetails();
                    }
                    updateLiveDataRegistration(7, viewModelRaceDetails);


                    if (viewModelRaceDetails != null) {
                        // read viewModel.raceDetails.getValue()
                        viewModelRaceDetailsGet = viewModelRaceDetails.getValue();
                    }
            }
            if ((dirtyFlags & 0xc100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.horseName
                        viewModelHorseName = viewModel.getHorseName();
                    }
                    updateLiveDataRegistration(8, viewModelHorseName);


                    if (viewModelHorseName != null) {
                        // read viewModel.horseName.getValue()
                        viewModelHorseNameGet = viewModelHorseName.getValue();
                    }
            }
            if ((dirtyFlags & 0xc200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.balanceText
                        viewModelBalanceText = viewModel.getBalanceText();
                    }
                    updateLiveDataRegistration(9, viewModelBalanceText);


                    if (viewModelBalanceText != null) {
                        // read viewModel.balanceText.getValue()
                        viewModelBalanceTextGet = viewModelBalanceText.getValue();
                    }
            }
            if ((dirtyFlags & 0xc400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.estimatedReturnsVisible
                        viewModelEstimatedReturnsVisible = viewModel.getEstimatedReturnsVisible();
                    }
                    // Estimated returns use INVISIBLE rather than GONE, so the hidden value and
                    // its title keep their layout space.
                    updateLiveDataRegistration(10, viewModelEstimatedReturnsVisible);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.estimatedReturnsVisible.getValue())
                    boolean viewModelEstimatedReturnsVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEstimatedReturnsVisible != null ? viewModelEstimatedReturnsVisible.getValue() : null);
                if ((dirtyFlags & 0xc400L) != 0) {
                    if (viewModelEstimatedReturnsVisibleGet) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read viewModel.estimatedReturnsVisible.getValue() ? View.VISIBLE : View.INVISIBLE
                    viewModelEstimatedReturnsVisibleViewVISIBLEViewINVISIBLE = ((viewModelEstimatedReturnsVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0xc800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.estimatedReturnsText
                        viewModelEstimatedReturnsText = viewModel.getEstimatedReturnsText();
                    }
                    updateLiveDataRegistration(11, viewModelEstimatedReturnsText);


                    if (viewModelEstimatedReturnsText != null) {
                        // read viewModel.estimatedReturnsText.getValue()
                        viewModelEstimatedReturnsTextGet = viewModelEstimatedReturnsText.getValue();
                    }
            }
            // Mask 0xd000 is bit 0x1000 plus the two shared bits. A null logoRes unboxes to
            // resource id 0.
            if ((dirtyFlags & 0xd000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.logoRes
                        viewModelLogoRes = viewModel.getLogoRes();
                    }
                    updateLiveDataRegistration(12, viewModelLogoRes);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.logoRes.getValue())
                    viewModelLogoResGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLogoRes != null ? viewModelLogoRes.getValue() : null);
            }
            // Mask 0xe000 is bit 0x2000 plus the two shared bits, and the same mask gates the
            // update of winEachWaySwitch below.
            if ((dirtyFlags & 0xe000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.winEachWaySwitchState
                        viewModelWinEachWaySwitchState = viewModel.getWinEachWaySwitchState();
                    }
                    updateLiveDataRegistration(13, viewModelWinEachWaySwitchState);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.winEachWaySwitchState.getValue())
                    viewModelWinEachWaySwitchStateGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelWinEachWaySwitchState != null ? viewModelWinEachWaySwitchState.getValue() : null);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc200L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.balanceTextView, viewModelBalanceTextGet);
        }
        // Each update mask from here on repeats the mask of the block that read its value, so a
        // view is only set from a value read in this pass and never from a default left by a
        // skipped read.
        if ((dirtyFlags & 0xc002L) != 0) {
            // api target 1

            this.balanceTextView.setVisibility(viewModelBalanceVisibleGet);
        }
        // The URL goes to the project's loadUrl adapter for betWebView; these three views change
        // only together, when the view model is replaced or everything is invalidated.
        if ((dirtyFlags & 0xc000L) != 0) {
            // api target 1

            watch.horseraces.ui_models.DataBindingAdaptersKt.loadUrl(this.betWebView, viewModelTermsUrl);
            // A null currency from the view model shows as empty text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currencyTextView, viewModelCurrency);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ewPlacesTextView, viewModelEwPlaces);
        }
        if ((dirtyFlags & 0xc400L) != 0) {
            // api target 1

            this.estimatedReturnsTextView.setVisibility(viewModelEstimatedReturnsVisibleViewVISIBLEViewINVISIBLE);
            // The title shares the value's visibility, so the two always appear and disappear
            // together.
            this.estimatedReturnsTitleTextView.setVisibility(viewModelEstimatedReturnsVisibleViewVISIBLEViewINVISIBLE);
        }
        // The text is refreshed independently of visibility, so it can change while hidden.
        if ((dirtyFlags & 0xc800L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.estimatedReturnsTextView, viewModelEstimatedReturnsTextGet);
        }
        // Only the visibility is set here; the places text itself is set in the 0xc000 block
        // above.
        if ((dirtyFlags & 0xc004L) != 0) {
            // api target 1

            this.ewPlacesTextView.setVisibility(viewModelEwPlacesVisibleViewVISIBLEViewGONE);
        }
        // The spinner keeps its adapter and selection; only its visibility changes.
        if ((dirtyFlags & 0xc010L) != 0) {
            // api target 1

            this.freeBetSpinner.setVisibility(viewModelFreeBetsSpinnerVisibleViewVISIBLEViewGONE);
        }
        // A null horse name shows as empty text.
        if ((dirtyFlags & 0xc100L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.horseNameTextView, viewModelHorseNameGet);
        }
        // Runs when logoRes changes or on either shared bit.
        if ((dirtyFlags & 0xd000L) != 0) {
            // api target 1

            this.logoImageView.setImageResource(viewModelLogoResGet);
        }
        // Pushes the stored state into the switch, so a change made in the view model from
        // elsewhere moves the switch here.
        if ((dirtyFlags & 0xc040L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.priceSwitch, viewModelPriceSwitchStateGet);
        }
        // Enabled state and checked state are set independently, so a disabled switch still shows
        // the stored checked value.
        if ((dirtyFlags & 0xc020L) != 0) {
            // api target 1

            this.priceSwitch.setEnabled(viewModelIsSPRaceGetNot);
        }
        // Switch.setTextOff exists from API 14, so the off label is set only when the build SDK is
        // at least 14; on older builds the label stays unchanged.
        if (((dirtyFlags & 0xc008L) != 0) && (getBuildSdkInt() >= 14)) {
            // api target 14

            this.priceSwitch.setTextOff(viewModelOddsPriceDisplayGet);
        }
        // In the code shown only invalidateAll sets 0x8000, so the listeners are attached on the
        // first pass and not added again on later changes. The null OnCheckedChangeListener means
        // only the write-back listener is attached.
        if ((dirtyFlags & 0x8000L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.priceSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, priceSwitchandroidCheckedAttrChanged);
            // Attaches the write-back listener for winEachWaySwitch in the same way as for
            // priceSwitch.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.winEachWaySwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, winEachWaySwitchandroidCheckedAttrChanged);
        }
        // A null race details value shows as empty text.
        if ((dirtyFlags & 0xc080L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.raceDetailsTextView, viewModelRaceDetailsGet);
        }
        // The bitmap goes through the project's setImageBitmap adapter, null included.
        if ((dirtyFlags & 0xc001L) != 0) {
            // api target 1

            watch.horseraces.ui_models.DataBindingAdaptersKt.setImageBitmap(this.silkImageView, viewModelHorseSilkGet);
        }
        // Writes the stored each-way state into the switch after a new view model, a full
        // invalidation or a change to that LiveData.
        if ((dirtyFlags & 0xe000L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.winEachWaySwitch, viewModelWinEachWaySwitchStateGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.horseSilk
        flag 1 (0x2L): viewModel.balanceVisible
        flag 2 (0x4L): viewModel.ewPlacesVisible
        flag 3 (0x8L): viewModel.oddsPriceDisplay
        flag 4 (0x10L): viewModel.freeBetsSpinnerVisible
        flag 5 (0x20L): viewModel.isSPRace
        flag 6 (0x40L): viewModel.priceSwitchState
        flag 7 (0x80L): viewModel.raceDetails
        flag 8 (0x100L): viewModel.horseName
        flag 9 (0x200L): viewModel.balanceText
        flag 10 (0x400L): viewModel.estimatedReturnsVisible
        flag 11 (0x800L): viewModel.estimatedReturnsText
        flag 12 (0x1000L): viewModel.logoRes
        flag 13 (0x2000L): viewModel.winEachWaySwitchState
        flag 14 (0x4000L): viewModel
        flag 15 (0x8000L): null
        flag 16 (0x10000L): viewModel.estimatedReturnsVisible.getValue() ? View.VISIBLE : View.INVISIBLE
        flag 17 (0x20000L): viewModel.estimatedReturnsVisible.getValue() ? View.VISIBLE : View.INVISIBLE
        flag 18 (0x40000L): viewModel.ewPlacesVisible.getValue() ? View.VISIBLE : View.GONE
        flag 19 (0x80000L): viewModel.ewPlacesVisible.getValue() ? View.VISIBLE : View.GONE
        flag 20 (0x100000L): viewModel.freeBetsSpinnerVisible.getValue() ? View.VISIBLE : View.GONE
        flag 21 (0x200000L): viewModel.freeBetsSpinnerVisible.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
