// Replacement for the app's cloud functions, a backend that can't be had here: the 13 callables the app
// calls through FirebaseFunctions.getHttpsCallable (shared/BACKEND.md), run in the process by the Functions
// stand-in (CONTRACTS #4), written from their callers. They read and write the Firestore stand-in's server
// view (FirebaseFirestore.admin()), set custom claims on the Auth stand-in, keep uploads in the Storage
// stand-in, check purchases with the billing stand-in's store (PlayStore.deliveredProduct), and keep the
// user's social profile and points in the GraphQL replacement as its admin (Hasura). userDeleted is the
// trigger of a deleted account, which the Auth stand-in runs.
// Server-side records besides the app's paths: purchases/{purchaseToken} (tokens already used),
// preciseTokens/{token} (the batches makePreciseCoordinates hands out), userTags/{uid} (the last tag batch),
// tempranauticaSurveys/{id}. Daily window: from one sunrise at users/{uid}.region to the next (Sunrise;
// 06:00 UTC where no location is known). A point is on water when it lies in one of the few water areas of
// the seed data water.json (PointGenerator.onWater); elsewhere it counts as land.
package backend.functions;

import com.android.billingclient.api.PlayStore;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctionsException;
import com.google.firebase.functions.FirebaseFunctionsException.Code;
import com.google.firebase.storage.FirebaseStorage;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.text.Normalizer;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public final class CloudFunctions {
    static final String CLAIMS = "https://hasura.io/jwt/claims";
    static final String UPLOAD_BUCKET = "temp_media_upload", SURVEY_BUCKET = "tempranautica-surveys";
    private static final Object USERS = new Object(); // serialises read-modify-write of users/{uid}
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final List<String> PRO_TIERS = Arrays.asList("pro_subscription", "sub_pro_monthly", "sub_pro_quarterly", "sub_pro_yearly");
    private static final List<String> SUBSCRIPTIONS = Arrays.asList("pro_subscription", "sub_pro_monthly", "sub_pro_quarterly",
            "sub_pro_yearly", "sub_unlimited_points", "addon_333");
    private static final Map<String, String> COIN_PACKS = table("coins_v1_1", "basic", "coins_v1_2", "medium", "coins_v1_3", "large",
            "coins_v1_4", "premium");
    private static final Map<String, String> ADDONS = table("addon_skipwater_v2", "skip_water", "addon_extended_radius", "extended_radius",
            "addon_compound", "flower_power");
    private static final Map<String, String> COST_KEYS = table("Quantum", "quantum", "Pseudo", "pseudo", "Attractor", "attractor",
            "Void", "void", "Strongest", "power");
    private static final long PRECISE_TOKEN_MS = 30 * 60_000L, TAG_CHANGE_MS = 14 * 86_400_000L;
    private static final String[] ADJECTIVES = {"quiet", "lucid", "wandering", "cosmic", "hidden", "bright", "curious", "distant",
            "silent", "golden", "lunar", "solar", "wild", "gentle", "swift", "misty"};
    private static final String[] NOUNS = {"owl", "fox", "comet", "river", "nomad", "pilgrim", "falcon", "echo", "orbit", "willow",
            "harbor", "meteor", "lynx", "atlas", "ember", "drifter"};

    private CloudFunctions() {
    }

    /** Runs one callable for the signed-in user (CONTRACTS #4). */
    public static Object call(String name, Object data) throws Exception {
        // The user is whoever is signed in when this line runs. A deployed callable instead takes
        // the caller from the ID token that the client sends with the HTTPS request.
        return call(name, data, FirebaseAuth.getInstance().getCurrentUser());
    }

    /** Runs one callable for the user who was signed in when the client made the call. */
    public static Object call(String name, Object data, FirebaseUser user) throws Exception {
        if (user == null) throw fail(Code.UNAUTHENTICATED, "The function must be called while authenticated.");
        String uid = user.getUid();
        switch (name) {
            case "initApp": return initApp(uid);
            case "getSunriseTime": return getSunriseTime(uid);
            case "updateUserProfile": return updateUserProfile(uid);
            case "updateHasuraUser": return updateHasuraUser(user, args(data));
            case "registerHasuraUser": return registerHasuraUser(user, args(data));
            case "generateUserTags": return generateUserTags(user, args(data));
            case "getPoint": return getPoint(user, args(data));
            case "makePreciseCoordinates": return makePreciseCoordinates(uid, args(data));
            case "claimTokens": return claimTokens(uid);
            case "storePurchaseAndroid":
            case "HandleInappPurchaseAndroid":
            case "buyCoins": return purchase(uid, args(data), false);
            case "TempranauticaSubmitSurvey": return submitSurvey(uid, args(data));
            default: throw fail(Code.NOT_FOUND, "NOT_FOUND");
        }
    }

    /**
     * The store's notification of a purchase, as a real backend receives it for subscriptions (the app
     * sends those to no callable): grants it to the account named in the purchase's obfuscatedAccountId.
     */
    public static Object storeNotification(String purchaseJson) throws Exception {
        return purchase(null, args(purchaseJson), true);
    }

    /**
     * The auth.user().onDelete trigger, which the Auth stand-in runs when it deletes an account: the account's
     * social profile goes, and with it its points, reports, comments, likes, follows, bookmarks, flags and
     * notifications (ON DELETE CASCADE); so does its tag batch. A failure is logged, as a trigger's is.
     */
    public static void userDeleted(String uid) {
        try {
            Hasura.deleteUser(uid);
            await(db().collection("userTags").document(uid).delete());
        } catch (Exception e) {
            System.err.println("userDeleted " + uid + ": " + e);
        }
    }

    // ------------------------------------------------------------------------------ account state

    /** The user's state; sets up a new account's users/{uid} and its news read list (notifications/news {read: []}). */
    static Object initApp(String uid) throws Exception {
        synchronized (USERS) {
            Map<String, Object> u = read(userRef(uid));
            if (u == null) saveUser(uid, u = loadUser(uid));
            DocumentReference news = userRef(uid).collection("notifications").document("news");
            if (read(news) == null) await(news.set(new JsonMap().with("read", new ArrayList<>())));
            return new JsonMap().with("user", userView(u));
        }
    }

    /** code 200, message: the sunrise that opened the current daily window (epoch ms), which callers compare with users/{uid}.updated. */
    static Object getSunriseTime(String uid) throws Exception {
        Double[] at = region(loadUser(uid));
        return result(200, Sunrise.last(System.currentTimeMillis(), at[0], at[1]));
    }

    static Object updateUserProfile(String uid) throws Exception {
        synchronized (USERS) {
            Map<String, Object> u = loadUser(uid);
            long version = lng(schedule().get("latest_profile_version"));
            u.put("current_profile_version", version);
            saveUser(uid, u);
            return result(200, new JsonMap().with("current_profile_version", version));
        }
    }

    /** Once per daily window: free_coins become the day's tokens; afterwards FAILED_PRECONDITION whose message is the next sunrise. */
    static Object claimTokens(String uid) throws Exception {
        synchronized (USERS) {
            Map<String, Object> u = loadUser(uid);
            long now = System.currentTimeMillis();
            Double[] at = region(u);
            long next = Sunrise.next(now, at[0], at[1]);
            Object last = u.get("last_claim");
            if (last instanceof Timestamp && ((Timestamp) last).toDate().getTime() >= Sunrise.last(now, at[0], at[1])) {
                throw fail(Code.FAILED_PRECONDITION, String.valueOf(next));
            }
            Map<String, Object> s = schedule();
            u.put("free_coins", lng(s.get(activeSub(u, "addon_333") ? "333_daily_tokens" : "daily_tokens")));
            u.put("last_claim", new Timestamp(new Date(now)));
            saveUser(uid, u);
            return new JsonMap().with("user", userView(u)).with("sunrise_tomorrow", next);
        }
    }

    // ------------------------------------------------------------------------------ points

    static Object getPoint(FirebaseUser user, Map<String, Object> a) throws Exception {
        String uid = user.getUid();
        Map<String, Object> where = map(a.get("location")), request = map(a.get("request"));
        double lat = need(where, "latitude"), lon = need(where, "longitude"), radius = need(a, "radius");
        String type = request == null ? null : str(request.get("type"));
        String kind = request == null ? null : str(request.get("Blindspot".equals(type) ? "blindSpotType" : "anomalyType"));
        checkPointRequest(lat, lon, radius, type, kind);
        String token = str(a.get("token"));
        Map<String, Object> u = loadUser(uid);
        Integer refused = token != null ? checkPrecise(uid, token, a.get("flowerPowerIndex"), lat, lon, radius, type, kind)
                : radius > (bool(u.get("extended_radius")) ? 29000 : 10000) ? Integer.valueOf(104) : null;
        if (refused != null) return result(refused, (long) refused);
        Random rng = "Pseudo".equals(kind) ? new Random(System.nanoTime() ^ Double.doubleToLongBits(lat * 31 + lon))
                : entropySource(a.get("qrngSource"));
        if (rng == null) return result(20, 20L); // the named entropy source can't serve
        long cost = token != null || exempt(u) ? 0 : cost(kind);
        if (lng(u.get("coins")) + lng(u.get("free_coins")) < cost) return result(40, 40L);
        PointGenerator.Point p = "Blindspot".equals(type) ? PointGenerator.blindSpot(rng, lat, lon, radius)
                : PointGenerator.anomaly(rng, lat, lon, radius, kind);
        if (p == null) return result(30, 30L); // no true anomaly: nothing is charged
        DocumentReference ref = userRef(uid).collection("history").document();
        Timestamp now = Timestamp.now();
        Map<String, Object> history = new LinkedHashMap<>();
        history.put("timestamp", now);
        history.put("location", latLon(p.latitude, p.longitude));
        history.put("requested_type", kind);
        history.put("distance", p.distance);
        history.put("bearing", p.bearing);
        history.put("z_score", p.zScore);
        history.put("power", p.power);
        history.put("radius", p.radius);
        history.put("meta_precise", null);
        String hasuraId = hasuraId(user);
        if (hasuraId != null) Hasura.insertPoint(ref.getId(), hasuraId, fbJson(history, now));
        synchronized (USERS) {
            u = loadUser(uid);
            if (cost > 0) {
                if (!charge(u, cost)) return result(40, 40L);
                saveUser(uid, u);
            }
            await(ref.set(history));
        }
        JsonMap m = new JsonMap().with("point_ref", ref.getId()).with("location", latLon(p.latitude, p.longitude))
                .with("distance", p.distance).with("bearing", p.bearing).with("water", PointGenerator.onWater(p.latitude, p.longitude));
        if ("Anomaly".equals(type)) m.with("z_score", p.zScore).with("power", p.power).with("radius", p.radius);
        return result(200, m);
    }

    /** Charges one anomaly and hands out the centres of the sub-searches with a token for their getPoint calls. */
    static Object makePreciseCoordinates(String uid, Map<String, Object> a) throws Exception {
        Map<String, Object> centre = map(a.get("center")), point = map(a.get("point"));
        double lat = need(centre, "latitude"), lon = need(centre, "longitude"), radius = need(a, "radius");
        String type = point == null ? null : str(point.get("type")), kind = point == null ? null : str(point.get("anomalyType"));
        checkPointRequest(lat, lon, radius, type, kind);
        if (!"Anomaly".equals(type)) throw fail(Code.INVALID_ARGUMENT, "Precise searches are for anomalies");
        List<Map<String, Object>> coordinates = PointGenerator.flower(lat, lon, radius);
        String token = hex(16);
        synchronized (USERS) {
            Map<String, Object> u = loadUser(uid);
            if (!bool(u.get("flower_power"))) throw fail(Code.PERMISSION_DENIED, "Precise searches need the flower power add-on");
            if (radius > (bool(u.get("extended_radius")) ? 80000 : 10000)) throw fail(Code.OUT_OF_RANGE, "104");
            long cost = exempt(u) ? 0 : cost(kind);
            if (cost > 0) {
                if (!charge(u, cost)) throw fail(Code.RESOURCE_EXHAUSTED, "40");
                saveUser(uid, u);
            }
            Map<String, Object> t = new HashMap<>();
            t.put("uid", uid);
            t.put("type", type);
            t.put("anomalyType", kind);
            t.put("center", latLon(lat, lon));
            t.put("radius", radius);
            t.put("coordinates", coordinates);
            t.put("created_ms", System.currentTimeMillis());
            await(db().collection("preciseTokens").document(token).set(t));
        }
        return new JsonMap().with("calculated_coordinates", coordinates).with("token", token);
    }

    private static void checkPointRequest(double lat, double lon, double radius, String type, String kind) throws FirebaseFunctionsException {
        boolean kindOk = "Blindspot".equals(type) ? "Quantum".equals(kind) || "Pseudo".equals(kind)
                : "Anomaly".equals(type) && ("Attractor".equals(kind) || "Void".equals(kind) || "Strongest".equals(kind));
        if (!kindOk || Math.abs(lat) > 90 || Math.abs(lon) > 180 || !(radius > 0)) {
            throw fail(Code.INVALID_ARGUMENT, "Bad point request: " + type + "/" + kind + " at " + lat + "," + lon + " r=" + radius);
        }
    }

    /** Null when the request is one of the token's sub-searches; 104 when its radius is larger. */
    private static Integer checkPrecise(String uid, String token, Object index, double lat, double lon, double radius, String type,
                                        String kind) throws Exception {
        Map<String, Object> t = read(db().collection("preciseTokens").document(token));
        if (t == null || !uid.equals(t.get("uid")) || System.currentTimeMillis() - lng(t.get("created_ms")) > PRECISE_TOKEN_MS) {
            throw fail(Code.INVALID_ARGUMENT, "Unknown or expired precise token");
        }
        List<?> coordinates = (List<?>) t.get("coordinates");
        Double i = dbl(index);
        Map<String, Object> c = i == null || i < 0 || i >= coordinates.size() || i != Math.floor(i) ? null : map(coordinates.get(i.intValue()));
        if (c == null || PointGenerator.distance(lat, lon, dbl(c.get("latitude")), dbl(c.get("longitude"))) > 1
                || !type.equals(t.get("type")) || !kind.equals(t.get("anomalyType"))) {
            throw fail(Code.INVALID_ARGUMENT, "The request does not match its precise token");
        }
        return radius > PointGenerator.subRadius(dbl(t.get("radius"))) * (1 + 1e-9) ? Integer.valueOf(104) : null;
    }

    /** The entropy source named first in qrngSource, or null when it is not one this backend has. */
    private static Random entropySource(Object sources) {
        Object name = sources instanceof List && !((List<?>) sources).isEmpty() ? ((List<?>) sources).get(0) : null;
        return "rndo".equals(name) ? new SecureRandom() : null; // rndo: the system's entropy pool
    }

    private static long cost(String kind) throws Exception {
        return lng(map(schedule().get("points")).get(COST_KEYS.get(kind)));
    }

    /** Active pro subscribers and unlimited-points subscribers pay nothing, as GeneratePointFragment assumes. */
    private static boolean exempt(Map<String, Object> u) {
        if (bool(path(u, "subscriptions", "status")) || activeSub(u, "sub_unlimited_points")) return true;
        for (String tier : PRO_TIERS) if (activeSub(u, tier)) return true;
        return false;
    }

    /** Takes cost from free_coins first, then from coins; false, taking nothing, when they don't cover it. */
    private static boolean charge(Map<String, Object> u, long cost) {
        long free = lng(u.get("free_coins")), coins = lng(u.get("coins"));
        if (free + coins < cost) return false;
        long fromFree = Math.min(free, cost);
        u.put("free_coins", free - fromFree);
        u.put("coins", coins - (cost - fromFree));
        return true;
    }

    /** points.fb_json: the history entry with its timestamp as {_seconds, _nanoseconds}. */
    private static Map<String, Object> fbJson(Map<String, Object> history, Timestamp at) {
        Map<String, Object> j = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : history.entrySet()) if (e.getValue() != null) j.put(e.getKey(), e.getValue());
        Map<String, Object> ts = new LinkedHashMap<>();
        ts.put("_seconds", at.getSeconds());
        ts.put("_nanoseconds", (long) at.getNanoseconds());
        j.put("timestamp", ts);
        return j;
    }

    // ------------------------------------------------------------------------------ purchases

    /** The purchase JSON of a billing flow: granted once per token, and only when the store delivered that product under it. */
    private static Object purchase(String uid, Map<String, Object> p, boolean fromStore) throws Exception {
        String token = str(p.containsKey("purchaseToken") ? p.get("purchaseToken") : p.get("token"));
        String product = str(p.get("productId"));
        Object ids = p.get("productIds");
        if (product == null && ids instanceof List && !((List<?>) ids).isEmpty()) product = str(((List<?>) ids).get(0));
        if (token == null || product == null) throw fail(Code.INVALID_ARGUMENT, "A purchase needs productId and purchaseToken");
        String account = str(p.get("obfuscatedAccountId")), promo = str(p.get("promo_code"));
        if (account != null && account.startsWith("~") && account.indexOf('~', 1) > 0) { // "~PROMO~uid"
            promo = account.substring(1, account.indexOf('~', 1));
            account = account.substring(account.indexOf('~', 1) + 1);
        }
        if (fromStore) uid = account;
        if (uid == null || (account != null && !account.equals(uid))) throw fail(Code.PERMISSION_DENIED, "This purchase belongs to another account");
        Double state = dbl(p.get("purchaseState"));
        if (state != null && state != 0) throw fail(Code.FAILED_PRECONDITION, "The purchase is not completed");
        synchronized (USERS) {
            if (!product.equals(PlayStore.deliveredProduct(token))) {
                throw fail(Code.INVALID_ARGUMENT, "The store delivered no " + product + " under this purchase token");
            }
            DocumentReference record = db().collection("purchases").document(token);
            if (read(record) != null) throw fail(Code.ALREADY_EXISTS, "This purchase was already used");
            Map<String, Object> u = loadUser(uid);
            String base = product.contains("_off_") ? product.substring(0, product.indexOf("_off_")) : product;
            if (COIN_PACKS.containsKey(base)) {
                long amount = lng(map(schedule().get("tokens")).get(COIN_PACKS.get(base)));
                if (amount <= 0) throw fail(Code.INTERNAL, "coinsSchedule/info has no amount for " + base);
                u.put("coins", lng(u.get("coins")) + amount);
            } else if (ADDONS.containsKey(base)) {
                u.put(ADDONS.get(base), true);
            } else if (base.startsWith("theme_")) {
                List<Object> themes = u.get("themes") instanceof List ? new ArrayList<>((List<?>) u.get("themes")) : new ArrayList<>();
                if (!themes.contains(base.substring(6))) themes.add(base.substring(6));
                u.put("themes", themes);
            } else if (SUBSCRIPTIONS.contains(base)) {
                Map<String, Object> all = u.get("all_subscriptions") instanceof Map ? map(u.get("all_subscriptions")) : new HashMap<>();
                Map<String, Object> entry = new HashMap<>();
                entry.put("active", true);
                entry.put("platform", "Android");
                entry.put("platform_purchase_id", token);
                entry.put("purchase_time_ms", System.currentTimeMillis());
                all.put(product, entry);
                u.put("all_subscriptions", all);
                if (PRO_TIERS.contains(base)) {
                    Map<String, Object> subs = u.get("subscriptions") instanceof Map ? map(u.get("subscriptions")) : new HashMap<>();
                    subs.put("status", true);
                    u.put("subscriptions", subs);
                }
            } else {
                throw fail(Code.INVALID_ARGUMENT, "Unknown product " + product);
            }
            saveUser(uid, u);
            Map<String, Object> r = new HashMap<>();
            r.put("uid", uid);
            r.put("productId", product);
            r.put("order_id", str(p.get("orderId")));
            r.put("promo_code", promo);
            r.put("granted", Timestamp.now());
            await(record.set(r));
            return result(200, new JsonMap().with("productId", product).with("user", userView(u)));
        }
    }

    // ------------------------------------------------------------------------------ social profile

    /** message.user_tags: count free tags (from the user's name where there is one, else from words), drawn from message.seed. */
    static Object generateUserTags(FirebaseUser user, Map<String, Object> a) throws Exception {
        Double length = dbl(a.get("length"));
        int count = length == null ? 10 : (int) Math.max(2, Math.min(50, length));
        String id = hasuraId(user);
        Map<String, Object> row = id == null ? null : Hasura.user(id);
        String base = row == null ? "" : Normalizer.normalize(str(row.get("user_name")), Normalizer.Form.NFD)
                .replaceAll("[^A-Za-z0-9]", "").toLowerCase(Locale.ROOT);
        if (base.length() > 12) base = base.substring(0, 12);
        String seed = hex(8);
        Random rng = new Random(new BigInteger(seed, 16).longValue());
        Set<String> tags = new LinkedHashSet<>();
        for (int tries = 0; tags.size() < count && tries < count * 20; tries++) {
            String adjective = ADJECTIVES[rng.nextInt(ADJECTIVES.length)], noun = NOUNS[rng.nextInt(NOUNS.length)];
            int number = 10 + rng.nextInt(990);
            String tag = base.isEmpty() || tries % 3 == 2 ? adjective + "_" + noun + number
                    : tries % 3 == 0 ? base + "_" + number : adjective + "_" + base;
            if (!tags.contains(tag) && !Hasura.tagTaken(tag)) tags.add(tag);
        }
        if (tags.size() < 2) throw fail(Code.RESOURCE_EXHAUSTED, "No free tags could be found");
        Map<String, Object> batch = new HashMap<>();
        batch.put("seed", seed);
        batch.put("tags", new ArrayList<>(tags));
        batch.put("created", Timestamp.now());
        await(db().collection("userTags").document(user.getUid()).set(batch));
        return result(200, new JsonMap().with("user_tags", new ArrayList<>(tags)).with("seed", seed));
    }

    /** Creates the GraphQL user with the tag chosen from the last batch and puts its id into the account's claims. */
    static Object registerHasuraUser(FirebaseUser user, Map<String, Object> a) throws Exception {
        String uid = user.getUid();
        if (hasuraId(user) != null) throw fail(Code.ALREADY_EXISTS, "This account already has a social profile");
        String name = str(a.get("user_name"));
        if (name == null || name.trim().isEmpty()) throw fail(Code.INVALID_ARGUMENT, "user_name is required");
        String tag = chosenTag(uid, a);
        if (Hasura.tagTaken(tag)) throw fail(Code.ALREADY_EXISTS, "The tag @" + tag + " is taken");
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("user_name", name.trim());
        o.put("user_tag", tag);
        o.put("user_display", display(a));
        o.put("user_tag_last_updated", Instant.now().toString());
        o.put("entropy", str(a.get("entropy")));
        o.put("index", (long) (double) dbl(a.get("index")));
        o.put("firebase_uid", uid);
        Map<String, Object> region = map(a.get("region"));
        if (region != null) o.put("region", storeRegion(uid, region));
        String id = Hasura.insertUser(o);
        Map<String, Object> hasura = new LinkedHashMap<>();
        hasura.put("x-hasura-user-id", id);
        hasura.put("x-hasura-default-role", "user");
        hasura.put("x-hasura-allowed-roles", new ArrayList<>(Arrays.asList("user")));
        Map<String, Object> claims = new LinkedHashMap<>();
        claims.put(CLAIMS, hasura);
        FirebaseAuth.setCustomClaims(uid, claims);
        return result(200, new JsonMap().with("x-hasura-user-id", id));
    }

    /** Any of fcm_token (null clears), region, user_name, entropy+index (a new tag, once in 14 days), profilePictureID. */
    static Object updateHasuraUser(FirebaseUser user, Map<String, Object> a) throws Exception {
        String uid = user.getUid();
        Map<String, Object> set = new LinkedHashMap<>();
        if (a.containsKey("fcm_token")) set.put("fcm_token", str(a.get("fcm_token")));
        if (map(a.get("region")) != null) set.put("region", storeRegion(uid, map(a.get("region"))));
        if (a.get("user_name") != null) {
            String name = str(a.get("user_name")).trim();
            if (name.isEmpty()) throw fail(Code.INVALID_ARGUMENT, "user_name is empty");
            set.put("user_name", name);
        }
        if (a.get("profilePictureID") != null) set.put("user_display", display(a));
        String id = hasuraId(user);
        Map<String, Object> row = id == null ? null : Hasura.user(id);
        if (row == null) {
            set.remove("fcm_token");
            set.remove("region"); // kept in users/{uid} for the sunrise window
            if (!set.isEmpty() || a.containsKey("entropy")) throw fail(Code.NOT_FOUND, "No social profile: register first");
            return result(200, null);
        }
        if (a.containsKey("entropy") || a.containsKey("index")) {
            String tag = chosenTag(uid, a);
            if (!tag.equalsIgnoreCase(str(row.get("user_tag")))) {
                if (System.currentTimeMillis() - millis(str(row.get("user_tag_last_updated"))) < TAG_CHANGE_MS) {
                    throw fail(Code.FAILED_PRECONDITION, "The tag can change once in 14 days");
                }
                if (Hasura.tagTaken(tag)) throw fail(Code.ALREADY_EXISTS, "The tag @" + tag + " is taken");
                set.put("user_tag", tag);
                set.put("user_tag_last_updated", Instant.now().toString());
                set.put("entropy", str(a.get("entropy")));
                set.put("index", (long) (double) dbl(a.get("index")));
            }
        }
        return result(200, set.isEmpty() ? row : Hasura.updateUser(id, set));
    }

    /** The tag at index of the batch generateUserTags last made for this user with seed entropy. */
    @SuppressWarnings("unchecked")
    private static String chosenTag(String uid, Map<String, Object> a) throws Exception {
        Map<String, Object> batch = read(db().collection("userTags").document(uid));
        Double index = dbl(a.get("index"));
        List<Object> tags = batch == null || !batch.get("seed").equals(str(a.get("entropy"))) ? null : (List<Object>) batch.get("tags");
        if (tags == null || index == null || index < 0 || index >= tags.size() || index != Math.floor(index)) {
            throw fail(Code.INVALID_ARGUMENT, "entropy and index must name a tag generated for this user");
        }
        return (String) tags.get(index.intValue());
    }

    /** user_display: the picture uploaded to the temp bucket (profilePictureID), or the URL given. */
    private static String display(Map<String, Object> a) throws FirebaseFunctionsException {
        String id = str(a.get("profilePictureID")), url = str(a.get("profilePictureURL"));
        if (id != null && !id.isEmpty()) {
            if (FirebaseStorage.storedBytes(UPLOAD_BUCKET, id) == null) throw fail(Code.INVALID_ARGUMENT, "No uploaded picture " + id);
            return "gs://" + UPLOAD_BUCKET + "/" + id;
        }
        if (url == null || url.trim().isEmpty()) throw fail(Code.INVALID_ARGUMENT, "profilePictureURL or profilePictureID is required");
        return url.trim();
    }

    /** Keeps {latitude, longitude} in users/{uid}.region; returns it as GeoJSON for the GraphQL user. */
    private static Map<String, Object> storeRegion(String uid, Map<String, Object> region) throws Exception {
        double lat = need(region, "latitude"), lon = need(region, "longitude");
        if (Math.abs(lat) > 90 || Math.abs(lon) > 180) throw fail(Code.INVALID_ARGUMENT, "Bad region " + lat + "," + lon);
        synchronized (USERS) {
            Map<String, Object> u = loadUser(uid);
            u.put("region", latLon(lat, lon));
            saveUser(uid, u);
        }
        return Hasura.geoPoint(lat, lon);
    }

    /** The x-hasura-user-id in the account's current claims, or null. */
    private static String hasuraId(FirebaseUser user) throws Exception {
        Object ns = await(user.getIdToken(true)).getClaims().get(CLAIMS);
        Object id = ns instanceof Map ? ((Map<?, ?>) ns).get("x-hasura-user-id") : null;
        return id == null ? null : id.toString();
    }

    // ------------------------------------------------------------------------------ survey

    static Object submitSurvey(String uid, Map<String, Object> a) throws Exception {
        Object survey = a.get("survey");
        String image = str(a.get("image"));
        byte[] jpeg;
        try {
            jpeg = image == null ? new byte[0] : Base64.getMimeDecoder().decode(image);
        } catch (IllegalArgumentException e) {
            jpeg = new byte[0];
        }
        if (!(survey instanceof List) || ((List<?>) survey).isEmpty()) throw fail(Code.INVALID_ARGUMENT, "The survey answers are missing");
        if (jpeg.length < 3 || (jpeg[0] & 0xff) != 0xff || (jpeg[1] & 0xff) != 0xd8) throw fail(Code.INVALID_ARGUMENT, "image must be a base64 JPEG");
        DocumentReference doc = db().collection("tempranauticaSurveys").document();
        String path = "surveys/" + uid + "/" + doc.getId() + ".jpeg";
        await(FirebaseStorage.getInstance("gs://" + SURVEY_BUCKET).getReference().child(path).putStream(new ByteArrayInputStream(jpeg)));
        Map<String, Object> r = new HashMap<>();
        r.put("uid", uid);
        r.put("survey", survey);
        r.put("image", "gs://" + SURVEY_BUCKET + "/" + path);
        r.put("submitted", Timestamp.now());
        await(doc.set(r));
        return result(200, new JsonMap().with("survey_id", doc.getId()));
    }

    // ------------------------------------------------------------------------------ Firestore

    private static FirebaseFirestore db() {
        return FirebaseFirestore.admin();
    }

    private static DocumentReference userRef(String uid) {
        return db().collection("users").document(uid);
    }

    private static Map<String, Object> read(DocumentReference ref) throws Exception {
        DocumentSnapshot s = await(ref.get());
        return s.exists() ? s.getData() : null;
    }

    private static Map<String, Object> schedule() throws Exception {
        Map<String, Object> s = read(db().collection("coinsSchedule").document("info"));
        if (s == null) throw fail(Code.INTERNAL, "coinsSchedule/info is missing");
        return s;
    }

    /** users/{uid}, or the document a new user starts with (as LoginActivity creates it). */
    private static Map<String, Object> loadUser(String uid) throws Exception {
        Map<String, Object> u = read(userRef(uid));
        if (u == null) {
            u = new HashMap<>();
            u.put("coins", 0L);
            u.put("free_coins", lng(schedule().get("daily_tokens")));
        }
        return u;
    }

    private static void saveUser(String uid, Map<String, Object> u) throws Exception {
        u.put("updated", Timestamp.now());
        await(userRef(uid).set(u));
    }

    /** The user as initApp and claimTokens report it. */
    private static Map<String, Object> userView(Map<String, Object> u) {
        JsonMap v = new JsonMap().with("coins", lng(u.get("coins"))).with("free_coins", lng(u.get("free_coins")));
        for (String flag : new String[]{"skip_water", "extended_radius", "flower_power"}) v.put(flag, bool(u.get(flag)));
        v.put("themes", u.get("themes") instanceof List ? u.get("themes") : new ArrayList<>());
        v.put("subscriptions", new JsonMap().with("status", bool(path(u, "subscriptions", "status"))));
        v.put("all_subscriptions", u.get("all_subscriptions") instanceof Map ? u.get("all_subscriptions") : new JsonMap());
        v.put("current_profile_version", lng(u.get("current_profile_version")));
        return v;
    }

    /** Whether all_subscriptions holds an active entry of this product (promo variants "<id>_off_N" included). */
    private static boolean activeSub(Map<String, Object> u, String product) {
        Map<String, Object> all = map(u.get("all_subscriptions"));
        if (all == null) return false;
        for (Map.Entry<String, Object> e : all.entrySet()) {
            if ((e.getKey().equals(product) || e.getKey().startsWith(product + "_off_")) && bool(path(map(e.getValue()), "active"))) return true;
        }
        return false;
    }

    private static Double[] region(Map<String, Object> u) {
        Map<String, Object> r = map(u.get("region"));
        return r == null ? new Double[2] : new Double[]{dbl(r.get("latitude")), dbl(r.get("longitude"))};
    }

    private static Map<String, Object> latLon(double lat, double lon) {
        return new JsonMap().with("latitude", lat).with("longitude", lon);
    }

    // ------------------------------------------------------------------------------ plumbing

    /** A result map whose toString is JSON, for the callers that parse data.toString(). */
    static final class JsonMap extends LinkedHashMap<String, Object> {
        JsonMap with(String key, Object value) {
            put(key, value);
            return this;
        }

        @Override
        public String toString() {
            return GSON.toJson(this);
        }
    }

    static JsonMap result(int code, Object message) {
        return new JsonMap().with("code", (long) code).with("message", message);
    }

    static FirebaseFunctionsException fail(Code code, String message) {
        return new FirebaseFunctionsException(message, code, null);
    }

    /** Callable data as the client serialises it (Map, JSONObject, JSON text...), as a map of plain JSON values. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> args(Object data) throws FirebaseFunctionsException {
        if (data == null) return new LinkedHashMap<>();
        String json = data instanceof String || data instanceof JSONObject || data instanceof JSONArray ? data.toString()
                : String.valueOf(JSONObject.wrap(data));
        try {
            Object v = GSON.fromJson(json, Object.class);
            if (v instanceof Map) return (Map<String, Object>) v;
        } catch (RuntimeException ignored) {
            // not JSON
        }
        throw fail(Code.INVALID_ARGUMENT, "The data must be an object");
    }

    private static <T> T await(Task<T> task) throws Exception {
        if (!task.isComplete()) {
            try {
                Tasks.await(task, 60, TimeUnit.SECONDS);
            } catch (ExecutionException e) {
                throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
            }
        }
        if (task.getException() != null) throw task.getException();
        return task.getResult();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : null;
    }

    private static Object path(Map<String, Object> m, String... keys) {
        Object v = m;
        for (String k : keys) v = v instanceof Map ? ((Map<?, ?>) v).get(k) : null;
        return v;
    }

    private static String str(Object o) {
        return o == null ? null : o.toString();
    }

    private static boolean bool(Object o) {
        return Boolean.TRUE.equals(o);
    }

    private static long lng(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        try {
            return o == null ? 0 : new BigDecimal(o.toString().trim()).longValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Double dbl(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        try {
            return o == null ? null : Double.valueOf(o.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double need(Map<String, Object> m, String key) throws FirebaseFunctionsException {
        Double d = m == null ? null : dbl(m.get(key));
        if (d == null || d.isNaN() || d.isInfinite()) throw fail(Code.INVALID_ARGUMENT, key + " is required");
        return d;
    }

    /** A GraphQL timestamptz ("...+0000", "...+00:00" or "...Z") in epoch ms; 0 when unreadable. */
    private static long millis(String timestamptz) {
        try {
            return OffsetDateTime.parse(timestamptz.trim().replaceFirst("([+-]\\d\\d)(\\d\\d)$", "$1:$2")).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static Map<String, String> table(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }
}
