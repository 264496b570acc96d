// Stands in for one path (/app.php/...) of the app's own backend.
package com.nortevex.joinus.server;

/**
 * One path of the backend. BackendServer calls it with the store locked, so a route may read and
 * change the Store freely; it answers through the Request.
 */
public interface Route {

	void handle(Request req) throws Exception;
}
