package com.zentania.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

/**
 * The licence check. The API key in the app's manifest meta-data is the maker's ECDSA signature
 * (SHA256withECDSA, Base64) over the app's package name; only the maker holds the private key.
 */
final class SignatureVerifier {

    private static final String LOG_TAG = "<323>";

    // the maker's public key (X.509, Base64)
    private static final String MAKER_PUBLIC_KEY =
            "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEjWZ0Rc7iVauR5+q0t6xjfRCfJqrW7pfNhgdd5Srg0Ynkbjd5RtDh/amPfNNtJthZZAnOV+z1GHFmthORDu+zkA==";

    // SHA-256 digest of the maker's signing certificate
    private static final String MAKER_CERTIFICATE_SHA256 =
            "070a6325499c0f9f00cf0b023ec3954146107f2c05e34e469f242dae3d0d50fc";

    private SignatureVerifier() {
    }

    static boolean hasApiKey(Context context) {
        return !TextUtils.isEmpty(ViewUtils.getAppId(context));
    }

    static boolean isKeyValid(Context context) {
        String apiKey = ViewUtils.getAppId(context);
        if (TextUtils.isEmpty(apiKey)) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("EC").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(MAKER_PUBLIC_KEY, Base64.DEFAULT)));
            java.security.Signature verifier = java.security.Signature.getInstance("SHA256withECDSA");
            verifier.initVerify(key);
            verifier.update(context.getPackageName().getBytes("UTF-8"));
            return verifier.verify(Base64.decode(apiKey, Base64.DEFAULT));
        } catch (Exception e) {
            ViewUtils.logError(LOG_TAG, "invalid api key", e);
            return false;
        }
    }

    static boolean hasExpectedSignature(Context context) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null) {
                for (Signature signature : signatures) {
                    byte[] digest = MessageDigest.getInstance("SHA-256").digest(signature.toByteArray());
                    StringBuilder hex = new StringBuilder();
                    for (byte b : digest) {
                        hex.append(String.format("%02x", b));
                    }
                    if (MAKER_CERTIFICATE_SHA256.equals(hex.toString())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            ViewUtils.logError(LOG_TAG, "signature check failed", e);
        }
        return false;
    }
}
