/*
 * Stand-in for the app's backend server, used for local runs and tests: the data it keeps in
 * memory (seeded from the class-path resources backend/*.json) and the figures worked out from it.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static stubs.backend.BackendServer.error;

/**
 * Builds every lookup table once in the constructor from the JSON resources, then keeps users,
 * sign-in tokens, SMS codes, addresses, orders and appeals in memory for the rest of its life,
 * with no locking of its own. Ids of regions, districts, cities and streets are linked upward
 * through parentOf, and seeded orders get a CREATED time and a DOCUMENT number. A refresh marks
 * the old token as superseded and points it at its successor, so the old token is still accepted
 * for a short grace period. Order status, Fishka and referral balances and delivery dates are
 * worked out afresh from the stored orders and the current clock on each call rather than stored.
 */
final class Store {

    static final ZoneId ZONE = ZoneId.systemDefault();
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    static final DateTimeFormatter DMY_HM = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm");
    static final DateTimeFormatter ISO_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    static final String DELIVERY_PRODUCT_ID = "b9423793-0223-44a7-9188-821665ce8cc1";
    // A refreshed token is still taken for this long, for requests already on their way.
    static final long SUPERSEDED_GRACE_MS = 2 * 60 * 1000;
    static final long SMS_CODE_LIFETIME_MS = 5 * 60 * 1000;

    static final class User {
        String id;
        String phone;
        String password;
        String fio = "";
        String email = "";
        String referralCode;
        JsonObject fishka;          // null until registered: NUMBER, names, BDAY, START_BALANCE
        boolean fishkaPreRegistered;
        final JsonArray referral = new JsonArray();   // {POINTS, DATE, BURN_POINTS, NAME}
        final JsonArray cards = new JsonArray();      // {cardMask, tokens[{token, systemType}]}
        final Set<String> usedPromoCodes = new HashSet<>();
    }

    static final class Token {
        String value;
        String userId;
        long expiresAt;
        long supersededAt;
        String successor;
        boolean blocked;
    }

    private record Code(String code, long expiresAt) {}

    final BackendServer server;
    final Duration tokenLifetime;
    final SecureRandom random = new SecureRandom();

    // Seed
    final JsonObject misc;
    final List<JsonObject> regions = new ArrayList<>();
    final Map<String, JsonObject> regionById = new HashMap<>();
    final Map<String, JsonObject> districtById = new HashMap<>();
    final Map<String, JsonObject> cityById = new LinkedHashMap<>();
    final Map<String, JsonObject> streetById = new HashMap<>();
    final Map<String, String> parentOf = new HashMap<>();  // city -> district -> region, street -> city
    final Map<String, JsonObject> branchById = new LinkedHashMap<>();
    final JsonArray categories;
    final Map<String, JsonObject> productById = new LinkedHashMap<>();
    final JsonObject offers;

    // State
    final Map<String, User> userById = new LinkedHashMap<>();
    final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    final Map<String, JsonObject> outletById = new LinkedHashMap<>();
    final List<JsonObject> orders = new ArrayList<>();
    final List<JsonObject> appeals = new ArrayList<>();
    final Map<String, JsonObject> pushRegistrations = new LinkedHashMap<>();
    private long nextAccountId = 100001;
    private long nextDocument = 500001;

    Store(BackendServer server, Duration tokenLifetime) {
        this.server = server;
        this.tokenLifetime = tokenLifetime;
        misc = resource("misc.json").getAsJsonObject();
        for (JsonElement r : resource("addresses.json").getAsJsonArray()) {
            JsonObject region = r.getAsJsonObject();
            regions.add(region);
            regionById.put(s(region, "ID"), region);
            for (JsonElement d : region.getAsJsonArray("DISTRICTS")) {
                JsonObject district = d.getAsJsonObject();
                districtById.put(s(district, "ID"), district);
                parentOf.put(s(district, "ID"), s(region, "ID"));
                for (JsonElement c : district.getAsJsonArray("CITIES")) {
                    JsonObject city = c.getAsJsonObject();
                    cityById.put(s(city, "ID"), city);
                    parentOf.put(s(city, "ID"), s(district, "ID"));
                    for (JsonElement st : city.getAsJsonArray("STREETS")) {
                        streetById.put(s(st.getAsJsonObject(), "ID"), st.getAsJsonObject());
                        parentOf.put(s(st.getAsJsonObject(), "ID"), s(city, "ID"));
                    }
                }
            }
        }
        for (JsonElement b : resource("branches.json").getAsJsonArray()) {
            branchById.put(s(b.getAsJsonObject(), "ID"), b.getAsJsonObject());
        }
        JsonObject catalog = resource("catalog.json").getAsJsonObject();
        categories = catalog.getAsJsonArray("CATEGORIES");
        for (JsonElement p : catalog.getAsJsonArray("PRODUCTS")) {
            productById.put(s(p.getAsJsonObject(), "ID"), p.getAsJsonObject());
        }
        offers = resource("offers.json").getAsJsonObject();
        for (JsonElement u : resource("users.json").getAsJsonArray()) seedUser(u.getAsJsonObject());
    }

