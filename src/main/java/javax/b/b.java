package javax.b;

import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicReference;

import javax.b.a.o;

/**
 * Provides the IP addresses of this host.
 */
public interface b
{

    /**
     * Get all IP address on this host.
     *
     * @return all IP address
     */
    public abstract InetAddress[] a();

    /**
     * The resolver factory.
     */
    public static final class a_2 {

        /**
         * Factory.
         */
        public static interface a_3
        {
            b a();
        }

        /**
         * Holds the factory.
         */
        private static final AtomicReference<a_3> b = new AtomicReference<a_3>();

        /**
         * Hide contructor.
         */
        private a_2() {
        }

        /**
         * Creates a resolver with the registered factory, or the default one if there is none.
         *
         * @return the new resolver
         */
        protected static b a() {
            // If no factory is set, or the factory returns null, a new o is used instead.
            final a_3 factory = b.get();
            final b dns = (factory != null ? factory.a() : null);
            return dns != null ? dns : new o();
        }
        
        /**
         * Resolver holder.
         */
        private static volatile b a = null;
        
        /**
         * Returns the shared resolver, creating it on first use.
         * 
         * @return  The resolver.
         */
        public static b b()
        {
        	// Double-checked locking. Field a is volatile, so a thread that sees it non-null also
        	// sees the fully built resolver. The second check keeps two threads from both creating
        	// one.
        	if (a == null)
        	{
	        	synchronized (a_2.class)
	            {
	        		if (a == null)
	            	{
	        			a = a();
	            	}
	            }
        	}
        	return a;
        }
        
    }

}
