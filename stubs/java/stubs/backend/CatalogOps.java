/*
 * Stand-in for the app's backend server, used for local runs and tests: the catalog served per
 * branch (categories, main and additional products, green bags), promotional offers, combo packs
 * and recommended products.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubs.backend.BackendServer.error;
import static stubs.backend.Store.obj;
import static stubs.backend.Store.s;

final class CatalogOps {

    private CatalogOps() {}

    static void register(BackendServer server) {
        Store store = server.store;

        server.op("GetCatalogSectionsNew", false, r -> {
            checkCatalog(store, r);
            return store.categories.deepCopy();
        });

        // Main products come grouped, one entry per product group.
        server.op("GetMainProductsNew", false, r -> {
            checkCatalog(store, r);
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonObject product : store.products(branch(store, r), "main")) {
                groups.computeIfAbsent(Store.or(s(product, "GROUP_ID"), ""), k -> new JsonArray()).add(product);
            }
            JsonArray result = new JsonArray();
            groups.forEach((group, items) -> result.add(obj("ID", group, "ITEMS", items)));
            return result;
        });

        server.op("GetAdditProductsNew", false, r -> {
            checkCatalog(store, r);
            return array(store.products(branch(store, r), "addit"));
        });

        server.op("GetGreenTorbaProducts", false, r -> array(store.products(branch(store, r), "greentorba")));

        server.op("GetComboProducts", false, r -> {
            JsonObject branch = branch(store, r);
            JsonArray result = new JsonArray();
            for (JsonElement p : store.offers.getAsJsonArray("COMBO_PACKS")) {
                JsonObject pack = p.getAsJsonObject();
                if (Store.soldIn(pack, branch) && allSold(store, pack.getAsJsonArray("ITEMS"), "ID", branch)) {
                    result.add(Store.publicCopy(pack));
                }
            }
            return result;
        });

        // Old callers pass BRANCH_ID as a header rather than an argument.
        server.op("GetPromotionalOffers", false, r -> {
            String branchId = Store.or(r.str("BRANCH_ID"), r.headers.getFirst("BRANCH_ID"));
            JsonObject branch = store.branchFor(branchId, r.str("OUTLET_ID"), r.str("CITY_ID"));
            JsonArray result = new JsonArray();
            for (JsonElement o : store.offers.getAsJsonArray("PROMOTIONAL_OFFERS")) {
                JsonObject offer = o.getAsJsonObject();
                if (!Store.soldIn(offer, branch)) continue;
                boolean sold = true;
                for (Map.Entry<String, JsonElement> tier : offer.getAsJsonObject("SET").entrySet()) {
                    sold &= allSold(store, tier.getValue().getAsJsonArray(), "ITEM_ID", branch);
                }
                if (sold) result.add(Store.publicCopy(offer));
            }
            return result;
        });

        // Listed companions first, then what was bought together with it, then its group.
        server.op("GetRecommendationProducts", false, r -> {
            String id = r.need("ELEMENT_ID");
            JsonObject product = store.product(id);
            Set<String> ids = new LinkedHashSet<>();
            if (product.has("_RECOMMENDED")) product.getAsJsonArray("_RECOMMENDED").forEach(e -> ids.add(e.getAsString()));
            Map<String, Integer> together = new LinkedHashMap<>();
            for (JsonObject order : store.orders) {
                JsonArray items = order.getAsJsonArray("ITEMS");
                boolean has = false;
                for (JsonElement item : items) has |= id.equals(s(item.getAsJsonObject(), "ID"));
                if (has) for (JsonElement item : items) together.merge(s(item.getAsJsonObject(), "ID"), 1, Integer::sum);
            }
            together.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> ids.add(e.getKey()));
            for (JsonObject other : store.productById.values()) {
                if (Store.or(s(product, "GROUP_ID"), "").equals(s(other, "GROUP_ID"))) ids.add(s(other, "ID"));
            }
            ids.remove(id);
            ids.remove(Store.DELIVERY_PRODUCT_ID);
            JsonArray included = new JsonArray();
            ids.stream().limit(6).forEach(included::add);
            return obj(id, obj("INCLUDED_ID", included));
        });
    }

    private static void checkCatalog(Store store, BackendServer.Req r) throws BackendServer.ApiError {
        String catalogId = r.str("CATALOGID");
        if (catalogId != null && !catalogId.equals(s(store.misc, "CATALOG_ID"))) {
            throw error(404, "Каталог не знайдено", "Каталог не найден");
        }
    }

    private static JsonObject branch(Store store, BackendServer.Req r) {
        return store.branchFor(r.str("BRANCH_ID"), r.str("OUTLET_ID"), r.str("CITY_ID"));
    }

    private static boolean allSold(Store store, JsonArray items, String key, JsonObject branch) {
        for (JsonElement item : items) {
            JsonObject product = store.productById.get(s(item.getAsJsonObject(), key));
            if (product == null || !Store.soldIn(product, branch)) return false;
        }
        return true;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray result = new JsonArray();
        items.forEach(result::add);
        return result;
    }
}
