// Stand-in for the Repro SDK's UserProfileGender, written from its caller UserProfile.GenderValue.
package io.repro.android.user;

public enum UserProfileGender {
    FEMALE,
    MALE,
    OTHER
}
