/*
 * Shows launcher onboarding UI: a one-time dialog and a bottom banner, both of which open
 * GuideActivity with the package names from FolderManager.getOtherPackageNames(). showBanner
 * attaches the banner through setBannerVisible. Tapping it creates a TutorialHolder subscribed to
 * the "_tutorial_set_result_" event, and when that event arrives the holder slides the banner out
 * and unsubscribes. dismissBanner separately finds a banner by its "_tutorial_" tag in an
 * activity's decor view and animates it away, but only while the static enabled flag is set.
 */
package com.android.launcher3.widget;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.launcher3.Launcher;
import com.norvomex.module.applock.theme.activities.GuideActivity;
import com.privacy.security.launcher.R;
import com.landavo.common.SdkEnv;

import org.simple.eventbus.Subscriber;

import java.util.ArrayList;

import jonathanfinerty.once.Once;

public class Tutorial {
  /**
   * While this is false, dismissBanner returns false without searching for a banner.
   */
  static boolean enabled = false;

  /**
   * Shows nothing when an account exists or when the Once key was already marked during the
   * current app version.
   */
  public static void showDesktopTutorial() {
    // The same key is passed to Once.markDone below, so both calls must keep the same string.
    if (Account.hasAccount() || Once.beenDone(Once.THIS_APP_VERSION, "_tutorial_desktop_")) {
      return;
    }
    Launcher launcher = Launcher.getInstance();
    // Inflated with a null parent, so layout params declared on the XML root are not applied.
    final View dialog = LayoutInflater.from(launcher).inflate(R.layout.our_tutorial_dlg, null);
    final AlertDialog alertDialog = SdkEnv.showCommonDialog(launcher, dialog);

    TextView textView = dialog.findViewById(R.id.our_tutorial_dlg_msg);
    // The string resource is flattened with toString, which drops any styling spans, and then its
    // HTML markup is parsed into styled text.
    textView.setText(Html.fromHtml(launcher.getText(R.string.our_tutorial_dlg_msg).toString()));
    dialog.findViewById(R.id.our_tutorial_dlg_go).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The dialog is closed before the guide starts. The map's key set is copied into a new
        // ArrayList, so the guide gets a list and not a view of the map.
        alertDialog.cancel();
        GuideActivity.launch(Launcher.getInstance(),
            new ArrayList<String>(FolderManager.getOtherPackageNames().keySet()));
      }
    });

    // Marked when the dialog is shown, not when the button is tapped, so closing the dialog any
    // other way still keeps it from showing again in this app version.
    Once.markDone("_tutorial_desktop_");
  }

  public static void openGuideWithFolders() {
    GuideActivity.launch(Launcher.getInstance(),
        new ArrayList<String>(FolderManager.getOtherPackageNames().keySet()));
    if (Account.hasAccount()) {
    } else {
    }
  }

  public static void showBanner(final ViewGroup container) {
    // Inflated without a parent; setBannerVisible adds it to the container with bottom-gravity
    // params.
    final View child = LayoutInflater.from(container.getContext()).inflate(R.layout.our_tutorial_banner, null);
    setBannerVisible(container, child, true);

    child.findViewById(R.id.our_tutorial_banner_go).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        GuideActivity.launch(Launcher.getInstance(),
            new ArrayList<String>(FolderManager.getOtherPackageNames().keySet()));
        // The holder registers itself for the result event and is kept in TutorialHolder.current.
        // Each tap replaces the one an earlier tap registered.
        if (TutorialHolder.current != null) SdkEnv.unregisterEvent(TutorialHolder.current);
        new TutorialHolder(container, child);
      }
    });
    // INVISIBLE, unlike GONE, hides the close button but keeps its space in the banner's layout.
    child.findViewById(R.id.our_tutorial_banner_close).setVisibility(View.INVISIBLE);
  }

  /**
   * With visible true, tags and adds the banner and slides it up into place. With false, slides it
   * down by its own height and removes it from the container in onAnimationEnd.
   */
  static void setBannerVisible(final ViewGroup container, final View child, boolean visible) {
    if (visible) {
      FrameLayout.LayoutParams params =
          new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                                       Gravity.BOTTOM);
      // dismissBanner looks the banner up with findViewWithTag using this string, so both must
      // match.
      child.setTag("_tutorial_");
      container.addView(child, params);

      // Keeps the banner shifted downward until the posted step replaces this offset with the
      // measured height.
      child.setTranslationY(1024);
      // Posted twice so the banner has been laid out and its height is known before sliding in.
      container.post(new Runnable() {
        @Override
        public void run() {
          container.post(new Runnable() {
            @Override
            public void run() {
              // Starts exactly one height below its resting place and animates to 0. For example,
              // a 120 px banner moves from 120 to 0.
              child.setTranslationY(child.getHeight());
              child.animate().translationY(0).start();
            }
          });
        }
      });
    } else {
      child.animate().translationYBy(child.getHeight()).setListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
          container.removeView(child);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
      });
    }
  }

  /**
   * Keeps the container and banner until the result event arrives. The static current points at
   * the latest holder, so showBanner can unregister the previous one before a new tap registers
   * another.
   */
  public static class TutorialHolder {
    ViewGroup container;
    View banner;
    static TutorialHolder current;

    public TutorialHolder(ViewGroup container, View banner) {
      this.container = container;
      this.banner = banner;
      SdkEnv.registerEvent(this, false);
      // Set after registration; showBanner reads it to unsubscribe this holder if the banner is
      // tapped again.
      current = this;
    }

    @Subscriber(tag = "_tutorial_set_result_")
    public void onReceiveEvent(BusEvent ev) {
      // The slide-out listener captures container and banner as parameters, so nulling the fields
      // below does not stop the banner's removal.
      setBannerVisible(container, banner, false);
      current = null;
      container = null;
      banner = null;
      SdkEnv.unregisterEvent(this);
    }
  }

  /**
   * Returns true only when a tagged banner was found and its slide-out started. Returns false when
   * disabled or when no view in the decor tree carries the "_tutorial_" tag.
   */
  public static boolean dismissBanner(Activity activity) {
    if (!enabled) {
      return false;
    }
    final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
    final View child = decorView.findViewWithTag("_tutorial_");
    if (child == null) {
      return false;
    }

    child.animate().translationYBy(child.getHeight()).setListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        decorView.removeView(child);
      }

      @Override
      public void onAnimationCancel(Animator animation) {
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
      }
    });
    return true;
  }
}
