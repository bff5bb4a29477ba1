package javax.b;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.Map;

import javax.b.a.q;

/**
 * Service information.
 */
public abstract class d implements Cloneable
{

    /**
     * A zero-length array has no elements to change, so one instance can be shared by all callers.
     */
    public static final byte[]		a	= new byte[0];

    /**
     * Create a Service Info for a registered service.
     * 
     * @param type
     * @param name
     * @param priority
     * @param weight
     * @param port
     * @param text
     * @return service info
     */
    public static d a(
    		final String type,
    		final String name,
    		final int priority,
    		final int weight,
    		final int port,
    		final Map<String, ?> text)
    {
        // Passes an empty string and false for the two arguments this method does not take.
        return new q(type, name, "", priority, weight, port, false, text);
    }

    public abstract boolean a();

    public abstract String b();

    public abstract String c();

    /**
     * A shared copy of this service info.
     * 
     * @see java.lang.Object#clone()
     */
    @Override
	public Object clone()
	{
	    // Shallow: the copy shares arrays and maps with this instance.
	    return this.r();
	}
    
    public abstract String d();

    public abstract String e();

    /**
     * @return the addresses of the service.
     */
    public abstract InetAddress[] f();

    /**
     * @return the IPv4 addresses of the service.
     */
    public abstract Inet4Address[] g();

    /**
     * @return the IPv6 addresses of the service.
     */
    public abstract Inet6Address[] h();

    public abstract int i();

    public abstract int j();

    public abstract int k();

    public abstract byte[] l();

    public abstract boolean m();

    public abstract String n();

    public abstract String o();

    public abstract String p();

    public abstract String q();

    /**
     * True if this instance represents the same service as the passed argument.
     * 
     * @param info
     *            service info to test
     * @return true if this element is equal to info
     */
    public abstract boolean a(d info);
    
    public d r() {
        d o = null;
        try {
            // d implements Cloneable, so the catch is never reached and the copy is not null.
            o = (d) super.clone();
        } catch (final CloneNotSupportedException e) {
            // ignore
        }
        return o;
    }    
    
    /**
     * Parts of a fully qualified service name.
     */
    public static enum a_2
    {

        /**
         * Declared from domain up to subtype. Any use of ordinal() or compareTo depends on this
         * order.
         */
        Domain,

        Protocol,

        Application,

        Instance,

        Subtype;
    }

}
