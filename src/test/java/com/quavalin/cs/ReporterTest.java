package com.quavalin.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.liulishuo.okdownload.OkDownloadReset;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/** The report host, report.example, points at this machine through the test hosts file. */
@RunWith(RobolectricTestRunner.class)
public class ReporterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        OkDownloadReset.clear();
        // The trust-store properties are cleared so that later tests see the JVM's default trust.
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
        System.clearProperty("javax.net.ssl.trustStoreType");
    }

    @Test
    public void trackPostsThePipeSeparatedRecord() throws Exception {
        // The subject alternative name must equal the host in the report URL, or hostname checks
        // fail.
        HeldCertificate cert = new HeldCertificate.Builder().addSubjectAlternativeName("report.example").build();
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("report", cert.certificate());
        File store = tmp.newFile("trust.p12");
        try (FileOutputStream out = new FileOutputStream(store)) {
            trust.store(out, "secret".toCharArray());
        }
        // JSSE reads these properties when it builds its default SSL context, so they are set
        // before any HTTPS call in this JVM.
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "secret");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

        try (MockWebServer server = new MockWebServer()) {
            // The false serves requests directly, not as a tunnelling proxy.
            server.useHttps(new HandshakeCertificates.Builder().heldCertificate(cert).build().sslSocketFactory(), false);
            // One queued response for each of the two track calls.
            server.enqueue(new MockResponse());
            server.enqueue(new MockResponse());
            // Port 443 because the report URL uses the HTTPS default port.
            server.start(InetAddress.getByName("127.0.0.1"), 443);

            Reporter.uuid = "uuid-1";
            // Seconds are rounded from milliseconds, so 12499 ms gives 12; the record must fall
            // between this and 10 s later.
            long before = Math.round(System.currentTimeMillis() * 0.001);
            Reporter.track(Reporter.TRACK_CHECK_UPDATE, "v2");
            RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
            assertEquals("POST", request.getMethod());
            assertEquals("/report?appv=1.0", request.getPath());
            // The extra argument v2 follows the event name and a true flag. The record ends with
            // the seconds, 1 and Reporter.uuid.
            Matcher m = Pattern.compile("counter=load&data=7322\\|0\\|\\|load\\|CHECK_UPDATE\\|true\\|v2\\|127\\.0\\.0\\.1\\|(\\d+)\\|1\\|uuid-1")
                    .matcher(request.getBody().readUtf8());
            assertTrue(m.matches());
            long seconds = Long.parseLong(m.group(1));
            assertTrue(seconds >= before && seconds <= before + 10);

            Reporter.track(Reporter.TRACK_LAUNCH);
            // Without an extra argument that slot holds "exts".
            assertTrue(server.takeRequest(10, TimeUnit.SECONDS).getBody().readUtf8().contains("|LAUNCH|true|exts|"));
        }
    }
}
