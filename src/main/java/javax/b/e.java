package javax.b;

import java.util.EventListener;

/**
 * Listener for service events.
 */
public interface e extends EventListener
{

    /**
     * All three callbacks take the same event type, so only the method called tells the events
     * apart.
     */
    void a(c event);

    void b(c event);

    void c(c event);

}
