/*
 * Stand-in for the app's backend server, used for local runs and tests: carts and checkout
 * (personal offers, promo codes, points, delivery slots), orders created from the Base64 ORDER,
 * their history, cancelling, re-timing, rating, documents and the water consumption they add up
 * to. Payment itself is never taken: card orders stay unpaid.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static stubs.backend.BackendServer.error;
import static stubs.backend.Store.b;
import static stubs.backend.Store.d;
import static stubs.backend.Store.money;
import static stubs.backend.Store.obj;
import static stubs.backend.Store.s;
import static stubs.backend.Store.uk;

final class OrderOps {

    private OrderOps() {}

    private static final String T = "0001-01-01T";

    static void register(BackendServer server) {
        Store store = server.store;

        // TYPE "Basket" asks for the cart's offer, TYPE "5" for the checkout's.
        server.op("PostOrderWithChanges", true, r -> {
            JsonObject outlet = store.outletOf(r.user, r.need("OUTLET_ID"));
            JsonObject branch = store.branchOf(outlet);
            List<JsonObject> lines = lines(store, outlet, itemsOf(r.jsonObject("ORDER")));
            String stage = "Basket".equalsIgnoreCase(r.str("TYPE")) ? "Basket" : "Checkout";
            double subtotal = subtotal(lines);
            JsonArray result = new JsonArray();
            for (JsonElement o : store.offers.getAsJsonArray("PERSONAL_OFFERS")) {
                JsonObject offer = o.getAsJsonObject();
                JsonObject when = offer.getAsJsonObject("_CONDITION");
                if (!stage.equals(s(offer, "_STAGE")) || !Store.soldIn(offer, branch)) continue;
                if (subtotal < d(when, "MIN_TOTAL")) continue;
                if (when.has("PRODUCT_ID") && units(lines, s(when, "PRODUCT_ID")) < d(when, "MIN_COUNT")) continue;
                if (b(when, "NEW_CLIENT") && AccountOps.hasOrders(store, r.user)) continue;
                result.add(Store.publicCopy(offer));
            }
            return result;
        });

        server.op("GetOrderWithChanges", true, r -> {
            JsonObject order = r.jsonObject("ORDER");
            JsonObject outlet = store.outletOf(r.user, s(order, "OUTLET_ID"));
            List<JsonObject> lines = lines(store, outlet, itemsOf(order));
            double subtotal = subtotal(lines);
            JsonArray items = new JsonArray();
            lines.forEach(items::add);
            return obj("PROP", obj("FISHKA_POINTS", fishkaPoints(store, r.user, outlet),
                    "FISHKA_ACCEPTED_DISCOUNT", fishkaAccepted(store, r.user, outlet, subtotal),
                    "REFERRAL_POINTS", referralAccepted(store, r.user, outlet, subtotal)),
                "ITEMS", items, "SUM", money(subtotal));
        });

        server.op("GetPromoCodesByOutlet", true, r -> {
            JsonObject outlet = store.outletOf(r.user, r.need("OUTLET_ID"));
            JsonArray result = new JsonArray();
            for (JsonElement p : store.offers.getAsJsonArray("PROMO_CODES")) {
                JsonObject promo = p.getAsJsonObject();
                if (promoProblem(store, r.user, outlet, promo) == null) result.add(Store.publicCopy(promo));
            }
            return result;
        });

        server.op("GetApplyPromoCode", true, r -> {
            JsonObject outlet = store.outletOf(r.user, r.need("OUTLET_ID"));
            JsonElement items = r.json("ITEMS");
            return applyPromo(store, r.user, outlet, r.need("PROMOCODE"),
                lines(store, outlet, items != null && items.isJsonArray() ? items.getAsJsonArray() : new JsonArray()));
        });

        server.op("DeliveryTime", true, r -> {
            String outletId = r.str("OUTLET_ID");
            JsonObject outlet = outletId == null || outletId.isBlank() ? null : store.outletOf(r.user, outletId);
            if (outlet == null && !store.outletsOf(r.user).isEmpty()) outlet = store.outletsOf(r.user).get(0);
            JsonObject branch = outlet == null ? store.branchOfCity(null) : store.branchOf(outlet);
            JsonObject delivery = branch.getAsJsonObject("DELIVERY");
            String today = s(delivery, "TODAY_UNTIL") == null ? null : T + s(delivery, "TODAY_UNTIL") + ":00";
            JsonArray week = new JsonArray();
            for (JsonElement e : delivery.getAsJsonArray("WEEK")) {
                week.add(slot(e.getAsJsonObject(), delivery, today).deepCopy());
                week.get(week.size() - 1).getAsJsonObject().addProperty("DAY_OF_WEEK", s(e.getAsJsonObject(), "DAY_OF_WEEK"));
            }
            JsonObject result = new JsonObject();
            result.add(outletId == null || outletId.isBlank() ? "0" : outletId, week);
            if (!"0".equals(r.str("TERMS"))) {
                JsonArray details = new JsonArray();
                JsonArray accepted = new JsonArray();
                for (LocalDate date : store.acceptedDates(branch)) {
                    JsonObject detail = slot(store.weekDay(branch, date.getDayOfWeek()), delivery,
                        date.equals(store.nowLocal().toLocalDate()) ? today : null);
                    detail.addProperty("DATE", date.format(Store.DMY));
                    details.add(detail);
                    accepted.add(date.format(Store.ISO_DATE));
                }
                result.add("TERMS_DATE_DETAIL", details);
                result.add("ACCEPTED_DATES", accepted);
            }
            return result;
        });

        server.op("CreateOrder", true, r -> {
            try {
                return createOrder(store, r.user, r.jsonObject("ORDER"));
            } catch (BackendServer.ApiError e) {
                // The app reads a refused order from data.Success and data.Error.
                store.server.log("CreateOrder refused: " + e.uk);
                return obj("Success", false, "Error", e.uk, "Document", "");
            }
        });

        server.op("GetUserHistory", true, r -> {
            String outletId = r.str("OUTLET_ID");
            List<JsonObject> outlets = new ArrayList<>();
            if (outletId != null && !outletId.isBlank()) outlets.add(store.outletOf(r.user, outletId));
            else outlets.addAll(store.outletsOf(r.user));
            JsonObject result = new JsonObject();
            for (JsonObject outlet : outlets) {
                JsonArray list = new JsonArray();
                List<JsonObject> own = store.ordersOf(s(outlet, "ID"));
                own.sort((a, c) -> Long.compare(c.get("CREATED").getAsLong(), a.get("CREATED").getAsLong()));
                for (JsonObject order : own) list.add(historyJson(store, outlet, order));
                result.add(s(outlet, "ID"), list);
            }
            return result;
        });

        server.op("DeleteOrder", true, r -> {
            JsonObject order = store.orderOf(r.user, r.need("ORDER"));
            String status = store.status(order);
            if (!status.equals("Accepted") && !status.equals("Processed")) {
                throw error(409, "Замовлення вже не можна скасувати", "Заказ уже нельзя отменить");
            }
            order.addProperty("CANCELLED", true);
            int points = (int) d(order, "REFERRAL_POINTS");
            if (points > 0) store.referralEntry(r.user, points, "Повернення балів скасованого замовлення",
                "Возврат баллов отмененного заказа");
            if (s(order, "PROMOCODE") != null) r.user.usedPromoCodes.remove(s(order, "PROMOCODE").toUpperCase(Locale.ROOT));
            return obj("ORDER_ID", s(order, "ORDER_ID"), "STATUS", store.status(order));
        });

        server.op("ChangeOrderTime", true, r -> {
            JsonObject order = store.orderOf(r.user, r.need("ORDER_ID"));
            String status = store.status(order);
            if (!status.equals("Accepted") && !status.equals("Processed")) {
                throw error(409, "Час доставки вже не можна змінити", "Время доставки уже нельзя изменить");
            }
            JsonObject outlet = store.outletById.get(s(order, "OUTLET_ID"));
            LocalDate date = parseDate(r.get("DATE"));
            String time = checkSlot(store, store.branchOf(outlet), b(order, "PICKUP"), date, r.need("TIME"));
            order.addProperty("DELIVERY_DATE", date.format(Store.DMY));
            order.addProperty("DELIVERY_TIME", time);
            return obj("ORDER_ID", s(order, "ORDER_ID"), "DELIVERY_DATE", date.format(Store.DMY), "DELIVERY_TIME", time);
        });

        // LC (the receipt) exists once the order is delivered; RN (the invoice) at once.
        server.op("GetDocumentsOnOrder", true, r -> {
            JsonObject order = store.orderOf(r.user, r.need("ORDER_ID"));
            String type = Store.or(r.str("TYPE"), "RN").toUpperCase(Locale.ROOT);
            if (!type.equals("LC") && !type.equals("RN")) throw error(400, "Невідомий документ", "Неизвестный документ");
            boolean exists = type.equals("RN") || store.delivered(order);
            String url = exists ? r.baseUrl + "documents/" + s(order, "DOCUMENT") + "/" + type : "";
            if (exists && r.str("EMAIL") != null) store.server.log("document " + url + " sent to " + r.str("EMAIL"));
            return obj("URL", url);
        });

        server.op("GetTemplateAnswers", true, r -> store.misc.getAsJsonArray("TEMPLATE_ANSWERS").deepCopy());

        server.op("SetOrderRating", true, r -> {
            JsonObject order = store.orderOf(r.user, r.need("ORDER_ID"));
            if (!store.delivered(order)) throw error(409, "Замовлення ще не доставлено", "Заказ еще не доставлен");
            if (order.has("RATING")) throw error(409, "Замовлення вже оцінено", "Заказ уже оценен");
            boolean like = !"dislike".equalsIgnoreCase(r.need("RATING"));
            JsonElement list = r.json("LIST_EVALUATION");
            JsonArray answers = new JsonArray();
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    String id = e.isJsonObject() ? s(e.getAsJsonObject(), "ID") : e.getAsString();
                    JsonObject answer = null;
                    for (JsonElement a : store.misc.getAsJsonArray("TEMPLATE_ANSWERS")) {
                        if (s(a.getAsJsonObject(), "ID").equals(id)) answer = a.getAsJsonObject();
                    }
                    if (answer == null || (d(answer, "TYPE") == 1) != like) {
                        throw error(400, "Невідома відповідь: " + id, "Неизвестный ответ: " + id);
                    }
                    answers.add(id);
                }
            }
            order.addProperty("RATING", like ? "like" : "dislike");
            order.add("RATING_ANSWERS", answers);
            order.addProperty("RATING_TEXT", r.str("TEXT_EVALUATION"));
            return obj("ORDER_ID", s(order, "ORDER_ID"), "RATING", s(order, "RATING"));
        });

        server.op("GetWaterConsumption", true, r -> {
            JsonObject outlet = store.outletOf(r.user, r.need("OUTLET_ID"));
            int alaska = 0;
            int morshin = 0;
            int orders = 0;
            LocalDate first = null;
            LocalDate last = null;
            for (JsonObject order : store.ordersOf(s(outlet, "ID"))) {
                if (!store.counts(order) || !store.delivered(order)) continue;
                int bottles = 0;
                for (JsonElement item : order.getAsJsonArray("ITEMS")) {
                    JsonObject product = store.productById.get(s(item.getAsJsonObject(), "ID"));
                    String brand = product == null ? null : s(product, "_BOTTLE_BRAND");
                    int count = (int) d(item.getAsJsonObject(), "COUNT");
                    if ("ALASKA".equals(brand)) alaska += count;
                    if ("MORSHIN".equals(brand)) morshin += count;
                    if (brand != null) bottles += count;
                }
                if (bottles == 0) continue;
                orders++;
                LocalDate date = LocalDate.parse(s(order, "DELIVERY_DATE"), Store.DMY);
                if (first == null || date.isBefore(first)) first = date;
                if (last == null || date.isAfter(last)) last = date;
            }
            long days = first == null ? 1 : Math.max(1, ChronoUnit.DAYS.between(first, store.nowLocal().toLocalDate()));
            return obj("ALASKA_BOTTLES", alaska, "MORSHIN_BOTTLES", morshin, "DIFF_ORDERS", orders,
                "ALASKA_ON_DAY", money(18.9 * (alaska + morshin) / days),
                "LAST_DAY", last == null ? null : last.format(Store.DMY));
        });
    }

    // --- carts ---

    private static JsonArray itemsOf(JsonObject order) {
        JsonArray items = order == null ? null : order.getAsJsonArray("ITEMS");
        return items == null ? new JsonArray() : items;
    }

    /** The items sent, priced by the server: an offer's price where the item names one, else the catalog's. */
    static List<JsonObject> lines(Store store, JsonObject outlet, JsonArray items) throws BackendServer.ApiError {
        JsonObject branch = store.branchOf(outlet);
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject product = store.product(s(item, "ID"));
            if (!Store.soldIn(product, branch)) {
                throw error(404, "Товар недоступний за цією адресою: " + uk(product, "NAME"),
                    "Товар недоступен по этому адресу: " + s(product.getAsJsonObject("NAME"), "RU"));
            }
            int count = (int) d(item, "COUNT");
            if (count <= 0) throw error(400, "Невірна кількість товару", "Неверное количество товара");
            String offerId = s(item, "OFFER_ID");
            Double price = offerPrice(store, offerId, s(item, "ID"));
            lines.add(obj("ID", s(item, "ID"), "COUNT", count, "OFFER_ID", offerId,
                "PRICE", price != null ? price : Store.unitPrice(product, outlet)));
        }
        return lines;
    }

    private static Double offerPrice(Store store, String offerId, String productId) {
        if (offerId == null) return null;
        for (JsonElement o : store.offers.getAsJsonArray("PROMOTIONAL_OFFERS")) {
            if (!offerId.equals(s(o.getAsJsonObject(), "OFFER_ID"))) continue;
            for (var tier : o.getAsJsonObject().getAsJsonObject("SET").entrySet()) {
                for (JsonElement item : tier.getValue().getAsJsonArray()) {
                    if (productId.equals(s(item.getAsJsonObject(), "ITEM_ID"))) return d(item.getAsJsonObject(), "PRICE");
                }
            }
        }
        for (JsonElement o : store.offers.getAsJsonArray("PERSONAL_OFFERS")) {
            if (!offerId.equals(s(o.getAsJsonObject(), "ID"))) continue;
            for (JsonElement item : o.getAsJsonObject().getAsJsonArray("ITEMS")) {
                if (productId.equals(s(item.getAsJsonObject(), "ID"))) return d(item.getAsJsonObject(), "PRICE");
            }
        }
        return null;
    }

    /** Sum of the goods, the delivery line left out. */
    static double subtotal(List<JsonObject> lines) {
        double sum = 0;
        for (JsonObject line : lines) {
            if (!Store.DELIVERY_PRODUCT_ID.equals(s(line, "ID"))) sum += d(line, "PRICE") * d(line, "COUNT");
        }
        return money(sum);
    }

    static int units(List<JsonObject> lines, String productId) {
        int units = 0;
        for (JsonObject line : lines) if (productId.equals(s(line, "ID"))) units += (int) d(line, "COUNT");
        return units;
    }

    // --- points ---

    static int fishkaPoints(Store store, Store.User user, JsonObject outlet) {
        return b(store.branchOf(outlet), "FISHKA") ? store.fishkaBalance(user) : 0;
    }

    static int fishkaAccepted(Store store, Store.User user, JsonObject outlet, double subtotal) {
        JsonObject settings = store.misc.getAsJsonObject("FISHKA");
        int balance = fishkaPoints(store, user, outlet);
        if (balance < d(settings, "MIN_BALANCE")) return 0;
        return (int) Math.min(balance, Math.floor(subtotal * d(settings, "MAX_SHARE")));
    }

    static int referralAccepted(Store store, Store.User user, JsonObject outlet, double subtotal) {
        if (!"ENABLE".equals(store.referralState(outlet))) return 0;
        double share = d(store.misc.getAsJsonObject("REFERRAL"), "MAX_SHARE");
        return (int) Math.max(0, Math.min(store.referralBalance(user), Math.floor(subtotal * share)));
    }

    // --- promo codes ---

    private static JsonObject promo(Store store, String code) {
        for (JsonElement p : store.offers.getAsJsonArray("PROMO_CODES")) {
            if (s(p.getAsJsonObject(), "PROMO_CODE").equalsIgnoreCase(code.trim())) return p.getAsJsonObject();
        }
        return null;
    }

    /** Why the code can't be used at this outlet now, or null. */
    private static String[] promoProblem(Store store, Store.User user, JsonObject outlet, JsonObject promo) {
        if (LocalDate.parse(s(promo, "VALIDITY_PERIOD"), Store.ISO_DATE).isBefore(store.nowLocal().toLocalDate())) {
            return new String[] {"Термін дії промокоду минув", "Срок действия промокода истек"};
        }
        if (!promo.getAsJsonArray("_TYPES").contains(outlet.get("TYPE")) || !Store.soldIn(promo, store.branchOf(outlet))) {
            return new String[] {"Промокод не діє для цієї адреси", "Промокод не действует для этого адреса"};
        }
        if (b(promo, "_ONE_TIME") && user.usedPromoCodes.contains(s(promo, "PROMO_CODE").toUpperCase(Locale.ROOT))) {
            return new String[] {"Промокод уже використано", "Промокод уже использован"};
        }
        return null;
    }

    static JsonObject applyPromo(Store store, Store.User user, JsonObject outlet, String code, List<JsonObject> lines)
        throws BackendServer.ApiError {
        JsonObject promo = promo(store, code);
        if (promo == null) throw error(404, "Промокод не знайдено", "Промокод не найден");
        String[] problem = promoProblem(store, user, outlet, promo);
        if (problem != null) throw error(400, problem[0], problem[1]);
        double subtotal = subtotal(lines);
        if (subtotal < d(promo, "_MIN_TOTAL")) {
            String min = new java.text.DecimalFormat("0.##").format(d(promo, "_MIN_TOTAL"));
            throw error(400, "Мінімальна сума замовлення для промокоду: " + min + " грн",
                "Минимальная сумма заказа для промокода: " + min + " грн");
        }
        JsonArray add = promo.has("_ADD") ? promo.getAsJsonArray("_ADD").deepCopy() : new JsonArray();
        JsonArray edit = new JsonArray();
        if (promo.has("_EDIT")) {
            for (JsonElement e : promo.getAsJsonArray("_EDIT")) {
                int count = units(lines, s(e.getAsJsonObject(), "ID"));
                if (count > 0) edit.add(obj("ID", s(e.getAsJsonObject(), "ID"), "PRICE", d(e.getAsJsonObject(), "PRICE"), "AMOUNT", count));
            }
            if (edit.isEmpty()) {
                throw error(400, "У кошику немає товарів, на які діє промокод", "В корзине нет товаров, на которые действует промокод");
            }
        }
        double discount = money(subtotal * d(promo, "_DISCOUNT_PERCENT") / 100 + d(promo, "_DISCOUNT"));
        return obj("ADD", add, "EDIT", edit, "DISCOUNT", discount, "ON_CHECKOUT", uk(promo, "_ON_CHECKOUT"));
    }

    // --- delivery slots ---

    private static JsonObject slot(JsonObject day, JsonObject delivery, String todayUntil) {
        return obj("TIME_FROM", T + s(day, "TIME_FROM") + ":00", "TIME_TO", T + s(day, "TIME_TO") + ":00",
            "INTERVAL", d(day, "INTERVAL"), "ADMISSION_TO", T + s(delivery, "ADMISSION_TO") + ":00",
            "TIME_ACCEPTING_ORDERS_TODAY", todayUntil);
    }

    /** The time window if the branch delivers (or the pickup point works) then; "HH:mm-HH:mm". */
    static String checkSlot(Store store, JsonObject branch, boolean pickup, LocalDate date, String time)
        throws BackendServer.ApiError {
        LocalTime[] asked = Store.window(time);
        if (asked == null || !asked[0].isBefore(asked[1])) throw error(400, "Невірний час доставки", "Неверное время доставки");
        String day = date.getDayOfWeek().getDisplayName(java.time.format.TextStyle.SHORT, Locale.ENGLISH).toUpperCase(Locale.ROOT);
        JsonObject hours = null;
        if (pickup) {
            JsonObject point = branch.getAsJsonObject("PICKUP");
            if (point == null) throw error(400, "Самовивіз недоступний", "Самовывоз недоступен");
            LocalDate today = store.nowLocal().toLocalDate();
            if (date.isBefore(today) || !date.isBefore(today.plusDays((long) d(point, "HORIZON")))) hours = null;
            else for (JsonElement e : point.getAsJsonArray("SCHEDULE")) {
                if (day.equals(s(e.getAsJsonObject(), "DAY_OF_WEEK"))) hours = e.getAsJsonObject();
            }
        } else if (store.acceptedDates(branch).contains(date)) {
            hours = store.weekDay(branch, date.getDayOfWeek());
        }
        if (hours == null) throw error(400, "На цю дату доставка недоступна", "На эту дату доставка недоступна");
        // Delivery days give "HH:mm"; the pickup schedule is kept as the app reads it, "0001-01-01THH:mm:ss".
        LocalTime from = LocalTime.parse(s(hours, "TIME_FROM").replaceFirst("^.*T(\\d\\d:\\d\\d).*$", "$1"), Store.HM);
        LocalTime to = LocalTime.parse(s(hours, "TIME_TO").replaceFirst("^.*T(\\d\\d:\\d\\d).*$", "$1"), Store.HM);
        boolean today = date.equals(store.nowLocal().toLocalDate());
        if (asked[0].isBefore(from) || asked[1].isAfter(to) || (today && !store.nowLocal().toLocalTime().isBefore(asked[1]))) {
            throw error(400, "Цей час доставки недоступний", "Это время доставки недоступно");
        }
        return asked[0].format(Store.HM) + "-" + asked[1].format(Store.HM);
    }

    /** dd.MM.yyyy, yyyy-MM-dd (optionally with a time) or {year, month, day}. */
    static LocalDate parseDate(JsonElement value) throws BackendServer.ApiError {
        try {
            if (value != null && value.isJsonObject()) {
                JsonObject o = value.getAsJsonObject();
                return LocalDate.of((int) d(o, "year"), (int) d(o, "month"), (int) d(o, "day"));
            }
            String text = value == null ? "" : value.getAsString().trim();
            if (text.matches("\\d{2}\\.\\d{2}\\.\\d{4}")) return LocalDate.parse(text, Store.DMY);
            return LocalDate.parse(text.length() > 10 ? text.substring(0, 10) : text, Store.ISO_DATE);
        } catch (RuntimeException e) {
            throw error(400, "Невірна дата доставки", "Неверная дата доставки");
        }
    }

    // --- orders ---

    private static JsonObject createOrder(Store store, Store.User user, JsonObject model) throws BackendServer.ApiError {
        JsonObject outlet = store.outletOf(user, s(model, "OUTLET_ID"));
        if ("Y".equals(s(outlet, "CLOSED"))) throw error(400, "Адресу закрито", "Адрес закрыт");
        String orderId = s(model, "ORDER_ID");
        if (orderId == null || orderId.isBlank()) throw error(400, "Немає номера замовлення", "Нет номера заказа");
        for (JsonObject order : store.orders) {
            // A repeated request (the app retries on connection errors) gets the same document.
            if (user.id.equals(s(order, "USER_ID")) && orderId.equals(s(order, "ORDER_ID"))) {
                return obj("Success", true, "Error", "", "Document", s(order, "DOCUMENT"));
            }
        }
        JsonObject branch = store.branchOf(outlet);
        List<JsonObject> lines = lines(store, outlet, itemsOf(model));
        if (subtotal(lines) <= 0) throw error(400, "Кошик порожній", "Корзина пуста");
        boolean pickup = b(model, "PICKUP");
        LocalDate date = parseDate(model.get("DELIVERY_DATE"));
        String time = checkSlot(store, branch, pickup, date, s(model, "DELIVERY_TIME"));

        String paysystem = Store.or(s(model, "PAYSYSTEM"), "CASH").toUpperCase(Locale.ROOT);
        String form = switch (paysystem) {
            case "CASH" -> "cash";
            case "INVOICE" -> "invoice";
            case "VELVETEC", "EASYPAY" -> "noncash";
            default -> throw error(400, "Невідомий спосіб оплати", "Неизвестный способ оплаты");
        };
        JsonArray forms = pickup ? new JsonArray() : branch.getAsJsonArray("FORMS_PAYMENT");
        if (pickup) branch.getAsJsonObject("PICKUP").getAsJsonArray("FORMS_PAYMENT")
            .forEach(f -> forms.add(f.getAsString().toLowerCase(Locale.ROOT)));
        if (!forms.contains(new com.google.gson.JsonPrimitive(form))) {
            throw error(400, "Цей спосіб оплати недоступний", "Этот способ оплаты недоступен");
        }
        if (!pickup && !paysystem.equals("CASH") && !paysystem.equals("INVOICE")
            && !paysystem.equalsIgnoreCase(s(branch, "PAYSYSTEM"))) {
            throw error(400, "Цей спосіб оплати недоступний", "Этот способ оплаты недоступен");
        }

        // Free delivery from the threshold sum or bottle count the delivery product carries.
        JsonObject deliveryProduct = store.productById.get(Store.DELIVERY_PRODUCT_ID);
        double subtotal = subtotal(lines);
        int bottles = 0;
        for (JsonObject line : lines) {
            if (store.productById.get(s(line, "ID")).has("_BOTTLE_BRAND")) bottles += (int) d(line, "COUNT");
        }
        for (JsonObject line : lines) {
            if (Store.DELIVERY_PRODUCT_ID.equals(s(line, "ID")) && (pickup
                || subtotal >= d(deliveryProduct, "FREESHIPPINGTHRESHOLD")
                || bottles >= d(deliveryProduct, "FREESHIPPINGTHRESHOLDQUANTITY"))) {
                line.addProperty("PRICE", 0);
            }
        }

        double discount = 0;
        String promoCode = s(model, "PROMOCODE");
        if (promoCode != null && !promoCode.isBlank()) {
            JsonObject applied = applyPromo(store, user, outlet, promoCode, lines);
            discount = d(applied, "DISCOUNT");
            // The app sends the code's added and re-priced units as the last line of their product.
            for (String key : new String[] {"ADD", "EDIT"}) {
                for (JsonElement e : applied.getAsJsonArray(key)) {
                    for (int i = lines.size() - 1; i >= 0; i--) {
                        if (!s(lines.get(i), "ID").equals(s(e.getAsJsonObject(), "ID"))) continue;
                        lines.get(i).addProperty("PRICE", d(e.getAsJsonObject(), "PRICE"));
                        break;
                    }
                }
            }
            subtotal = subtotal(lines);
        } else {
            promoCode = null;
        }
        int fishka = (int) d(model, "FISHKA_POINTS");
        if (fishka > fishkaAccepted(store, user, outlet, subtotal)) {
            throw error(400, "Недостатньо балів Фішки", "Недостаточно баллов Фишки");
        }
        int referral = (int) d(model, "REFERRAL_POINTS");
        if (referral > referralAccepted(store, user, outlet, subtotal)) {
            throw error(400, "Недостатньо реферальних балів", "Недостаточно реферальных баллов");
        }
        String referralCode = s(model, "PROMOCODE_REFERRAL_PROGRAM");
        Store.User inviter = referralCode == null || referralCode.isBlank() ? null : AccountOps.referralOwner(store, referralCode);
        if (referralCode != null && !referralCode.isBlank()
            && (inviter == null || inviter == user || AccountOps.hasOrders(store, user))) {
            throw error(400, "Реферальний промокод недійсний", "Реферальный промокод недействителен");
        }

        double total = money(Math.max(0, subtotal + deliveryPrice(lines) - discount - fishka - referral));
        JsonArray items = new JsonArray();
        lines.forEach(items::add);
        JsonObject order = obj("ORDER_ID", orderId, "DOCUMENT", store.nextDocument(), "USER_ID", user.id,
            "OUTLET_ID", s(outlet, "ID"), "CREATED", store.now(), "DELIVERY_DATE", date.format(Store.DMY),
            "DELIVERY_TIME", time, "PICKUP", pickup, "PAYSYSTEM", paysystem, "PAID", false, "ITEMS", items,
            "COMMENT", s(model, "COMMENT"), "CALLBACK", b(model, "CALLBACK"), "PROMOCODE", promoCode,
            "DISCOUNT", discount, "FISHKA_POINTS", fishka, "REFERRAL_POINTS", referral, "TOTAL", total,
            "ADD_PHONES", model.get("ADD_PHONES"));
        store.orders.add(order);
        if (promoCode != null) user.usedPromoCodes.add(promoCode.trim().toUpperCase(Locale.ROOT));
        if (referral > 0 && !store.awaitingPayment(order)) store.referralEntry(user, -referral, "Оплата замовлення балами", "Оплата заказа баллами");
        if (inviter != null) {
            JsonObject settings = store.misc.getAsJsonObject("REFERRAL");
            store.referralEntry(inviter, (int) d(settings, "INVITER_POINTS"), "Бали за запрошеного друга", "Баллы за приглашенного друга");
            store.referralEntry(user, (int) d(settings, "INVITEE_POINTS"), "Бали за реєстрацію за запрошенням", "Баллы за регистрацию по приглашению");
        }
        store.server.log("order " + orderId + " created as document " + s(order, "DOCUMENT") + ", total " + total
            + (form.equals("noncash") ? ", awaiting payment (unpaid)" : ""));
        StringBuilder received = new StringBuilder();
        for (JsonObject line : lines) {
            received.append(received.length() == 0 ? "" : ", ").append(s(line, "ID")).append(" x")
                .append((int) d(line, "COUNT")).append(" @").append(money(d(line, "PRICE")))
                .append(s(line, "OFFER_ID") == null ? "" : " offer " + s(line, "OFFER_ID"));
        }
        store.server.log("order " + orderId + " details: outlet " + s(outlet, "ID") + ", " + date.format(Store.DMY) + " "
            + time + (pickup ? ", pickup" : "") + ", " + paysystem + ", promo " + promoCode + ", fishka " + fishka
            + ", referral " + referral + ", callback " + b(model, "CALLBACK") + ", comment '" + Store.or(s(model, "COMMENT"), "")
            + "', items [" + received + "]");
        return obj("Success", true, "Error", "", "Document", s(order, "DOCUMENT"));
    }

    private static double deliveryPrice(List<JsonObject> lines) {
        double sum = 0;
        for (JsonObject line : lines) {
            if (Store.DELIVERY_PRODUCT_ID.equals(s(line, "ID"))) sum += d(line, "PRICE") * d(line, "COUNT");
        }
        return sum;
    }

    private static JsonObject historyJson(Store store, JsonObject outlet, JsonObject order) {
        String status = store.status(order);
        JsonArray items = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("ITEMS")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject product = store.productById.get(s(line, "ID"));
            items.add(obj("ID", s(line, "ID"), "COUNT", d(line, "COUNT"),
                "PRICE", money(d(line, "PRICE") * d(line, "COUNT")), "IMAGE", s(product, "IMAGES"),
                "GROUP_ID", s(product, "GROUP_ID"), "NAME", product == null ? null : product.get("NAME").deepCopy()));
        }
        String forecast = null;
        LocalTime[] window = Store.window(s(order, "DELIVERY_TIME"));
        if (status.equals("InProgress") && window != null) {
            forecast = window[0].plusMinutes(ChronoUnit.MINUTES.between(window[0], window[1]) / 2).format(Store.HM);
        }
        boolean rated = order.has("RATING");
        return obj("ORDER_ID", s(order, "ORDER_ID"), "ORDER", s(order, "DOCUMENT"), "STATUS", status,
            "DELIVERY_DATE", s(order, "DELIVERY_DATE"), "DELIVERY_TIME", s(order, "DELIVERY_TIME"),
            "ORDER_DATE", LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(order.get("CREATED").getAsLong()), Store.ZONE)
                .format(Store.DMY_HM),
            "CITY", uk(store.cityById.get(s(outlet, "CITY_ID")), "NAME"), "STREET", store.streetName(outlet),
            "HOUSE", s(outlet, "HOUSE"), "PAYMENT_TYPE", s(order, "PAYSYSTEM"), "ORDER_EVALUATION", rated,
            "ORDER_EVAL", rated ? ("like".equals(s(order, "RATING")) ? 1 : 0) : null,
            "SHOW_ORDER_RATING", status.equals("Delivered") && !rated, "PICKUP", b(order, "PICKUP"),
            "FORECAST_TIME", forecast, "TOTAL", d(order, "TOTAL"), "ITEMS", items);
    }

    /** The document at /documents/{number}/{LC|RN}, or null. */
    static String documentText(Store store, String path) {
        String[] parts = path.split("/");
        if (parts.length != 2) return null;
        for (JsonObject order : store.orders) {
            if (!parts[0].equals(s(order, "DOCUMENT"))) continue;
            if (!parts[1].equals("RN") && !(parts[1].equals("LC") && store.delivered(order))) return null;
            StringBuilder html = new StringBuilder("<html><body><h1>")
                .append(parts[1].equals("LC") ? "Чек" : "Видаткова накладна").append(" № ").append(parts[0])
                .append("</h1><p>Замовлення ").append(s(order, "ORDER_ID")).append(", доставка ")
                .append(s(order, "DELIVERY_DATE")).append(" ").append(s(order, "DELIVERY_TIME")).append("</p><table>");
            for (JsonElement e : order.getAsJsonArray("ITEMS")) {
                JsonObject line = e.getAsJsonObject();
                html.append("<tr><td>").append(uk(store.productById.get(s(line, "ID")), "NAME")).append("</td><td>")
                    .append((int) d(line, "COUNT")).append("</td><td>")
                    .append(String.format(Locale.ROOT, "%.2f", d(line, "PRICE") * d(line, "COUNT"))).append("</td></tr>");
            }
            return html.append("</table><p>Разом: ").append(String.format(Locale.ROOT, "%.2f", d(order, "TOTAL")))
                .append(" грн</p></body></html>").toString();
        }
        return null;
    }
}
