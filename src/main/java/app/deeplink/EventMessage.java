/*
 * Holds an integer message type and its variable argument list, passed to the bridge's message and
 * event methods.
 */
package app.deeplink;

public class EventMessage {

    public int type;
    public Object[] args;

    public EventMessage(int type, Object... args) {
        this.type = type;
        this.args = args;
    }

    public Object[] getArgs() {
        return args;
    }

    public int getType() {
        return type;
    }
}
