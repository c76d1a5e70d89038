/*
 * Checks that encrypted request and reply envelopes match between the app's JOSE composers and
 * decomposers and the server-side StubCrypto class, which is reached by reflection. setUp gives
 * the cleaner an application context and sets a wallet id and an initialized AppInitializer with a
 * new session. It also builds a StubCrypto from the server key in stubs/server/data.json. Each
 * test composes a request and serializes it, then has the server parse and open it. The server
 * then seals a reply that the app's decomposer reads. The password-based test also flips one bit
 * to see the integrity check fail.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.velviria.directexpress.common.jose.extension.CustomECDHBasedJWEEnvelopeComposer;
import com.velviria.directexpress.common.jose.extension.CustomECDHBasedJWEEnvelopeDecomposer;
import com.velviria.directexpress.common.jose.extension.CustomECDHBasedKekProvider;
import com.velviria.directexpress.common.jose.extension.CustomPBES2BasedJWEEnvelopeComposer;
import com.velviria.directexpress.common.jose.extension.CustomPBES2BasedJWEEnvelopeDecomposer;
import com.velviria.directexpress.common.jose.extension.CustomPBES2BasedKekProvider;

import java.io.FileReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The envelopes of the secure calls against the stand-in server's side of them (stubs.server
 * StubCrypto): a request body the client composes is opened by the server, and a reply the server
 * seals is read by the client; a changed byte fails the client's integrity check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServicesEnvelopeTest {

    /**
     * StubCrypto is loaded by name in setUp, and call looks up its methods on this class.
     */
    private Class<?> crypto;
    /**
     * A StubCrypto holding the private key and first certificate; the static methods are called
     * with a null target instead.
     */
    private Object server;

    @Before
    public void setUp() throws Exception {
        // The test runs with a plain Application, so these singletons are set here by hand;
        // tearDown clears the session and the wallet id again.
        DirectExpressCleaner.getInstance().context = RuntimeEnvironment.getApplication();
        UserSession.getInstance().setWalletId("W1000001");
        AppInitializer.instance = new AppInitializer();
        AppInitializer.instance.deviceProfile = AppInitializer.createSession();
        AppInitializer.instance.initialized = true;
        JsonObject key = JsonParser.parseReader(new FileReader("stubs/server/data.json")).getAsJsonObject()
                .getAsJsonObject("serverKey");
        crypto = Class.forName("stubs.server.StubCrypto");
        Constructor<?> ctor = crypto.getDeclaredConstructor(String.class, String.class);
        ctor.setAccessible(true);
        server = ctor.newInstance(key.get("privateKey").getAsString(),
                key.getAsJsonArray("certificates").get(0).getAsString());
    }

    @After
    public void tearDown() {
        DirectExpressCleaner.getInstance().clearInMemoryData();
        UserSession.getInstance().walletId = null;
    }

    /**
     * Picks the first declared method that matches by name and argument count only, not by
     * parameter types. setAccessible reaches private methods, and a null target calls a static
     * method.
     */
    private Object call(String name, Object target, Object... args) throws Exception {
        for (Method m : crypto.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    /**
     * Decoding with Object.class yields the body as a JWEEnvelope, which is the form the
     * decomposers take.
     */
    private static JWEEnvelope readReply(String body) {
        return (JWEEnvelope) new ResponseHandler().decode(Object.class, body.getBytes());
    }

    @Test
    public void pbes2RequestAndReply() throws Exception {
        // Both sides derive the key from the same password bytes. The request carries
        // AppVersionInfo 2.5, and the server opens it back to that JSON.
        byte[] password = "pending-action-and-salt".getBytes();
        Object sent = new CustomPBES2BasedJWEEnvelopeComposer(null, new CustomPBES2BasedKekProvider(password))
                .compose(new AppVersionInfo("2.5"));
        Object envelope = call("parse", null, new String(new ConnectionHandler().serialize(sent)));
        byte[] plain = (byte[]) call("open", null, envelope, call("pbes2Kek", null, password, envelope));
        assertEquals("{\"applicationVersion\":\"2.5\"}", new String(plain));

        CustomPBES2BasedJWEEnvelopeDecomposer decomposer =
                new CustomPBES2BasedJWEEnvelopeDecomposer(new CustomPBES2BasedKekProvider(password));
        // sealPbes2 is an instance method, so the server object is the target.
        String reply = (String) call("sealPbes2", server, "{\"applicationVersion\":\"3.0\"}".getBytes(), password);
        assertEquals("3.0", ((AppVersionInfo) decomposer.decompose(readReply(reply), AppVersionInfo.class)).applicationVersion);

        JWEEnvelope changed = readReply(reply);
        // Flipping the low bit of the first derivedKey byte must make decompose throw
        // IntegrityException; reaching fail means the change went unnoticed.
        changed.derivedKey[0] ^= 1;
        try {
            decomposer.decompose(changed, AppVersionInfo.class);
            fail("a changed ciphertext must fail the integrity check");
        } catch (IntegrityException expected) {
        }
    }

    @Test
    public void ecdhRequestAndReplyShareTheKeyAgreement() throws Exception {
        CertificateConfig serverKey = new CertificateConfig();
        serverKey.certificates = new ArrayList<String>();
        serverKey.certificates.add(JsonParser.parseReader(new FileReader("stubs/server/data.json")).getAsJsonObject()
                .getAsJsonObject("serverKey").getAsJsonArray("certificates").get(0).getAsString());
        // The agreement is built from the server certificate alone. The server derives the
        // key-encryption key from the envelope, and reusing that kek for the reply shows both
        // sides hold the same key when the agreement decrypts it.
        EcdhKeyAgreement agreement = new CustomECDHBasedKekProvider(serverKey).getKey();
        Object sent = new CustomECDHBasedJWEEnvelopeComposer(null, agreement).compose(new AppVersionInfo("2.5"));
        Object envelope = call("parse", null, new String(new ConnectionHandler().serialize(sent)));
        byte[] kek = (byte[]) call("ecdhKek", server, envelope);
        assertEquals("{\"applicationVersion\":\"2.5\"}", new String((byte[]) call("open", null, envelope, kek)));

        String reply = (String) call("sealEcdh", server, "{\"applicationVersion\":\"3.0\"}".getBytes(), kek);
        Object read = new CustomECDHBasedJWEEnvelopeDecomposer(agreement).decompose(readReply(reply), AppVersionInfo.class);
        assertEquals("3.0", ((AppVersionInfo) read).applicationVersion);
    }
}
