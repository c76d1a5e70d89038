package app.core;

import android.os.DeadObjectException;
import android.os.RemoteException;
import com.google.android.gms.common.api.Status;

/** The calls an ApiClient queues and runs against the client of their API. */
public final class ApiMethods {
    private ApiMethods() {
    }

    /** Told when a call has its result, so the ApiClient stops keeping it. */
    public interface Tracker {
        void release(ApiCall<?, ?> call);
    }

    public abstract static class ApiCall<R extends StatusResult, A extends ServiceApi.Client> implements ResultListener<R> {
        private final ServiceApi.ClientKey<?> clientKey;
        private Tracker tracker;
        R result;

        protected ApiCall(ServiceApi.ClientKey<?> clientKey, ApiClient2 apiClient) {
            if (apiClient == null) {
                throw new NullPointerException("ApiClient must not be null");
            }
            this.clientKey = clientKey;
        }

        /** Does the call's work on the connected client; its result comes through setResult. */
        protected abstract void execute(ServiceApi.Client client) throws RemoteException;

        /** The result that stands for a failure with the given status. */
        public abstract R createFailedResult(Status status);

        public final ServiceApi.ClientKey<?> getClientKey() {
            return clientKey;
        }

        public final void attach(Tracker tracker) {
            this.tracker = tracker;
        }

        public final void run(A client) throws DeadObjectException {
            try {
                execute(client);
            } catch (DeadObjectException e) {
                fail(new Status(8));
                throw e;
            } catch (RemoteException e) {
                fail(new Status(8));
            }
        }

        public final void fail(Status status) {
            setResult(createFailedResult(status));
        }

        @Override
        public final void setResult(R result) {
            this.result = result;
            if (tracker != null) {
                tracker.release(this);
            }
        }
    }
}
