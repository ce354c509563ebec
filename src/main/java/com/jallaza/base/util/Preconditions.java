package com.jallaza.base.util;

public class Preconditions {

  /**
   * Ensures that an object reference passed as a parameter to the calling method is not null.
   *
   * @param reference an object reference to check
   * @return the non-null reference that was validated
   * @throws NullPointerException if {@code reference} is null
   */
  public static <T> T requireNonNull(T reference) {
    // The thrown NullPointerException then carries no message.
    return requireNonNull(reference, null);
  }

  /**
   * Require non null
   *
   * @param reference Object to be checked
   * @param errorMessage Error message if reference is null
   * @param <T> Return type
   * @return Object
   */
  public static <T> T requireNonNull(T reference, String errorMessage) {
    // Returns the reference, so a check and an assignment fit in one expression.
    if (reference == null) {
      throw new NullPointerException(errorMessage);
    } else {
      return reference;
    }
  }
}
