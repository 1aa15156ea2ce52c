/*
 * Empty callbacks for the three ATRDialog buttons, so a subclass overrides only the ones it needs.
 */
package watch.horseraces.util;

public class ATRDialogSimpleListener {
    public void onDialogNeutralClick(){}
    public void onDialogNegativeClick(){}
    public void onDialogPositiveClick(){}
}
