/*
 * Unit tests for the TOTP matcher. A fixed vector pins the algorithm, and verify is checked
 * against current and step-shifted codes. New secrets must differ and round-trip, and the otpauth
 * URI format is fixed.
 */
package com.garnedor.hussar.otp.credential;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TOTPCredentialsMatcherTest {

    private static final String RFC_SECRET = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ";

    private final AbstractOTPCredentialsMatcher matcher = new TOTPCredentialsMatcher();

    @Test
    void generateMatchesRfcVector() {
        // The offset cancels the current step, so the HMAC input is step 1, covering seconds 30 to
        // 59. The expected value is the six-digit code for that step.
        assertEquals("287082", matcher.generate(RFC_SECRET, 1 - (int) (System.currentTimeMillis() / 30000)));
    }

    @Test
    void verifyCurrentCode() {
        String otp = matcher.generate(RFC_SECRET);
        assertTrue(matcher.verify(RFC_SECRET, otp));
        // Picks a wrong code that can never equal the real one.
        assertFalse(matcher.verify(RFC_SECRET, otp.equals("000000") ? "000001" : "000000"));
        assertFalse(matcher.verify(RFC_SECRET, null));
    }

    @Test
    void verifyWindow() {
        String ahead = matcher.generate(RFC_SECRET, 2);
        // A code two steps ahead passes when the window is 2.
        assertTrue(matcher.verify(RFC_SECRET, ahead, 2));
        // The same code fails when the window is only 1.
        assertFalse(matcher.verify(RFC_SECRET, ahead, 1));
        // A negative window rejects even the current code.
        assertFalse(matcher.verify(RFC_SECRET, matcher.generate(RFC_SECRET), -1));
    }

    @Test
    void randomSecretIsNewAndUsable() {
        String secret = matcher.getRandomSecretBase32();
        assertNotEquals(secret, matcher.getRandomSecretBase32());
        assertTrue(matcher.verify(secret, matcher.generate(secret)));
    }

    @Test
    void otpAuthString() {
        assertEquals("otpauth://totp/alice:example.com?secret=ABC&issuer=HussarV8",
                matcher.getOtpAuthString("alice", "example.com", "ABC"));
    }
}
