/*
 * Shows a one-field text prompt and reports the entered text to a listener. open builds a fresh
 * dialog each time and stores the dialog, field and listener in fields; the OK button and the
 * keyboard's Done action both lead to onClickOkayEnterInput, which reads those fields. Back
 * reports cancellation, and cleanUp detaches the listeners so a later action reaches no callback.
 */
package com.evtania.transitnow.uicommon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evtania.transitnow.R;
import com.evtania.transitnow.firebase.crash.CrashReporter;

import org.apache.commons.lang3.StringUtils;

public class BasicInputDialog {

    private Activity activity;
    private AlertDialog inputDialog;
    private EditText inputEditText;
    private BasicInputDialogListener basicInputDialogListener;

    public BasicInputDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Done is routed to the same path as the OK button and consumed; any other action returns
     * false so the default handling runs.
     */
    private TextView.OnEditorActionListener inputOnEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onClickOkayEnterInput();
                handled = true;
            }
            return handled;
        }
    };

    /**
     * Title and instruction resource ids are fixed at construction; input is an optional prefill
     * and stays null unless setInput is called.
     */
    public static class BasicInputDialogParams {
        final int dialogTitleStringResId;
        final int instructionsStringResId;
        String input;

        public BasicInputDialogParams(final int dialogTitleStringResId, final int instructionsStringResId) {
            this.dialogTitleStringResId = dialogTitleStringResId;
            this.instructionsStringResId = instructionsStringResId;
        }

        public void setInput(String input) {
            this.input = input;
        }
    }

    public interface BasicInputDialogListener {
        void onInputCaptured(String input);
        void onInputCapturedCancelled();
    }

    /**
     * The dialog is dismissed before checking, so blank or whitespace-only input closes it with
     * only a toast and neither listener method is called; other text is passed untrimmed.
     */
    private void onClickOkayEnterInput() {
        inputDialog.dismiss();
        if(inputEditText.getText() == null || StringUtils.isBlank(inputEditText.getText().toString())) {
            Toast.makeText(activity, R.string.basic_input_blank_toast, Toast.LENGTH_LONG).show();
        } else {
            if(basicInputDialogListener != null) {
                basicInputDialogListener.onInputCaptured(inputEditText.getText().toString());
            }
        }
    }

    /**
     * After this, OK or Done find a null listener and skip the callback.
     */
    public void cleanUp() {
        basicInputDialogListener = null;
        if(inputEditText != null) {
            inputEditText.setOnEditorActionListener(null);
        }
    }

    /**
     * Must run before any OK or Done action, since the handler reads the dialog and field assigned
     * here; each call inflates a new view and replaces them.
     */
    public void open(final BasicInputDialogListener basicInputDialogListener, BasicInputDialogParams params) {
        this.basicInputDialogListener = basicInputDialogListener;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.basic_input_dialog, null);

        builder.setTitle(params.dialogTitleStringResId);
        builder.setView(view);

        inputEditText = (EditText) view.findViewById(R.id.basic_input_field);
        TextView instructions = (TextView) view.findViewById(R.id.basic_input_instructions);
        instructions.setText(params.instructionsStringResId);
        inputEditText.setOnEditorActionListener(inputOnEditorActionListener);

        inputEditText.setText(params.input);

        builder.setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                onClickOkayEnterInput();
            }
        });

        builder.setNeutralButton(R.string.back, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Uses the listener passed to open rather than the field, so cleanUp does not stop
                // this call.
                basicInputDialogListener.onInputCapturedCancelled();
            }
        });


        inputDialog = builder.create();

        // Show keyboard
        Window window = inputDialog.getWindow();
        if (window != null) {
            inputEditText.requestFocus();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        // A failure to show is reported and swallowed, so open returns normally and no callback
        // will fire.
        try {
            inputDialog.show();
        } catch (Exception e) {
            CrashReporter.report(e);
        }
    }
}