    private void seedUser(JsonObject seed) {
        User user = new User();
        user.id = s(seed, "ACCOUNT_ID");
        user.phone = s(seed, "PHONE");
        user.password = s(seed, "PASSWORD");
        user.fio = or(s(seed, "FIO"), "");
        user.email = or(s(seed, "EMAIL"), "");
        user.referralCode = or(s(seed, "PROMO_REFERRAL"), "R" + user.id);
        if (seed.has("FISHKA")) user.fishka = seed.getAsJsonObject("FISHKA");
        if (seed.has("REFERRAL_HISTORY")) user.referral.addAll(seed.getAsJsonArray("REFERRAL_HISTORY"));
        if (seed.has("CARDS")) user.cards.addAll(seed.getAsJsonArray("CARDS"));
        nextAccountId = Math.max(nextAccountId, Long.parseLong(user.id) + 1);
        userById.put(user.id, user);
        for (JsonElement o : seed.getAsJsonArray("OUTLETS")) {
            JsonObject outlet = o.getAsJsonObject().deepCopy();
            outlet.addProperty("USER_ID", user.id);
            outletById.put(s(outlet, "ID"), outlet);
        }
        for (JsonElement o : seed.getAsJsonArray("ORDERS")) {
            JsonObject order = o.getAsJsonObject().deepCopy();
            order.addProperty("USER_ID", user.id);
            order.addProperty("CREATED", LocalDateTime.parse(s(order, "ORDER_DATE"), DMY_HM)
                .atZone(ZONE).toInstant().toEpochMilli());
            order.remove("ORDER_DATE");
            order.addProperty("DOCUMENT", String.valueOf(nextDocument++));
            orders.add(order);
        }
    }

    // --- resources and JSON helpers ---

