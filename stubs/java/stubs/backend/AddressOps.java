/*
 * Stand-in for the app's backend server, used for local runs and tests: the address directory
 * (regions, districts, cities, streets, houses) and the user's outlets (delivery addresses),
 * created, edited and listed, with their green-bag agreement.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.UUID;

import static stubs.backend.BackendServer.error;
import static stubs.backend.Store.b;
import static stubs.backend.Store.d;
import static stubs.backend.Store.obj;
import static stubs.backend.Store.s;
import static stubs.backend.Store.uk;

final class AddressOps {

    private AddressOps() {}

    static void register(BackendServer server) {
        Store store = server.store;

        // One operation, four questions: by REGION, CITY and STREET given.
        server.op("GetAddressFromOneC", true, r -> {
            String regionId = r.str("REGION");
            String cityId = r.str("CITY");
            String streetId = r.str("STREET");
            String query = r.str("VAL") == null ? "" : r.str("VAL").trim().toLowerCase(Locale.ROOT);
            JsonArray result = new JsonArray();
            if (regionId == null) {
                for (JsonObject region : store.regions) {
                    JsonObject city = store.cityById.get(s(region, "DEFAULT_CITY"));
                    // The app reads the ids and names of this list under the key "".
                    result.add(obj("ID", s(region, "ID"), "", s(region, "ID"), "NAME", blankKeyName(region),
                        "CITY", city == null ? null : obj("ID", s(city, "ID"), "", s(city, "ID"), "NAME", blankKeyName(city))));
                }
                return result;
            }
            JsonObject region = store.regionById.get(regionId);
            if (region == null) throw error(404, "Область не знайдено", "Область не найдена");
            JsonArray districts = new JsonArray();
            for (JsonElement d : region.getAsJsonArray("DISTRICTS")) {
                JsonObject district = d.getAsJsonObject();
                JsonArray cities = new JsonArray();
                for (JsonElement c : district.getAsJsonArray("CITIES")) {
                    JsonObject city = c.getAsJsonObject();
                    if (cityId == null) {
                        if (matches(city, query)) cities.add(obj("ID", s(city, "ID"), "NAME", city.get("NAME")));
                    } else if (s(city, "ID").equals(cityId)) {
                        JsonArray streets = new JsonArray();
                        for (JsonElement st : city.getAsJsonArray("STREETS")) {
                            JsonObject street = st.getAsJsonObject();
                            if (streetId == null && matches(street, query)) {
                                streets.add(obj("ID", s(street, "ID"), "NAME", street.get("NAME"), "TYPE", street.get("TYPE")));
                            } else if (s(street, "ID").equals(streetId)) {
                                JsonArray houses = new JsonArray();
                                for (JsonElement h : street.getAsJsonArray("HOUSES")) houses.add(obj("number", h.getAsString()));
                                streets.add(obj("ID", s(street, "ID"), "NAME", street.get("NAME"), "HOUSE", houses));
                            }
                        }
                        cities.add(obj("ID", s(city, "ID"), "NAME", city.get("NAME"), "STREET", streets));
                    }
                }
                if (!cities.isEmpty()) districts.add(obj("ID", s(district, "ID"), "NAME", district.get("NAME"), "CITY", cities));
            }
            result.add(obj("ID", s(region, "ID"), "NAME", region.get("NAME"), "DISTRICT", districts));
            return result;
        });

        server.op("GetCitys", false, r -> {
            JsonArray result = new JsonArray();
            for (JsonObject city : store.cityById.values()) {
                JsonObject region = store.regionById.get(store.parentOf.get(store.parentOf.get(s(city, "ID"))));
                result.add(obj("", s(city, "ID"), "ID", s(city, "ID"), "NAME", uk(city, "NAME"),
                    "NAME_RU", s(city.getAsJsonObject("NAME"), "RU"), "REGION_ID", s(region, "ID"),
                    "REGION_NAME", uk(region, "NAME"), "REGION_NAME_RU", s(region.getAsJsonObject("NAME"), "RU"),
                    "BRANCH_ID", s(city, "BRANCH_ID")));
            }
            return result;
        });

        server.op("FindOutlets", true, r -> {
            JsonArray result = new JsonArray();
            for (JsonObject outlet : store.outletsOf(r.user)) result.add(outletJson(store, outlet));
            return result;
        });

        server.op("GetOutletInfo", true, r -> {
            JsonObject outlet = store.outletOf(r.user, r.need("OUTLET_ID"));
            JsonObject city = store.cityById.get(s(outlet, "CITY_ID"));
            JsonObject district = store.districtById.get(store.parentOf.get(s(city, "ID")));
            JsonObject region = store.regionById.get(store.parentOf.get(s(district, "ID")));
            JsonObject street = store.streetById.get(Store.or(s(outlet, "STREET_ID"), ""));
            return obj("REGION", obj("ID", s(region, "ID"), "NAME", region.get("NAME")),
                "DISTRICT", obj("ID", s(district, "ID"), "NAME", district.get("NAME")),
                "CITY", obj("ID", s(city, "ID"), "NAME", city.get("NAME")),
                "STREET", street == null ? obj("NAME", obj("UK", s(outlet, "STREET_TEXT")))
                    : obj("ID", s(street, "ID"), "NAME", street.get("NAME"), "TYPE", street.get("TYPE")),
                "HOUSE_NUMBER", s(outlet, "HOUSE"), "ENTRANCE", s(outlet, "ENTRANCE"), "FLOOR", s(outlet, "FLOOR"),
                "APARTMENT_NUMBER", Store.or(s(outlet, "APARTMENT"), ""), "INTERCOM", s(outlet, "INTERCOM"),
                "LIFT", b(outlet, "LIFT"));
        });

        server.op("CreateNewOutlet", true, r -> {
            JsonObject address = checkAddress(store, r, "створено", "создан");
            JsonObject outlet = address.deepCopy();
            outlet.addProperty("ID", UUID.randomUUID().toString());
            outlet.addProperty("USER_ID", r.user.id);
            outlet.addProperty("TYPE", Store.or(r.str("TYPE"), "HOME").toUpperCase(Locale.ROOT));
            for (String key : new String[] {"NAME", "SURNAME", "PATRONYMIC"}) outlet.addProperty(key, r.str(key));
            outlet.addProperty("CLOSED", "N");
            outlet.addProperty("CREATED_FROM", r.str("OUTLET_ID"));
            store.outletById.put(s(outlet, "ID"), outlet);
            store.server.log("outlet " + s(outlet, "ID") + " created for " + r.user.phone);
            return obj("ID", s(outlet, "ID"));
        });

        server.op("ChangeAddress", true, r -> {
            JsonObject outlet = store.outletOf(r.user, r.need("OUTLET_ID"));
            JsonObject address = checkAddress(store, r, "змінено", "изменен");
            // A move to another branch's city is done by an operator, as a request.
            if (!s(store.branchOf(outlet), "ID").equals(s(store.branchOfCity(s(address, "CITY_ID")), "ID"))) {
                appeal(store, r, "ChangeAddress", address);
                throw error(711, "Адреса в іншій філії: створено заявку на зміну адреси",
                    "Адрес в другом филиале: создана заявка на изменение адреса");
            }
            for (String key : address.keySet()) outlet.add(key, address.get(key));
            return obj("ID", s(outlet, "ID"));
        });

        server.op("CreateElectronicAppeal", true, r -> {
            JsonObject data = r.jsonObject("DATA");
            if (s(data, "Subject") == null || s(data, "Content") == null) {
                throw error(400, "Порожнє звернення", "Пустое обращение");
            }
            return obj("ID", appeal(store, r, "ElectronicAppeal", data));
        });

        server.op("GetGreenTorbaStatus", true, r -> {
            JsonObject outlet = store.outletOf(r.user, r.need("OUTLET_ID"));
            boolean available = b(store.branchOf(outlet), "GREEN_TORBA") && !"OFFICE".equals(s(outlet, "TYPE"));
            return obj("GreenTorbaSTATUS", available, "AGREE", available && b(outlet, "AGREE_GREEN_TORBA"));
        });

        server.op("SetAgreementGreenTorba", true, r -> {
            JsonObject outlet = store.outletOf(r.user, r.need("OUTLET_ID"));
            JsonObject branch = store.branchOf(outlet);
            if (!b(branch, "GREEN_TORBA")) throw error(400, "Послуга недоступна", "Услуга недоступна");
            int count = Math.max(0, Math.min(r.integer("COUNT", 0), (int) d(branch, "MAX_GREEN_TORBA")));
            outlet.addProperty("AGREE_GREEN_TORBA", !"N".equalsIgnoreCase(r.str("STATUS")));
            outlet.addProperty("GREEN_TORBA", count);
            return obj("AGREE", b(outlet, "AGREE_GREEN_TORBA"), "GREEN_TORBA", count);
        });
    }

    /** An outlet as FindOutlets lists it; the figures come from its orders and branch. */
    static JsonObject outletJson(Store store, JsonObject outlet) {
        JsonObject branch = store.branchOf(outlet);
        JsonObject city = store.cityById.get(s(outlet, "CITY_ID"));
        Store.User user = store.userById.get(s(outlet, "USER_ID"));
        int bottles = 0;
        boolean hasOrders = false;
        for (JsonObject order : store.ordersOf(s(outlet, "ID"))) {
            if (!store.counts(order)) continue;
            hasOrders = true;
            if (!store.delivered(order)) continue;
            for (JsonElement item : order.getAsJsonArray("ITEMS")) {
                JsonObject product = store.productById.get(s(item.getAsJsonObject(), "ID"));
                if (product != null && product.has("_BOTTLE_BRAND")) bottles += (int) d(item.getAsJsonObject(), "COUNT");
            }
        }
        JsonObject pickup = branch.getAsJsonObject("PICKUP");
        String name = Store.or(s(outlet, "LABEL"),
            (store.streetName(outlet) + ", " + Store.or(s(outlet, "HOUSE"), "")).trim());
        return obj("ID", s(outlet, "ID"), "CLOSED", Store.or(s(outlet, "CLOSED"), "N"),
            "CLOSE_DATE", s(outlet, "CLOSE_DATE"), "AP_NUMBER", Store.or(s(outlet, "APARTMENT"), ""),
            "AQUA_POINTS", (int) d(outlet, "AQUA_POINTS"), "BOTTLES", bottles, "BRANCH_ID", s(branch, "ID"),
            "CITY", s(outlet, "CITY_ID"), "CITY_NAME", uk(city, "NAME"), "COMMENT", s(outlet, "COMMENT"),
            "FLOOR", s(outlet, "FLOOR"), "FRANCH", b(branch, "FRANCH"), "HOUSE", Store.or(s(outlet, "HOUSE"), ""),
            "MEMBER_LP", user != null && user.fishka != null, "NAME", name, "NEW_CLIENT", !hasOrders,
            "PAYSYSTEM", s(branch, "PAYSYSTEM").toUpperCase(Locale.ROOT),
            "QUESTIONNAIRE", outlet.has("_QUESTIONNAIRE"), "STREET", store.streetName(outlet),
            "TYPE", s(outlet, "TYPE"), "REFERRAL_PROGRAMM", store.referralState(outlet),
            "GREEN_TORBA", (int) d(outlet, "GREEN_TORBA"),
            "MAX_GREEN_TORBA", b(branch, "GREEN_TORBA") ? (int) d(branch, "MAX_GREEN_TORBA") : 0,
            "MIND_BOX_TEST", false, "FORMS_PAYMENT", branch.get("FORMS_PAYMENT").deepCopy(),
            "PICKUP", pickup == null ? null : pickup.deepCopy());
    }

    /**
     * The address of CreateNewOutlet or ChangeAddress, checked against the directory: 701 where the
     * city has no delivery, 702 (a request to an operator) for a street not in the directory.
     */
    private static JsonObject checkAddress(Store store, BackendServer.Req r, String doneUk, String doneRu)
        throws BackendServer.ApiError {
        String cityId = r.need("CITY_ID");
        JsonObject city = store.cityById.get(cityId);
        String districtId = store.parentOf.get(cityId);
        String regionId = r.str("REGION_ID");
        if (city == null || (regionId != null && !regionId.equals(store.parentOf.get(districtId)))) {
            throw error(404, "Населений пункт не знайдено", "Населенный пункт не найден");
        }
        if (!b(city, "DELIVERY")) {
            throw error(701, "Доставка за цією адресою неможлива", "Доставка по этому адресу невозможна");
        }
        String house = r.need("HOUSE").trim();
        String streetId = r.str("STREET_ID");
        JsonObject address = obj("REGION_ID", store.parentOf.get(districtId), "DISTRICT_ID", districtId,
            "CITY_ID", cityId, "HOUSE", house, "ENTRANCE", r.str("ENTRANCE"), "FLOOR", r.str("FLOOR"),
            "APARTMENT", r.str("APARTMENT"), "INTERCOM", r.str("INTERCOM"), "LIFT", r.bool("LIFT"));
        if (streetId == null || streetId.isBlank()) {
            address.addProperty("STREET_TEXT", r.need("STREET_TEXT"));
            appeal(store, r, "Address", address);
            throw error(702, "Вулиці немає в довіднику: створено заявку, адресу буде " + doneUk + " оператором",
                "Улицы нет в справочнике: создана заявка, адрес будет " + doneRu + " оператором");
        }
        JsonObject street = store.streetById.get(streetId);
        if (street == null || !cityId.equals(store.parentOf.get(streetId))) {
            throw error(404, "Вулицю не знайдено", "Улица не найдена");
        }
        address.addProperty("STREET_ID", streetId);
        return address;
    }

    private static String appeal(Store store, BackendServer.Req r, String kind, JsonObject content) {
        String id = "A" + (store.appeals.size() + 1);
        store.appeals.add(obj("ID", id, "KIND", kind, "USER_ID", r.user.id, "CONTENT", content.deepCopy()));
        store.server.log("appeal " + id + " (" + kind + ") from " + r.user.phone);
        return id;
    }

    private static boolean matches(JsonObject item, String query) {
        if (query.isEmpty()) return true;
        JsonObject name = item.getAsJsonObject("NAME");
        for (String key : name.keySet()) {
            if (Store.or(s(name, key), "").toLowerCase(Locale.ROOT).contains(query)) return true;
        }
        return false;
    }

    private static JsonObject blankKeyName(JsonObject item) {
        JsonObject name = item.getAsJsonObject("NAME").deepCopy();
        name.addProperty("", uk(item, "NAME"));
        return name;
    }
}
