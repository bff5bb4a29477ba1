/*
 * Shows a connection dialog whose content depends on the arguments stored by newInstance. When
 * both address and port are present it shows a message containing the address and one button that
 * simply closes the dialog. Otherwise it shows a port or address error with Cancel and Open
 * buttons, and Open calls back into the host activity. The host must implement ConnectListener
 * because onAttach casts the activity to it.
 */
package com.bribetix.bribetix.ui.main;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.bribetix.bribetix.demo.R;

/**
 * Dialog that displays connection information.
 */
public class ConnectDialog extends DialogFragment {

    /**
     * Listener for dialog events.
     */
    public interface ConnectListener {
        /**
         * Called only from the Open button, which exists only in the error form of the dialog.
         */
        void onOpen();
    }

    /**
     * Set from the host activity in onAttach and read by the Open click handler.
     */
    private ConnectListener listener;

    /**
     * Creates a new instance of this connection dialog.
     *
     * @param address the address to display
     * @param port the port to display
     * @return the new dialog
     */
    public static ConnectDialog newInstance(String address, Integer port) {
        Bundle bundle = new Bundle();
        bundle.putString("address", address);
        // A null port stays null in the bundle, which onCreateDialog reads as the port error; a
        // port of 8080 is stored as "8080".
        bundle.putString("port", port == null ? null : port.toString());

        ConnectDialog dialog = new ConnectDialog();
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.connect);

        String address = getArguments().getString("address");
        String port = getArguments().getString("port");

        // Both values present gives the plain message; the positive button has no listener, so
        // clicking it only closes the dialog.
        if (address != null && port != null) {
            builder.setMessage(getString(R.string.connect_message, address))
                    .setPositiveButton(R.string.got_it, null);
        } else {
            // Port is tested first, so when both address and port are null the port error is the
            // one shown.
            builder.setMessage(port == null ? getString(R.string.port_error) : getString(R.string.address_error))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.open, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.onOpen();
                        }
                    });
        }

        return builder.create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the activity does not implement ConnectListener; the
        // context parameter itself is not used.
        listener = (ConnectListener) getActivity();
    }
}
