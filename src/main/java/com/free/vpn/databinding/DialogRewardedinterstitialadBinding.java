/*
 * Typed access to the dialog_rewardedinterstitialad layout under a RelativeLayout root. Every
 * instance is built through bind, reached either directly or from inflate, which resolves all
 * three children by ID before calling the private constructor. If a lookup fails, bind throws a
 * NullPointerException naming that ID instead of returning.
 */
package com.free.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.free.vpn.R;

public final class DialogRewardedinterstitialadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Unlike the _false views in the other dialog bindings here, this one is a TextView, while the
   * _true view below is a RelativeLayout.
   */
  @NonNull
  public final TextView rewardedInterstitialAdFalse;

  @NonNull
  public final RelativeLayout rewardedInterstitialAdTrue;

  @NonNull
  public final TextView tv;

  private DialogRewardedinterstitialadBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView rewardedInterstitialAdFalse,
      @NonNull RelativeLayout rewardedInterstitialAdTrue, @NonNull TextView tv) {
    this.rootView = rootView;
    this.rewardedInterstitialAdFalse = rewardedInterstitialAdFalse;
    this.rewardedInterstitialAdTrue = rewardedInterstitialAdTrue;
    this.tv = tv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardedinterstitialadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardedinterstitialadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the return value is the layout root. Attaching is done by
    // addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_rewardedinterstitialad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardedinterstitialadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The false view is checked first, so if it and tv are both absent the message names
      // rewardedInterstitialAd_false.
      id = R.id.rewardedInterstitialAd_false;
      TextView rewardedInterstitialAdFalse = ViewBindings.findChildViewById(rootView, id);
      if (rewardedInterstitialAdFalse == null) {
        break missingId;
      }

      id = R.id.rewardedInterstitialAd_true;
      RelativeLayout rewardedInterstitialAdTrue = ViewBindings.findChildViewById(rootView, id);
      if (rewardedInterstitialAdTrue == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. A root that is not a RelativeLayout throws
      // ClassCastException here.
      return new DialogRewardedinterstitialadBinding((RelativeLayout) rootView,
          rewardedInterstitialAdFalse, rewardedInterstitialAdTrue, tv);
    }
    // Names the missing view by its resource entry so the message shows which ID was absent from
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
