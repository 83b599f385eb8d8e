/*
 * Part of the local stand-in server (see LocalServer): the IM service's message store that the io.rong stand-in
 * talks to, and the command line that sends a message as school staff would.
 */
package localserver;

public class ImApi {
    static void register(LocalServer server) {
    }

    static void command(String[] args) {
    }
}
