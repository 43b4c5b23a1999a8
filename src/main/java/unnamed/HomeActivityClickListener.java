/*
 * Dispatches clicks from the home screen to static HomeActivity handlers. The handler is chosen by
 * the kind given at construction and receives the stored activity and the clicked view. Kinds 0 to
 * 8 each have their own case, covering the survey and welcome popups, the sort and look toggles,
 * menu, settings, clearing the input, and the category and hashtag filter resets.
 */
package unnamed;

import android.view.View;

import com.evlera.home.HomeActivity;

public final class HomeActivityClickListener implements View.OnClickListener {

    public final int kind;
    public final HomeActivity activity;

    public HomeActivityClickListener(HomeActivity activity, int kind) {

        this.kind     = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        // Each case breaks after its call, so one click never runs two handlers.
        switch(kind) {
            case 0: {
                HomeActivity.onSurveyPopupOkClicked(activity, view);
                break;
            }
            case 1: {
                HomeActivity.onSortToggleClicked(activity, view);
                break;
            }
            case 2: {
                HomeActivity.onClearInputClicked(activity, view);
                break;
            }
            case 3: {
                HomeActivity.onMenuClicked(activity, view);
                break;
            }
            case 4: {
                HomeActivity.onSettingsClicked(activity, view);
                break;
            }
            case 5: {
                HomeActivity.clearCategoryFilter(activity, view);
                break;
            }
            case 6: {
                HomeActivity.clearHashTagFilter(activity, view);
                break;
            }
            case 7: {
                HomeActivity.onLookToggleClicked(activity, view);
                break;
            }
            case 8: {
                HomeActivity.onWelcomeBannerOkClicked(activity, view);
                break;
            }
            // Kind 9 and every value outside 0 to 8 land here, so any unlisted kind calls
            // onRatePopupOkClicked.
            default: {
                HomeActivity.onRatePopupOkClicked(activity, view);
            }
        }
    }
}