    static String resourceText(String name) {
        try (InputStream in = Store.class.getClassLoader().getResourceAsStream("backend/" + name)) {
            if (in == null) throw new IllegalStateException("Missing class-path resource backend/" + name);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonElement resource(String name) {
        return JsonParser.parseString(resourceText(name));
    }

    static String s(JsonObject o, String key) {
        JsonElement value = o == null ? null : o.get(key);
        if (value == null || value.isJsonNull()) return null;
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    static double d(JsonObject o, String key) {
        String value = s(o, key);
        try {
            return value == null || value.isBlank() ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean b(JsonObject o, String key) {
        String value = s(o, key);
        return value != null && (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("Y"));
    }

    static String or(String value, String fallback) {
        return value == null ? fallback : value;
    }

    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String key = (String) keysAndValues[i];
            Object value = keysAndValues[i + 1];
            if (value == null) o.add(key, com.google.gson.JsonNull.INSTANCE);
            else if (value instanceof JsonElement) o.add(key, (JsonElement) value);
            else if (value instanceof Number) o.addProperty(key, (Number) value);
            else if (value instanceof Boolean) o.addProperty(key, (Boolean) value);
            else o.addProperty(key, value.toString());
        }
        return o;
    }

    static double money(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** A name object {UK, RU} in the given language, "UK" when absent. */
    static String uk(JsonObject o, String key) {
        JsonObject name = o == null ? null : o.getAsJsonObject(key);
        return name == null ? "" : or(s(name, "UK"), "");
    }

    long now() {
        return System.currentTimeMillis();
    }

    LocalDateTime nowLocal() {
        return LocalDateTime.now(ZONE);
    }

    String randomDigits(int count) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < count; i++) code.append(random.nextInt(10));
        return code.toString();
    }

    // --- users, SMS codes and tokens ---

    /** The app sends phones as 0XXXXXXXXX, +380XXXXXXXXX or 380XXXXXXXXX. */
    static String phone(String raw) throws BackendServer.ApiError {
        String digits = raw == null ? "" : raw.replaceAll("\\D", "");
        if (digits.length() == 12 && digits.startsWith("38")) digits = digits.substring(2);
        if (digits.length() == 9) digits = "0" + digits;
        if (digits.length() != 10 || !digits.startsWith("0")) {
            throw error(400, "Невірний номер телефону", "Неверный номер телефона");
        }
        return digits;
    }

    User userByPhone(String phone) {
        for (User user : userById.values()) if (user.phone.equals(phone)) return user;
        return null;
    }

    User createUser(String phone) {
        User user = new User();
        user.id = String.valueOf(nextAccountId++);
        user.phone = phone;
        user.referralCode = "R" + user.id;
        userById.put(user.id, user);
        server.log("user " + user.id + " created for " + phone);
        return user;
    }

    void sendSmsCode(String purpose, String phone) {
        // Six digits: the app's code fields take 5 or more, and the password-change screen exactly 6.
        String code = randomDigits(6);
        codes.put(purpose + ":" + phone, new Code(code, now() + SMS_CODE_LIFETIME_MS));
        server.log("SMS to " + phone + ": " + code + " (" + purpose + ")");
    }

    /** Checks and uses up a code sent earlier; 604 when it is wrong or expired. */
    void checkSmsCode(String purpose, String phone, String code) throws BackendServer.ApiError {
        Code sent = codes.get(purpose + ":" + phone);
        if (sent == null || sent.expiresAt < now() || code == null || !sent.code.equals(code.trim())) {
            throw error(604, "Невірний код із SMS", "Неверный код из SMS");
        }
        codes.remove(purpose + ":" + phone);
    }

    String issueToken(User user) {
        Token token = new Token();
        token.value = UUID.randomUUID().toString().replace("-", "") + randomDigits(6);
        token.userId = user.id;
        token.expiresAt = now() + tokenLifetime.toMillis();
        tokens.put(token.value, token);
        return token.value;
    }

    /**
     * 605 for a missing, unknown or blocked token, or one refreshed more than a grace period ago;
     * 606 for an expired one not yet refreshed.
     */
    User userByToken(String value) throws BackendServer.ApiError {
        Token token = value == null ? null : tokens.get(value.trim());
        if (token == null || token.blocked) {
            throw error(605, "Сесію завершено, увійдіть знову", "Сессия завершена, войдите снова");
        }
        if (token.supersededAt > 0) {
            if (now() - token.supersededAt > SUPERSEDED_GRACE_MS) {
                throw error(605, "Сесію завершено, увійдіть знову", "Сессия завершена, войдите снова");
            }
        } else if (token.expiresAt < now()) {
            throw error(606, "Термін дії токена минув", "Срок действия токена истек");
        }
        return userById.get(token.userId);
    }

    User userByTokenOrNull(String value) {
        try {
            return userByToken(value);
        } catch (BackendServer.ApiError e) {
            return null;
        }
    }

    /** UpdateToken: a new token for a known token of that phone (expired ones included). */
    String refreshToken(String value, String phone) throws BackendServer.ApiError {
        Token token = value == null ? null : tokens.get(value.trim());
        User user = token == null ? null : userById.get(token.userId);
        if (token == null || token.blocked || user == null || (phone != null && !user.phone.equals(phone))) {
            throw error(605, "Сесію завершено, увійдіть знову", "Сессия завершена, войдите снова");
        }
        if (token.supersededAt > 0) {
            Token successor = tokens.get(token.successor);
            if (now() - token.supersededAt > SUPERSEDED_GRACE_MS) {
                throw error(605, "Сесію завершено, увійдіть знову", "Сессия завершена, войдите снова");
            }
            // Two stacks refreshing the same token at once get the same new one.
            if (successor != null && !successor.blocked && successor.supersededAt == 0 && successor.expiresAt > now()) {
                return successor.value;
            }
        }
        String fresh = issueToken(user);
        // A refreshed session never answers 606 again: the ic stack refreshes at most once a
        // minute and retries without limit.
        tokens.get(fresh).expiresAt = Long.MAX_VALUE;
        token.supersededAt = now();
        token.successor = fresh;
        return fresh;
    }

    /** Tokens not yet refreshed expire now; a refresh gives a fresh one as usual. */
    void expireTokens() {
        for (Token token : tokens.values()) {
            if (token.supersededAt == 0) token.expiresAt = now() - 1;
        }
    }

    void blockTokensOf(User user, String except) {
        for (Token token : tokens.values()) {
            if (token.userId.equals(user.id) && !token.value.equals(except)) token.blocked = true;
        }
    }

    // --- addresses and outlets ---

    JsonObject outletOf(User user, String outletId) throws BackendServer.ApiError {
        JsonObject outlet = outletId == null ? null : outletById.get(outletId);
        if (outlet == null || !user.id.equals(s(outlet, "USER_ID"))) {
            throw error(404, "Адресу не знайдено", "Адрес не найден");
        }
        return outlet;
    }

    List<JsonObject> outletsOf(User user) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject outlet : outletById.values()) if (user.id.equals(s(outlet, "USER_ID"))) result.add(outlet);
        return result;
    }

