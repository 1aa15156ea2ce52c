/*
 * Shows a dialog with a message, an icon and up to three buttons, and passes button taps to an
 * optional listener. newInstance stores every setting in the fragment's argument Bundle, onAttach
 * copies them into fields, and onCreateDialog then inflates the layout and builds an AlertDialog
 * from those fields. Because the settings live in the arguments, the system can recreate the
 * fragment with them. The listener is held only in a field, so it must be set again after
 * recreation.
 */
package watch.horseraces.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import watch.horseraces.R;

public class ATRDialog extends DialogFragment {
    /**
     * newInstance writes these Bundle keys and onAttach reads them, so the two must stay in step.
     */
    public static final String MESSAGE_KEY = "MESSAGE_KEY";
    public static final String NEUTRAL_BTN_LABEL_KEY = "NEUTRAL_BTN_LABEL_KEY";
    public static final String NEGATIVE_BTN_LABEL_KEY = "NEGATIVE_BTN_LABEL_KEY";
    public static final String POSITIVE_BTN_LABEL_KEY = "POSITIVE_BTN_LABEL_KEY";
    public static final String ICON_RES_KEY = "ICON_RES_KEY";
    public static final String IS_CANCELABLE_KEY = "IS_CANCELABLE_KEY";

    private String message;
    private String neutralBtnLabel;
    private String negativeBtnLabel;
    private String positiveBtnLabel;
    private int iconRes;

    /**
     * Starts as false and serves as onAttach's fallback when the key is absent.
     */
    private boolean isCancelable;

    /**
     * Not kept in the arguments, so when it is null a button tap only closes the dialog.
     */
    private ATRDialogSimpleListener listener;

    /**
     * Always create the dialog through this factory. onAttach reads getArguments() without a null
     * check, so a fragment built with the bare constructor fails on attach.
     */
    public static ATRDialog newInstance(String message, String neutralBtnLabel, String negativeBtnLabel,
                                        String positiveBtnLabel, int iconRes, boolean isCancelable){
        Bundle args = new Bundle();
        args.putString(MESSAGE_KEY, message);
        args.putString(NEUTRAL_BTN_LABEL_KEY, neutralBtnLabel);
        args.putString(NEGATIVE_BTN_LABEL_KEY, negativeBtnLabel);
        args.putString(POSITIVE_BTN_LABEL_KEY, positiveBtnLabel);
        args.putInt(ICON_RES_KEY, iconRes);
        args.putBoolean(IS_CANCELABLE_KEY, isCancelable);

        ATRDialog atrDialog = new ATRDialog();
        atrDialog.setArguments(args);

        return atrDialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Bundle.getString returns the default for a missing key and also for a stored null. A
        // null label therefore becomes "", a missing icon becomes the launcher mipmap, and a
        // missing cancelable flag keeps the field's current value, which is false on a fresh
        // instance.
        Bundle args = getArguments();
        message = args.getString(MESSAGE_KEY, "");
        neutralBtnLabel = args.getString(NEUTRAL_BTN_LABEL_KEY, "");
        negativeBtnLabel = args.getString(NEGATIVE_BTN_LABEL_KEY, "");
        positiveBtnLabel = args.getString(POSITIVE_BTN_LABEL_KEY, "");
        iconRes = args.getInt(ICON_RES_KEY, R.mipmap.ic_launcher);
        isCancelable = args.getBoolean(IS_CANCELABLE_KEY, isCancelable);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // onAttach runs before this method, so the fields are already filled. Inflating with a
        // null parent drops the root's layout params, and the AlertDialog supplies the container.
        View dialogLayout = LayoutInflater.from(getActivity()).inflate(R.layout.custom_dialog_layout, null);
        setViews(dialogLayout);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setView(dialogLayout);
        setButtonsListeners(builder);
        // Sets the fragment's own flag, which DialogFragment applies to the dialog it shows. This
        // flag decides whether a back press or an outside touch dismisses the dialog.
        setCancelable(isCancelable);

        return builder.create();
    }

    private void setViews(View layout){
        TextView tvMessage = (TextView) layout.findViewById(R.id.message);
        ImageView ivIcon = (ImageView) layout.findViewById(R.id.icon);

        tvMessage.setText(message);
        ivIcon.setImageDrawable(getResources().getDrawable(iconRes));
    }

    /**
     * AlertDialog hides any button whose label is empty. For example, newInstance(msg, null, "No",
     * "Yes", ...) turns the neutral label into "", so only two buttons appear. A shown button
     * dismisses the dialog after its handler runs.
     */
    private void setButtonsListeners(AlertDialog.Builder builder){
        builder.setNeutralButton(neutralBtnLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null){
                    listener.onDialogNeutralClick();
                }
            }
        });
        builder.setNegativeButton(negativeBtnLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null){
                    listener.onDialogNegativeClick();
                }
            }
        });
        builder.setPositiveButton(positiveBtnLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null){
                    listener.onDialogPositiveClick();
                }
            }
        });
    }

    /**
     * Call this after newInstance and before the user taps. The listener is not kept across
     * recreation, so a restored fragment needs it set again.
     */
    public void setATRDialogSimpleListener(ATRDialogSimpleListener listener){
        this.listener = listener;
    }
}
