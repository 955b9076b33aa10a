/*
 * Holds references into the dialog_problem layout, whose LinearLayout root is exposed twice,
 * through getRoot() and through llDialog. Each creation path ends in bind, which looks up a back
 * image, three RelativeLayout rows and three text views, and throws on the first ID it cannot
 * find. Because every field is final and set once, an instance describes exactly one inflated
 * tree.
 */
package com.free.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.free.vpn.R;

public final class DialogProblemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Same object as rootView. bind casts the root instead of searching for it, so changes made
   * through llDialog also affect getRoot().
   */
  @NonNull
  public final LinearLayout llDialog;

  @NonNull
  public final RelativeLayout problem1;

  @NonNull
  public final RelativeLayout problem2;

  @NonNull
  public final RelativeLayout problem4;

  @NonNull
  public final TextView textProblem1;

  @NonNull
  public final TextView textProblem2;

  @NonNull
  public final TextView textProblem4;

  private DialogProblemBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayout llDialog, @NonNull RelativeLayout problem1,
      @NonNull RelativeLayout problem2, @NonNull RelativeLayout problem4,
      @NonNull TextView textProblem1, @NonNull TextView textProblem2,
      @NonNull TextView textProblem4) {
    this.rootView = rootView;
    this.back = back;
    this.llDialog = llDialog;
    this.problem1 = problem1;
    this.problem2 = problem2;
    this.problem4 = problem4;
    this.textProblem1 = textProblem1;
    this.textProblem2 = textProblem2;
    this.textProblem4 = textProblem4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProblemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the method returns the layout root. A true attachToParent
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.dialog_problem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProblemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order is back, then the root cast, then problem_1, problem_2 and problem_4, then
    // text_problem_1, text_problem_2 and text_problem_4. The first null exits with id set to that
    // view's ID.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after back was found but
      // before the rows are checked. This step does not go through the missing-ID message.
      LinearLayout llDialog = (LinearLayout) rootView;

      id = R.id.problem_1;
      RelativeLayout problem1 = ViewBindings.findChildViewById(rootView, id);
      if (problem1 == null) {
        break missingId;
      }

      id = R.id.problem_2;
      RelativeLayout problem2 = ViewBindings.findChildViewById(rootView, id);
      if (problem2 == null) {
        break missingId;
      }

      id = R.id.problem_4;
      RelativeLayout problem4 = ViewBindings.findChildViewById(rootView, id);
      if (problem4 == null) {
        break missingId;
      }

      id = R.id.text_problem_1;
      TextView textProblem1 = ViewBindings.findChildViewById(rootView, id);
      if (textProblem1 == null) {
        break missingId;
      }

      id = R.id.text_problem_2;
      TextView textProblem2 = ViewBindings.findChildViewById(rootView, id);
      if (textProblem2 == null) {
        break missingId;
      }

      id = R.id.text_problem_4;
      TextView textProblem4 = ViewBindings.findChildViewById(rootView, id);
      if (textProblem4 == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; the same cast already succeeded above,
      // so it cannot fail here.
      return new DialogProblemBinding((LinearLayout) rootView, back, llDialog, problem1, problem2,
          problem4, textProblem1, textProblem2, textProblem4);
    }
    // Resolves the last attempted ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
