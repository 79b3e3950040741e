/*
 * Wraps the contact-us dialog layout so callers get its ConstraintLayout root and three buttons,
 * contactUsCancelButton, contactUsLineButton and contactUsMailButton, as final fields. inflate
 * builds the view tree and hands its root to bind; bind can also be called on its own for a view
 * inflated elsewhere. Lookups stop at the first missing id, so a returned instance always has all
 * three buttons set.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

public final class DialogContactUsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button contactUsCancelButton;

  @NonNull
  public final Button contactUsLineButton;

  @NonNull
  public final Button contactUsMailButton;

  private DialogContactUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button contactUsCancelButton, @NonNull Button contactUsLineButton,
      @NonNull Button contactUsMailButton) {
    this.rootView = rootView;
    this.contactUsCancelButton = contactUsCancelButton;
    this.contactUsLineButton = contactUsLineButton;
    this.contactUsMailButton = contactUsMailButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller must place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps root as the layout itself,
    // so bind searches the right tree.
    View root = inflater.inflate(R.layout.dialog_contact_us, parent, false);
    if (attachToParent) {
      // This call throws on a null parent, so attachToParent true needs a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContactUsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.contact_us_cancel_button;
      Button contactUsCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (contactUsCancelButton == null) {
        break missingId;
      }

      id = R.id.contact_us_line_button;
      Button contactUsLineButton = ViewBindings.findChildViewById(rootView, id);
      if (contactUsLineButton == null) {
        break missingId;
      }

      id = R.id.contact_us_mail_button;
      Button contactUsMailButton = ViewBindings.findChildViewById(rootView, id);
      if (contactUsMailButton == null) {
        break missingId;
      }

      return new DialogContactUsBinding((ConstraintLayout) rootView, contactUsCancelButton,
          contactUsLineButton, contactUsMailButton);
    }
    // id still holds the last id tried, for example contact_us_mail_button when the first two
    // buttons were found and the third was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
