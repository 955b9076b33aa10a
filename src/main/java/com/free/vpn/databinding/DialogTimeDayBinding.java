/*
 * Binds dialog_time_day, a RelativeLayout root with two text views. bind requires both and throws
 * a NullPointerException naming the first missing one; otherwise it builds an instance whose
 * fields stay fixed.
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

public final class DialogTimeDayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView timeDayTrue;

  @NonNull
  public final TextView tv;

  private DialogTimeDayBinding(@NonNull RelativeLayout rootView, @NonNull TextView timeDayTrue,
      @NonNull TextView tv) {
    this.rootView = rootView;
    this.timeDayTrue = timeDayTrue;
    this.tv = tv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimeDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimeDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root is returned. A parent, if given, supplies
    // layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_time_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimeDayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // time_day_true is tried before tv, so if both are missing, the exception reports
    // time_day_true.
    missingId: {
      id = R.id.time_day_true;
      TextView timeDayTrue = ViewBindings.findChildViewById(rootView, id);
      if (timeDayTrue == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // Needs the root to be a RelativeLayout; otherwise the cast throws ClassCastException after
      // both lookups succeed.
      return new DialogTimeDayBinding((RelativeLayout) rootView, timeDayTrue, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
