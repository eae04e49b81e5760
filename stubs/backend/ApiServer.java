/*
 * Stand-in for the app's API server (its real backend cannot be had here; see the README's stand-ins). A small
 * HTTP server on the port of the setting api.server.url that speaks the protocol as the client does
 * (ApiRequestClient, CommonApiRequestUtil, AbsApiServiceMeta): POST <base>/api/<uri>, the request type read back
 * from the uri, JSON through the app's GsonFactory, the data in the part "apiRequestData" of a multipart body.
 * It holds no key: it reads the debug transport (DisableEncryption: true) and requests sent unencrypted (gzip
 * when Compressed: true); an encrypted request it cannot read, so it closes that connection unanswered.
 * Every reply is a new instance of the request's reply type with empty lists, sets and maps and errorCode
 * SUCCESS; Accounts and ClubsAndRounds fill those they answer (an ApiException they throw is sent as the error
 * reply, status 400). The app calls no class of it; the tests and AppHost start it (TestBackend), and it answers
 * from a start until stop (each test's end, BackgroundWork).
 */
package backend;

import app.util.JsonSerializer;
import app.util2.GzipUtils;
import app.util2.ReflectionUtil;

import com.google.gson.Gson;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.bean.domain.exception.ApiException;
import com.selvoza.golf.common.bean.domain.exception.AppReasonCode;
import com.selvoza.golf.common.bean.domain.exception.ReasonCode;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.common.bean.request.misc.GetServerTimestamp2RequestData;
import com.selvoza.golf.thirdparty.common.apiservice.ThirdPartyApiServiceMeta;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApiServer {

    private static final Gson gson = JsonSerializer.gsonFactory.getGson();

    private ApiServer() {
    }

    /**
     * Listens on the port of api.server.url, once a process: a later call (from any class loader) finds the
     * port recorded in the system property backend.port and returns. Either way it answers until stop.
     */
    public static synchronized void start() throws IOException {
        System.setProperty("backend.answering", "true");
        if (System.getProperty("backend.port") != null) {
            return;
        }
        URI address = URI.create(System.getProperty("api.server.url"));
        ServerSocket server = new ServerSocket(address.getPort(), 50, InetAddress.getByName(address.getHost()));
        System.setProperty("backend.port", String.valueOf(address.getPort()));
        ExecutorService workers = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "api-server-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        workers.execute(() -> {
            while (true) {
                try {
                    Socket connection = server.accept();
                    workers.execute(() -> serve(connection));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** As a server that is down until the next start: each connection is closed unanswered. */
    public static void stop() {
        System.setProperty("backend.answering", "false");
    }

    /** One request a connection: reads it, writes the answer (none for a request it cannot read), closes. */
    private static void serve(Socket connection) {
        try (Socket open = connection) {
            if (!Boolean.getBoolean("backend.answering")) {
                return;
            }
            InputStream in = new BufferedInputStream(open.getInputStream());
            String[] requestLine = readLine(in).split(" ");
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
            byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("Content-Length", "0")));
            boolean compressed = "true".equals(headers.get("Compressed"));
            Object[] answer = answer(requestLine[1], headers, body);
            if (answer == null) {
                return;
            }
            byte[] content = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
            String head = "HTTP/1.1 " + answer[0] + " Answer\r\nContent-Type: application/json\r\n";
            if (compressed) {
                content = GzipUtils.compress(content);
                head += "Compressed: true\r\nCompressMethod: gzip\r\n";
            }
            OutputStream out = open.getOutputStream();
            out.write((head + "Content-Length: " + content.length + "\r\nConnection: close\r\n\r\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
            out.write(content);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The status and JSON for the request, or null when it cannot be read (encrypted). */
    private static Object[] answer(String path, Map<String, String> headers, byte[] body) throws Exception {
        String uri = path.substring(path.indexOf("/api/") + "/api/".length());
        Class<? extends ApiRequestData> requestType = requestType(uri);
        if (requestType == null) {
            return error(404, AppReasonCode.API_NOT_FOUND, uri);
        }
        boolean plain = "true".equals(headers.get("DisableEncryption"));
        if (!plain && ReflectionUtil.findAnnotation(requestType, Encryption.class) != null) {
            return null;
        }
        String token = headers.get("Token");
        String userId = token == null ? null : Accounts.userIdOf(token);
        if (token != null && userId == null) {
            return error(401, AppReasonCode.SESSION_EXPIRED, "session expired");
        }
        String contentType = headers.getOrDefault("Content-Type", "");
        if (contentType.startsWith("multipart/form-data")) {
            body = Base64.getMimeDecoder().decode(part(body, contentType.substring(contentType.indexOf("boundary=") + 9)));
        }
        if (!plain && "true".equals(headers.get("Compressed"))) {
            body = GzipUtils.decompress(body);
        }
        Object request;
        try {
            request = gson.fromJson(new String(body, StandardCharsets.UTF_8), requestType);
        } catch (RuntimeException e) {
            return error(400, AppReasonCode.REQUEST_FORMAT_ERROR, e.getMessage());
        }
        Object reply = newReply(Class.forName(requestType.getName().replaceAll("RequestData$", "ResponseData")));
        if (request instanceof GetServerTimestamp2RequestData) {
            set(reply, "serverTimestamp", System.currentTimeMillis());
        }
        try {
            Accounts.answer(request, reply, userId);
            ClubsAndRounds.answer(request, reply, userId);
        } catch (ApiException e) {
            return error(400, e.getReasonCode(), e.getReason());
        }
        return new Object[]{200, gson.toJson(reply)};
    }

    /**
     * The request type named by the uri, the rule of AbsApiServiceMeta.from read backwards: "user/login" is
     * user.LoginRequestData under the base package (or the third-party one); null for none.
     */
    private static Class<? extends ApiRequestData> requestType(String uri) {
        int slash = uri.lastIndexOf('/');
        String name = uri.substring(slash + 1);
        String className = (slash < 0 ? "" : "." + uri.substring(0, slash).replace('/', '.'))
                + "." + Character.toUpperCase(name.charAt(0)) + name.substring(1) + "RequestData";
        for (String base : new String[]{"com.selvoza.golf.common.bean.request", ThirdPartyApiServiceMeta.BASE_PACKAGE}) {
            try {
                Class<?> type = Class.forName(base + className);
                if (ApiRequestData.class.isAssignableFrom(type) && !Modifier.isAbstract(type.getModifiers())) {
                    return type.asSubclass(ApiRequestData.class);
                }
            } catch (ClassNotFoundException e) {
                // not in this base package
            }
        }
        return null;
    }

    /** The value of the multipart part "apiRequestData". */
    private static byte[] part(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int start = part.indexOf("\r\n\r\n");
            if (start > 0 && part.substring(0, start).contains("name=\"apiRequestData\"")) {
                return part.substring(start + 4, part.lastIndexOf("\r\n")).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return new byte[0];
    }

    /** A new reply: lists, sets and maps empty, an enum errorCode SUCCESS where it has one. */
    private static Object newReply(Class<?> type) throws IllegalAccessException {
        Object reply = gson.fromJson("{}", type);
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Class<?> fieldType = field.getType();
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                if (Collection.class.isAssignableFrom(fieldType) || Map.class.isAssignableFrom(fieldType)) {
                    for (Object empty : new Object[]{new ArrayList<>(), new LinkedHashSet<>(), new TreeSet<>(),
                            new LinkedHashMap<>(), new TreeMap<>()}) {
                        if (field.get(reply) == null && fieldType.isInstance(empty)) {
                            field.set(reply, empty);
                        }
                    }
                } else if (field.getName().equals("errorCode") && fieldType.isEnum()) {
                    for (Object code : fieldType.getEnumConstants()) {
                        if (((Enum<?>) code).name().equals("SUCCESS")) {
                            field.set(reply, code);
                        }
                    }
                }
            }
        }
        return reply;
    }

    /** Sets the named field of the reply (declared on its class or a superclass). */
    static void set(Object target, String name, Object value) {
        for (Class<?> c = target.getClass(); c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                field.set(target, value);
                return;
            } catch (NoSuchFieldException e) {
                // declared further up
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }

    private static Object[] error(int status, ReasonCode code, String reason) {
        return new Object[]{status, gson.toJson(new ApiException(code, reason))};
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n' && b != -1; b = in.read()) {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }
}
