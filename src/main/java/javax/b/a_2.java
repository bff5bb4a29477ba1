package javax.b;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.Collection;
import java.util.Properties;

import javax.b.a.l;

public abstract class a_2 implements Closeable
{
    /**
     * Set once at class load. It holds the fallback text if reading fails, and it may be null if
     * the key is absent from the file.
     */
    public static String a;

    // Reads the library version from version.properties on the class path
    static
    {
        try
        {
            final InputStream resourceStream = a_2.class.getClassLoader().getResourceAsStream(
                    "version.properties");
            try
            {
                final Properties properties = new Properties();
                properties.load(resourceStream);
                a = properties.getProperty("jmdns.version");
            }
            finally
            {
                resourceStream.close();
            }
        }
        catch (final Exception e)
        {
            // Any failure ends here, including a missing resource that yields a null stream. Class
            // loading therefore never fails because of the version file.
            a = "VERSION MISSING";
        }
    }

    /**
     * Creates an instance bound to the given address.
     *
     * @param bindAddress the address to bind to
     * @return the new instance
     * @throws IOException
     *             if an I/O error occurs while creating the instance
     */
    public static a_2 a(final InetAddress bindAddress) throws IOException
    {
        // The caller owns the result and should close it, since a_2 is Closeable.
        return new l(bindAddress, null);
    }

    public abstract void a();

    public abstract void a(final d info);

    public static interface a_3
    {
        void a(a_2 jmDNS, Collection<d> entries);
    }
}
