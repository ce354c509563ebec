/*
 * Checks PasswordValidator.INSTANCE.isValid against the password rule: 6 to 16 characters, only
 * letters and digits, with at least one of each; each refused sample breaks one part of that rule.
 */
package com.jallaza.core.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PasswordValidatorTest {

    @Test
    public void sixToSixteenLettersAndDigitsWithBoth() {
        // Exactly 6 characters, the lower bound.
        assertTrue(PasswordValidator.INSTANCE.isValid("abc123"));
        // Exactly 16 characters; the refused sample below adds one character and fails.
        assertTrue(PasswordValidator.INSTANCE.isValid("A1f7C8v4E5h8X5n1"));
        assertTrue(PasswordValidator.INSTANCE.isValid("1password"));
    }

    @Test
    public void otherPasswordsAreRefused() {
        assertFalse(PasswordValidator.INSTANCE.isValid("ab12"));              // too short
        assertFalse(PasswordValidator.INSTANCE.isValid("A1h9L7t3R9p5K3q5l")); // too long
        assertFalse(PasswordValidator.INSTANCE.isValid("abcdefgh"));          // no digit
        assertFalse(PasswordValidator.INSTANCE.isValid("12345678"));          // no letter
        assertFalse(PasswordValidator.INSTANCE.isValid("abc 123"));           // space
        assertFalse(PasswordValidator.INSTANCE.isValid("abc_123"));           // symbol
        assertFalse(PasswordValidator.INSTANCE.isValid(""));
    }
}
