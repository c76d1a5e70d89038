/*
 * Two-entry parameter map built from a RegistrationRequest, keyed by UserSession card numbers for
 * the third and fourth credentials, valued by the fifth and sixth.
 */
package app.core;

import java.util.HashMap;

final class ParamsMap extends HashMap<String, String> {
    private RegistrationRequest source;
    
    ParamsMap(RegistrationRequest request) {
        super();
        this.source = request;
        // If both lookups yield the same key, the second put overwrites this entry, leaving one.
        this.put(UserSession.getInstance().getCardNumber(this.source.userCredentials.third), this.source.userCredentials.fifth);
        this.put(UserSession.getInstance().getCardNumber(this.source.userCredentials.fourth), this.source.userCredentials.sixth);
    }
}
