/*
 * A single shared digest updater that adds nothing to any digest; the private constructor makes
 * getInstance the only way to get it.
 */
package app.core;

import java.security.MessageDigest;

public final class NullDigestUpdater implements CacheKeys.DigestUpdater {
	private NullDigestUpdater(){
		
	}
	
	@Override
	public final void updateDigest(MessageDigest digest) {
		//DO NOTHING
	}

	
	private static final NullDigestUpdater INSTANCE = new NullDigestUpdater();

	public static NullDigestUpdater getInstance() {
		return INSTANCE;
	}

}
