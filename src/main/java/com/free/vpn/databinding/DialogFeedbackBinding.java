/*
 * Typed view holder for the dialog_feedback layout beneath a RelativeLayout root. Every instance
 * passes through bind, which either finds every required child or throws a NullPointerException
 * naming the first missing one. The inflate overloads only create the tree before calling bind.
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

public final class DialogFeedbackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout feedbackFalse;

  @NonNull
  public final TextView feedbackTrue;

  @NonNull
  public final TextView tv;

  private DialogFeedbackBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout feedbackFalse, @NonNull TextView feedbackTrue, @NonNull TextView tv) {
    this.rootView = rootView;
    this.feedbackFalse = feedbackFalse;
    this.feedbackTrue = feedbackTrue;
    this.tv = tv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached. Use the other overload with a parent to get that parent's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // findChildViewById searches only below rootView, so an ID placed on the root element itself
    // would not be found and would count as missing.
    missingId: {
      id = R.id.feedback_false;
      RelativeLayout feedbackFalse = ViewBindings.findChildViewById(rootView, id);
      if (feedbackFalse == null) {
        break missingId;
      }

      id = R.id.feedback_true;
      TextView feedbackTrue = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTrue == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The root cast throws ClassCastException if
      // the layout's top element is not a RelativeLayout.
      return new DialogFeedbackBinding((RelativeLayout) rootView, feedbackFalse, feedbackTrue, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
