/*
 * Tests the ad network client, the encrypted response cache in front of it and the XOR helper
 * against a local HTTP server. setUp starts a server on a free port that records each request's
 * method, content type and body. It answers /ad with 200 and {ad}, and any other path with 410 and
 * gone; tearDown stops it. Req is a minimal AdRequest3 whose URL and single size parameter are
 * chosen by each test, so a test can aim requests at either path.
 */
package com.ads;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.Cursor;
import android.provider.Settings;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {
  private Context ctx;
  private HttpServer server;
  /**
   * Holds one entry per request the server handled, in arrival order. Its size proves that a
   * cached load sends nothing.
   */
  private final List<String> received = new ArrayList<>();

  /**
   * Overrides getUrl and addParams, the hooks the network client uses for the address and the form
   * fields. The constructor passes fixed key and app id values to AdRequest3.
   */
  static final class Req extends AdRequest3 {
    final String url;
    final String size;

    Req(Context c, String url, String size) {
      super(c, "key", "app id");
      this.url = url;
      this.size = size;
    }

    @Override public URL getUrl() throws MalformedURLException {
      return new URL(url);
    }

    @Override protected void addParams(HashMap<String, String> params) {
      params.put("size", size);
    }
  }

  @Before public void setUp() throws Exception {
    ctx = RuntimeEnvironment.getApplication();
    // Port 0 lets the OS pick a free port, which url() reads back once the server is running.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", ex -> {
      InputStream in = ex.getRequestBody();
      ByteArrayOutputStream b = new ByteArrayOutputStream();
      // Reads the request body to end of stream, so the posted form is recorded whole.
      for (int c; (c = in.read()) != -1; ) b.write(c);
      received.add(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Content-Type")
          + " " + b.toString("UTF-8"));
      byte[] body = (ex.getRequestURI().getPath().equals("/ad") ? "{ad}" : "gone").getBytes();
      // The length passed must match the bytes written below, or the exchange would not end
      // cleanly.
      ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/ad") ? 200 : 410, body.length);
      ex.getResponseBody().write(body);
      ex.close();
    });
    server.start();
  }

  @After public void tearDown() {
    server.stop(0);
  }

  private String url(String path) {
    return "http://127.0.0.1:" + server.getAddress().getPort() + path;
  }

  @Test public void networkPostsParamsFormEncoded() throws Exception {
    // The size value holds a space and an ampersand so the check below can show both are
    // form-encoded: the space becomes + and & becomes %26.
    ServerResponse ok = new AdNetwork().execute(new Req(ctx, url("/ad"), "320 x&50"));
    assertEquals(200, ok.statusCode);
    assertEquals("{ad}", new String(ok.body));
    // The record is split into at most three parts, so the encoded form body, which contains no
    // spaces, stays whole in parts[2].
    String[] parts = received.get(0).split(" ", 3);
    assertEquals("POST", parts[0]);
    assertEquals("application/x-www-form-urlencoded", parts[1]);
    // api key and app id share the hidden key "", so the app id is the one sent
    assertEquals(Arrays.asList("=app+id", "size=320+x%2650"),
        Arrays.asList(parts[2].split("&")).stream().sorted().collect(java.util.stream.Collectors.toList()));

    // A non-200 status still comes back as a ServerResponse with its body rather than being
    // thrown. The data source test below expects a 410 to surface as AdException.
    ServerResponse gone = new AdNetwork().execute(new Req(ctx, url("/old"), "1"));
    assertEquals(410, gone.statusCode);
    assertEquals("gone", new String(gone.body));
  }

  @Test public void dataSourceCachesEncryptedResponse() throws Exception {
    // Stores k3y in secure settings before storage is set up; the blob check below expects the
    // cache to encrypt with exactly that value.
    Settings.Secure.putString(ctx.getContentResolver(), "", "k3y");
    StorageInitializer.initialize(ctx);
    AdDataSource source = new AdDataSource(new AdNetwork(), new EncryptedCache(ctx, new AdCache()));
    Req req = new Req(ctx, url("/ad"), "1");
    // Nothing is cached yet, so the first loadData must go to the network.
    assertFalse(source.isStored(req));

    assertEquals("{ad}", new String(source.loadData(req)));
    assertTrue(source.isStored(req));
    // The second load is served from the cache: received still holds only one request.
    assertEquals("{ad}", new String(source.loadData(req)));
    assertEquals(1, received.size());

    // Reads the raw row to prove that the stored bytes are the transformed response, not the plain
    // one.
    Cursor c = StorageInitializer.database.rawQuery("SELECT data FROM responses", null);
    assertTrue(c.moveToFirst());
    assertArrayEquals(Crypto.transform("{ad}".getBytes(), "k3y"), c.getBlob(0));
    c.close();

    // A request with a blank URL is not cached and fails with MalformedURLException when loaded.
    // The /old request gets a 410 and fails with AdException.
    Req other = new Req(ctx, "", "2");
    assertFalse(source.isStored(other));
    assertThrows(MalformedURLException.class, () -> source.loadData(other));
    assertThrows(AdException.class, () -> source.loadData(new Req(ctx, url("/old"), "3")));
  }

  @Test public void cryptoXorsBothWaysAndSkipsWithoutKey() {
    byte[] data = "response".getBytes();
    byte[] enc = Crypto.transform(data, "k3y");
    assertFalse(Arrays.equals(data, enc));
    // The key repeats over the data: bytes 0 and 3 both use 'k' because the key is three bytes
    // long, and applying the transform a second time restores the input.
    assertEquals((byte) ('r' ^ 'k'), enc[0]);
    assertEquals((byte) ('p' ^ 'k'), enc[3]);
    assertArrayEquals(data, Crypto.transform(enc, "k3y"));
    // A null or empty key returns the very same array object, untransformed.
    assertSame(data, Crypto.transform(data, null));
    assertSame(data, Crypto.transform(data, ""));
  }
}
