package com.velviria.directexpress.common.jose.extension;

import java.math.BigInteger;

import app.core.EcJwk;

/**
 * Extends EcJwk to allow special handling of BigInteger values.
 * Overrides setX() and setY() to convert BigInteger values to byte arrays.
 */
public class CustomClientJWKEnvelope extends EcJwk {

	@Override
	public void setX(BigInteger x) {
		super.x = x.toByteArray();
	}

	@Override
	public void setY(BigInteger y) {
		super.y = y.toByteArray();
	}
	
}
