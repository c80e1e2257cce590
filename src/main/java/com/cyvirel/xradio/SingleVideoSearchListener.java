package com.cyvirel.xradio;

import androidx.appcompat.widget.SearchView;

/**
 * Hands a submitted query of the toolbar's search view to the home screen.
 */
class SingleVideoSearchListener implements SearchView.OnQueryTextListener {
    private final XRadioSingleVideo activity;

    SingleVideoSearchListener(XRadioSingleVideo activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.searchVideo(query);
        // true marks the submit as handled, so the search view runs no default action.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // false lets the search view handle typing itself; nothing is searched until submit.
        return false;
    }
}
