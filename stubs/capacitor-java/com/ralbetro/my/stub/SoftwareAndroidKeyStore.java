/*
 * Every Store, Generator and KeptKeyCipher works on one static map from alias to key. Each kept
 * key holds its raw AES bytes in the app's own heap, so the JDK's SunJCE AES can run with them.
 * The Android Keystore instead holds key material outside the app process and keeps it across
 * restarts.
 */
package com.ralbetro.my.stub;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.security.keystore.KeyProtection;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the Android Keystore, which Robolectric lacks: a security provider named
 * "AndroidKeyStore" that keeps secret keys in memory for the life of the process. It serves
 * KeyStore (load, getKey, setEntry with KeyProtection, setKeyEntry, deleteEntry, containsAlias),
 * KeyGenerator "AES" initialised with a KeyGenParameterSpec, and the AES Cipher for its keys. Its
 * keys, like the device's, do not give out their bytes, and a cipher refuses a key whose purposes
 * or block modes do not allow the operation. User authentication is not modelled. The tests and
 * the start call install().
 */
public final class SoftwareAndroidKeyStore extends Provider {
    public static final String NAME = "AndroidKeyStore";

    private static final Map<String, KeptKey> ENTRIES = new ConcurrentHashMap<>();

    public static synchronized void install() {
        Provider existing = Security.getProvider(NAME);
        if (existing instanceof SoftwareAndroidKeyStore) {
            return;
        }
        if (existing != null) {
            Security.removeProvider(NAME);
        }
        Security.insertProviderAt(new SoftwareAndroidKeyStore(), 1);
    }

