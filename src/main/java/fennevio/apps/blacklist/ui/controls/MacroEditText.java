/*
 * A text field edited only through a dialog. It is made non-focusable, so a tap opens an input
 * dialog prefilled with the current text, and the entered value is written back when the dialog
 * reports RESULT_OK. The dialog title comes from the android:label attribute, or falls back to the
 * generic edit string.
 */
package fennevio.apps.blacklist.ui.controls;

import tiny.lib.misc.app.DialogFactory;
import tiny.lib.misc.app.InputCallback;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import fennevio.apps.blacklist.R;

import tiny.lib.misc.utils.StringUtils;

public class MacroEditText extends EditText implements View.OnClickListener, InputCallback {

	private String	label;

	public MacroEditText(Context context) {
		super(context);
		initAttributes(null);
	}

	public MacroEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(attrs);
	}

	public MacroEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(attrs);
	}

	private void initAttributes(AttributeSet attrs) {
		// Without focus the field never takes typing directly, so a click becomes the only way to
		// change it.
		setFocusable(false);

		setOnClickListener(this);

		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, new int[] { android.R.attr.label });
			if (a.hasValue(0))
				label = a.getString(0);
			a.recycle();
		}

	}

	@Override
	public void onClick(View v) {
		DialogFactory.createHintInputDialog(StringUtils.defaultIfNull(label, getContext().getString(R.string.edit)), null, getText().toString(), null, true, this, new int[] { R.string.save, R.string.cancel }).show();
	}

	@Override
	public final void onInput(int buttonId, String value) {
		// Any other button id leaves the text unchanged.
		if (buttonId == Activity.RESULT_OK)
			setText(value);
	}
}
