/*
 * Binds the dialog_change_proxy layout, whose root is a RelativeLayout. inflate creates the tree
 * and passes it to bind, which resolves both children by ID in order and throws if either is
 * missing, so a returned instance always has non-null fields.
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

public final class DialogChangeProxyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout getSubscribe;

  @NonNull
  public final TextView tv;

  private DialogChangeProxyBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout getSubscribe, @NonNull TextView tv) {
    this.rootView = rootView;
    this.getSubscribe = getSubscribe;
    this.tv = tv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeProxyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeProxyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching is done separately so
    // the method can still return the layout root. A true attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.dialog_change_proxy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeProxyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block skips the constructor call, and id then holds the ID of the
    // failed lookup; for example, if only get_subscribe is absent, the message names
    // get_subscribe.
    missingId: {
      id = R.id.get_subscribe;
      RelativeLayout getSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (getSubscribe == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new DialogChangeProxyBinding((RelativeLayout) rootView, getSubscribe, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
