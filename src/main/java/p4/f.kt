/*
 * The JSON converter that ConsumptionRepository calls under this name: C writes a value as JSON and
 * m reads JSON back as the given type, both handed on to Gson.
 */
package p4

import com.google.gson.Gson
import java.lang.reflect.Type

class f {
    private val gson = Gson()

    fun C(src: Any?): String = gson.toJson(src)

    fun <T> m(json: String, typeOfT: Type): T = gson.fromJson(json, typeOfT)
}
