/*
 * Callable that, when mid is set, appends a query such as ?mid=abc&mcorgid= followed by the
 * configured orgId to the shared StringBuilder. Otherwise it appends nothing, and it always
 * returns null.
 */
package app.core;

import java.util.concurrent.Callable;

final class UrlParamsBuilder implements Callable<Void> {
    private UrlParams params;
    private StringBuilder query;

    UrlParamsBuilder(UrlParams params, StringBuilder query) {
        this.params = params;
        this.query = query;
    }

    public final Void call() {
        if (this.params.mid != null) {
            this.query.append("?").append("mid").append("=").append(this.params.mid).append("&").append("mcorgid").append("=").append(ConfigRegistry.getInstance().orgId);
        }
        return null;
    }
}
