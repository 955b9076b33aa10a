/*
 * Binds the views of the fragment_vpn layout to typed, non-null fields so callers reach them
 * without repeated lookups. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up every required child by id, stops at the first absent one, and otherwise hands all
 * found views to the private constructor. All references are final and set once, so a binding
 * stays tied to one inflated tree. When the layout changes, the id list in bind, the fields and
 * the constructor signature must change together.
 */
package com.free.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.free.vpn.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot without knowing this
 * class.
 */
public final class FragmentVpnBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot; bind requires the
   * layout's top-level view to be a DrawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Each public field below is a child view found by its layout id in bind. The NonNull marks hold
   * because the constructor is reached only after every lookup has returned a view.
   */
  @NonNull
  public final RelativeLayout ToLayout;

  @NonNull
  public final ImageView adIcon;

  @NonNull
  public final RelativeLayout adLayout;

  @NonNull
  public final RelativeLayout adRelativeLayout;

  @NonNull
  public final TextView adSubText;

  @NonNull
  public final TextView adText;

  @NonNull
  public final TextView adTitle;

  /**
   * adView and nativeAdView use the Google Mobile Ads view classes, so the layout must declare
   * those classes or subclasses at these ids for bind to succeed.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final TextView addTime;

  @NonNull
  public final ConstraintLayout constrain;

  @NonNull
  public final TextView countryFlag;

  @NonNull
  public final TextView disconnect;

  @NonNull
  public final TextView getSubscription;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final RelativeLayout logoLayout;

  @NonNull
  public final TextView mainSubState;

  @NonNull
  public final TableLayout mainTablelayout;

  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final TextView proxyCity;

  @NonNull
  public final TextView remainTime;

  @NonNull
  public final TextView rewardText;

  @NonNull
  public final ImageView rewardTime;

  @NonNull
  public final TextView selectBackground;

  @NonNull
  public final ConstraintLayout selectProxy;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final Button togglebuttonVpnFragment;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView vipRemainTime;

  @NonNull
  public final TextView vpnConnected;

  @NonNull
  public final Switch vpnOpenFragment;

  /**
   * Private, so instances come only through bind, directly or via inflate, which has already
   * checked every argument for null; the constructor checks nothing itself.
   */
  private FragmentVpnBinding(@NonNull DrawerLayout rootView, @NonNull RelativeLayout ToLayout,
      @NonNull ImageView adIcon, @NonNull RelativeLayout adLayout,
      @NonNull RelativeLayout adRelativeLayout, @NonNull TextView adSubText,
      @NonNull TextView adText, @NonNull TextView adTitle, @NonNull AdView adView,
      @NonNull TextView addTime, @NonNull ConstraintLayout constrain,
      @NonNull TextView countryFlag, @NonNull TextView disconnect,
      @NonNull TextView getSubscription, @NonNull ImageView imageView6,
      @NonNull ImageView imageView7, @NonNull ImageView imageView8,
      @NonNull RelativeLayout logoLayout, @NonNull TextView mainSubState,
      @NonNull TableLayout mainTablelayout, @NonNull NativeAdView nativeAdView,
      @NonNull TextView proxyCity, @NonNull TextView remainTime, @NonNull TextView rewardText,
      @NonNull ImageView rewardTime, @NonNull TextView selectBackground,
      @NonNull ConstraintLayout selectProxy, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull Button togglebuttonVpnFragment, @NonNull Toolbar toolbar,
      @NonNull TextView vipRemainTime, @NonNull TextView vpnConnected,
      @NonNull Switch vpnOpenFragment) {
    // The arguments are positional. Swapping two of the same type, such as two TextViews, here or
    // in the call in bind would compile and silently bind the wrong views.
    this.rootView = rootView;
    this.ToLayout = ToLayout;
    this.adIcon = adIcon;
    this.adLayout = adLayout;
    this.adRelativeLayout = adRelativeLayout;
    this.adSubText = adSubText;
    this.adText = adText;
    this.adTitle = adTitle;
    this.adView = adView;
    this.addTime = addTime;
    this.constrain = constrain;
    this.countryFlag = countryFlag;
    this.disconnect = disconnect;
    this.getSubscription = getSubscription;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.logoLayout = logoLayout;
    this.mainSubState = mainSubState;
    this.mainTablelayout = mainTablelayout;
    this.nativeAdView = nativeAdView;
    this.proxyCity = proxyCity;
    this.remainTime = remainTime;
    this.rewardText = rewardText;
    this.rewardTime = rewardTime;
    this.selectBackground = selectBackground;
    this.selectProxy = selectProxy;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.togglebuttonVpnFragment = togglebuttonVpnFragment;
    this.toolbar = toolbar;
    this.vipRemainTime = vipRemainTime;
    this.vpnConnected = vpnConnected;
    this.vpnOpenFragment = vpnOpenFragment;
  }

  /**
   * Returns the view given to bind; after the one-argument inflate it has no parent, so the caller
   * must attach it for it to show.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVpnBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's own layout_ attributes have no container to build
    // LayoutParams from.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, addView
   * below throws NullPointerException.
   */
  @NonNull
  public static FragmentVpnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching is wanted. That way inflate returns
    // the layout's own root rather than parent, while parent still shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_vpn, parent, false);
    // Attaching by hand keeps the value passed to bind the layout root, not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws for a missing view, a root already added to parent above stays attached.
    return bind(root);
  }

  /**
   * Accepts any view whose tree matches fragment_vpn, not only one produced by inflate.
   */
  @NonNull
  public static FragmentVpnBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Completing the block means every lookup passed, and the method returns from inside it. Code
    // after the block runs only through a break, with id still holding the id that was not found.
    missingId: {
      // id is set before each lookup, so on a break it names the missing view. For example, a null
      // ToLayout lookup reports ToLayout rather than an earlier view.
      id = R.id.ToLayout;
      // findChildViewById searches below rootView, not rootView itself, and returns null when no
      // descendant has the id. Its result is cast to this local's type, so a view of another class
      // at the id throws ClassCastException instead of taking the break.
      RelativeLayout ToLayout = ViewBindings.findChildViewById(rootView, id);
      if (ToLayout == null) {
        break missingId;
      }

      id = R.id.ad_icon;
      ImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = R.id.adLayout;
      RelativeLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.ad_relativeLayout;
      RelativeLayout adRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (adRelativeLayout == null) {
        break missingId;
      }

      id = R.id.ad_sub_text;
      TextView adSubText = ViewBindings.findChildViewById(rootView, id);
      if (adSubText == null) {
        break missingId;
      }

      id = R.id.ad_text;
      TextView adText = ViewBindings.findChildViewById(rootView, id);
      if (adText == null) {
        break missingId;
      }

      id = R.id.ad_title;
      TextView adTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.add_time;
      TextView addTime = ViewBindings.findChildViewById(rootView, id);
      if (addTime == null) {
        break missingId;
      }

      id = R.id.constrain;
      ConstraintLayout constrain = ViewBindings.findChildViewById(rootView, id);
      if (constrain == null) {
        break missingId;
      }

      id = R.id.country_flag;
      TextView countryFlag = ViewBindings.findChildViewById(rootView, id);
      if (countryFlag == null) {
        break missingId;
      }

      id = R.id.disconnect;
      TextView disconnect = ViewBindings.findChildViewById(rootView, id);
      if (disconnect == null) {
        break missingId;
      }

      id = R.id.get_subscription;
      TextView getSubscription = ViewBindings.findChildViewById(rootView, id);
      if (getSubscription == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.logo_layout;
      RelativeLayout logoLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoLayout == null) {
        break missingId;
      }

      id = R.id.main_sub_state;
      TextView mainSubState = ViewBindings.findChildViewById(rootView, id);
      if (mainSubState == null) {
        break missingId;
      }

      id = R.id.main_tablelayout;
      TableLayout mainTablelayout = ViewBindings.findChildViewById(rootView, id);
      if (mainTablelayout == null) {
        break missingId;
      }

      id = R.id.native_ad_view;
      NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = R.id.proxy_city;
      TextView proxyCity = ViewBindings.findChildViewById(rootView, id);
      if (proxyCity == null) {
        break missingId;
      }

      id = R.id.remain_time;
      TextView remainTime = ViewBindings.findChildViewById(rootView, id);
      if (remainTime == null) {
        break missingId;
      }

      id = R.id.reward_text;
      TextView rewardText = ViewBindings.findChildViewById(rootView, id);
      if (rewardText == null) {
        break missingId;
      }

      id = R.id.reward_time;
      ImageView rewardTime = ViewBindings.findChildViewById(rootView, id);
      if (rewardTime == null) {
        break missingId;
      }

      id = R.id.select_background;
      TextView selectBackground = ViewBindings.findChildViewById(rootView, id);
      if (selectBackground == null) {
        break missingId;
      }

      id = R.id.select_proxy;
      ConstraintLayout selectProxy = ViewBindings.findChildViewById(rootView, id);
      if (selectProxy == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.togglebutton_vpn_fragment;
      Button togglebuttonVpnFragment = ViewBindings.findChildViewById(rootView, id);
      if (togglebuttonVpnFragment == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vip_remain_time;
      TextView vipRemainTime = ViewBindings.findChildViewById(rootView, id);
      if (vipRemainTime == null) {
        break missingId;
      }

      id = R.id.vpn_connected;
      TextView vpnConnected = ViewBindings.findChildViewById(rootView, id);
      if (vpnConnected == null) {
        break missingId;
      }

      id = R.id.vpn_open_fragment;
      Switch vpnOpenFragment = ViewBindings.findChildViewById(rootView, id);
      if (vpnOpenFragment == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. The DrawerLayout cast is the one check outside the
      // missingId block: a root of another type throws ClassCastException here, after all lookups
      // have succeeded.
      return new FragmentVpnBinding((DrawerLayout) rootView, ToLayout, adIcon, adLayout,
          adRelativeLayout, adSubText, adText, adTitle, adView, addTime, constrain, countryFlag,
          disconnect, getSubscription, imageView6, imageView7, imageView8, logoLayout, mainSubState,
          mainTablelayout, nativeAdView, proxyCity, remainTime, rewardText, rewardTime,
          selectBackground, selectProxy, textView5, textView6, togglebuttonVpnFragment, toolbar,
          vipRemainTime, vpnConnected, vpnOpenFragment);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry. For
    // a missing ad_icon the name ends in id/ad_icon.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never get a binding with an absent view; the
    // exception means the layout and this class disagree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
