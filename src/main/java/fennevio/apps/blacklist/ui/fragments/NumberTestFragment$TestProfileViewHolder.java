package fennevio.apps.blacklist.ui.fragments;

import android.view.View;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.controls.NumberTestView;

import tiny.lib.misc.app.BaseViewHolder;

/**
 * Holds the NumberTestView of one result row, looked up once by R.id.numberTest when the row view
 * is built.
 */
class NumberTestFragment$TestProfileViewHolder extends BaseViewHolder {
    NumberTestView numberTestView;

    public NumberTestFragment$TestProfileViewHolder(View baseView) {
        super(baseView);
        numberTestView = (NumberTestView) findViewById(R.id.numberTest);
    }
}
