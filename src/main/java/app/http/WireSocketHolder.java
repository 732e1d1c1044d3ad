/*
 * Supplies a socket's streams with each one wrapped around the stream the parent SocketHolder
 * opens, passing along a Wire built from the given logger and connection id.
 */
package app.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import org.apache.hc.client5.http.impl.Wire;
import org.apache.hc.core5.http.impl.io.SocketHolder;
import org.slf4j.Logger;

public final class WireSocketHolder extends SocketHolder {
   public final Wire wire;

   public WireSocketHolder(Socket socket, String id, Logger logger) {
      super(socket);
      // One Wire per holder, so the input and output wrappers of a connection share it.
      wire = new Wire(logger, id);
   }

   @Override
   public final InputStream getInputStream(Socket socket) throws IOException {
      return new GlobalLayoutListener(super.getInputStream(socket), this.wire);
   }

   @Override
   public final OutputStream getOutputStream(Socket socket) throws IOException {
      return new EndlessScrollListener(super.getOutputStream(socket), this.wire);
   }
}
