/*
 * Gates a subclass action behind two user-set conditions: an only-if-blocked flag and a set of
 * event type codes, stored in ActionSettings as boolean key 2 and an int array. execute and
 * isConditionMet apply the same filter, and execute passes a matching event to the subclass's
 * execute2. The preview and settings views put subclass content in a frame inside a shared layout
 * that shows or edits the conditions. saveSettings writes the checkboxes back only after the
 * subclass accepts its inner view.
 */
package fennevio.apps.blacklist.actions;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import fennevio.apps.blacklist.R;

import java.util.ArrayList;
import java.util.List;

import tiny.lib.misc.app.ListItemHolder;

public abstract class AbstractConditionalAction extends BaseAction
{
	/**
	 * Handed to getIntArray when the stored conditions are read; it holds the Call and Sms codes.
	 */
	protected static final int[] CONDITIONS = new int[]
	{ ReasonType.Call.code, ReasonType.Sms.code };

	// Flag 2: act only on events that were blocked
	private static boolean isOnlyIfBlocked(final ActionSettings actionData)
	{
		return actionData.getBoolean(2, true);
	}

	private static int[] getConditions(final ActionSettings actionData)
	{
		return actionData.getIntArray(CONDITIONS);
	}

	@Override
	public final boolean execute(final Reason event, final ActionSettings actionData)
	{
		// An event that is already handled never triggers the action, whatever the conditions are.
		if (event.isHandled())
			return false;

		// When only-if-blocked is on, and true is passed as its default, the event must be both
		// decided and blocked, so an undecided event is skipped.
		if (actionData.getBoolean(2, true) && !(event.isDecided() && event.isBlocked()))
			return false;

		final int[] conditions = actionData.getIntArray(CONDITIONS);

		// An empty selection means the action never fires, and the preview shows this with the
		// "never" label.
		if (conditions.length == 0)
			return false;

		final int type = event.type.code;
		// Matching is by type code. For example, conditions holding only the Call code and an Sms
		// event fall through to false, and execute2 is not called.
		for (final int cond : conditions)
			if (cond == type)
				return execute2(event, actionData);

		return false;
	}

	/**
	 * Runs the same filter as execute without running the action.
	 */
	public static boolean isConditionMet(final Reason event,
			final ActionSettings actionData)
	{
		if (event.isHandled())
			return false;

		if (actionData.getBoolean(2, true) && !(event.isDecided() && event.isBlocked()))
			return false;

		final int[] conditions = actionData.getIntArray(CONDITIONS);

		if (conditions.length == 0)
			return false;

		final int type = event.type.code;
		for (final int cond : conditions)
			if (cond == type)
				return true;

		return false;
	}

	protected abstract View createView(final Context context,
			final ActionSettings actionData, final View view,
			final ViewGroup parent);

	protected abstract boolean isViewValid(final ActionSettings actionData,
			final View view);

	protected abstract boolean execute2(final Reason event,
			final ActionSettings actionData);

	protected abstract View createActionPreviewView(final Context context,
			final ActionSettings actionData, final View view,
			final ViewGroup parent);

