/*
 * Shows an offer to upgrade from the demo or to send feedback, with three buttons: upgrade,
 * feedback and dismiss. Each time the dialog is built, one of the six possible assignments of
 * these buttons to the positive, neutral and negative slots is picked at random. Upgrade and
 * feedback clicks are forwarded to the host activity, which onAttach casts to DemoListener. Every
 * close of the dialog, whichever button or action caused it, is also reported through onDismissed.
 */
package com.bribetix.bribetix.ui.main;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.bribetix.bribetix.demo.R;

import java.util.Random;

/**
 * Dialog offering to upgrade from the demo or to send feedback.
 */
public class DemoDialog extends DialogFragment {

    /**
     * Listener for dialog events.
     */
    public interface DemoListener {
        /**
         * Reached from whichever slot the random layout gave the upgrade button.
         */
        void onUpgrade();
        void onFeedback();
        void onDismissed();
    }

    /**
     * Taken from the host activity in onAttach; used by both click handlers and by onDismiss.
     */
    private DemoListener listener;

    /**
     * Creates a new instance of this demo dialog.
     *
     * @return the new dialog
     */
    public static DemoDialog newInstance() {
        return new DemoDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.demo_title)
                .setMessage(R.string.demo_message);

        // Both handlers are built once before the switch, so the cases differ only in which slot
        // each button lands in.
        DialogInterface.OnClickListener upgrade = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onUpgrade();
            }
        };

        DialogInterface.OnClickListener feedback = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onFeedback();
            }
        };

        // The three buttons are placed in a random order
        switch (new Random().nextInt(6)) {
            // nextInt(6) yields 0 to 5, one case for each of the 3 × 2 × 1 = 6 orderings, so every
            // value is covered; for example 4 puts upgrade in neutral, feedback in negative and
            // dismiss in positive.
            case 0:
                // The dismiss button has a null listener, so it only closes the dialog, and that
                // close still reaches onDismissed.
                builder.setPositiveButton(R.string.upgrade, upgrade)
                        .setNeutralButton(R.string.feedback, feedback)
                        .setNegativeButton(R.string.dismiss, null);
                break;
            case 1:
                builder.setPositiveButton(R.string.upgrade, upgrade)
                        .setNegativeButton(R.string.feedback, feedback)
                        .setNeutralButton(R.string.dismiss, null);
                break;
            case 2:
                builder.setNeutralButton(R.string.upgrade, upgrade)
                        .setPositiveButton(R.string.feedback, feedback)
                        .setNegativeButton(R.string.dismiss, null);
                break;
            case 3:
                builder.setNegativeButton(R.string.upgrade, upgrade)
                        .setPositiveButton(R.string.feedback, feedback)
                        .setNeutralButton(R.string.dismiss, null);
                break;
            case 4:
                builder.setNeutralButton(R.string.upgrade, upgrade)
                        .setNegativeButton(R.string.feedback, feedback)
                        .setPositiveButton(R.string.dismiss, null);
                break;
            case 5:
                builder.setNegativeButton(R.string.upgrade, upgrade)
                        .setNeutralButton(R.string.feedback, feedback)
                        .setPositiveButton(R.string.dismiss, null);
                break;
        }

        return builder.create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the activity does not implement DemoListener.
        listener = (DemoListener) getActivity();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for any close, including after an upgrade or feedback click, because AlertDialog
        // buttons close the dialog once their handler returns.
        listener.onDismissed();
    }
}
