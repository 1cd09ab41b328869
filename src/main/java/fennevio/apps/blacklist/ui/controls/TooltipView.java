/*
 * A rotating tips banner that shows one title and description pair from a string array, starting
 * at a random pair. Its buttons step to the next tip, hide the banner, or turn tips off through
 * AppConfig. Tapping the title expands or collapses the description area and stops the title
 * animation for the life of the view, since manuallyOpened is never cleared. Visibility is worked
 * out again on each window focus gain from AppConfig.isEnabled and the dismissed flag, so a
 * dismissed tooltip stays gone.
 */
package fennevio.apps.blacklist.ui.controls;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fennevio.apps.blacklist.AppConfig;
import fennevio.apps.blacklist.R;

import java.util.Random;

public class TooltipView extends LinearLayout implements View.OnClickListener {
	/**
	 * Loaded once from the first instance's context and then shared by every instance.
	 */
	private static String[]	tooltips;
	private View			titleFrame, closeButton, expandedFrame;
	private TextView		titleView, descriptionView;
	private Button			disableButton, hideButton, nextButton;
	private int				tipIndex, tipCount;

	private boolean			manuallyOpened;
	private boolean			dismissed;

	public TooltipView(Context context) {
		super(context);
		init(context);
	}

	public TooltipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		if (tooltips == null)
			tooltips = context.getResources().getStringArray(R.array.tooltips);

		setOrientation(LinearLayout.VERTICAL);
		LayoutInflater.from(getContext()).inflate(R.layout.tooltip_layout, this, true);

		titleFrame = findViewById(R.id.title_frame);
		expandedFrame = findViewById(R.id.tooltip_expanded_frame);
		closeButton = findViewById(R.id.btn_close);

		titleView = (TextView) findViewById(R.id.title);
		descriptionView = (TextView) findViewById(R.id.description);

		disableButton = (Button) findViewById(R.id.btn_disable);
		hideButton = (Button) findViewById(R.id.btn_hide);
		nextButton = (Button) findViewById(R.id.btn_next);

		closeButton.setOnClickListener(this);
		titleFrame.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		hideButton.setOnClickListener(this);
		disableButton.setOnClickListener(this);

		// the array holds title/description pairs
		tipCount = tooltips.length / 2;
		// nextInt throws when tipCount is 0, so the array needs at least two items; an odd last
		// item is never shown.
		tipIndex = new Random().nextInt(tipCount);
		// A delta of 0 only shows the randomly chosen pair.
		showTip(0);
	}

	private void animateTitleImage(boolean start) {
		ImageView titleImageView = (ImageView) findViewById(R.id.title_image);
		// The title_image drawable must be an AnimationDrawable, or this cast fails. Stopping only
		// sets one-shot, so the current pass runs to its end instead of being cut off.
		AnimationDrawable animation = (AnimationDrawable) titleImageView.getDrawable();
		if (start) {
			animation.setOneShot(false);
			animation.start();
		} else
			animation.setOneShot(true);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);

		boolean visible = hasWindowFocus && AppConfig.isEnabled() && !dismissed;

		// Only gaining focus changes visibility. Losing focus leaves the view as it is but still
		// stops the animation, because visible is then false.
		if (hasWindowFocus)
			setVisibility(visible ? View.VISIBLE : View.GONE);

		// After the user has opened the tooltip by hand, the title no longer animates.
		visible = visible && !manuallyOpened;

		animateTitleImage(visible);
	}

	public final void dismiss() {
		animateTitleImage(false);
		setVisibility(View.GONE);
		dismissed = true;
	}

	private void showTip(int delta) {
		tipIndex += delta;
		// Wraps in both directions: with 5 tips, index 4 plus 1 becomes 0, and -1 becomes 4.
		if (tipIndex >= tipCount)
			tipIndex = 0;
		if (tipIndex < 0)
			tipIndex = tipCount - 1;
		titleView.setText(tooltips[tipIndex * 2]);
		descriptionView.setText(tooltips[tipIndex * 2 + 1]);
	}

	private void setExpanded(boolean expand) {
		expandedFrame.setVisibility(expand ? VISIBLE : GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_disable:
				animateTitleImage(false);
				setVisibility(View.GONE);
				// Besides hiding the view as dismiss does, this stores the choice so tooltips stay
				// off.
				AppConfig.setShowTooltips(false);
				dismissed = true;
				break;

			case R.id.btn_close:
			case R.id.btn_hide:
				dismiss();
				break;
			case R.id.btn_next:
				showTip(1);
				break;
			case R.id.title_frame:
				manuallyOpened = true;
				animateTitleImage(false);
				setExpanded(!(expandedFrame.getVisibility() == View.VISIBLE));
				break;
		}

	}

}
