/*
 * Declares the controls of a title bar view. Title and subtitle each take a string resource id or
 * text. It also has visibility switches, an icon, back-click and action-click listeners, and a
 * menu loaded from an XML resource.
 */
package unnamed;

import android.view.View;

/**
 * Title bar with title, subtitle, icon, back button and action menu.
 */
public interface TitleBar {


    public View getView();


    public void setTitle(int resId);


    public void setTitle(CharSequence title);


    public void setSubTitle(int resId);


    public void setSubTitle(CharSequence subTitle);


    public void setTitleVisible(boolean enabled);


    public void setBackButtonVisible(boolean enabled);


    public void setIcon(int iconRes);


    public void setIconVisible(boolean enabled);


    public void setOnBackClickListener(View.OnClickListener backClick);


    public void setMenu(int xmlResId);


    public void setOnActionClickListener(OnActionClickListener listener);
}
