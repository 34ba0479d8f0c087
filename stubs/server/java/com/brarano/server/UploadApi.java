// Part of the stand-in for the app's own backend server and for the services of its upload path: the Cognito token
// the app's server issues, AWS STS (AssumeRoleWithWebIdentity, turning that token into upload credentials), Amazon S3
// (path-style PUT and GET of an object under /s3/<bucket>/<key>, for the credentials STS issued) and the CDN that
// serves the stored bytes back under /cdn/<key>.
package com.brarano.server;

import static com.brarano.server.BackendServer.fail;
import static com.brarano.server.BackendServer.json;
import static com.brarano.server.BackendServer.ok;

import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.Response;

public class UploadApi implements Api {

    private final ServerState state;
    /**
     * Cognito tokens the server issued, and the access keys STS issued for them: each to its uid. AWS's services
     * outlive a restart of the app's server, as do the keys an app process holds, so these are kept across instances.
     */
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();
    private static final Map<String, String> accessKeys = new ConcurrentHashMap<>();

    public UploadApi(BackendServer server) {
        this.state = server.state;
    }

    @Override
    public Response serve(Call c) throws Exception {
        if (c.path.equals("/api/upload/cognito/token")) {
            return json(cognitoToken(c));
        }
        if (c.path.startsWith("/sts") && c.arg("Action").equals("AssumeRoleWithWebIdentity")) {
            return assumeRole(c.arg("WebIdentityToken"));
        }
        if (c.path.startsWith("/s3/")) {
            // path-style: /s3/<bucket>/<key>; the CDN serves the key without the bucket
            String key = c.path.substring(c.path.indexOf('/', "/s3/".length()) + 1);
            return c.method.equals("PUT") ? put(c, key) : get(key);
        }
        if (c.path.startsWith("/cdn/")) {
            return get(c.path.substring("/cdn/".length()));
        }
        return null;
    }

    /** The Cognito identity and a fresh token for the signed-in user the request names. */
    private JsonObject cognitoToken(Call c) {
        Account a = c.me != null ? c.me : state.accounts.get(c.arg("uid"));
        if (a == null) {
            return fail(401, "not signed in");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, a.uId);
        JsonObject cognito = new JsonObject();
        cognito.addProperty("cognitoId", "us-east-1:" + a.uId);
        cognito.addProperty("oidToken", token);
        JsonObject o = ok();
        o.add("cognito", cognito);
        return o;
    }

    private Response assumeRole(String token) {
        String uid = tokens.get(token);
        if (uid == null) {
            return NanoHTTPD.newFixedLengthResponse(Response.Status.FORBIDDEN, "text/xml",
                    "<ErrorResponse><Error><Type>Sender</Type><Code>InvalidIdentityToken</Code>"
                            + "<Message>unknown token</Message></Error></ErrorResponse>");
        }
        String key = "AKID" + UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase();
        accessKeys.put(key, uid);
        return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "text/xml",
                "<AssumeRoleWithWebIdentityResponse><AssumeRoleWithWebIdentityResult>"
                        + "<SubjectFromWebIdentityToken>" + uid + "</SubjectFromWebIdentityToken>"
                        + "<Credentials><AccessKeyId>" + key + "</AccessKeyId>"
                        + "<SecretAccessKey>" + UUID.randomUUID() + "</SecretAccessKey>"
                        + "<SessionToken>" + UUID.randomUUID() + "</SessionToken>"
                        + "<Expiration>" + Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS)
                        + "</Expiration></Credentials></AssumeRoleWithWebIdentityResult>"
                        + "<ResponseMetadata><RequestId>" + UUID.randomUUID() + "</RequestId></ResponseMetadata>"
                        + "</AssumeRoleWithWebIdentityResponse>");
    }

    /** Keeps the object's bytes when the request is signed with an access key STS issued. */
    private Response put(Call c, String key) throws Exception {
        String auth = c.header("authorization");
        int at = auth.indexOf("Credential=");
        String accessKey = at < 0 ? "" : auth.substring(at + "Credential=".length()).split("/")[0];
        if (!accessKeys.containsKey(accessKey)) {
            return NanoHTTPD.newFixedLengthResponse(Response.Status.FORBIDDEN, "application/xml",
                    "<Error><Code>InvalidAccessKeyId</Code></Error>");
        }
        byte[] bytes = c.files.containsKey("content") ? Files.readAllBytes(Paths.get(c.files.get("content"))) : new byte[0];
        if (c.header("x-amz-content-sha256").startsWith("STREAMING-")) {
            bytes = unchunk(bytes);
        }
        state.files.put(key, bytes);
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            md5.append(String.format("%02x", b));
        }
        Response r = NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/xml", "");
        r.addHeader("ETag", "\"" + md5 + "\"");
        return r;
    }

    /** The payload of an aws-chunked body: "<hex size>;chunk-signature=...\r\n<bytes>\r\n" until a chunk of size 0. */
    private static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < body.length) {
            int eol = i;
            while (body[eol] != '\r') {
                eol++;
            }
            int size = Integer.parseInt(new String(body, i, eol - i).split(";")[0], 16);
            if (size == 0) {
                break;
            }
            out.write(body, eol + 2, size);
            i = eol + 2 + size + 2;
        }
        return out.toByteArray();
    }

    private Response get(String key) {
        byte[] bytes = state.files.get(key);
        if (bytes == null) {
            return NanoHTTPD.newFixedLengthResponse(Response.Status.NOT_FOUND, "application/xml",
                    "<Error><Code>NoSuchKey</Code></Error>");
        }
        return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, NanoHTTPD.getMimeTypeForFile(key),
                new ByteArrayInputStream(bytes), bytes.length);
    }
}
