/*
 * Shows a given message with a single OK button that only dismisses the dialog.
 */
package com.helper;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A message with an OK button.
 */
public class CustomDialogOk extends AlertDialog {

	public CustomDialogOk(Activity activity, String message) {
		super(activity);
		setMessage(message);
		setButton(BUTTON_POSITIVE, activity.getString(android.R.string.ok), (OnClickListener) null);
	}
}
