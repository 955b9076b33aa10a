/*
 * Binds dialog_loading, whose RelativeLayout root holds two text views and a ProgressBar. bind
 * pulls out initialization, loading_time and progressbar in that order and builds the object only
 * if all three are present. inflate is the usual entry point and creates the layout first.
 */
package com.free.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.free.vpn.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView initialization;

  @NonNull
  public final TextView loadingTime;

  /**
   * findChildViewById is generic, so if the view with this ID is of another type, bind fails with
   * ClassCastException at the assignment rather than getting null.
   */
  @NonNull
  public final ProgressBar progressbar;

  private DialogLoadingBinding(@NonNull RelativeLayout rootView, @NonNull TextView initialization,
      @NonNull TextView loadingTime, @NonNull ProgressBar progressbar) {
    this.rootView = rootView;
    this.initialization = initialization;
    this.loadingTime = loadingTime;
    this.progressbar = progressbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and it must be non-null when attachToParent is
    // true, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: if only progressbar is absent, the first two lookups succeed, the third breaks out,
    // and the message names progressbar.
    missingId: {
      id = R.id.initialization;
      TextView initialization = ViewBindings.findChildViewById(rootView, id);
      if (initialization == null) {
        break missingId;
      }

      id = R.id.loading_time;
      TextView loadingTime = ViewBindings.findChildViewById(rootView, id);
      if (loadingTime == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      return new DialogLoadingBinding((RelativeLayout) rootView, initialization, loadingTime,
          progressbar);
    }
    // Converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
