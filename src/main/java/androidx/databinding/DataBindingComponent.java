package androidx.databinding;

/**
 * Also generated per app by the data-binding compiler (one getter per class with instance
 * @BindingAdapter methods). Empty: the app's adapters (ui_models/DataBindingAdapters.kt) are static.
 */
public interface DataBindingComponent {
}
