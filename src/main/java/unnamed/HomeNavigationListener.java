/*
 * One object serves as both the swipe-to-refresh listener and the navigation drawer item listener
 * for a single HomeActivity, forwarding each callback to a static method on that activity.
 */
package unnamed;

import android.view.MenuItem;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.evlera.home.HomeActivity;

public final class HomeNavigationListener implements SwipeRefreshLayout.OnRefreshListener, NavigationView.OnNavigationItemSelectedListener {

    public final HomeActivity activity;

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        HomeActivity.onRefreshRequested(this.activity);
    }

    public HomeNavigationListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // com.google.android.material.navigation.NavigationView.OnNavigationItemSelectedListener
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        // The boolean goes back to NavigationView unchanged, and NavigationView uses it to decide
        // whether the item is shown as selected.
        return HomeActivity.onNavigationItemSelected(this.activity, menuItem);
    }
}
