/*
 * Replacement for the app's GraphQL backend, a Hasura server over Postgres that can't run here. A small
 * working server: JDK HttpServer on 127.0.0.1, graphql-java parses and validates each POSTed
 * {operationName, variables, query} against the schema (schema.graphqls beside this class; requests with
 * the admin secret also get admin.graphqls), and the data lives in memory (Store, Actions). The session
 * user comes from the bearer token's claim https://hasura.io/jwt/claims -> x-hasura-user-id; the tokens
 * are the Auth stand-in's unsigned JWTs ("alg":"none"), which is all that can be read here.
 */
package backend.graphql;

import backend.graphql.Store.Fail;
import backend.graphql.Store.Session;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import graphql.ErrorType;
import graphql.ExceptionWhileDataFetching;
import graphql.ExecutionInput;
import graphql.ExecutionResult;
import graphql.GraphQL;
import graphql.GraphQLError;
import graphql.language.ArrayValue;
import graphql.language.BooleanValue;
import graphql.language.EnumValue;
import graphql.language.FloatValue;
import graphql.language.IntValue;
import graphql.language.NullValue;
import graphql.language.ObjectField;
import graphql.language.ObjectValue;
import graphql.language.StringValue;
import graphql.language.Value;
import graphql.schema.Coercing;
import graphql.schema.CoercingParseLiteralException;
import graphql.schema.CoercingParseValueException;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLScalarType;
import graphql.schema.idl.FieldWiringEnvironment;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import graphql.schema.idl.TypeDefinitionRegistry;
import graphql.schema.idl.WiringFactory;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public final class GraphQLServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern UUID_TEXT = Pattern.compile("[0-9a-fA-F]{8}-([0-9a-fA-F]{4}-){3}[0-9a-fA-F]{12}");
    private static final String CLAIMS = "https://hasura.io/jwt/claims";

    private final Store store = new Store();
    private final Actions actions = new Actions(store);
    private final GraphQL user, admin;
    private final HttpServer http;
    private final ExecutorService pool;
    private final String secret;

    /** Starts a server with fresh data on 127.0.0.1:port (0 = a free port) and publishes its url. */
    public static GraphQLServer start(int port) {
        try {
            return new GraphQLServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private GraphQLServer(int port) throws IOException {
        try (Reader seed = resource("seed.json")) {
            actions.seed((Map<String, Object>) json(JsonParser.parseReader(seed)));
        }
        user = GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(schema(false), wiring())).build();
        admin = GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(schema(true), wiring())).build();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/v1/graphql", this::handle);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "graphql-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
        System.setProperty("welmefen.graphql.url", url());
        if (System.getProperty("welmefen.graphql.admin_secret") == null)
            System.setProperty("welmefen.graphql.admin_secret", UUID.randomUUID().toString());
        secret = System.getProperty("welmefen.graphql.admin_secret");
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/v1/graphql";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        GraphQLServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("GraphQL backend at " + s.url() + " (admin secret " + s.secret + ")");
        Thread.currentThread().join();
    }

    private static Reader resource(String name) {
        return new InputStreamReader(GraphQLServer.class.getResourceAsStream(name), StandardCharsets.UTF_8);
    }

    private static TypeDefinitionRegistry schema(boolean admin) throws IOException {
        try (Reader app = resource("schema.graphqls"); Reader extra = resource("admin.graphqls")) {
            TypeDefinitionRegistry r = new SchemaParser().parse(app);
            return admin ? r.merge(new SchemaParser().parse(extra)) : r;
        }
    }

    // ------------------------------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        Object resp;
        int status = 200;
        try {
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                status = 405;
                throw new Fail("invalid-method", "only POST requests are served here");
            }
            Session ses = session(ex.getRequestHeaders());
            JsonObject req;
            try {
                req = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                        .getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Fail("invalid-json", "the request body is not a JSON object");
            }
            resp = execute(ses, req);
        } catch (Fail f) {
            resp = Collections.singletonMap("errors", Collections.singletonList(error(f.getMessage(), f.code, "$")));
        } catch (RuntimeException | Error e) { // answered, so the client is not left with a dropped connection
            resp = Collections.singletonMap("errors", Collections.singletonList(error(e.toString(), "unexpected", "$")));
        }
        byte[] out = GSON.toJson(tree(resp)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The admin (secret header) or the user named by the token; Hasura's messages for bad tokens. */
    private Session session(Headers h) {
        String given = h.getFirst("x-hasura-admin-secret");
        if (given != null) {
            if (!given.equals(secret)) throw new Fail("access-denied", "invalid x-hasura-admin-secret/x-hasura-access-key");
            // Requests that carry the admin secret always run as admin here, whereas Hasura also
            // honours an x-hasura-role header and other session variables sent alongside the
            // secret and runs the request as that role.
            return Session.ADMIN;
        }
        String auth = h.getFirst("Authorization");
        if (auth == null || !auth.regionMatches(true, 0, "Bearer ", 0, 7))
            throw new Fail("invalid-headers", "Missing 'Authorization' or 'Cookie' header in JWT authentication mode");
        String[] part = auth.substring(7).trim().split("\\.", -1);
        JsonObject head, payload;
        try {
            head = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(part[0]), StandardCharsets.UTF_8)).getAsJsonObject();
            payload = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(part[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail("invalid-jwt", "Could not verify JWT: JWSError (CompactDecodeError malformed token)");
        }
        // Only unsigned tokens get through: the header must name alg none and no signature is
        // checked. Hasura instead verifies the signature with the key and algorithm it is
        // configured with.
        if (part.length != 3 || !head.has("alg") || !"none".equals(head.get("alg").getAsString()))
            throw new Fail("invalid-jwt", "Could not verify JWT: JWSError JWSInvalidSignature");
        if (payload.has("exp") && payload.get("exp").getAsLong() < System.currentTimeMillis() / 1000)
            throw new Fail("invalid-jwt", "Could not verify JWT: JWTExpired");
        if (!payload.has(CLAIMS) || !payload.get(CLAIMS).isJsonObject())
            throw new Fail("jwt-invalid-claims", "claims key: '" + CLAIMS + "' not found");
        JsonElement id = payload.getAsJsonObject(CLAIMS).get("x-hasura-user-id");
        // Only x-hasura-user-id is read from the claims. Hasura also requires
        // x-hasura-default-role and x-hasura-allowed-roles and uses the chosen role to pick
        // permissions, but role claims are ignored here.
        return new Session(false, id == null || id.isJsonNull() ? null : id.getAsString().toLowerCase(Locale.ROOT));
    }

    /** Runs one request as a transaction: on any error nothing it wrote stays, and only errors go back. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> execute(Session ses, JsonObject req) {
        JsonElement query = req.get("query"), name = req.get("operationName"), vars = req.get("variables");
        if (query == null || !query.isJsonPrimitive()) throw new Fail("bad-request", "the request has no \"query\"");
        ExecutionInput in = ExecutionInput.newExecutionInput().query(query.getAsString())
                .operationName(name == null || name.isJsonNull() ? null : name.getAsString())
                .variables(vars != null && vars.isJsonObject() ? (Map<String, Object>) json(vars) : Collections.emptyMap())
                .graphQLContext(Collections.singletonMap("session", ses)).build();
        synchronized (store) {
            ExecutionResult r = (ses.admin ? admin : user).execute(in);
            if (r.getErrors().isEmpty()) {
                store.commit();
                return Collections.singletonMap("data", r.getData());
            }
            store.rollback();
            List<Object> errors = new ArrayList<>();
            for (GraphQLError e : r.getErrors()) {
                String message = e.getMessage(), code = e.getErrorType() == ErrorType.ValidationError
                        || e.getErrorType() == ErrorType.InvalidSyntax ? "validation-failed" : "unexpected";
                if (e instanceof ExceptionWhileDataFetching) {
                    Throwable t = ((ExceptionWhileDataFetching) e).getException();
                    message = t instanceof Fail ? t.getMessage() : t.toString();
                    code = t instanceof Fail ? ((Fail) t).code : "unexpected";
                }
                errors.add(error(message, code, e.getPath() == null ? "$" : "$." + String.join(".", toStrings(e.getPath()))));
            }
            return Collections.singletonMap("errors", errors);
        }
    }

    private static List<String> toStrings(List<Object> path) {
        List<String> out = new ArrayList<>();
        for (Object p : path) out.add(String.valueOf(p));
        return out;
    }

    private static Map<String, Object> error(String message, String code, String path) {
        return Actions.map("message", message, "extensions", Actions.map("path", path, "code", code));
    }

    // ----------------------------------------------------------------------------------- wiring

    private RuntimeWiring wiring() {
        RuntimeWiring.Builder b = RuntimeWiring.newRuntimeWiring();
        for (String s : new String[]{"uuid", "timestamptz", "json", "jsonb", "geography", "flag", "self_flag",
                "localised_lang", "notification_types"}) b.scalar(scalar(s));
        return b.wiringFactory(new WiringFactory() {
            @Override
            public boolean providesDataFetcher(FieldWiringEnvironment env) {
                return getDataFetcher(env) != null;
            }

            @Override
            public DataFetcher<?> getDataFetcher(FieldWiringEnvironment env) {
                return fetcher(env.getParentType().getName(), env.getFieldDefinition().getName());
            }
        }).build();
    }

    private static Session ses(DataFetchingEnvironment env) {
        return env.getGraphQlContext().get("session");
    }

    private static Map<String, Object> count(int n) {
        // Aggregates carry only a count, and any columns or distinct arguments given to count are
        // never read. Hasura's aggregate fields also offer sum, avg, max, min and the other
        // aggregate functions, plus a nodes list of the matching rows.
        return Collections.singletonMap("aggregate", Collections.singletonMap("count", n));
    }

    private static Map<String, Object> affected(int n) {
        return Collections.singletonMap("affected_rows", n);
    }

    /** The resolver of a field, chosen from its name and the table metadata; null = read the map key. */
    @SuppressWarnings("unchecked")
    private DataFetcher<?> fetcher(String type, String f) {
        if (type.equals("query_root")) {
            switch (f) {
                case "search_hashtags":
                    return env -> actions.searchHashtags((String) ((Map<String, Object>) env.getArgument("args")).get("query"), ses(env));
                case "search_users":
                    return env -> actions.searchUsers((String) ((Map<String, Object>) env.getArgument("args")).get("query"), ses(env));
                case "getFollowing":
                    return env -> actions.getFollowing(ses(env));
                case "getFeed":
                    return env -> actions.getFeed(env.getArgument("filter"), ses(env));
                default:
            }
            String t = f.endsWith("_aggregate") ? f.substring(0, f.length() - 10) : f;
            store.source(t);
            if (!t.equals(f)) return env -> count(store.select(t, store.rows(t, ses(env)), env.getArguments(), ses(env)).size());
            return env -> store.select(t, store.rows(t, ses(env)), env.getArguments(), ses(env));
        }
        if (type.equals("mutation_root")) {
            if (f.equals("createReport")) return env -> actions.createReport(env.getArgument("user_report"), ses(env));
            if (f.equals("updateReport")) return env -> actions.updateReport(env.getArgument("user_report"), ses(env));
            String t = f.replaceFirst("^(insert|delete|update)_", "").replaceFirst("_(one|by_pk)$", "");
            store.source(t);
            if (f.startsWith("insert_") && f.endsWith("_one"))
                return env -> store.insert(t, env.getArgument("object"), ses(env));
            if (f.startsWith("insert_"))
                return env -> {
                    List<Map<String, Object>> objects = env.getArgument("objects");
                    for (Map<String, Object> o : objects) store.insert(t, o, ses(env));
                    // Only affected_rows is filled in. Hasura's mutation response also returns the
                    // written rows under returning, which this map lacks, and Hasura's on_conflict
                    // argument is not read here.
                    return affected(objects.size());
                };
            if (f.startsWith("delete_")) return env -> affected(store.delete(t, env.getArgument("where"), ses(env)));
            // Only update_<table>_by_pk with its _set argument is handled, so _inc, _append and
            // Hasura's other update operators are ignored. Any other update field, such as a bulk
            // update_<table> with a where filter, makes wiring throw when the schema is built.
            if (f.startsWith("update_") && f.endsWith("_by_pk"))
                return env -> store.updateByPk(t, env.getArgument("pk_columns"), env.getArgument("_set"), ses(env));
            throw new IllegalStateException("no resolver for mutation_root." + f);
        }
        Store.Source s = store.sources.get(type);
        if (s == null) return null; // aggregates, mutation responses and action outputs are plain maps
        Store.Rel rel = s.rels.get(f);
        if (rel != null && rel.object) return env -> store.first(store.related(s, env.getSource(), rel, ses(env)));
        if (rel != null)
            return env -> store.select(rel.target, store.related(s, env.getSource(), rel, ses(env)), env.getArguments(), ses(env));
        Store.Rel agg = f.endsWith("_aggregate") ? s.rels.get(f.substring(0, f.length() - 10)) : null;
        if (agg != null)
            return env -> count(store.select(agg.target, store.related(s, env.getSource(), agg, ses(env)),
                    env.getArguments(), ses(env)).size());
        Store.Col c = s.cols.get(f);
        if (c == null) throw new IllegalStateException("no column or relationship " + type + "." + f);
        return env -> Store.out(c, ((Map<String, Object>) env.getSource()).get(f));
    }

    // ------------------------------------------------------------------------------------ values

    /** Custom scalars pass JSON values through (json/jsonb/geography stay objects); uuids are checked. */
    private static GraphQLScalarType scalar(String name) {
        return GraphQLScalarType.newScalar().name(name).coercing(new Coercing<Object, Object>() {
            @Override
            public Object serialize(Object o) {
                return o;
            }

            @Override
            public Object parseValue(Object o) {
                return check(name, o);
            }

            @Override
            public Object parseLiteral(Object o) {
                try {
                    return check(name, literal((Value<?>) o));
                } catch (CoercingParseValueException e) {
                    throw new CoercingParseLiteralException(e.getMessage());
                }
            }
        }).build();
    }

    private static Object check(String scalar, Object v) {
        if (scalar.equals("uuid")) {
            if (!(v instanceof String) || !UUID_TEXT.matcher((String) v).matches())
                throw new CoercingParseValueException("invalid input syntax for type uuid: \"" + v + "\"");
            return ((String) v).toLowerCase(Locale.ROOT);
        }
        if (!scalar.startsWith("j") && !scalar.equals("geography") && !(v instanceof String))
            throw new CoercingParseValueException("expected a string for type " + scalar + ", got " + v);
        return v;
    }

    private static Object literal(Value<?> v) {
        if (v instanceof StringValue) return ((StringValue) v).getValue();
        if (v instanceof BooleanValue) return ((BooleanValue) v).isValue();
        if (v instanceof IntValue) return number(new BigDecimal(((IntValue) v).getValue()));
        if (v instanceof FloatValue) return number(((FloatValue) v).getValue());
        if (v instanceof EnumValue) return ((EnumValue) v).getName();
        if (v instanceof NullValue) return null;
        if (v instanceof ArrayValue) {
            List<Object> l = new ArrayList<>();
            for (Value<?> x : ((ArrayValue) v).getValues()) l.add(literal(x));
            return l;
        }
        if (v instanceof ObjectValue) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (ObjectField f : ((ObjectValue) v).getObjectFields()) m.put(f.getName(), literal(f.getValue()));
            return m;
        }
        throw new CoercingParseLiteralException("variables inside a JSON literal are not supported");
    }

    /** A JSON tree as plain Java values: Map, List, String, Boolean, Integer/Long/BigDecimal, null. */
    static Object json(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) m.put(x.getKey(), json(x.getValue()));
            return m;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : e.getAsJsonArray()) l.add(json(x));
            return l;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isString()) return p.getAsString();
        return number(p.getAsBigDecimal());
    }

    /** Plain Java values as a JSON tree (Gson's reflection can't open the JDK's own collections). */
    private static JsonElement tree(Object o) {
        if (o == null) return JsonNull.INSTANCE;
        if (o instanceof Map) {
            JsonObject j = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) j.add(String.valueOf(e.getKey()), tree(e.getValue()));
            return j;
        }
        if (o instanceof Iterable) {
            JsonArray j = new JsonArray();
            for (Object x : (Iterable<?>) o) j.add(tree(x));
            return j;
        }
        if (o instanceof Number) return new JsonPrimitive((Number) o);
        if (o instanceof Boolean) return new JsonPrimitive((Boolean) o);
        return new JsonPrimitive(o.toString());
    }

    private static Object number(BigDecimal d) {
        try {
            return d.intValueExact();
        } catch (ArithmeticException e) {
            try {
                return d.longValueExact();
            } catch (ArithmeticException e2) {
                return d;
            }
        }
    }
}
