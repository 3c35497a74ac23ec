/*
 * Builds the leave-without-saving prompt. The leave button clears the collage state that Editor
 * keeps in static fields, so a later collage starts from empty lists, and only then finishes the
 * given activity.
 */
package com.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.telvivo.Editor;
import com.telvivo.R;

/**
 * Asks whether to leave the editor without saving. Leave empties the photos and paths, as
 * closing the editor does, and finishes it; stay only dismisses.
 */
public class CustomDialog extends AlertDialog {

	public CustomDialog(final Activity activity) {
		super(activity);
		setMessage(activity.getString(R.string.leaveWithoutSaving));
		setButton(BUTTON_POSITIVE, activity.getString(R.string.leave), new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Editor.StickersLayout.removeAllViewsInLayout();
				Editor._PhotosArray.clear();
				Editor.get_SelectedImagePaths().clear();
				activity.finish();
			}
		});
		// A null listener keeps the dialog's default handling, which only dismisses it.
		setButton(BUTTON_NEGATIVE, activity.getString(R.string.stay), (OnClickListener) null);
	}
}
