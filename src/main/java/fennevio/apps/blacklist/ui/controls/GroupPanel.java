/*
 * A collapsible section whose title bar shows or hides a content frame holding the children
 * declared in this panel's XML body. init inflates the panel layout, wires the title click, reads
 * the text, hint and initial expanded state from attributes, and then adds the inflated root
 * through super.addView. The overridden addView sends every later child into the content frame.
 * setExpanded keeps the open and close indicators in step with the frame's visibility.
 */
package fennevio.apps.blacklist.ui.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fennevio.apps.blacklist.R;

public class GroupPanel extends LinearLayout implements View.OnClickListener {

	private LinearLayout	rootLayout;
	private ImageView		openIndicator, closeIndicator;
	private ViewGroup		contentFrame;
	private TextView		titleView, hintView;

	public GroupPanel(Context context) {
		super(context);
		init(null);
	}

	public GroupPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		// The root is inflated without attaching so it can be added at the end of init, once
		// contentFrame is set; addView needs contentFrame before any XML child arrives.
		rootLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.group_panel_layout, this, false);
		final View titleFrame = rootLayout.findViewById(R.id.block_title);

		titleView = (TextView) rootLayout.findViewById(R.id.title);
		hintView = (TextView) rootLayout.findViewById(R.id.hint);

		openIndicator = (ImageView) rootLayout.findViewById(R.id.ic_indicator_open);
		closeIndicator = (ImageView) rootLayout.findViewById(R.id.ic_indicator_close);
		contentFrame = (ViewGroup) rootLayout.findViewById(R.id.frame);

		titleFrame.setOnClickListener(this);
		setExpanded(false);

		if (attrs != null) {
			// fillViewport is used as the attribute for the initial expanded state; indices 0, 1
			// and 2 below follow this array's order.
			final TypedArray a = getContext().obtainStyledAttributes(attrs, new int[] { android.R.attr.text, android.R.attr.hint, android.R.attr.fillViewport });
			if (a.hasValue(0))
				setText(a.getString(0));
			if (a.hasValue(1))
				setHint(a.getString(1));
			if (a.hasValue(2))
				setExpanded(a.getBoolean(2, false));
			a.recycle();
		}

		// super.addView(View) still reaches the overridden three-argument addView, which
		// recognises rootLayout and passes it to LinearLayout instead of nesting it inside its own
		// content frame.
		super.addView(rootLayout);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Children inflated from XML are added after construction, so they end up in contentFrame;
		// only rootLayout becomes a direct child.
		if (child != rootLayout)
			contentFrame.addView(child, index, params);
		else
			super.addView(child, index, params);
	}

	public void setText(CharSequence text) {
		titleView.setText(text);
	}

	public void setHint(CharSequence text) {
		hintView.setText(text);
	}

	public void setExpanded(boolean expanded) {
		contentFrame.setVisibility(expanded ? View.VISIBLE : View.GONE);
		if (expanded) {
			openIndicator.setVisibility(View.GONE);
			closeIndicator.setVisibility(View.VISIBLE);
		} else {
			openIndicator.setVisibility(View.VISIBLE);
			closeIndicator.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.block_title)
			setExpanded((contentFrame.getVisibility() != View.GONE) ? false : true);
	}

}