    private SoftwareAndroidKeyStore() {
        super(NAME, "1.0", "In-memory stand-in for the Android Keystore");
        putService(new Service(this, "KeyStore", NAME, Store.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new Store();
            }
        });
        putService(new Service(this, "KeyGenerator", "AES", Generator.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new Generator();
            }
        });
        putService(new Service(this, "Cipher", "AES", KeptKeyCipher.class.getName(), null, null) {
            @Override
            public boolean supportsParameter(Object parameter) {
                return parameter instanceof KeptKey;
            }

            @Override
            public Object newInstance(Object parameter) {
                return new KeptKeyCipher();
            }
        });
    }

    /** A key held by the store, with the purposes and block modes it was given. */
    static final class KeptKey implements SecretKey {
        private final byte[] material;
        private final int purposes;
        private final String[] blockModes;
        private final Date created = new Date();

        KeptKey(byte[] material, int purposes, String[] blockModes) {
            this.material = material.clone();
            this.purposes = purposes;
            this.blockModes = blockModes == null ? new String[0] : blockModes.clone();
        }

        @Override
        public String getAlgorithm() {
            return KeyProperties.KEY_ALGORITHM_AES;
        }

        /** Like a keystore key, the material is not exported. */
        @Override
        public String getFormat() {
            return null;
        }

        @Override
        public byte[] getEncoded() {
            return null;
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            return ENTRIES.get(alias);
        }

        @Override
        public void engineSetEntry(String alias, KeyStore.Entry entry, KeyStore.ProtectionParameter protection) throws KeyStoreException {
            if (!(entry instanceof KeyStore.SecretKeyEntry)) {
                throw new KeyStoreException("Only secret keys are kept");
            }
            SecretKey key = ((KeyStore.SecretKeyEntry) entry).getSecretKey();
            if (protection instanceof KeyProtection) {
                KeyProtection p = (KeyProtection) protection;
                ENTRIES.put(alias, new KeptKey(key.getEncoded(), p.getPurposes(), p.getBlockModes()));
            } else {
                // Without a KeyProtection, null included, the key goes in as setKeyEntry stores
                // it, allowed both purposes and any block mode; the Android Keystore instead
                // refuses to import a secret key that comes without KeyProtection parameters.
                engineSetKeyEntry(alias, key, null, null);
            }
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
            if (!(key instanceof SecretKey) || key.getEncoded() == null) {
                throw new KeyStoreException("Only secret keys with their material can be imported");
            }
            ENTRIES.put(alias, new KeptKey(key.getEncoded(), KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT, null));
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("Protected key import is not supported");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            ENTRIES.remove(alias);
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(ENTRIES.keySet());
        }

        @Override
        public int engineSize() {
            return ENTRIES.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            KeptKey key = ENTRIES.get(alias);
            return key == null ? null : key.created;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            throw new KeyStoreException("Certificates are not kept");
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("The keystore is not written out");
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
            // nothing to read: the keys live in memory
        }
    }

    public static final class Generator extends KeyGeneratorSpi {
        private KeyGenParameterSpec spec;
        private SecureRandom random;

        @Override
        protected void engineInit(SecureRandom random) {
            throw new IllegalStateException("Initialise with a KeyGenParameterSpec");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("Initialise with a KeyGenParameterSpec");
            }
            this.spec = (KeyGenParameterSpec) params;
            this.random = random == null ? new SecureRandom() : random;
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            throw new IllegalStateException("Initialise with a KeyGenParameterSpec");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            if (spec == null) {
                throw new IllegalStateException("Not initialised");
            }
            int bits = spec.getKeySize() > 0 ? spec.getKeySize() : 256;
            byte[] material = new byte[bits / 8];
            random.nextBytes(material);
            KeptKey key = new KeptKey(material, spec.getPurposes(), spec.getBlockModes());
            ENTRIES.put(spec.getKeystoreAlias(), key);
            return key;
        }
    }

    /** The AES cipher for kept keys: checks the key's purposes and block modes, then runs the JDK's AES. */
    public static final class KeptKeyCipher extends CipherSpi {
        private String mode = "ECB";
        private String padding = "PKCS5Padding";
        private Cipher delegate;

        @Override
        protected void engineSetMode(String mode) {
            this.mode = mode.toUpperCase();
        }

        @Override
        protected void engineSetPadding(String padding) throws NoSuchPaddingException {
            this.padding = "PKCS7Padding".equalsIgnoreCase(padding) ? "PKCS5Padding" : padding;
        }

        private Cipher open(int opmode, Key key) throws InvalidKeyException {
            if (!(key instanceof KeptKey)) {
                throw new InvalidKeyException("Not a key of this keystore");
            }
            KeptKey kept = (KeptKey) key;
            boolean encrypting = opmode == Cipher.ENCRYPT_MODE || opmode == Cipher.WRAP_MODE;
            int needed = encrypting ? KeyProperties.PURPOSE_ENCRYPT : KeyProperties.PURPOSE_DECRYPT;
            if ((kept.purposes & needed) == 0) {
                throw new InvalidKeyException("Key not authorized for " + (encrypting ? "encryption" : "decryption"));
            }
            // An empty block-mode list, as from setKeyEntry or from a spec that named no modes,
            // lets every mode through here, while the Android Keystore allows such a key no mode;
            // paddings are not checked at all, whereas the Android Keystore refuses a padding the
            // key was not given.
            if (kept.blockModes.length > 0 && Arrays.stream(kept.blockModes).noneMatch(m -> m.equalsIgnoreCase(mode))) {
                throw new InvalidKeyException("Incompatible block mode " + mode);
            }
            try {
                delegate = Cipher.getInstance("AES/" + mode + "/" + padding, "SunJCE");
            } catch (Exception e) {
                throw new InvalidKeyException(e);
            }
            return delegate;
        }

        private static Key material(Key key) {
            return new SecretKeySpec(((KeptKey) key).material, "AES");
        }

        @Override
        protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
            open(opmode, key).init(opmode, material(key), random);
        }

        @Override
        protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException {
            // The parameters reach the JDK cipher unchecked, so a caller-chosen IV is accepted for
            // encryption; the Android Keystore refuses one unless the key was made with randomized
            // encryption not required.
            open(opmode, key).init(opmode, material(key), params, random);
        }

        @Override
        protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException {
            open(opmode, key).init(opmode, material(key), params, random);
        }

        @Override
        protected int engineGetBlockSize() {
            return 16;
        }

        @Override
        protected int engineGetOutputSize(int inputLen) {
            return delegate.getOutputSize(inputLen);
        }

        @Override
        protected byte[] engineGetIV() {
            return delegate == null ? null : delegate.getIV();
        }

        @Override
        protected AlgorithmParameters engineGetParameters() {
            return delegate == null ? null : delegate.getParameters();
        }

        @Override
        protected byte[] engineUpdate(byte[] input, int offset, int len) {
            return delegate.update(input, offset, len);
        }

        @Override
        protected int engineUpdate(byte[] input, int offset, int len, byte[] output, int outputOffset) throws javax.crypto.ShortBufferException {
            return delegate.update(input, offset, len, output, outputOffset);
        }

        @Override
        protected void engineUpdateAAD(byte[] src, int offset, int len) {
            delegate.updateAAD(src, offset, len);
        }

        @Override
        protected byte[] engineDoFinal(byte[] input, int offset, int len) throws javax.crypto.IllegalBlockSizeException, javax.crypto.BadPaddingException {
            return delegate.doFinal(input, offset, len);
        }

        @Override
        protected int engineDoFinal(byte[] input, int offset, int len, byte[] output, int outputOffset) throws javax.crypto.ShortBufferException, javax.crypto.IllegalBlockSizeException, javax.crypto.BadPaddingException {
            return delegate.doFinal(input, offset, len, output, outputOffset);
        }
    }
}
