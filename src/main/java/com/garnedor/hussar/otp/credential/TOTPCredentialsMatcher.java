/*
 * Generates six-digit time-based one-time codes from a Base32 secret: the 30-second time step,
 * shifted by an optional offset, is signed with HMAC-SHA1 using the decoded secret, then truncated
 * to a zero-padded decimal string.
 */
package com.garnedor.hussar.otp.credential;

import java.nio.ByteBuffer;
import java.security.SecureRandom;

import org.apache.commons.codec.binary.Base32;
import org.apache.commons.codec.digest.HmacAlgorithms;
import org.apache.commons.codec.digest.HmacUtils;

/**
 * TOTP 校验器（RFC 6238：HMAC-SHA1，30 秒一步，6 位）
 *
 */
public class TOTPCredentialsMatcher extends AbstractOTPCredentialsMatcher {

    /**
     * 获取随机的秘钥（20 字节，Base32）
     */
    @Override
    public String getRandomSecretBase32() {
        // Twenty bytes are 160 bits, which split into exactly 32 Base32 characters with no
        // padding.
        byte[] bytes = new byte[20];
        new SecureRandom().nextBytes(bytes);
        return new Base32().encodeToString(bytes);
    }

    /**
     * 计算当前时间的code
     *
     */
    @Override
    public String generate(String secret) {
        return generate(secret, 0);
    }

    /**
     * 计算某个时间偏移的code
     *
     * @param secret         秘钥
     * @param timeIndexOffset 时间步偏移
     * @return code
     */
    @Override
    public String generate(String secret, int timeIndexOffset) {
        // Step 0 starts at the epoch, and an offset of -1 gives the code for the previous window.
        long step = System.currentTimeMillis() / 30000 + timeIndexOffset;
        byte[] key = new Base32().decode(secret);
        byte[] hash = new HmacUtils(HmacAlgorithms.HMAC_SHA_1, key)
                .hmac(ByteBuffer.allocate(8).putLong(step).array());
        // The low nibble of the last byte picks a start from 0 to 15, so offset+3 stays inside the
        // 20-byte SHA-1 output.
        int offset = hash[hash.length - 1] & 0xf;
        // Masking the top bit keeps the 31-bit value non-negative, so the remainder lies in
        // 0..999999.
        int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
        return String.format("%06d", binary % 1000000);
    }

}
