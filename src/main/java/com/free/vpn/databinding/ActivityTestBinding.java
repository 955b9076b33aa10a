/*
 * Holds typed references to the views of the activity_test layout, whose root is a DrawerLayout.
 * Callers get an instance either from inflate, which builds the layout and then hands it to bind,
 * or from bind directly on a tree that is already inflated. bind looks up each required child by
 * ID and throws as soon as one is absent, so it never returns a partly filled object. Every field
 * is final, so an instance stays tied to one view tree and must be rebuilt if the layout is
 * inflated again.
 */
package com.free.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.free.vpn.R;

public final class ActivityTestBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming view to DrawerLayout, so this is the same object
   * as the drawerlayout field.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView becomeVip;

  @NonNull
  public final TextView changeArea;

  @NonNull
  public final TextView commonProblem;

  /**
   * bind does not search for this view. It assigns the root itself here, so drawerlayout and
   * getRoot() return the same instance.
   */
  @NonNull
  public final DrawerLayout drawerlayout;

  @NonNull
  public final LinearLayout drawerlayoutSideTv;

  @NonNull
  public final TextView evaluation;

  @NonNull
  public final TextView feedback;

  @NonNull
  public final FragmentContainerView fragmentContainerViewTest;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView share;

  @NonNull
  public final TextView version;

  private ActivityTestBinding(@NonNull DrawerLayout rootView, @NonNull TextView becomeVip,
      @NonNull TextView changeArea, @NonNull TextView commonProblem,
      @NonNull DrawerLayout drawerlayout, @NonNull LinearLayout drawerlayoutSideTv,
      @NonNull TextView evaluation, @NonNull TextView feedback,
      @NonNull FragmentContainerView fragmentContainerViewTest, @NonNull TextView privacyPolicy,
      @NonNull TextView share, @NonNull TextView version) {
    this.rootView = rootView;
    this.becomeVip = becomeVip;
    this.changeArea = changeArea;
    this.commonProblem = commonProblem;
    this.drawerlayout = drawerlayout;
    this.drawerlayoutSideTv = drawerlayoutSideTv;
    this.evaluation = evaluation;
    this.feedback = feedback;
    this.fragmentContainerViewTest = fragmentContainerViewTest;
    this.privacyPolicy = privacyPolicy;
    this.share = share;
    this.version = version;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the returned root has no parent layout params and the
    // caller decides where to attach getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the layout root rather
    // than parent, and parent only supplies layout params. Attaching happens through the explicit
    // addView. If attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the return and falls
    // through to the exception. id always holds the last ID tried, so the message names the first
    // missing view. Lookups run in field order: if both change_area and share are absent, the
    // message reports change_area.
    missingId: {
      id = R.id.become_vip;
      TextView becomeVip = ViewBindings.findChildViewById(rootView, id);
      if (becomeVip == null) {
        break missingId;
      }

      id = R.id.change_area;
      TextView changeArea = ViewBindings.findChildViewById(rootView, id);
      if (changeArea == null) {
        break missingId;
      }

      id = R.id.common_problem;
      TextView commonProblem = ViewBindings.findChildViewById(rootView, id);
      if (commonProblem == null) {
        break missingId;
      }

      // This is a cast, not a lookup. It throws ClassCastException if the supplied root is not a
      // DrawerLayout, before the remaining IDs are checked, and it leaves id unchanged.
      DrawerLayout drawerlayout = (DrawerLayout) rootView;

      id = R.id.drawerlayout_side_tv;
      LinearLayout drawerlayoutSideTv = ViewBindings.findChildViewById(rootView, id);
      if (drawerlayoutSideTv == null) {
        break missingId;
      }

      id = R.id.evaluation;
      TextView evaluation = ViewBindings.findChildViewById(rootView, id);
      if (evaluation == null) {
        break missingId;
      }

      id = R.id.feedback;
      TextView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.fragment_container_view_test;
      FragmentContainerView fragmentContainerViewTest = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerViewTest == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      return new ActivityTestBinding((DrawerLayout) rootView, becomeVip, changeArea,
          commonProblem, drawerlayout, drawerlayoutSideTv, evaluation, feedback,
          fragmentContainerViewTest, privacyPolicy, share, version);
    }
    // Turns the numeric ID into its resource name, of the form package:id/entry, so the message
    // points at the layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
