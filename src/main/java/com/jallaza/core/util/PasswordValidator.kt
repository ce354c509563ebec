package com.jallaza.core.util

object PasswordValidator {

    // 6 to 16 letters and digits, at least one of each
    private val PASSWORD = Regex("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,16}$")

    /**
     * A password is valid when it has 6 to 16 characters, only letters and digits, and at least
     * one letter and one digit: "abc123" is valid, "abcdef", "123456", "ab12" and "abc 123" are
     * not.
     */
    fun isValid(password: String): Boolean = PASSWORD.matches(password)
}
