/*
 * Leases a connection endpoint from a BasicHttpClientConnectionManager for one route and state,
 * all fixed at construction. Each get call passes the route and state to the manager's c method
 * and wraps the result, with the manager and route, in an ActionCardTypeAdapter endpoint. The work
 * happens inside get, so no lease is pending beforehand.
 */
package app.http;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import org.apache.hc.client5.http.HttpRoute;
import org.apache.hc.client5.http.impl.io.BasicHttpClientConnectionManager;
import org.apache.hc.client5.http.io.ConnectionEndpoint;
import org.apache.hc.client5.http.io.LeaseRequest;
import org.apache.hc.core5.util.Timeout;

public final class ConnectionLeaseRequest implements LeaseRequest {
   public final BasicHttpClientConnectionManager connectionManager;
   public final HttpRoute route;
   public final Object state;

   public ConnectionLeaseRequest(BasicHttpClientConnectionManager connectionManager, HttpRoute route, Object state) {
      this.connectionManager = connectionManager;
      this.route = route;
      this.state = state;
   }

   @Override
   public final boolean cancel() {
      // Always reports false: nothing is queued that could be withdrawn.
      return false;
   }

   @Override
   public final ConnectionEndpoint get(Timeout timeout) throws ExecutionException {
      try {
         BasicHttpClientConnectionManager manager = this.connectionManager;
         HttpRoute httpRoute = this.route;
         return new ActionCardTypeAdapter(manager, httpRoute, manager.c(httpRoute, this.state));
      } catch (IOException e) {
         // The I/O failure surfaces as the ExecutionException that get declares, keeping its
         // message and cause.
         throw new ExecutionException(e.getMessage(), e);
      }
   }
}
