/*
 * Activity laid out as an alert dialog, whose layout comes from the ContentLayout annotation and
 * whose widgets are bound into fields by InjectView. Subclasses fill it through setTitle,
 * setMessage, setContent and setupPositiveButton, and each of these shows or hides its own part of
 * the layout. A click passed to onClick is mapped by getButtonId to -1, -2 or -3 and handed to
 * onButtonClicked. The activity finishes unless onButtonClicked returns true.
 */
package tiny.lib.ui.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fennevio.apps.blacklist.R;

import tiny.lib.misc.app.ExActivity;
import tiny.lib.misc.app.helpers.ViewInjector;

import unnamed.ViewIds;
import unnamed.InjectView;
import unnamed.ContentLayout;

@ContentLayout("R.layout.alert_dialog")
public abstract class AlertDialog extends ExActivity {

	/**
	 * Filled from the id named in the annotation; the methods below use these fields without null
	 * checks.
	 */
	@InjectView(value = "R.id.dialog_button_negative")
	private Button negativeButton;

	@InjectView(value = "R.id.dialog_button_positive")
	private Button positiveButton;

	@InjectView(value = "R.id.dialog_button_neutral")
	private Button neutralButton;

	@InjectView(value = "R.id.dialog_title_icon")
	private ImageView dialogTitleIcon;

	@InjectView(value = "R.id.dialog_title_text")
	private TextView dialogTitleText;

	@InjectView(value = "R.id.dialog_layout")
	protected View dialogLayout;

	@InjectView(value = "R.id.dialog_title")
	private LinearLayout dialogTitle;

	@InjectView(value = "R.id.dialog_content")
	private LinearLayout dialogContent;

	@InjectView(value = "R.id.dialog_message")
	private TextView dialogMessage;

	public AlertDialog() {
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public final Button getNegativeButton() {
		return negativeButton;
	}

	public final Button getPositiveButton() {
		return positiveButton;
	}

	/**
	 * Always uses the OK string: a non-null result is set and the button is shown, otherwise the
	 * button is set to GONE, not INVISIBLE.
	 */
	public final void setupPositiveButton() {
		final String p = getString(R.string.ok);
		if (p != null) {
			positiveButton.setText(p);
			positiveButton.setVisibility(View.VISIBLE);
		} else {
			positiveButton.setVisibility(View.GONE);
		}
	}

	/**
	 * A null view hides the content area and drops all its children, while a non-null view is
	 * appended after any earlier content rather than replacing it. Either way, view injection runs
	 * again over dialogContent for AlertDialog's annotated fields, so views inside new content can
	 * be bound.
	 */
	public void setContent(final View c) {
		if (c == null) {
			dialogContent.setVisibility(View.GONE);
			dialogContent.removeAllViews();
		} else {
			dialogContent.addView(c);
			dialogContent.setVisibility(View.VISIBLE);
		}
		ViewInjector.injectViews(this, dialogContent, AlertDialog.class);
	}

	/**
	 * Null hides the message view; any other string, including an empty one, shows it.
	 */
	public final void setMessage(final String m) {
		if (m != null) {
			dialogMessage.setVisibility(View.VISIBLE);
			dialogMessage.setText(m);
		} else {
			dialogMessage.setVisibility(View.GONE);
		}
	}

	public final void setMessage(final int id) {
		setMessage(getString(id));
	}

	/**
	 * Drives the in-layout title row instead of the window title: the whole dialogTitle row is
	 * hidden when the string is null, otherwise its text is set. The icon is left untouched.
	 */
	@Override
	public void setTitle(final int id) {
		final String m = getString(id);
		if (m != null) {
			dialogTitle.setVisibility(View.VISIBLE);
			dialogTitleText.setText(m);
		} else {
			dialogTitle.setVisibility(View.GONE);
		}
	}

	// same values as DialogInterface.BUTTON_POSITIVE / BUTTON_NEUTRAL / BUTTON_NEGATIVE
	protected static int getButtonId(View button) {
		// 0 means a null view or one that is not among the three dialog buttons; onClick ignores
		// it.
		int result = 0;
		if (button != null) {
			final int id = button.getId();
			if (id == ViewIds.dialog_button_positive) {
				result = -1;
			} else if (id == ViewIds.dialog_button_neutral) {
				result = -3;
			} else if (id == ViewIds.dialog_button_negative) {
				result = -2;
			}
		}
		return result;
	}

	/**
	 * Return true to keep the dialog open; false makes onClick finish the activity. buttonId is
	 * -1, -2 or -3, as produced by getButtonId.
	 */
	protected abstract boolean onButtonClicked(int buttonId);

	protected final TextView getMessageView() {
		return dialogMessage;
	}

	@Override
	public void onClick(final View view) {
		// Example: a tap on the negative button gives -2, and if onButtonClicked(-2) returns false
		// the activity finishes. A tap on any other view gives 0 and does nothing.
		final int buttonId = getButtonId(view);
		if (buttonId != 0) {
			if (!onButtonClicked(buttonId)) {
				finish();
			}
		}
	}

}
