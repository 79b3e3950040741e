/*
 * Binds the sign-in layout, fragment_signin, to typed fields. inflate builds the tree and hands
 * the root to bind. bind finds eight child views by id: text views, the email and password fields,
 * the login button and a progress bar. It then passes them to the private constructor. The root
 * must be a ConstraintLayout, and a missing id stops bind with an exception naming it.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenterio.R;

public final class FragmentSigninBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each field keeps the exact view found under its id, so text read from or set on editEmail
     * and editPassword acts on the views inside the root.
     */
    @NonNull public final TextView contactUsIsHereText;
    @NonNull public final TextView contactUsText;
    @NonNull public final EditText editEmail;
    @NonNull public final EditText editPassword;
    @NonNull public final Button loginButton;
    @NonNull public final TextView loginTitle;
    @NonNull public final ProgressBar loginWaitingProgress;
    @NonNull public final TextView supportText;

    /**
     * Called only from bind once every lookup has returned a view, so no field is null.
     */
    private FragmentSigninBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull TextView contactUsIsHereText,
        @NonNull TextView contactUsText,
        @NonNull EditText editEmail,
        @NonNull EditText editPassword,
        @NonNull Button loginButton,
        @NonNull TextView loginTitle,
        @NonNull ProgressBar loginWaitingProgress,
        @NonNull TextView supportText
    ) {
        this.rootView = rootView;
        this.contactUsIsHereText = contactUsIsHereText;
        this.contactUsText = contactUsText;
        this.editEmail = editEmail;
        this.editPassword = editPassword;
        this.loginButton = loginButton;
        this.loginTitle = loginTitle;
        this.loginWaitingProgress = loginWaitingProgress;
        this.supportText = supportText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSigninBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, then calls addView itself only when attachToParent is true. That
     * path needs a non-null parent; with a null parent it fails at addView.
     */
    @NonNull
    public static FragmentSigninBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_signin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the ids up in a fixed order and leaves at the first null, so with both edit_email and
     * login_button absent only edit_email is reported.
     */
    @NonNull
    public static FragmentSigninBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id kept for the error below.
        int id;
        missingId: {
            id = R.id.contact_us_is_here_text;
            TextView contactUsIsHereText = ViewBindings.findChildViewById(rootView, id);
            if (contactUsIsHereText == null) break missingId;

            id = R.id.contact_us_text;
            TextView contactUsText = ViewBindings.findChildViewById(rootView, id);
            if (contactUsText == null) break missingId;

            id = R.id.edit_email;
            // The lookup result is cast to the declared variable type on assignment. A view of
            // another class under edit_email fails with ClassCastException here rather than
            // returning null.
            EditText editEmail = ViewBindings.findChildViewById(rootView, id);
            if (editEmail == null) break missingId;

            id = R.id.edit_password;
            EditText editPassword = ViewBindings.findChildViewById(rootView, id);
            if (editPassword == null) break missingId;

            id = R.id.login_button;
            Button loginButton = ViewBindings.findChildViewById(rootView, id);
            if (loginButton == null) break missingId;

            id = R.id.login_title;
            TextView loginTitle = ViewBindings.findChildViewById(rootView, id);
            if (loginTitle == null) break missingId;

            id = R.id.login_waiting_progress;
            ProgressBar loginWaitingProgress = ViewBindings.findChildViewById(rootView, id);
            if (loginWaitingProgress == null) break missingId;

            id = R.id.support_text;
            TextView supportText = ViewBindings.findChildViewById(rootView, id);
            if (supportText == null) break missingId;

            // All eight lookups succeeded. The ConstraintLayout cast on the root happens only now,
            // so a wrong root class is found last.
            return new FragmentSigninBinding((ConstraintLayout) rootView, contactUsIsHereText, contactUsText,
                    editEmail, editPassword, loginButton, loginTitle, loginWaitingProgress, supportText);
        }
        // Maps the first missing id to its full resource name so the exception text identifies the
        // view.
        String resultName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resultName));
    }
}
