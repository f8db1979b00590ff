// Stand-in for androidx.security.crypto's MasterKey. No key is made in the Android keystore (the
// EncryptedSharedPreferences stand-in does not encrypt), so the key holds nothing.
package androidx.security.crypto;

import android.content.Context;

public final class MasterKey {
    public enum KeyScheme {
        AES256_GCM
    }

    private MasterKey() {
    }

    public static final class Builder {
        public Builder(Context context) {
            // The context would reach the keystore, which this stand-in does not use.
        }

        public Builder setKeyScheme(KeyScheme keyScheme) {
            return this;
        }

        public MasterKey build() {
            return new MasterKey();
        }
    }
}
