package com.EvveNex.BeautifulNatureWallpaper.NatureWallpaperHD;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * The base of the app's screens: it sets the layout, the toolbar as the action bar and the
 * delayed ad load.
 */
public abstract class AndromoActivity extends AppCompatActivity
{
    /**
     * How long after creation onDelayedAdLoad is called.
     */
    private static final long AD_LOAD_DELAY_MS = 1000;

    protected abstract void setContentView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        if (isToolbarEnabled()) {
            setSupportActionBar(findViewById(R.id.toolbar));
            getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onDelayedAdLoad();
            }
        }, AD_LOAD_DELAY_MS);
    }

    /**
     * Up returns to the parent named in the manifest, clearing the screens above it.
     */
    @Override
    public void supportNavigateUpTo(Intent upIntent) {
        startActivity(upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    protected void setToolbarTitle(int titleId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titleId);
        }
    }

    public void onDelayedAdLoad() {
    }

    protected boolean isParentReachable() {
        return new ParentChecker().isParentReachable(this, "material");
    }

    /**
     * The app's top activity is the parent of each of its screens.
     */
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected String getActivityTitleForAnalytics() {
        return String.valueOf(getTitle());
    }

    protected String getActivityTypeForAnalytics() {
        return getClass().getSimpleName();
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean isToolbarEnabled() {
        return false;
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }
}
