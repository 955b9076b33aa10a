/*
 * Gives typed access to the dialog_encourage layout under a RelativeLayout root. Both inflate
 * overloads end in bind, which checks the four IDs in declaration order and stops at the first
 * absent one with a NullPointerException that names it. Fields are final and set only by the
 * private constructor, so instances come only from bind.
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

public final class DialogEncourageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout encourageFalse;

  @NonNull
  public final TextView encourageTrue1;

  @NonNull
  public final TextView encourageTrue2;

  @NonNull
  public final TextView tv;

  private DialogEncourageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout encourageFalse, @NonNull TextView encourageTrue1,
      @NonNull TextView encourageTrue2, @NonNull TextView tv) {
    this.rootView = rootView;
    this.encourageFalse = encourageFalse;
    this.encourageTrue1 = encourageTrue1;
    this.encourageTrue2 = encourageTrue2;
    this.tv = tv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEncourageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent; the view is left detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEncourageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout root. The addView below
    // attaches it when requested, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_encourage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEncourageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If both encourage_true_1 and tv are missing, the first break happens at encourage_true_1, so
    // that is the name reported.
    missingId: {
      id = R.id.encourage_false;
      RelativeLayout encourageFalse = ViewBindings.findChildViewById(rootView, id);
      if (encourageFalse == null) {
        break missingId;
      }

      id = R.id.encourage_true_1;
      TextView encourageTrue1 = ViewBindings.findChildViewById(rootView, id);
      if (encourageTrue1 == null) {
        break missingId;
      }

      id = R.id.encourage_true_2;
      TextView encourageTrue2 = ViewBindings.findChildViewById(rootView, id);
      if (encourageTrue2 == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      return new DialogEncourageBinding((RelativeLayout) rootView, encourageFalse, encourageTrue1,
          encourageTrue2, tv);
    }
    // Looks up the name through the root's Resources and gives a name of the form
    // package:id/entry, so the failure points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
