/*
 * Part of the local stand-in server (see LocalServer): the school platform's endpoints and the upload host.
 */
package localserver;

public class Platform {
    static void register(LocalServer server) {
    }
}
