/*
 * Binds the views of the bet-builder layout to typed fields and links them to a
 * BetBuilderViewModel through Android data binding. Every inflate and bind overload ends in
 * ViewDataBinding's inflateInternal or bind with the fragment_builder_bet layout id. Overloads
 * that take no component use DataBindingUtil's default component. A concrete subclass supplies
 * setViewModel. Each view field is final and set once in the constructor, so callers reach views
 * through the binding instead of findViewById.
 */
package watch.horseraces.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import watch.horseraces.R;
import watch.horseraces.ui_models.BetBuilderViewModel;

public abstract class FragmentBuilderBetBinding extends ViewDataBinding {
  @NonNull
  public final TextView balanceTextView;

  @NonNull
  public final TextView balanceTitleTextView;

  @NonNull
  public final Button betButton;

  @NonNull
  public final WebView betWebView;

  @NonNull
  public final TextView currencyTextView;

  @NonNull
  public final TextView dotsTextView;

  @NonNull
  public final ImageView eighteenPlusImageView;

  @NonNull
  public final TextView estimatedReturnsTextView;

  @NonNull
  public final TextView estimatedReturnsTitleTextView;

  @NonNull
  public final TextView ewPlacesTextView;

  @NonNull
  public final Spinner freeBetSpinner;

  @NonNull
  public final ImageView gaLogoImageView;

  @NonNull
  public final ImageView gamblingTherapyLogoImageView;

  @NonNull
  public final ImageView gameCareLogoImageView;

  @NonNull
  public final ConstraintLayout horseDetailsConstraintLayout;

  @NonNull
  public final TextView horseNameTextView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final Switch priceSwitch;

  @NonNull
  public final TextView raceDetailsTextView;

  @NonNull
  public final ImageView silkImageView;

  @NonNull
  public final EditText stakeEditText;

  @NonNull
  public final TextView totalStakeTextView;

  @NonNull
  public final TextView totalStakeTitleTextView;

  @NonNull
  public final Switch winEachWaySwitch;

  @Bindable
  protected BetBuilderViewModel mViewModel;

  /**
   * The binding component, root view and local field count go straight to ViewDataBinding. Each
   * remaining argument is a view from the layout, stored in the field of the same name.
   */
  protected FragmentBuilderBetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView balanceTextView, TextView balanceTitleTextView, Button betButton,
      WebView betWebView, TextView currencyTextView, TextView dotsTextView,
      ImageView eighteenPlusImageView, TextView estimatedReturnsTextView,
      TextView estimatedReturnsTitleTextView, TextView ewPlacesTextView, Spinner freeBetSpinner,
      ImageView gaLogoImageView, ImageView gamblingTherapyLogoImageView,
      ImageView gameCareLogoImageView, ConstraintLayout horseDetailsConstraintLayout,
      TextView horseNameTextView, ImageView logoImageView, Switch priceSwitch,
      TextView raceDetailsTextView, ImageView silkImageView, EditText stakeEditText,
      TextView totalStakeTextView, TextView totalStakeTitleTextView, Switch winEachWaySwitch) {
    // Java requires the superclass call first, so the root and component are recorded before any
    // view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceTextView = balanceTextView;
    this.balanceTitleTextView = balanceTitleTextView;
    this.betButton = betButton;
    this.betWebView = betWebView;
    this.currencyTextView = currencyTextView;
    this.dotsTextView = dotsTextView;
    this.eighteenPlusImageView = eighteenPlusImageView;
    this.estimatedReturnsTextView = estimatedReturnsTextView;
    this.estimatedReturnsTitleTextView = estimatedReturnsTitleTextView;
    this.ewPlacesTextView = ewPlacesTextView;
    this.freeBetSpinner = freeBetSpinner;
    this.gaLogoImageView = gaLogoImageView;
    this.gamblingTherapyLogoImageView = gamblingTherapyLogoImageView;
    this.gameCareLogoImageView = gameCareLogoImageView;
    this.horseDetailsConstraintLayout = horseDetailsConstraintLayout;
    this.horseNameTextView = horseNameTextView;
    this.logoImageView = logoImageView;
    this.priceSwitch = priceSwitch;
    this.raceDetailsTextView = raceDetailsTextView;
    this.silkImageView = silkImageView;
    this.stakeEditText = stakeEditText;
    this.totalStakeTextView = totalStakeTextView;
    this.totalStakeTitleTextView = totalStakeTitleTextView;
    this.winEachWaySwitch = winEachWaySwitch;
  }

  /**
   * Implemented by the concrete binding class. Null is accepted per the annotation, which leaves
   * layout expressions without a model.
   */
  public abstract void setViewModel(@Nullable BetBuilderViewModel viewModel);

  @Nullable
  public BetBuilderViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentBuilderBetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload with the default component, so most callers need only
    // this form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBuilderBetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root. When it is false, root only
    // supplies layout parameters and may be null.
    return ViewDataBinding.<FragmentBuilderBetBinding>inflateInternal(inflater, R.layout.fragment_builder_bet, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBuilderBetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBuilderBetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the root view gets no layout parameters from a
    // container until it is added to one.
    return ViewDataBinding.<FragmentBuilderBetBinding>inflateInternal(inflater, R.layout.fragment_builder_bet, null, false, component);
  }

  public static FragmentBuilderBetBinding bind(@NonNull View view) {
    // Wraps an already inflated view instead of inflating a new one, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBuilderBetBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks which binding to build for the view. The cast assumes the view's root
    // came from fragment_builder_bet.
    return (FragmentBuilderBetBinding)bind(component, view, R.layout.fragment_builder_bet);
  }
}
