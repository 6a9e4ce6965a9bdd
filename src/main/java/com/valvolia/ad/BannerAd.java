/*
 * Places an AdMob banner, with an optional close button, in a RelativeLayout overlay added over
 * the activity's content. init builds the view tree (banner in a FrameLayout container, container
 * in the overlay) and must run before setPosition, show or scheduleRefresh, which all use those
 * views. The visible flag keeps the last show request so that timer callbacks can reapply it later
 * on the UI thread. Clicking the close button hides the container until admob_interval has passed.
 */
package com.valvolia.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.IOException;
import java.util.Properties;

public class BannerAd extends AdBase
{
    boolean loaded = false;
    FrameLayout container; // holds the banner and the close button
    ImageButton closeButton; // close button
    /**
     * Id of the refresh timer that CloseClickTask schedules; -1 means none is pending, which
     * RefreshCallback sets once that timer fires.
     */
    short timerId;
    RelativeLayout[] banners; // banner views
    RelativeLayout.LayoutParams layoutParams; // banner placement in the parent layout
    RelativeLayout parentLayout; // parent layout holding the container
    /**
     * Starts at -1, which matches no placement, so the first setPosition call always lays out the
     * container.
     */
    byte position = -1; // current banner position
    byte counter = 0;
    /**
     * Last value given to show; timer callbacks call show(visible), so a delayed refresh keeps an
     * earlier hide request.
     */
    boolean visible = true; // whether the banner should be shown

    @SuppressLint("NewApi")
    private void setupCloseButton() {
        if (closeButton == null) {
            // Byte.parseByte throws NumberFormatException if admob_close is missing or not
            // numeric; zero means the banner gets no close button.
            if(Byte.parseByte(properties.getProperty("admob_close")) != 0) {
                closeButton = new ImageButton(activity);
                try {
                    // If the asset can't be opened, the button is never added to the container,
                    // though it still gets made invisible and gets its listener below.
                    BitmapDrawable closeImage = new BitmapDrawable(activity.getResources(),
                            activity.getAssets().open("raw/adclose.png"));
                    closeButton.setBackgroundDrawable(closeImage);
                    FrameLayout.LayoutParams closeButtonLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    closeButtonLayout.gravity = Gravity.RIGHT;
                    container.addView(closeButton, closeButtonLayout); // add close button to the container
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Stays hidden until BannerLoadCallback reveals it after scheduleRefresh.
                closeButton.setVisibility(View.INVISIBLE);
                closeButton.setOnClickListener(new CloseClickListener(this));
            } else {
                // Without a close button, ShowDelayCallback reapplies show(visible) once
                // admob_interval has passed.
                TimerManager.schedule(new ShowDelayCallback(this), Integer.parseInt(properties.getProperty("admob_interval")), (byte) 2, 1, null);
            }

            // With no placement yet, top center is used, and this first call also attaches the
            // container to the overlay.
            if (layoutParams == null) {
                setPosition((byte) 7); // top center
            }
        }
    }

    public void setPosition(byte newPosition) {
        if (newPosition != position) {
            position = newPosition;
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // A view can have only one parent, so the container is removed before it is added
            // again with the new layout params.
            if (container.getParent() != null) { // detach the container before placing it again
                parentLayout.removeView(container);
            }
            switch (newPosition) { // banner placement
                case 0:
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    break;
                case 1:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    break;
                case 2:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    break;
                case 3:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    break;
                case 4:
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    break;
                case 5:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    break;
                case 6:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    break;
                case 7:
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    break;
                case 8:
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    break;
                // Position 9 returns before addView, leaving the container detached and off screen
                // until another position is set.
                case 9:
                    return;
                // Other values add no rule, so RelativeLayout puts the container at the top left.
                default:
                    break;
            }
            parentLayout.addView(container, layoutParams); // add container to the parent layout
        }
    }

    // reset the counter
    public void resetCounter(int interval) {
        counter = 0;
    }

    @Override
    public void init(Activity activity, Properties properties){
        super.init(activity, properties);
        banners = new RelativeLayout[2];
        banners[0] = new AdView(activity, AdSize.BANNER, properties.getProperty("admob_id"));
        ((AdView)banners[0]).loadAd(new AdRequest()); // load
        ((AdView)banners[0]).setAdListener(new AdViewListener(this)); // load listener
        parentLayout = new RelativeLayout(activity); // layout holding the banner
        WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
        Window windows = activity.getWindow();
        // addContentView stacks the overlay above the activity's existing content instead of
        // replacing it.
        windows.addContentView(parentLayout, localLayoutParams); // add to window
        container = new FrameLayout(activity); // create FrameLayout
        container.addView(banners[0]); // add banner view to container
        // Must come after container and parentLayout exist: it adds the close button to one, and
        // setPosition attaches the container to the other.
        setupCloseButton(); // set close button
    }

    @Override
    public void show(final boolean show) {
        this.visible = show;
        if (show) {
            banners[0].setVisibility(View.VISIBLE);
            container.setVisibility(View.VISIBLE);
        } else {
            // Hiding the container also hides the banner and the close button inside it.
            container.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final boolean isReady() {
        // Reports ready whether or not an ad has loaded.
        return true;
    }

    // banner refresh delay
    public void scheduleRefresh() {
        synchronized(this) {
            // After a delay of 500, BannerLoadCallback reveals the close button when admob_close
            // is nonzero and reapplies show(visible).
            TimerManager.schedule(new BannerLoadCallback(this), 500, (byte) 1, 0, null);
        }
    }

}