    JsonObject branchOfCity(String cityId) {
        JsonObject city = cityId == null ? null : cityById.get(cityId);
        JsonObject branch = city == null ? null : branchById.get(s(city, "BRANCH_ID"));
        return branch != null ? branch : branchById.values().iterator().next();
    }

    JsonObject branchOf(JsonObject outlet) {
        return branchOfCity(s(outlet, "CITY_ID"));
    }

    /** The branch a catalog request is about: BRANCH_ID, else the outlet's, else the city's. */
    JsonObject branchFor(String branchId, String outletId, String cityId) {
        if (branchId != null && branchById.containsKey(branchId)) return branchById.get(branchId);
        JsonObject outlet = outletId == null ? null : outletById.get(outletId);
        if (outlet != null) return branchOf(outlet);
        return branchOfCity(cityId);
    }

    String streetName(JsonObject outlet) {
        JsonObject street = streetById.get(or(s(outlet, "STREET_ID"), ""));
        if (street == null) return or(s(outlet, "STREET_TEXT"), "");
        return (uk(street, "TYPE") + " " + uk(street, "NAME")).trim();
    }

    // --- catalog ---

    /** Products of one kind (main, addit, greentorba) sold in the branch, as the app reads them. */
    List<JsonObject> products(JsonObject branch, String kind) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject product : productById.values()) {
            if (kind != null && !kind.equals(s(product, "_KIND"))) continue;
            if (!soldIn(product, branch)) continue;
            result.add(publicCopy(product));
        }
        return result;
    }

    static boolean soldIn(JsonObject item, JsonObject branch) {
        JsonArray branches = item.getAsJsonArray("_BRANCHES");
        if (branches == null) return true;
        for (JsonElement id : branches) if (id.getAsString().equals(s(branch, "ID"))) return true;
        return false;
    }

    /** A copy without the server's own keys (those starting with "_"). */
    static JsonObject publicCopy(JsonObject source) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : source.entrySet()) {
            if (!entry.getKey().startsWith("_")) copy.add(entry.getKey(), entry.getValue().deepCopy());
        }
        return copy;
    }

    JsonObject product(String id) throws BackendServer.ApiError {
        JsonObject product = id == null ? null : productById.get(id);
        if (product == null) throw error(404, "Товар не знайдено: " + id, "Товар не найден: " + id);
        return product;
    }

    /** Price per unit for the outlet's type. */
    static double unitPrice(JsonObject product, JsonObject outlet) {
        boolean office = "OFFICE".equals(s(outlet, "TYPE")) && product.has("PRICE_OFFICE");
        return d(product, office ? "PRICE_OFFICE" : "PRICE");
    }

    // --- orders ---

    List<JsonObject> ordersOf(String outletId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject order : orders) if (s(order, "OUTLET_ID").equals(outletId)) result.add(order);
        return result;
    }

    JsonObject orderOf(User user, String idOrNumber) throws BackendServer.ApiError {
        for (JsonObject order : orders) {
            if (user.id.equals(s(order, "USER_ID"))
                && (s(order, "ORDER_ID").equals(idOrNumber) || s(order, "DOCUMENT").equals(idOrNumber))) {
                return order;
            }
        }
        throw error(404, "Замовлення не знайдено", "Заказ не найден");
    }

    String nextDocument() {
        return String.valueOf(nextDocument++);
    }

    static LocalTime[] window(String time) {
        String[] parts = time == null ? new String[0] : time.split("\\s*-\\s*");
        if (parts.length != 2) return null;
        try {
            return new LocalTime[] {LocalTime.parse(parts[0].trim(), HM), LocalTime.parse(parts[1].trim(), HM)};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The status the order has now, from its delivery date and time. */
    String status(JsonObject order) {
        if (b(order, "CANCELLED")) return "CanceledByCustomer";
        LocalDate date = LocalDate.parse(s(order, "DELIVERY_DATE"), DMY);
        LocalTime[] window = window(s(order, "DELIVERY_TIME"));
        LocalDateTime now = nowLocal();
        LocalDateTime from = date.atTime(window == null ? LocalTime.MIN : window[0]);
        LocalDateTime to = date.atTime(window == null ? LocalTime.MAX : window[1]);
        if (now.isAfter(to)) return "Delivered";
        if (!now.isBefore(from)) return "InProgress";
        if (now.toLocalDate().equals(date)) return "Processed";
        return "Accepted";
    }

    boolean counts(JsonObject order) {
        return !b(order, "CANCELLED");
    }

    /** A card order nobody has paid for (payment is never taken here): it neither spends nor earns points. */
    boolean awaitingPayment(JsonObject order) {
        String paysystem = s(order, "PAYSYSTEM");
        return !b(order, "PAID") && !"CASH".equals(paysystem) && !"INVOICE".equals(paysystem);
    }

    boolean delivered(JsonObject order) {
        return status(order).equals("Delivered");
    }

    // --- loyalty ---

    /** Fishka points: the starting balance, plus a share of delivered orders, less points spent; unpaid card orders left out. */
    int fishkaBalance(User user) {
        if (user.fishka == null) return 0;
        JsonObject settings = misc.getAsJsonObject("FISHKA");
        double balance = d(user.fishka, "START_BALANCE");
        for (JsonObject order : orders) {
            if (!user.id.equals(s(order, "USER_ID")) || !counts(order) || awaitingPayment(order)) continue;
            if (delivered(order)) balance += Math.floor(d(order, "TOTAL") * d(settings, "ACCRUAL_PERCENT") / 100);
            balance -= d(order, "FISHKA_POINTS");
        }
        return (int) balance;
    }

    int referralBalance(User user) {
        double balance = 0;
        for (JsonElement entry : user.referral) balance += d(entry.getAsJsonObject(), "POINTS");
        return (int) balance;
    }

    void referralEntry(User user, int points, String uk, String ru) {
        LocalDate today = nowLocal().toLocalDate();
        int lifetime = (int) d(misc.getAsJsonObject("REFERRAL"), "LIFETIME_DAYS");
        user.referral.add(obj("POINTS", points, "DATE", today.format(DMY),
            "BURN_POINTS", points > 0 ? today.plusDays(lifetime).format(DMY) : null,
            "NAME", obj("UK", uk, "RU", ru)));
    }

    /** NEW until the first order, ENABLE after it; offices take no part. */
    String referralState(JsonObject outlet) {
        if ("OFFICE".equals(s(outlet, "TYPE"))) return "INACTIVE";
        for (JsonObject order : ordersOf(s(outlet, "ID"))) if (counts(order)) return "ENABLE";
        return "NEW";
    }

    // --- delivery days ---

    JsonObject weekDay(JsonObject branch, DayOfWeek day) {
        String name = day.getDisplayName(java.time.format.TextStyle.SHORT, Locale.ENGLISH).toUpperCase(Locale.ROOT);
        for (JsonElement entry : branch.getAsJsonObject("DELIVERY").getAsJsonArray("WEEK")) {
            if (name.equals(s(entry.getAsJsonObject(), "DAY_OF_WEEK"))) return entry.getAsJsonObject();
        }
        return null;
    }

    boolean holiday(JsonObject branch, LocalDate date) {
        String monthDay = date.format(DateTimeFormatter.ofPattern("MM-dd"));
        for (JsonElement h : branch.getAsJsonObject("DELIVERY").getAsJsonArray("HOLIDAYS")) {
            if (h.getAsString().equals(monthDay)) return true;
        }
        return false;
    }

    /** Dates the branch still takes delivery orders for, seen from now. */
    List<LocalDate> acceptedDates(JsonObject branch) {
        JsonObject delivery = branch.getAsJsonObject("DELIVERY");
        LocalDateTime now = nowLocal();
        LocalDate today = now.toLocalDate();
        List<LocalDate> result = new ArrayList<>();
        for (int i = 0; i <= (int) d(delivery, "HORIZON_DAYS"); i++) {
            LocalDate date = today.plusDays(i);
            if (weekDay(branch, date.getDayOfWeek()) == null || holiday(branch, date)) continue;
            if (i == 0) {
                String until = s(delivery, "TODAY_UNTIL");
                if (until == null || !now.toLocalTime().isBefore(LocalTime.parse(until, HM))) continue;
            }
            if (i == 1 && !now.toLocalTime().isBefore(LocalTime.parse(s(delivery, "ADMISSION_TO"), HM))) continue;
            result.add(date);
        }
        return result;
    }
}
