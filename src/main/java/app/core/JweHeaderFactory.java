/*
 * Maps JWE algorithm identifiers to Java crypto settings and back. create parses a
 * content-encryption name such as A256CBC-HS512 and a key-wrap name into the two inner spec
 * objects, then copies their values into a ContentEncryptionKey. keyWrapName and
 * contentEncryptionName work the other way, building identifiers from a CryptoContext's algorithm,
 * key size, transformation and MAC. The inner classes are non-static, so create builds them
 * through a factory instance it makes and then discards.
 */
package app.core;

import java.util.StringTokenizer;

public final class JweHeaderFactory {
    private KeyWrapSpec keyWrap;
    private ContentEncryptionSpec contentEncryption;

    /**
     * Example: create("A256CBC-HS512", "A256KW") yields AES, 256, AES/CBC/PKCS7Padding, HMacSHA512
     * with MAC key size 256, and AESWrap. Unrecognised names leave the matching fields null or 0,
     * and the digest is SHA-256 whatever the inputs.
     */
    public static ContentEncryptionKey create(String contentEncryptionAlg, String keyWrappingAlg) {
        JweHeaderFactory factory = new JweHeaderFactory();
        factory.keyWrap = factory.new KeyWrapSpec(keyWrappingAlg);
        factory.contentEncryption = factory.new ContentEncryptionSpec(contentEncryptionAlg);
        ContentEncryptionKey key = new ContentEncryptionKey();
        key.symmetricKeyAlgorithm = factory.contentEncryption.algorithm;
        key.symmetricCipherTransformation = factory.contentEncryption.transformation;
        key.symmetricKeySize = factory.contentEncryption.keySize;
        key.macAlgorithm = factory.contentEncryption.macAlgorithm;
        key.macKeyAlgorithm = factory.contentEncryption.macName;
        key.macKeySize = factory.contentEncryption.macKeySize;
        key.keyWrapAlgorithm = factory.keyWrap.wrapName;
        key.digestAlgorithm = "SHA-256";
        return key;
    }

    /**
     * Example: a context with AES, 256 and HMacSHA512 gives PBES2-HS512+A256KW for keyIndex 2 and
     * ECDH-ES+A256KW for keyIndex 1. Only the algorithm's first letter is used, and any MAC other
     * than HMacSHA512, compared case-insensitively, maps to HS256.
     */
    public static String keyWrapName(CryptoContext ctx, int keyIndex) {
        char vodId = Character.toUpperCase(ctx.getSymmetricKeyAlgorithm().charAt(0));
        String keySize = String.valueOf(ctx.getSymmetricKeySize());
        if (keyIndex == 2) {
            return "PBES2-" + (ctx.getMACAlgorithm().equalsIgnoreCase("HMacSHA512")?"HS512":"HS256") + "+" + vodId + keySize + "KW";
        }
        if (keyIndex == 1) {
            return "ECDH-ES+" + vodId + keySize + "KW";

        }
        // Any other keyIndex returns PBES2-HS512+A256KW regardless of the context.
        return  keyIndex==1 ? "ECDH-ES+A256KW" : "PBES2-HS512+A256KW";
    }

    public static String contentEncryptionName(CryptoContext ctx, int keyIndex) {
        char vodId = Character.toUpperCase(ctx.getSymmetricKeyAlgorithm().charAt(0));
        String keySize = String.valueOf(ctx.getSymmetricKeySize());
        String transformation = ctx.getSymmetricCipherTransformation();
        // The transformation needs at least two slash-separated parts: for AES/CBC/PKCS7Padding
        // the first token is skipped and blockMode becomes CBC; with fewer parts nextToken throws
        // NoSuchElementException.
        StringTokenizer tok = new StringTokenizer(transformation, "/");
        tok.nextToken();
        String blockMode = tok.nextToken();
        String hmacSuffix = ctx.getMACAlgorithm().equalsIgnoreCase("HMacSHA512")?"HS512":"HS256";
        String hmacName;
        String transformationName;
        // keyIndex 1 and 2 both produce letter, size, mode, dash and MAC suffix, e.g.
        // A256CBC-HS512 or A128CBC-HS256; any other keyIndex returns the fixed A256CBC-HS512.
        if (keyIndex ==2) {
            hmacName = hmacSuffix;
            transformationName = vodId + keySize + blockMode + "-" + hmacName;
        } else {
            hmacName = keyIndex==1? vodId + keySize + blockMode + "-" + hmacSuffix :"A256CBC-HS512" ;
            transformationName =hmacName;
        }
        return transformationName;
    }
    /**
     * Matching uses contains, so prefixed names such as ECDH-ES+A128KW or PBES2-HS512+A256KW
     * resolve by their KW suffix, with A128KW tested first. A name with neither suffix leaves
     * every field at its default, so create copies a null wrapName; create reads only wrapName
     * from this class.
     */
    final class KeyWrapSpec {
        private String algorithm;
        private String transformation;
        private int keySize;
        private boolean usesPadding;
        String wrapName;
        private int wrapVersion;
        public KeyWrapSpec(String keyWrappingAlg) {
            if (keyWrappingAlg.contains("A128KW")) {
                algorithm = "AES";
                keySize = 128;
                transformation = "AES/CBC/PKCS7Padding";
                usesPadding = true;
                wrapVersion = 3;
                wrapName = "AESWrap";
            } else if (keyWrappingAlg.contains("A256KW")) {
                algorithm = "AES";
                keySize = 256;
                transformation = "AES/CBC/PKCS7Padding";
                usesPadding = true;
                wrapVersion = 3;
                wrapName = "AESWrap";
            }
        }

    }
    final class ContentEncryptionSpec {
        String algorithm;
        int keySize;
        String transformation;
        String macAlgorithm;
        int macKeySize;
        String macName;

        public ContentEncryptionSpec(String contentEncryptionAlg) {
            // A128CBC-HS256 splits into A128CBC and HS256. Without a dash hmacParam is null, and
            // the constant-first equalsIgnoreCase calls below return false instead of throwing,
            // leaving the MAC fields null and 0.
            String[] algoParts = contentEncryptionAlg.split("-");
            String encParam = algoParts[0];
            String hmacParam = algoParts.length>1?algoParts[1]:null;

            if (encParam.equalsIgnoreCase("A128CBC")) {
                algorithm = "AES";
                keySize = 128;
                transformation = "AES/CBC/PKCS7Padding";
            } else if (encParam.equalsIgnoreCase("A256CBC")) {
                algorithm = "AES";
                keySize = 256;
                transformation = "AES/CBC/PKCS7Padding";
            }

            if ("HS256".equalsIgnoreCase(hmacParam)) {
                macAlgorithm = "HMacSHA256";
                // Gives 128 for HS256 and 256 for HS512.
                macKeySize = 16*8;
                macName = "HMacSHA256";
            } else if ("HS512".equalsIgnoreCase(hmacParam)) {
                macAlgorithm = "HMacSHA512";
                macKeySize = 32*8;
                macName = "HMacSHA512";
            }
        }

    }
}
