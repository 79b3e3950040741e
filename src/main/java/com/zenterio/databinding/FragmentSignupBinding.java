/*
 * Binds the sign-up layout, fragment_signup, to typed fields. inflate builds the tree and passes
 * its root to bind. bind finds ten child views by id: two buttons, a progress bar, a title, and
 * for age, name and region both a TextInputLayout wrapper and its TextInputEditText. The root
 * itself fills two slots, rootView and signupConstraint, both cast from the same view. A missing
 * id makes bind throw with that id's resource name, so an instance exists only when every lookup
 * succeeded.
 */
package com.zenterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenterio.R;

public final class FragmentSignupBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same object as signupConstraint.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final Button randomButton;
    @NonNull public final Button registerButton;
    @NonNull public final TextInputEditText registerEditAge;
    @NonNull public final TextInputEditText registerEditName;
    @NonNull public final TextInputEditText registerEditRegion;
    @NonNull public final TextInputLayout registerInputAge;
    @NonNull public final TextInputLayout registerInputName;
    @NonNull public final TextInputLayout registerInputRegion;
    /**
     * Refers to the same object as rootView and is not looked up by id, so changes made through
     * either field affect the one root view.
     */
    @NonNull public final ConstraintLayout signupConstraint;
    @NonNull public final ProgressBar signupWaitingProgress;
    @NonNull public final TextView titleRegister;

    /**
     * Only bind calls this, passing the root twice, as rootView and as signupConstraint.
     */
    private FragmentSignupBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull Button randomButton,
        @NonNull Button registerButton,
        @NonNull TextInputEditText registerEditAge,
        @NonNull TextInputEditText registerEditName,
        @NonNull TextInputEditText registerEditRegion,
        @NonNull TextInputLayout registerInputAge,
        @NonNull TextInputLayout registerInputName,
        @NonNull TextInputLayout registerInputRegion,
        @NonNull ConstraintLayout signupConstraint,
        @NonNull ProgressBar signupWaitingProgress,
        @NonNull TextView titleRegister
    ) {
        this.rootView = rootView;
        this.randomButton = randomButton;
        this.registerButton = registerButton;
        this.registerEditAge = registerEditAge;
        this.registerEditName = registerEditName;
        this.registerEditRegion = registerEditRegion;
        this.registerInputAge = registerInputAge;
        this.registerInputName = registerInputName;
        this.registerInputRegion = registerInputRegion;
        this.signupConstraint = signupConstraint;
        this.signupWaitingProgress = signupWaitingProgress;
        this.titleRegister = titleRegister;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach false, and adds the root to parent by hand only when attachToParent is
     * true. That case needs a non-null parent.
     */
    @NonNull
    public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_signup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves the ids in a fixed order and stops at the first missing one, so ids after it are
     * not checked.
     */
    @NonNull
    public static FragmentSignupBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id kept for the error below.
        int id;
        missingId: {
            id = R.id.random_button;
            Button randomButton = ViewBindings.findChildViewById(rootView, id);
            if (randomButton == null) break missingId;

            id = R.id.register_button;
            Button registerButton = ViewBindings.findChildViewById(rootView, id);
            if (registerButton == null) break missingId;

            // Each edit text and its TextInputLayout wrapper are resolved as separate ids, and
            // both must exist. A layout with register_input_age but no register_edit_age still
            // fails.
            id = R.id.register_edit_age;
            TextInputEditText registerEditAge = ViewBindings.findChildViewById(rootView, id);
            if (registerEditAge == null) break missingId;

            id = R.id.register_edit_name;
            TextInputEditText registerEditName = ViewBindings.findChildViewById(rootView, id);
            if (registerEditName == null) break missingId;

            id = R.id.register_edit_region;
            TextInputEditText registerEditRegion = ViewBindings.findChildViewById(rootView, id);
            if (registerEditRegion == null) break missingId;

            id = R.id.register_input_age;
            TextInputLayout registerInputAge = ViewBindings.findChildViewById(rootView, id);
            if (registerInputAge == null) break missingId;

            id = R.id.register_input_name;
            TextInputLayout registerInputName = ViewBindings.findChildViewById(rootView, id);
            if (registerInputName == null) break missingId;

            id = R.id.register_input_region;
            TextInputLayout registerInputRegion = ViewBindings.findChildViewById(rootView, id);
            if (registerInputRegion == null) break missingId;

            // Taken from the root rather than found by id, since findChildViewById searches only
            // below the root. No new id is set before this step, so a root that is not a
            // ConstraintLayout fails here with ClassCastException after the eight lookups above
            // have passed.
            ConstraintLayout signupConstraint = (ConstraintLayout) (rootView);

            id = R.id.signup_waiting_progress;
            ProgressBar signupWaitingProgress = ViewBindings.findChildViewById(rootView, id);
            if (signupWaitingProgress == null) break missingId;

            id = R.id.title_register;
            TextView titleRegister = ViewBindings.findChildViewById(rootView, id);
            if (titleRegister == null) break missingId;

            // Reached only after all ten lookups succeeded; rootView is cast again here for the
            // root slot.
            return new FragmentSignupBinding((ConstraintLayout) rootView, randomButton, registerButton,
                    registerEditAge, registerEditName, registerEditRegion, registerInputAge,
                    registerInputName, registerInputRegion, signupConstraint, signupWaitingProgress,
                    titleRegister);
        }
        // Turns the saved id into its package:id/entry name so the message says which view was
        // missing.
        String resultName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resultName));
    }
}
