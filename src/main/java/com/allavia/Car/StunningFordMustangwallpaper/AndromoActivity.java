package com.allavia.Car.StunningFordMustangwallpaper;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * The base of the app's screens: each screen fills the hooks, and setupActivity builds it from
 * them.
 */
public abstract class AndromoActivity extends AppCompatActivity {
    protected abstract boolean isRootActivity();

    public abstract String[] getActivityClasses();

    protected abstract String getActivityType();

    protected abstract String getActivityTitle();

    protected abstract boolean isFeatureEnabled();

    protected abstract void setupContentView();

    /**
     * A screen whose feature is off finishes. Else it gets its content view and title, and a
     * screen below the root gets the action bar's Up arrow.
     */
    protected void setupActivity() {
        if (!this.isFeatureEnabled()) {
            this.finish();
            return;
        }

        this.setupContentView();
        this.setTitle(this.getActivityTitle());
        ActionBar actionBar = this.getSupportActionBar();
        if (!this.isRootActivity() && actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void refreshAds() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes back as Back does.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Says whether a named feature of the app is on. */
    public static class FeatureCheck {
        /** "none" names no feature, so it is on; this program has no other feature to unlock. */
        public boolean isEnabled(Context context, String name) {
            return "none".equals(name);
        }
    }
}
