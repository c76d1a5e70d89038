package com.velviria.directexpress.common.jose.extension;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.core.JWEException;
import app.core.Pbes2Key;
import app.core.Pbes2KeySpec;
import app.core.PbesKeyProvider;

/**
 * Derives PBES2 key encryption keys from the session password with PBKDF2. The PRF and the key
 * length come from the algorithm name: PBES2-HS512+A256KW gives HMAC-SHA512 and 32 bytes,
 * PBES2-HS256+A128KW HMAC-SHA256 and 16 bytes. The password bytes are used as they are.
 */
public class CustomPBES2BasedKekProvider implements PbesKeyProvider {

	private final byte[] password;

	public CustomPBES2BasedKekProvider(byte[] password) {
		this.password = password;
	}

	@Override
	public Pbes2Key getKey(Pbes2KeySpec keySpec) {
		String prf = keySpec.algorithm.contains("HS256") ? "HmacSHA256" : "HmacSHA512";
		int keyLength = keySpec.algorithm.contains("A128KW") ? 16 : 32;
		try {
			return new Pbes2Key(keySpec, pbkdf2(prf, keySpec.salt, keySpec.iterationCount, keyLength));
		} catch (GeneralSecurityException e) {
			throw new JWEException("PBES2 key derivation failed", e);
		}
	}

	private byte[] pbkdf2(String prf, byte[] salt, int iterations, int keyLength) throws GeneralSecurityException {
		Mac mac = Mac.getInstance(prf);
		mac.init(new SecretKeySpec(password, prf));
		byte[] key = new byte[keyLength];
		for (int block = 1, offset = 0; offset < keyLength; block++) {
			mac.update(salt);
			mac.update(new byte[] {(byte) (block >>> 24), (byte) (block >>> 16), (byte) (block >>> 8), (byte) block});
			byte[] u = mac.doFinal();
			byte[] t = u.clone();
			for (int i = 1; i < iterations; i++) {
				u = mac.doFinal(u);
				for (int j = 0; j < t.length; j++) {
					t[j] ^= u[j];
				}
			}
			int n = Math.min(t.length, keyLength - offset);
			System.arraycopy(t, 0, key, offset, n);
			offset += n;
		}
		return key;
	}
}
