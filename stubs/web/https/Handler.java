// Stand-in for the update site, at the address in property stubs.web.
package web.https;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler extends URLStreamHandler {
    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        return new URL(System.getProperty("stubs.web") + url.getFile()).openConnection();
    }
}
