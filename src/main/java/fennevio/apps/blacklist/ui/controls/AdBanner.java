/*
 * Wraps an inflated banner layout in a RelativeLayout so it can be placed from XML or from code.
 * Each constructor inflates R.layout.ads_banner and adds it as the single child, stretched to fill
 * this view.
 */
package fennevio.apps.blacklist.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import fennevio.apps.blacklist.R;

import unnamed.LayoutParamsHolder;

public class AdBanner extends RelativeLayout {
	private View	bannerView;

	public AdBanner(Context context) {
		super(context);
		inflateBanner();
	}

	public AdBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateBanner();
	}

	public AdBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateBanner();
	}

	private void inflateBanner() {
		// Inflating with this as parent but without attaching gives the child layout params of the
		// right type, and the addView below then adds it exactly once.
		bannerView = getLayoutInflater().inflate(R.layout.ads_banner, this, false);
		addView(bannerView, LayoutParamsHolder.createSized(LayoutParamsHolder.MATCH_PARENT, LayoutParamsHolder.MATCH_PARENT).getLayoutParams());
	}

	private LayoutInflater getLayoutInflater() {
		return LayoutInflater.from(getContext());
	}
}
