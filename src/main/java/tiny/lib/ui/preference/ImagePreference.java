package tiny.lib.ui.preference;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import fennevio.apps.blacklist.R;

import unnamed.LayoutIds;

/**
 * A preference that shows an image next to its title.
 */
public class ImagePreference extends Preference {
    private int imageRes;

    public ImagePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(LayoutIds.preference_image_widget);
    }

    public void setImageResource(int imageRes) {
        this.imageRes = imageRes;
        notifyChanged();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        final ImageView image = (ImageView) view.findViewById(R.id.preference_image);
        if (image != null && imageRes != 0)
            image.setImageResource(imageRes);
    }
}