	@Override
	public final View createPreviewView(final Context context,
			final ActionSettings actionData, final View view,
			final ViewGroup parent)
	{
		final boolean isOnlyIfBlocked = isOnlyIfBlocked(actionData);
		final int[] conditions = getConditions(actionData);

		final AbstractConditionalActionPreviewViewHolder holder = (AbstractConditionalActionPreviewViewHolder) ListItemHolder.create(
				AbstractConditionalActionPreviewViewHolder.class, view,
				context, parent,
				R.layout.action_conditional_preview);

		final StringBuilder titleText = new StringBuilder();

		if (isOnlyIfBlocked)
			titleText.append(context.getString(R.string.condition_blocked));

		// The type list is spelled out only when it is narrower than all reason types, so
		// selecting every type adds no text. For example, only-if-blocked on with just the Sms
		// code gives the blocked label, a space, then the Sms label, wrapped by condition_format.
		if (conditions.length != ReasonType.values().length)
		{
			final StringBuilder conditionText = new StringBuilder();

			if (conditions.length == 0)
				conditionText.append(context
						.getString(R.string.condition_bad_never));
			else
				for (final int condition : conditions)
				{
					if (conditionText.length() > 0)
						conditionText.append(", ");

					conditionText.append(context
							.getString(ReasonType
									.fromCode(
											condition).labelRes));
				}

			if (titleText.length() > 0)
				titleText.append(" ");

			titleText.append(conditionText.toString());
		}

		// With only-if-blocked off and every type selected, the title stays empty and the label is
		// hidden.
		if (titleText.length() > 0)
		{
			holder.conditionText.setText(context.getString(R.string.condition_format,
					titleText.toString()));
			AbstractConditionalActionPreviewViewHolder.setVisible(holder.conditionText, true);
		}
		else
			AbstractConditionalActionPreviewViewHolder.setVisible(holder.conditionText, false);

		// The frame's current child is offered to the subclass for reuse. The frame is rebuilt
		// only if a different view comes back, and a null result leaves it empty.
		View child = null;
		if (holder.frame.getChildCount() > 0)
			child = holder.frame.getChildAt(0);

		View newChild = createActionPreviewView(context, actionData, child, holder.frame);
		if (newChild != child)
		{
			holder.frame.removeAllViews();
			if (newChild != null)
				holder.frame.addView(newChild);
		}

		return holder.itemView;
	}

	@Override
	public final View createSettingsView(final Context context,
			final ActionSettings actionData, final View view,
			final ViewGroup parent, final int[] previousOfAction)
	{
		final boolean isBlockedOnly = isOnlyIfBlocked(actionData);
		final int[] conditions = getConditions(actionData);

		final AbstractConditionalActionSettingsViewHolder holder = (AbstractConditionalActionSettingsViewHolder) ListItemHolder.create(
				AbstractConditionalActionSettingsViewHolder.class, view,
				context, parent,
				R.layout.action_conditional_settings);

		holder.onlyIfBlocked.setChecked(isBlockedOnly);

		// Every checkbox is cleared first because a recycled holder may still show another
		// action's state.
		for (int i = 0; i < holder.checkBoxes.size(); i++)
			holder.checkBoxes.valueAt(i).setChecked(false);

		for (final int condition : conditions)
		{
			// Stored codes that have no checkbox are ignored.
			final CheckBox cb = holder.checkBoxes.get(condition);
			if (cb != null)
				cb.setChecked(true);
		}

		View child = null;
		if (holder.frame.getChildCount() > 0)
			child = holder.frame.getChildAt(0);

		View newChild = createView(context, actionData, child,
				holder.frame);
		if (newChild != child)
		{
			holder.frame.removeAllViews();
			if (newChild != null)
				holder.frame.addView(newChild);
		}

		return holder.itemView;
	}

	@Override
	public final boolean saveSettings(final ActionSettings actionData, final View view)
	{
		boolean isCorrect = false;

		final AbstractConditionalActionSettingsViewHolder holder = (AbstractConditionalActionSettingsViewHolder) ListItemHolder.getHolder(view);
		View child = null;
		if (holder.frame.getChildCount() > 0)
			child = holder.frame.getChildAt(0);

		// If the subclass rejects its inner view, nothing is written and false is returned, so the
		// stored conditions stay as they were.
		if (child == null || isViewValid(actionData, child))
		{
			final List<Integer> conditions = new ArrayList<Integer>();
			// SparseArray iterates in ascending key order, so the saved array lists codes sorted,
			// not in the order they were checked.
			for (int i = 0; i < holder.checkBoxes.size(); i++)
				if (holder.checkBoxes.valueAt(i).isChecked())
					conditions.add(holder.checkBoxes.keyAt(i));

			actionData.setBoolean(2, holder.onlyIfBlocked.isChecked());
			final int[] intConditions = new int[conditions.size()];
			for (int i = 0; i < conditions.size(); i++)
				intConditions[i] = conditions.get(i);

			actionData.setIntArray(intConditions);

			isCorrect = true;
		}

		return isCorrect;
	}

	@Override
	public final boolean isAvailable()
	{
		return true;
	}
}
