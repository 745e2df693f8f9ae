/*
 * Gson's TypeToken under the name that ConsumptionRepository uses; `object : a_2<X>() {}.type`
 * is a direct TypeToken subclass and gives the full generic type X.
 */
package w4

import com.google.gson.reflect.TypeToken

typealias a_2<T> = TypeToken<T>
