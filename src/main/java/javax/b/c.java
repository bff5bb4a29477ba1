package javax.b;

import java.util.EventObject;

/**
 * Common base class for service events.
 */
public abstract class c extends EventObject implements Cloneable
{
    /**
     * Construct a service event.
     *
     * @param source
     *            the object dispatching this event.
     */
    public c(final Object source)
    {
        super(source);
    }

    public abstract a_2 a();

    public abstract String b();

    public abstract String c();

    /**
     * Returns a shallow copy of this instance.
     */
    @Override
    public Object clone()
    {
        return this.e();
    }

    public abstract d d();
    
    public c e() {
        c o = null;
        try {
            // c implements Cloneable, so this call cannot throw and o is never null. The copy
            // shares its field values with this instance.
            o = (c) super.clone();
        } catch (final CloneNotSupportedException e) {
            // ignore
        }
        return o;
    }    
}
