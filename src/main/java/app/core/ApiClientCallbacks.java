/*
 * Connection callbacks that send API calls straight to already registered clients. enqueue records
 * each call in the shared ApiClient, looks up the client for the call's key, and then either fails
 * the call or runs it. When a DeadObjectException is raised, enqueue posts a ConnectionStateTask
 * to the manager's handler and returns normally. onConnectionSuspended clears the stored
 * connection result before notifying the state listener. connect, disconnect, onConnected and
 * onConnectionFailed do nothing.
 */
package app.core;

import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Message;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public final class ApiClientCallbacks
        implements ConnectionCallbacks2
{
  private boolean connecting;
  final ConnectionStateManager client;
  public ApiClientCallbacks(ConnectionStateManager connectionstatemanager)
  {
    connecting = false;
    client = connectionstatemanager;
    return;
  }
  @Override
  public final void connect()
  {
    return;
  }
  @Override
  public final void onConnectionSuspended(int i)
  {
    // The stored result is cleared before the listener is told, so the listener sees no stale
    // result.
    client.updateConnectionResult(null);
    client.stateListener.onConnectionSuspended(i, false);
  }
  @Override
  public final void disconnect()
  {
    return;
  }
  @Override
  public final void onConnected(Bundle bundle)
  {
    return;
  }
  @Override
  public final void onConnectionFailed(ConnectionResult connectionresult, ServiceApi<?> modelloader, int i)
  {
    return;
  }
  @Override
  public final <A extends ServiceApi.Client, T extends ApiMethods.ApiCall<? extends StatusResult, A>> T enqueue(T function)
  {
    try
    {
      ApiClient apiClient = client.apiClient;
        // The call is added to pendingCalls and attached to the call tracker before the client
        // lookup. It stays there even when the lookup below throws.
        apiClient.pendingCalls.add(function);
                function.attach(apiClient.callTracker);
      ApiClient apiClient2 = client.apiClient;
      ServiceApi.ClientKey key = function.getClientKey();

      ServiceApi.Client registered = apiClient2.clients.get(key);
      if(registered==null){
          // This NullPointerException is not caught by the DeadObjectException handler, so it
          // reaches the caller.
          throw new NullPointerException(String.valueOf("Appropriate Api was not requested."));
      }
      // A disconnected client whose connection failed gets the failure status instead of running
      if(!registered.isConnected() && client.failedConnections.containsKey(function.getClientKey())){
          function.fail(new Status(17));
      }else {
          // The unchecked cast relies on the clients map holding, under this key, the client type
          // the call expects.
          function.run((A) registered);
      }

    }
    catch(DeadObjectException deadobjectexception)
    {
      ConnectionStateManager connectionstatemanager = client;
      ConnectionStateTask task = new ConnectionStateTask(this, this);
      // Message code 1 carries the task to the manager's handler, so recovery runs through the
      // handler instead of in this call.
      Message message = connectionstatemanager.handler.obtainMessage(1, task);
      connectionstatemanager.handler.sendMessage(message);
    }
    // The same call object comes back whether it ran, failed with a status or hit a
    // DeadObjectException.
    return  function;
  }

  @Override
  public final boolean isConnected()
  {
      // Takes and releases the client lock with nothing in between, clears the connection result,
      // and always returns true.
      ApiClient apiclient = client.apiClient;
    apiclient.lock.lock();
    apiclient.lock.unlock();
    client.updateConnectionResult(null);
    return true;
  }
}
