/*
 * Groups an app id, a redirect URI, client options, a set of requested scopes and a map of per-API
 * scope grants into one immutable-looking request. The constructor replaces null inputs with empty
 * collections and precomputes allScopes as the union of the direct scopes and every grant's
 * scopes.
 */
package app.core;

import android.accounts.Account;
import android.view.View;

import com.google.android.gms.common.api.Scope;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ScopedRequest {
    public final Account account = null;
    public final String appId;
    public final Set<Scope> scopes;
    public final Map<ServiceApi<?>, ScopeGrant> grants;
    public Integer flags;
    final String redirectUri;
    private final int mode;
    public final ClientOptions options;
    private final View view;
    final Set<Scope> allScopes;

    /**
     * Helper class to represent a grant for specific scopes.
     */
    public static final class ScopeGrant {
        public Set<Scope> scopes;
        public boolean granted;
    }

    public ScopedRequest(HashSet scopes, ArrayPoolLock grants, String appId, String redirectUri, ClientOptions options) {
        // Null becomes an empty set; otherwise the field is a read-only view of the caller's set,
        // not a copy.
        this.scopes = scopes == null ? java.util.Collections.emptySet() : java.util.Collections.unmodifiableSet(scopes);
        this.grants = grants == null ? java.util.Collections.emptyMap() : grants;
        this.view = null;
        this.mode = 0;
        this.appId = appId;
        this.redirectUri = redirectUri;
        this.options = options;
        // For example, direct scopes {A} plus grants holding {B} and {A, C} give allScopes {A, B,
        // C}, since duplicates collapse in the set.
        java.util.Set<Scope> all = new java.util.HashSet<>(this.scopes);
        for (ScopeGrant grant : this.grants.values()) {
            all.addAll(grant.scopes);
        }
        this.allScopes = java.util.Collections.unmodifiableSet(all);
    }
}
