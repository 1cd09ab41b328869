/*
 * Base for preferences that open an AlertDialog when clicked, with both OK and Cancel routed to
 * this object's onClick. The dialog is built lazily on first show and reused afterwards unless
 * alwaysRecreateDialog returns true. Its title and message come from the dialogTitle and
 * dialogMessage attributes or setters, falling back to the row's title and summary. Subclasses
 * supply the content view, the dependent update run before each show and the handling of the close
 * result, and two prepare hooks let them adjust the builder and the built dialog.
 */
package tiny.lib.ui.preference.meta;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import tiny.lib.misc.utils.StringUtils;

public abstract class MetaDialogPreference extends MetaPreference implements DialogInterface.OnClickListener
{
	private String dialogMessage;
	private String dialogTitle;
	private AlertDialog.Builder dialogBuilder;
	private View dialogView;
	/**
	 * Package-private cached dialog; rebuilt only when null or when alwaysRecreateDialog returns
	 * true.
	 */
	AlertDialog dialog;

	public MetaDialogPreference(Context context) 
	{
		super(context);
	}

	public MetaDialogPreference(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	public MetaDialogPreference(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}

	public void setDialogMessage(String dialogMessage)
	{
		this.dialogMessage = dialogMessage;
	}

	public void setDialogMessage(int dialogMessage)
	{
		// A zero id stores null, which makes showDialog fall back to the summary.
		setDialogMessage(dialogMessage != 0 ? getContext().getString(dialogMessage) : null);
	}

	public void setDialogTitle(String dialogTitle)
	{
		this.dialogTitle = dialogTitle;
	}

	public void setDialogTitle(int dialogTitle)
	{
		setDialogTitle(dialogTitle != 0 ? getContext().getString(dialogTitle) : null);
	}

	protected static void emptyHook()
	{
	}

	protected void onPrepareDialog(AlertDialog alertDialog)
	{
	}

	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) 
	{
	}

	protected boolean alwaysRecreateDialog()
	{
		return false;
	}

	final void showDialog()
	{
		// With no override the dialog is built once, so later title, message or hook changes do
		// not reach it.
		if (dialog == null || alwaysRecreateDialog())
		{
			dialogBuilder = new AlertDialog.Builder(getContext())
			.setNegativeButton(android.R.string.cancel, this)
			.setPositiveButton(android.R.string.ok, this);
			
			// An empty or unset message falls back to the row's current summary text.
			if (!StringUtils.isEmpty((CharSequence)dialogMessage)) dialogBuilder.setMessage(dialogMessage);
			else dialogBuilder.setMessage(getSummary());
			
			if (!StringUtils.isEmpty((CharSequence)dialogTitle)) dialogBuilder.setTitle(dialogTitle);
			else dialogBuilder.setTitle(getTitle());

			// The builder hook runs after the defaults, so subclasses can override buttons, title
			// and message before create.
			onPrepareDialogBuilder(dialogBuilder);
			dialog = dialogBuilder.create();
			dialogView = createDialogView(dialog.getContext());
			
			// A null view leaves the dialog with only its title, message and buttons.
			if (dialogView != null) dialog.setView(dialogView);
			
			dialog.setOnShowListener(new DialogShowListener(this));
			// Runs after the view and show listener are set, so the hook sees the complete dialog.
			onPrepareDialog(dialog);
			notifyDependents();
		}
		else notifyDependents();
		dialog.show();
	}

	protected abstract View createDialogView(Context context);

	protected abstract void notifyDependents();

	protected abstract void onDialogClosed(boolean isPositiveResult);
	

	@Override
	protected void onReadAttributes(AttributeSet attrs, int defStyle) 
	{
		super.onReadAttributes(attrs, defStyle);
		
		TypedArray msgAttr = tiny.lib.ui.widget.StyleApplier.obtainAttribute(getContext(), attrs, android.R.attr.dialogMessage);
		
		if (msgAttr != null)
		{
			// Only a present attribute overwrites the field, so the value set by the setter or the
			// default stays otherwise.
			if (msgAttr.hasValue(0)) dialogMessage = msgAttr.getString(0);
			msgAttr.recycle();
		}
		
		TypedArray titleAttr = tiny.lib.ui.widget.StyleApplier.obtainAttribute(getContext(), attrs, android.R.attr.dialogTitle);
		
		if (titleAttr != null)
		{
			if (titleAttr.hasValue(0)) dialogTitle = titleAttr.getString(0);
			titleAttr.recycle();
		}
	}

	@Override
	protected final void onClicked() 
	{
		showDialog();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		// Cancel and any other button report false.
		onDialogClosed(which == DialogInterface.BUTTON_POSITIVE);
	}
}
