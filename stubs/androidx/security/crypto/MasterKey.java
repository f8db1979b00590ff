// Stand-in for androidx.security.crypto's MasterKey. No key is made in the Android keystore (the
// EncryptedSharedPreferences stand-in does not encrypt): the Builder only holds alias and scheme.
package androidx.security.crypto;

import android.content.Context;

public final class MasterKey {
    public enum KeyScheme {
        AES256_GCM
    }

    private final String keyAlias;
    private final KeyScheme keyScheme;

    private MasterKey(String keyAlias, KeyScheme keyScheme) {
        this.keyAlias = keyAlias;
        this.keyScheme = keyScheme;
    }

    public static final class Builder {
        private final String keyAlias = "_androidx_security_master_key";
        private KeyScheme keyScheme;

        public Builder(Context context) {
            // The context would reach the keystore, which this stand-in does not use.
        }

        public Builder setKeyScheme(KeyScheme keyScheme) {
            this.keyScheme = keyScheme;
            return this;
        }

        public MasterKey build() {
            return new MasterKey(keyAlias, keyScheme);
        }
    }
}
