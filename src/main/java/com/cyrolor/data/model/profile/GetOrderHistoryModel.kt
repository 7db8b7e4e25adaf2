package com.cyrolor.data.model.profile

/**
 * Данные отправляемые в метод для получения истории заказов
 *
 * @param phone Телефон зарегистрированного пользователя
 * @param addressId Номер адреса
 */
class GetOrderHistoryModel(
    val phone: String,

    /**
     * Номер адреса
     */
    var addressId: String? = null,
)
