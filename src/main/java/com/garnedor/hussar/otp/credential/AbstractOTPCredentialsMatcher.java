package com.garnedor.hussar.otp.credential;

/**
 * OTP 校验器基类
 *
 */
public abstract class AbstractOTPCredentialsMatcher {
    /**
     * csrf秘钥
     */
    public final String csrfSecretBase32 = "REPLACEWITHYOURSECRETBASE32";

    /**
     * 获取随机的秘钥
     */
    public abstract String getRandomSecretBase32();

    /**
     * 根据用户名获得该用户的谷歌otp验证的请求
     *
     * @param userName     :用户名
     * @param domain       :域
     * @param secretBase32 :秘钥
     * @return otpauth 字符串
     */
    public String getOtpAuthString(String userName, String domain, String secretBase32) {
        // The user name, domain and secret are concatenated as given, and the issuer is always
        // HussarV8.
        return "otpauth://totp/" + userName + ":" + domain + "?secret=" + secretBase32 + "&issuer=" + "HussarV8";
    }

    /**
     * 计算当前时间的code
     *
     */
    public abstract String generate(String secret);

    /**
     * 计算某个时间偏移的code
     *
     * @param secret         秘钥
     * @param timeIndexOffset 时间步偏移
     * @return code
     */
    public abstract String generate(String secret, int timeIndexOffset);

    /**
     * 校验当前时间的code是否为给定的otp
     *
     * @param secret
     * @param otp
     * @return 是否匹配
     */
    public boolean verify(String secret, String otp) {
        // Calls equals on the generated code, so a null otp returns false instead of throwing.
        return this.generate(secret).equals(otp);
    }

    /**
     * 校验当前时间的前offsetMin到未来offsetMin（包含） 是否有一个code为给定的otp
     *
     * @param secret
     * @param otp
     * @return 是否匹配
     */
    public boolean verify(String secret, String otp, int offsetMin) {
        // Tries 2*offsetMin+1 time steps. For example, offsetMin 2 checks offsets -2 to 2, which
        // is five codes. A negative offsetMin runs no iterations and returns false.
        for (int i = -offsetMin; i <= offsetMin; i++) {
            if (this.generate(secret, i).equals(otp)) {
                return true;
            }
        }
        return false;
    }

}
