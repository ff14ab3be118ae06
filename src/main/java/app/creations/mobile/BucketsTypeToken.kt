/*
 * Captures the full StoriesBuckets type so Gson can deserialize JSON into it.
 */
package app.creations.mobile

import app.mobile.models.StoriesBuckets
import com.google.gson.reflect.TypeToken

class BucketsTypeToken : TypeToken<StoriesBuckets>()
