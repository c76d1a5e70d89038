/*
 * SSL socket wrapper that rewrites every non-null request to set protocols. It starts from the
 * protocols the wrapped socket has enabled, removes SSLv3, TLSv1 and TLSv1.1, adds TLSv1.2 if it
 * is missing, and passes the result to the superclass. Each removal, the addition and the final
 * list are logged at debug level.
 */
package app.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;

public final class Tls12EnablingSocket extends DelegatingSSLSocket2 {
    public Tls12EnablingSocket(SSLSocket sSLSocket) {
        super(sSLSocket);
    }

    @Override
    public final void setEnabledProtocols(String[] strArr) {
        String[] strArr2 = strArr;
        if (strArr2 != null) {
            // The list comes from the delegate's current setting, not from the argument; a null
            // argument skips all of this and is passed through. The copy is needed because
            // Arrays.asList is fixed-size and can't be changed with remove or add.
            List arrayList = new ArrayList<>(Arrays.asList(this.delegate.getEnabledProtocols()));
            // For enabled [TLSv1, TLSv1.1, TLSv1.2] the loop leaves [TLSv1.2] and nothing is
            // added; for [TLSv1] it ends as [TLSv1.2].
            for (String str : new String[]{"SSLv3", "TLSv1", "TLSv1.1"}) {
                if (arrayList.contains(str)) {
                    arrayList.remove(str);
                    LogManager loggerFactory = LogManager.getInstance();
                    DirectExpressCleaner.getInstance();
                    loggerFactory.getLogger("DirectExpress").log(LogLevel.DEBUG, getClass().getCanonicalName(), "removed " + str + " from the enabled protocol set");
                }
            }
            if (!arrayList.contains("TLSv1.2")) {
                LogManager loggerFactory = LogManager.getInstance();
                DirectExpressCleaner.getInstance();
                loggerFactory.getLogger("DirectExpress").log(LogLevel.DEBUG, getClass().getCanonicalName(), "added TLSv1.2 to the enabled protocol set");
                arrayList.add("TLSv1.2");
            }
            String[] strArr3 = new String[arrayList.size()];
            strArr2 = (String[]) arrayList.toArray(strArr3);
            LogManager loggerFactory = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            loggerFactory.getLogger("DirectExpress").log(LogLevel.DEBUG, getClass().getCanonicalName(), arrayList + "are now set as enabled protocols");
        }
        super.setEnabledProtocols(strArr2);
    }
}
