/*
 * Wraps the dialog_evaluation layout, which has a RelativeLayout root. Construction runs from
 * inflate to bind to the private constructor. bind checks every ID before building, so a partly
 * filled binding is never returned.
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

public final class DialogEvaluationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout evaluationFalse;

  @NonNull
  public final TextView evaluationTrue;

  @NonNull
  public final TextView tv;

  private DialogEvaluationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout evaluationFalse, @NonNull TextView evaluationTrue,
      @NonNull TextView tv) {
    this.rootView = rootView;
    this.evaluationFalse = evaluationFalse;
    this.evaluationTrue = evaluationTrue;
    this.tv = tv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to work out layout params. Attaching, when asked for, is the explicit
    // addView that follows, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_evaluation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEvaluationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run evaluation_false, then evaluation_true, then tv. The first null jumps past the
    // return, with id still holding that lookup's ID.
    missingId: {
      id = R.id.evaluation_false;
      RelativeLayout evaluationFalse = ViewBindings.findChildViewById(rootView, id);
      if (evaluationFalse == null) {
        break missingId;
      }

      id = R.id.evaluation_true;
      TextView evaluationTrue = ViewBindings.findChildViewById(rootView, id);
      if (evaluationTrue == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout. Otherwise
      // ClassCastException is thrown here, even after all three children were found.
      return new DialogEvaluationBinding((RelativeLayout) rootView, evaluationFalse, evaluationTrue,
          tv);
    }
    // Reports the failing view by its resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
