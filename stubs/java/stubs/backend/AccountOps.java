/*
 * Stand-in for the app's backend server, used for local runs and tests: sign-in by SMS or
 * password, password recovery, tokens, profile, saved cards, payment system, push registrations,
 * Fishka, referral points and the outlet questionnaire.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static stubs.backend.BackendServer.error;
import static stubs.backend.Store.b;
import static stubs.backend.Store.d;
import static stubs.backend.Store.obj;
import static stubs.backend.Store.s;

final class AccountOps {

    private AccountOps() {}

    static void register(BackendServer server) {
        Store store = server.store;

        server.op("PhoneAuthorization", false, r -> {
            String[] credentials = r.basic();
            Store.User user = credentials == null ? null : store.userByPhone(Store.phone(credentials[0]));
            if (user == null || user.password == null || !user.password.equals(credentials[1])) {
                throw error(603, "Невірний номер телефону або пароль", "Неверный номер телефона или пароль");
            }
            return session(store, user, store.issueToken(user));
        });

        // "smsAuth" sends the code and "SmsAuth" checks it: the same name once case is ignored.
        server.op("SmsAuth", false, r -> {
            String phone = Store.phone(r.need("PHONE"));
            String code = r.str("SMS_CODE");
            if (code == null) {
                store.sendSmsCode("login", phone);
                return obj("PHONE", phone, "SMS", true);
            }
            store.checkSmsCode("login", phone, code);
            Store.User user = store.userByPhone(phone);
            if (user == null) user = store.createUser(phone);
            return session(store, user, store.issueToken(user));
        });

        server.op("ResetPassword", false, r -> {
            String phone = Store.phone(r.need("PHONE"));
            if (store.userByPhone(phone) == null) {
                BackendServer.ApiError e = error(404, "Користувача з таким номером не знайдено",
                    "Пользователь с таким номером не найден");
                e.data.addProperty("Success", false);
                e.data.addProperty("Error", e.uk);
                throw e;
            }
            store.sendSmsCode("recovery", phone);
            return obj("Success", true, "Error", null);
        });

        server.op("RecoverPassword", false, r -> {
            String[] credentials = r.basic();
            if (credentials == null || credentials[1].isBlank()) {
                throw error(400, "Не вказано новий пароль", "Не указан новый пароль");
            }
            String phone = Store.phone(credentials[0]);
            store.checkSmsCode("recovery", phone, r.need("CODE"));
            Store.User user = store.userByPhone(phone);
            user.password = credentials[1];
            String token = store.issueToken(user);
            // Other sessions of the account end with the old password.
            store.blockTokensOf(user, token);
            return session(store, user, token);
        });

        server.op("UpdateToken", false, r -> {
            String phone = r.str("PHONE") == null ? null : Store.phone(r.str("PHONE"));
            String token = store.refreshToken(r.token, phone);
            store.server.log("token refreshed for " + phone);
            return obj("TOKEN", token);
        });

        server.op("GetUserIdByPhone", true, r -> {
            if (!Store.phone(r.need("PHONE")).equals(r.user.phone)) {
                throw error(403, "Номер не належить користувачу", "Номер не принадлежит пользователю");
            }
            return obj("ACCOUNT_ID", r.user.id);
        });

        server.op("EditAccountInfo", true, r -> {
            String accountId = r.str("ACCOUNT_ID");
            if (accountId != null && !accountId.equals(r.user.id)) {
                throw error(403, "Чужий обліковий запис", "Чужая учетная запись");
            }
            if (r.str("EMAIL") != null) r.user.email = r.str("EMAIL");
            if (r.str("FIO") != null) r.user.fio = r.str("FIO");
            return obj("ACCOUNT_ID", r.user.id, "EMAIL", r.user.email, "FIO", r.user.fio);
        });

        server.op("SetNewPhoneNumber", true, r -> {
            String phone = Store.phone(r.need("PHONE"));
            Store.User owner = store.userByPhone(phone);
            if (owner != null && owner != r.user) {
                throw error(409, "Цей номер уже зареєстровано", "Этот номер уже зарегистрирован");
            }
            String code = r.str("SMS_CODE");
            if (code == null) {
                store.sendSmsCode("phone change " + r.user.id, phone);
                return obj("PHONE", phone, "SMS", true);
            }
            store.checkSmsCode("phone change " + r.user.id, phone, code);
            r.user.phone = phone;
            return obj("PHONE", phone);
        });

        // The real backend learns a card from its payment: an ORDER_ID asked for the first time is a card
        // just saved through the payment stand-in, recorded here as a Visa ending in the order's last digits.
        Set<String> cardOrders = new HashSet<>();
        server.op("GetUserTokensV2", true, r -> {
            String order = r.str("ORDER_ID");
            if (order != null && cardOrders.add(order)) {
                JsonArray tokens = new JsonArray();
                tokens.add(obj("token", "stand-in-card-token-" + order, "systemType", "velvetec"));
                r.user.cards.add(obj("cardMask", "400000******" + order.substring(Math.max(0, order.length() - 4)), "tokens", tokens));
            }
            return r.user.cards.deepCopy();
        });

        server.op("ClearUserToken", true, r -> {
            String mask = r.need("TOKEN_MASK");
            for (int i = 0; i < r.user.cards.size(); i++) {
                if (mask.equals(s(r.user.cards.get(i).getAsJsonObject(), "cardMask"))) {
                    r.user.cards.remove(i);
                    return obj("Success", true);
                }
            }
            throw error(404, "Картку не знайдено", "Карта не найдена");
        });

        server.op("Paysystem", true, r -> {
            JsonObject branch = store.branchFor(r.need("BRANCH_ID"), null, null);
            JsonObject config = branch.getAsJsonObject("PAYSYSTEM_CONFIG");
            return obj(s(branch, "PAYSYSTEM").toLowerCase(), config.deepCopy());
        });

        // The phone names the user: the app's logout sends MOD OFF from a background thread while it clears its token.
        server.op("SetPushNotice", false, r -> {
            Store.User user = r.user != null ? r.user : store.userByPhone(Store.phone(r.need("PHONE")));
            if (user == null) throw error(404, "Користувача не знайдено", "Пользователь не найден");
            JsonObject outlet = store.outletOf(user, r.need("OUTLET_ID"));
            String mode = r.str("MOD") == null ? "ON" : r.str("MOD");
            JsonObject registration = obj("OUTLET_ID", s(outlet, "ID"), "PHONE", user.phone,
                "TOKEN", r.str("TOKEN"), "MOD", mode, "TYPE", Store.or(r.str("TYPE"), "Android"));
            store.pushRegistrations.put(s(outlet, "ID"), registration);
            server.log("push " + mode + " for outlet " + s(outlet, "ID") + ", token " + r.str("TOKEN"));
            return registration;
        });

        server.op("GetFishkaActivity", true, r -> {
            JsonObject outlet = store.outletOf(r.user, r.need("OUTLET_ID"));
            return obj("ACTIVITY", b(store.branchOf(outlet), "FISHKA"));
        });

        server.op("GetFishkaStatus", true, r -> {
            int minBalance = (int) d(store.misc.getAsJsonObject("FISHKA"), "MIN_BALANCE");
            if (r.user.fishka == null) {
                return obj("BALANCE", 0, "MIN_BALANCE", minBalance, "NUMBER", "", "STATUS_CARD", "",
                    "STATUS_USER", "Notregistered");
            }
            return obj("BALANCE", store.fishkaBalance(r.user), "MIN_BALANCE", minBalance,
                "NUMBER", s(r.user.fishka, "NUMBER"), "STATUS_CARD", "Active", "STATUS_USER", "Registered");
        });

        server.op("RegistrationFishka", true, r -> {
            JsonObject outlet = store.outletOf(r.user, r.need("OUTLET_ID"));
            if (!b(store.branchOf(outlet), "FISHKA")) {
                throw error(400, "Програма недоступна для цієї адреси", "Программа недоступна для этого адреса");
            }
            if (r.user.fishka != null) {
                throw error(409, "Картку вже зареєстровано", "Карта уже зарегистрирована");
            }
            r.user.fishka = obj("NUMBER", "22" + store.randomDigits(11), "FNAME", r.need("FNAME"),
                "LNAME", r.need("LNAME"), "MNAME", r.str("MNAME"), "BDAY", r.need("BDAY"),
                "START_BALANCE", d(store.misc.getAsJsonObject("FISHKA"), "WELCOME_POINTS"));
            return obj("Success", true, "NUMBER", s(r.user.fishka, "NUMBER"));
        });

        server.op("PreRegistrationFishka", true, r -> {
            store.outletOf(r.user, r.need("OUTLET_ID"));
            r.user.fishkaPreRegistered = true;
            return obj("Success", true);
        });

        server.op("CheckingPromocodeReferralProgram", false, r -> {
            Store.User owner = referralOwner(store, r.need("PROMOCODE"));
            boolean valid = owner != null && owner != r.user
                && (r.user == null || !hasOrders(store, r.user));
            return obj("IsValidPromocode", valid);
        });

        server.op("GetBalancePointsReferralProgram", true, r ->
            obj("BALANS_POINTS", store.referralBalance(r.user), "PROMO_REFERRAL", r.user.referralCode));

        server.op("GetHistoryPointsReferral", true, r -> {
            List<JsonElement> entries = new ArrayList<>();
            r.user.referral.forEach(entries::add);
            entries.sort((a, c) -> java.time.LocalDate.parse(s(c.getAsJsonObject(), "DATE"), Store.DMY)
                .compareTo(java.time.LocalDate.parse(s(a.getAsJsonObject(), "DATE"), Store.DMY)));
            JsonArray result = new JsonArray();
            entries.forEach(e -> result.add(e.deepCopy()));
            return result;
        });

        server.op("GetOutletAnket", true, r -> {
            JsonObject outlet = store.outletOf(r.user, r.need("OUTLET_ID"));
            JsonObject saved = outlet.getAsJsonObject("_QUESTIONNAIRE");
            return saved == null ? new JsonObject() : saved.deepCopy();
        });

        server.op("CreateOutletAnket", true, r -> {
            JsonObject outlet = store.outletOf(r.user, r.need("OUTLET_ID"));
            JsonObject saved = obj("BIRTHDAY", r.need("BIRTHDAY"),
                "NUMBER_FAMILY", Math.max(1, r.integer("NUMBER_FAMILY", 1)),
                "CHILDREN", "Y".equalsIgnoreCase(r.str("CHILDREN")) || "true".equalsIgnoreCase(r.str("CHILDREN")),
                "WATER_USAGE", obj("Value", r.need("WATER_USAGE")),
                "COMUNICATION", obj("Value", r.need("COMUNICATION")));
            if (r.str("BIRTHDAYS_CHILDREN") != null) saved.add("BIRTHDAYS_CHILDREN", obj("Value", r.str("BIRTHDAYS_CHILDREN")));
            outlet.add("_QUESTIONNAIRE", saved);
            return saved.deepCopy();
        });
    }

    private static JsonObject session(Store store, Store.User user, String token) {
        store.server.log("signed in " + user.phone + " as " + user.id);
        return obj("ACCOUNT_ID", user.id, "TOKEN", token, "FIO", user.fio, "EMAIL", user.email);
    }

    static Store.User referralOwner(Store store, String code) {
        for (Store.User user : store.userById.values()) {
            if (user.referralCode != null && user.referralCode.equalsIgnoreCase(code.trim())) return user;
        }
        return null;
    }

    static boolean hasOrders(Store store, Store.User user) {
        for (JsonObject order : store.orders) {
            if (user.id.equals(s(order, "USER_ID")) && store.counts(order)) return true;
        }
        return false;
    }
}
